/*
 * Single static helper: it logs into Foursquare with username and password through
 * FoursquareClient and sends one check-in carrying the city and the message.
 */
package com.ixletro.foursquare;

import privovo.Foursquare;
import privovo.FoursquareClient;
import privovo.exception.FoursquareException;

/**
 * Posts a shout to Foursquare as a check-in at the city.
 */
public class Example {

	/**
	 * Checks in at a venue named after the city, with the message as the shout; not private and
	 * not sent on to Twitter or Facebook. Bad credentials throw FoursquareException.
	 */
	public static void shoutMsg(String username, String password, String city, String message) throws FoursquareException {
		Foursquare foursquare = new FoursquareClient(username, password);
		foursquare.checkin(null, city, message, "0", "0", "0", null, null);
	}
}
