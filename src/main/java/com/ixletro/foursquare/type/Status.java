/*
 * Serializable holder for a single friendrequests value, stored as a string and null until its
 * setter runs.
 */
package com.ixletro.foursquare.type;

import java.io.Serializable;

public class Status implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String friendrequests;

	public String getFriendrequests() {
		return friendrequests;
	}

	public void setFriendrequests(String friendrequests) {
		this.friendrequests = friendrequests;
	}
}
