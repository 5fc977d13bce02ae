/*
 * Typed, serializable list of User objects; same shape as Friends and Users.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Requests extends ArrayList<User> {
	
	private static final long serialVersionUID = 1L;
}
