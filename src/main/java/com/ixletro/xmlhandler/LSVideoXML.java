/*
 * Collects each element's text in tempVal and copies it into videoUrl at the end of an androidUrl
 * element. Callers read videoUrl after the parse.
 */
package com.ixletro.xmlhandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the clip's stream address out of the getstream answer: the text of its androidUrl
 * element.
 */
public class LSVideoXML extends DefaultHandler {

	public String videoUrl;

	private String tempVal;

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		tempVal = "";
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Appends because a parser may split one text node across several calls.
		tempVal += new String(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// With several androidUrl elements the last one wins; with none, videoUrl stays null.
		if (localName.equalsIgnoreCase("androidUrl"))
			videoUrl = tempVal;
	}
}
