/*
 * Serializable map from String keys to VenueGroup values; LinkedHashMap keeps keys in insertion
 * order.
 */
package com.ixletro.foursquare.type;

import java.util.LinkedHashMap;

public class Venues extends LinkedHashMap<String, VenueGroup> {
	
	private static final long serialVersionUID = 1L;
}
