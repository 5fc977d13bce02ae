/*
 * Serializable holder for three settings, each stored as a raw string rather than a boolean, so
 * callers must interpret the values themselves; every field stays null until its setter runs.
 */
package com.ixletro.foursquare.type;

import java.io.Serializable;

/**
 * Settings of the user.
 * 
 */
public class Settings implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String sendtotwitter;
	
	private String sendtofacebook;
	
	private String pings;

	public String getSendtotwitter() {
		return sendtotwitter;
	}

	public void setSendtotwitter(String sendtotwitter) {
		this.sendtotwitter = sendtotwitter;
	}

	public String getSendtofacebook() {
		return sendtofacebook;
	}

	public void setSendtofacebook(String sendtofacebook) {
		this.sendtofacebook = sendtofacebook;
	}

	public String getPings() {
		return pings;
	}

	public void setPings(String pings) {
		this.pings = pings;
	}
}
