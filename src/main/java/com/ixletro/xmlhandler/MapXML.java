/*
 * Parses a map points XML with SAX into a MapParserBean kept in a static field and read through
 * getMapParserBean. A nye, broadway or su2c tag sets the current event type, each points tag
 * starts a new bean, and endElement fills that bean from the text of n, m, u, a and color tags.
 * Each points element replaces the previous bean, so after parsing only the last one remains.
 */
package com.ixletro.xmlhandler;

import com.ixletro.bean.MapParserBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MapXML extends DefaultHandler {

	private Boolean currentElement = false;
	private String currentValue = null;
	/**
	 * Static, so every MapXML instance shares it and the latest parse overwrites it.
	 */
	private static MapParserBean mapParserBean = null;
	/**
	 * Stays zero until a group tag appears, and keeps its value until the next group tag.
	 */
	int type;

	public static MapParserBean getMapParserBean() {
		return mapParserBean;
	}

	public static void setMapParserBean(MapParserBean mapParserBean) {
		MapXML.mapParserBean = mapParserBean;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		currentValue = "";
		currentElement = true;

		// type -> 1 =Nye events, 2= Broadway events, 3=Su2c events
		if (localName.equals("nye"))
			type = 1;
		if (localName.equals("broadway"))
			type = 2;
		if (localName.equals("su2c"))
			type = 3;

		// Tags n, m, u, a and color require an earlier points tag, since the bean is null before
		// one.
		if (localName.equals("points")) {
			mapParserBean = new MapParserBean();

		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("n")) {
			mapParserBean.setName(currentValue);
			// Any type other than 1 or 2, including 0 when no group tag came first, is recorded as
			// su2c.
			if (type == 1)
				mapParserBean.setType("nye");
			else if (type == 2)
				mapParserBean.setType("broadway");
			else
				mapParserBean.setType("su2c");

		}

		else if (localName.equalsIgnoreCase("m")) {
			mapParserBean.setMapLL(currentValue);

		} else if (localName.equalsIgnoreCase("u")) {
			mapParserBean.setUrl(currentValue);

		} else if (localName.equalsIgnoreCase("a")) {
			mapParserBean.setAddress(currentValue);

		} else if (localName.equalsIgnoreCase("color")) {
			mapParserBean.setColor(currentValue);

		}

	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (currentElement) {
			currentValue = new String(ch, start, length);
			currentElement = false;
		}
	}

}
