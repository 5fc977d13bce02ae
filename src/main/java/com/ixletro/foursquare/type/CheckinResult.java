/*
 * Serializable bean that bundles the parts of a check-in result: message, id and created strings
 * plus a venue, a mayor, and badge, scoring and specials lists. Every field starts null and is
 * filled only through its setter; nothing is checked or derived here.
 */
package com.ixletro.foursquare.type;

import java.io.Serializable;

public class CheckinResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String message;
	
	private String id;
	
	/**
	 * Kept as a raw string; no date parsing happens in this class.
	 */
	private String created;
	
	private Venue venue;
	
	private Mayor mayor;
	
	private Badges badges;
	
	private Scoring scoring;
	
	private Specials specials;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public Venue getVenue() {
		return venue;
	}

	public void setVenue(Venue venue) {
		this.venue = venue;
	}

	public Mayor getMayor() {
		return mayor;
	}

	public void setMayor(Mayor mayor) {
		this.mayor = mayor;
	}

	public Badges getBadges() {
		return badges;
	}

	public void setBadges(Badges badges) {
		this.badges = badges;
	}

	public Scoring getScoring() {
		return scoring;
	}

	public void setScoring(Scoring scoring) {
		this.scoring = scoring;
	}

	public Specials getSpecials() {
		return specials;
	}

	public void setSpecials(Specials specials) {
		this.specials = specials;
	}
}
