/*
 * Plain holder for one channel's text fields, with getters and setters, plus a single static list
 * shared by every caller of getChannelList and setChannelList. The static list is not tied to any
 * Channel object, so whichever instance sets it decides what all callers read.
 */
package com.ixletro.bean;

import java.util.List;

/**
 * One livestream channel; the class also holds the shared static list that LiveStreamActivity
 * reads.
 */
public class Channel
{
	private String title;
	private String link;
	private String description;
	private String url;
	private String language;
	private String category;
	private String categoryAdName;
	private Boolean type;

	/**
	 * One list per process. The field holds the caller's list itself, so later edits to that list
	 * show to every reader.
	 */
	private static List<Channel> ChannelList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setCategoryAdName(String categoryAdName) {
		this.categoryAdName = categoryAdName;
	}

	public void setType(Boolean type) {
		this.type = type;
	}

	/**
	 * May return null if no list has been set yet.
	 */
	public static List<Channel> getChannelList() {
		return ChannelList;
	}

	/**
	 * Replaces the list for all readers.
	 */
	public void setChannelList(List<Channel> ChannelList) {
		// An instance method that writes the static field, so a caller needs some Channel object
		// to publish the list.
		Channel.ChannelList = ChannelList;
	}
}
