/*
 * Typed, serializable list of Score objects, held by CheckinResult's scoring field.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Scoring extends ArrayList<Score> {
	
	private static final long serialVersionUID = 1L;
}
