/*
 * Typed, serializable list of Badge objects; adds no behavior beyond ArrayList.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Badges extends ArrayList<Badge> {
	
	private static final long serialVersionUID = 1L;
}
