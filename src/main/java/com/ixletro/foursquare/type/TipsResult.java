package com.ixletro.foursquare.type;

import java.util.LinkedHashMap;

/**
 * Response for the tips call.
 * 
 */
public class TipsResult extends LinkedHashMap<String, TipGroup> {
	
	/**
	 * LinkedHashMap iterates tip groups in the order they were inserted.
	 */
	private static final long serialVersionUID = 1L;
}
