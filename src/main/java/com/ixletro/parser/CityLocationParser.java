/*
 * Runs in the background to fetch an XML document from a fixed remote address, parse it with
 * CityLocationHandler, and then call afterParsing on the CheckinActivity in data[0]. Unlike the
 * other parsers here, result only becomes true after a complete parse.
 */
package com.ixletro.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixletro.tabs.CheckinActivity;
import com.ixletro.xmlhandler.CityLocationHandler;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CityLocationParser extends AsyncTask<CityLocationParser.Payload, Object, CityLocationParser.Payload> {

	Context context;

	public CityLocationParser(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPostExecute(Payload payload) {
		super.onPostExecute(payload);
		CheckinActivity checkinActivity = (CheckinActivity) payload.data[0];
		if (payload.result) {
			checkinActivity.afterParsing();
		}
	}

	@Override
	protected Payload doInBackground(Payload... params) {
		Payload payload = params[0];
		try {
			// Let's send out data request
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			URL cityUrl = new URL("http://ip-address.domaintools.com/myip.xml");
			CityLocationHandler cityXML = new CityLocationHandler();
			xr.setContentHandler(cityXML);
			InputStream in = cityUrl.openStream();
			// The inner finally closes the stream even when parsing throws, and the exception
			// still reaches the outer catch.
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}
			// Reached only after a full parse, so any exception leaves result at its default false
			// and onPostExecute skips afterParsing.
			payload.result = true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error", e.toString());
			System.out.println("Exception = " + e);
		}
		return payload;
	}

	public static class Payload {
		public boolean result;
		public Object[] data;

		public Payload(Object[] data) {
			this.data = data;
		}
	}
}
