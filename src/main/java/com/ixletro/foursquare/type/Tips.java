/*
 * Typed, serializable list of Tip objects with no added behavior.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Tips extends ArrayList<Tip> {
	
	private static final long serialVersionUID = 1L;
}
