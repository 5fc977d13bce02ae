/*
 * Typed, serializable list of Checkin objects with no added behavior.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Checkins extends ArrayList<Checkin> {
	
	private static final long serialVersionUID = 1L;
}
