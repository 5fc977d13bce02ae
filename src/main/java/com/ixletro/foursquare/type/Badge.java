/*
 * Empty serializable type with no fields beyond its serialVersionUID.
 */
package com.ixletro.foursquare.type;

import java.io.Serializable;

public class Badge implements Serializable {
	
	private static final long serialVersionUID = 1L;
}
