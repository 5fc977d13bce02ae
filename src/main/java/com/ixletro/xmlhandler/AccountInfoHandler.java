/*
 * Reads an account XML stream with SAX and saves two values to private shared preferences, but
 * only from elements that follow a user element whose id attribute equals a fixed value.
 * startElement sets that match flag, and endElement writes and commits each matching value as its
 * element closes.
 */
package com.ixletro.xmlhandler;

import android.content.Context;
import android.content.SharedPreferences;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AccountInfoHandler extends DefaultHandler {

	/**
	 * Set by every start tag and cleared by the first characters callback, so only the first text
	 * chunk after a tag is kept.
	 */
	private Boolean currentElement = false;
	private String currentValue = null;
	private Boolean condChk = false;

	Context context;

	public AccountInfoHandler(Context ctx) {
		this.context = ctx;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		currentValue = "";
		currentElement = true;
		// Every user element must carry an id attribute, since getValue returns null otherwise and
		// the comparison throws.
		if (localName.equalsIgnoreCase("user"))

			if (atts.getValue("id").equalsIgnoreCase("1234"))
				condChk = true;
			else
				condChk = false;

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		currentElement = false;

		SharedPreferences myPrefs = context.getSharedPreferences("MY_PREFRENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		

		if (condChk) {
			if (localName.equalsIgnoreCase("sign")) {
				
				prefsEditor.putBoolean("membershipSign", Boolean.parseBoolean(currentValue));
				prefsEditor.commit();
				
			} else if ((localName.equalsIgnoreCase("photonumbers"))) {

				// Long.parseLong throws NumberFormatException on empty or non-numeric text, which
				// stops the parse.
				prefsEditor.putLong("numPhoto", Long.parseLong(currentValue));
				prefsEditor.commit();
			}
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
