/*
 * Typed, serializable list of plain strings with no added behavior.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Tags extends ArrayList<String> {
	
	private static final long serialVersionUID = 1L;
}
