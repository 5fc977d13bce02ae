/*
 * Runs in the background to download an XML document over HTTP and stream it through a SAX reader
 * into AccountInfoHandler. Back on the UI thread it calls afterParsing on the
 * WelcomeScreenActivity passed as data[0]. Callers must build the Payload with that activity at
 * index 0, or the cast in onPostExecute throws.
 */
package com.ixletro.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixletro.WelcomeScreenActivity;
import com.ixletro.xmlhandler.AccountInfoHandler;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class AccountInfoParser extends AsyncTask<AccountInfoParser.Payload, Object, AccountInfoParser.Payload> {

	Context context;

	
	public AccountInfoParser(Context context)
	{
		this.context=context;
	}
	
	@Override
	protected void onPostExecute(Payload payload) {
		super.onPostExecute(payload);
		// onPostExecute runs on the UI thread after doInBackground, so the activity callback may
		// touch views.
		WelcomeScreenActivity welcomeScreen = (WelcomeScreenActivity) payload.data[0];
		if (payload.result) {
			welcomeScreen.afterParsing();
		}
	}

	@Override
	protected Payload doInBackground(Payload... params) {
		Payload payload = params[0];
		try {
			{
				// Let's send out data request
				SAXParserFactory spf = SAXParserFactory.newInstance();
				SAXParser sp = spf.newSAXParser();
				XMLReader xr = sp.getXMLReader();

				URL newsUrl = new URL("http://photos.example/androidapptesting/photo1.xml");
				// The handler gets the Context given to the constructor, not the activity in the
				// payload.
				AccountInfoHandler accXML = new AccountInfoHandler(context);
				xr.setContentHandler(accXML);
				InputStream stream = newsUrl.openStream();
				xr.parse(new InputSource(stream));
				stream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("error", e.toString());
			System.out.println("Exception = " + e);
		}
		// Set after the try block, so it is true even when the download or parse threw, and
		// afterParsing runs every time.
		payload.result = true;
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
