/*
 * Parses an RSS news feed with SAX and saves each item as a News record through NewsDAO.
 * startElement begins a News at each item tag and clears the text buffer, characters appends text,
 * and endElement fills title, link, description and date before inserting the News when its item
 * closes.
 */
package com.ixletro.xmlhandler;

import android.content.Context;

import com.ixletro.bean.News;
import com.ixletro.db.NewsDAO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NewsXML extends DefaultHandler {

	private Boolean currentElement = false;
	private String currentValue = null;

	Context context;

	News news = null;

	public NewsXML(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		currentValue = "";
		currentElement = true;
		if (localName.equals("item"))
			news = new News();

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		currentElement = false;

		// Tags outside an item, such as the channel title, are skipped because news is null before
		// the first item and after each insert.
		if (news != null) {

			if (localName.equalsIgnoreCase("title")) {
				news.setTitle(currentValue);

			} else if (localName.equalsIgnoreCase("origLink")) {
				
				// Only the first occurrence of the prefix is rewritten; links without it are kept
				// unchanged.
				news.setLink(currentValue.replaceFirst("http://newssite.example", "http://m.newssite.example"));

			} else if (localName.equalsIgnoreCase("description")) {
				news.setDescription(currentValue);

			} else if (localName.equalsIgnoreCase("pubDate")) {
				news.setPubDate(currentValue);

			} else if (localName.equalsIgnoreCase("item")) {

				NewsDAO.getDao(context).insert(news);

				news = null;
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (currentElement) {
			currentValue = currentValue + new String(ch, start, length);
		}
	}

}
