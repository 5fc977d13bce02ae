/*
 * Runs in the background for WelcomeScreenActivity in two stages. First it fetches a text response
 * and stores it in the static WelcomeScreenActivity.SIGN_PARSE. Then it downloads a news feed and
 * replaces the stored news by parsing it with NewsXML. A failure in either stage sets SIGN_PARSE
 * to "FALSE". afterParsing on the activity in data[0] is called in every case.
 */
package com.ixletro.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixletro.WelcomeScreenActivity;
import com.ixletro.db.NewsDAO;
import com.ixletro.xmlhandler.NewsXML;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class NewsParser extends AsyncTask<NewsParser.Payload, Object, NewsParser.Payload> {

	Context context;
	
	public NewsParser(Context context) {
		this.context = context;
	}

	@Override
	protected void onPostExecute(Payload payload) {
		super.onPostExecute(payload);
		WelcomeScreenActivity welcomeScreen = (WelcomeScreenActivity) payload.data[0];
		if (payload.result) {
			welcomeScreen.afterParsing();
		}
	}

	@Override
	protected Payload doInBackground(Payload... params) {
		Payload payload = params[0];
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet("http://app.newyearfeed.example/sign");
			InputStream stream = httpClient.execute(httpGet).getEntity().getContent();
			// With no charset given, InputStreamReader decodes the bytes with the platform
			// default.
			BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
			StringBuilder builder = new StringBuilder();
			String line = null;
			// readLine drops line terminators, so a multi-line response is joined with no
			// separator; for example, "ab\ncd" becomes "abcd".
			while ((line = reader.readLine()) != null) 
			{
				builder.append(line);
			}
			
            stream.close();
            // Stored before the feed stage, so a later feed failure overwrites it with "FALSE" in
            // the catch.
            WelcomeScreenActivity.SIGN_PARSE = builder.toString();
            
			// Let's send out data request
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			URL newsUrl = new URL("http://feeds.feedburner.com/ExampleCountdownFeed?format=xml");
			
			
			// The feed is opened before the stored news are deleted, so a failed request keeps them.
			InputStream newsStream = newsUrl.openStream();
			// Once this has run, an exception during the parse below leaves the table without its
			// old items.
			NewsDAO.getDao(context).deleteAll();
			NewsXML newsXML = new NewsXML(context);
			xr.setContentHandler(newsXML);
			xr.parse(new InputSource(newsStream));
			newsStream.close();
		} catch (Exception e) {
			WelcomeScreenActivity.SIGN_PARSE = "FALSE";
			e.printStackTrace();
			Log.d("error", e.toString());
			System.out.println("News Page Exception = " + e);
		}
		// True even on failure, so the welcome screen always continues.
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
