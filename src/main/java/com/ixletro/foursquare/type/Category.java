/*
 * Serializable bean for one category. It holds plain string fields read and written through
 * getters and setters, plus a Categories list that lets categories nest into a tree.
 */
package com.ixletro.foursquare.type;

import java.io.Serializable;

public class Category implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private String				id;
	
    private String				fullpathname;
    
    private String				nodename;
	
    private String				iconurl;
    
    /**
     * Child categories; null until setCategories is called, so code walking the tree must check
     * for null before iterating.
     */
    private Categories			categories;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullpathname() {
		return fullpathname;
	}

	public void setFullpathname(String fullpathname) {
		this.fullpathname = fullpathname;
	}

	public String getNodename() {
		return nodename;
	}

	public void setNodename(String nodename) {
		this.nodename = nodename;
	}

	public String getIconurl() {
		return iconurl;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public Categories getCategories() {
		return categories;
	}

	public void setCategories(Categories categories) {
		this.categories = categories;
	}
}
