/*
 * Two static network helpers, both blocking the calling thread. One streams the XML at a URL
 * through a SAX reader into the given handler. The other fetches a URL's content and decodes it
 * into a Drawable. Neither lets an exception reach the caller.
 */
package com.ixletro.util;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class Util
{
	/**
	 * Parses the XML at url with handler. A failure is only printed; the handler then keeps what
	 * it had read so far.
	 */
	public static void parseXML(String url, DefaultHandler handler)
	{
		try
		{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler(handler);
			// The handler receives callbacks while the stream is read, so parse results live in
			// the handler, not in a return value.
			xr.parse(new InputSource(new URL(url).openStream()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Returns null on any failure (bad URL, I/O or decode).
	 */
	public static Drawable loadImageFromWeb(String url)
	{
		try
		{
			InputStream is = (InputStream) new URL(url).getContent();
			return Drawable.createFromStream(is, "src name");
		}
		catch (Exception e)
		{
			System.out.println("Exc=" + e);
			return null;
		}
	}
}
