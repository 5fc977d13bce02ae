/*
 * Typed, serializable list of Category objects, used by Category to hold nested subcategories.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Categories extends ArrayList<Category> {
	
	private static final long serialVersionUID = 1L;
}
