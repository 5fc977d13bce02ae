/*
 * Serializable bean of counts and related objects: checkins and herenow are kept as strings, so
 * any numeric use needs parsing by the caller, while beenhere and mayor hold nested objects. Every
 * field is null until set.
 */
package com.ixletro.foursquare.type;

import java.io.Serializable;

public class Stats implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String checkins;
	
	private String herenow;
	
	private Beenhere beenhere;
	
	private Mayor mayor;

	public String getHerenow() {
		return herenow;
	}

	public void setHerenow(String herenow) {
		this.herenow = herenow;
	}

	public String getCheckins() {
		return checkins;
	}

	public void setCheckins(String checkins) {
		this.checkins = checkins;
	}

	public Beenhere getBeenhere() {
		return beenhere;
	}

	public void setBeenhere(Beenhere beenhere) {
		this.beenhere = beenhere;
	}

	public Mayor getMayor() {
		return mayor;
	}

	public void setMayor(Mayor mayor) {
		this.mayor = mayor;
	}
}
