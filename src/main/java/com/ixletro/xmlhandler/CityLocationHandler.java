/*
 * SAX handler that keeps the city name from the IP-location XML in a static bean. startDocument
 * creates a fresh bean, and startElement marks that the next text chunk should be kept. At a city
 * end tag, the kept text is stored. Callers read the bean through the static getter after the
 * parse.
 */
package com.ixletro.xmlhandler;

import com.ixletro.bean.CityLocationParserBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the city out of the IP-location answer (the text of its city element).
 */
public class CityLocationHandler extends DefaultHandler {

	private Boolean currentElement = false;
	private String currentValue = null;
	/**
	 * Static, so each parse replaces it for all readers; it is null before the first parse starts.
	 */
	private static CityLocationParserBean cityLocationParserBean = null;

	public static CityLocationParserBean getCityLocationParserBean() {
		return cityLocationParserBean;
	}

	@Override
	public void startDocument() throws SAXException {
		cityLocationParserBean = new CityLocationParserBean();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		currentValue = "";
		currentElement = true;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		currentElement = false;
		// Matched on localName with case ignored.
		if (localName.equalsIgnoreCase("city")) {
			cityLocationParserBean.setCityName(currentValue);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			// Only the first characters call per element is kept, so text split across several
			// calls is cut down to its first chunk.
			currentElement = false;
		}
	}

}
