/*
 * One news item with title, link, description and publication date as plain strings, tagged
 * BeanType.News through the base constructor.
 */
package com.ixletro.bean;

public class News extends BaseBean
{
	private String title;
	private String link;
	private String description;
	/**
	 * Kept as the text it was given; no date parsing happens here.
	 */
	private String pubDate;

	public News()
	{
		super(BeanType.News);
	}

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

	public String getPubDate() {
		return pubDate;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
