/*
 * Typed, serializable list of User objects; same shape as Friends and Requests.
 */
package com.ixletro.foursquare.type;

import java.util.ArrayList;

public class Users extends ArrayList<User> {
	
	private static final long serialVersionUID = 1L;
}
