/*
 * Runs in the background to parse the bundled mappoints.xml asset with the MapXML handler. Then,
 * on the UI thread, it tells the InfoMapView in data[0] that the map data is ready through
 * mapXMLDataParsed. Asset access needs the Context given to the constructor.
 */
package com.ixletro.parser;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixletro.tabs.InfoMapView;
import com.ixletro.xmlhandler.MapXML;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MapParser extends AsyncTask<MapParser.Payload, Object, MapParser.Payload> 
{
	Context context;

	public MapParser(Context context)
	{
		this.context=context;
	}
	
	@Override
	protected void onPostExecute(Payload payload) 
	{
		super.onPostExecute(payload);
		InfoMapView infoMapView = (InfoMapView) payload.data[0];
		if (payload.result) 
		{
			infoMapView.mapXMLDataParsed();
		}
	}

	@Override
	protected Payload doInBackground(Payload... params) 
	{
		Payload payload = params[0];
		try 
		{
			// Parse the bundled map points from the assets
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// Opening throws if the asset is missing, and that exception lands in the catch below.
			InputStream in = context.getAssets().open("mappoints.xml");
			
			MapXML mapXML = new MapXML();
			xr.setContentHandler(mapXML);
			try
			{
				xr.parse(new InputSource(in));
			}
			finally
			{
				// Closed in finally so the asset stream is released even when parsing fails.
				in.close();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.d("error", e.toString());
			System.out.println("News Page Exception = " + e);
		}
		// Set outside the try, so mapXMLDataParsed is called even when the asset could not be
		// opened or parsed.
		payload.result = true;
		return payload;
	}

	public static class Payload 
	{
		public boolean result;
		public Object[] data;
		 
		public Payload(Object[] data) {
			this.data = data;
		}
	}
}
