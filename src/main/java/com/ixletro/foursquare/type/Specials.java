/*
 * Typed, serializable list of Special objects, held by CheckinResult's specials field.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Specials extends ArrayList<Special> {
	
	private static final long serialVersionUID = 1L;
}
