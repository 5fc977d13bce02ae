/*
 * An Android map screen that shows pins for three categories of locations read from parsed map
 * XML, a pin for the device's last known location, and a sliding drawer with actions for one
 * chosen location. onCreate() wires the buttons and overlays, then starts MapParser.
 * mapXMLDataParsed() stores the parsed bean and simulates a tap on the first category. Each
 * category tap sets currentType and rebuilds the pins in showMap() through getMapLocations().
 * moreInfo(pos) saves an index into the bean's lists in position, which the directions and
 * more-info buttons later read. mapParserBean, currentType, position and the cached mapLocations
 * are shared by these methods.
 */
package com.ixletro.tabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.ixletro.R;
import com.ixletro.TabBarControllerActivity;
import com.ixletro.bean.MapLocation;
import com.ixletro.bean.MapParserBean;
import com.ixletro.detail.InfoMapDetailView;
import com.ixletro.detail.MapDirectionsDetailView;
import com.ixletro.map.MyItemizedOverlay;
import com.ixletro.parser.MapParser;
import com.ixletro.util.UIButton;
import com.ixletro.xmlhandler.MapXML;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoMapView extends MapActivity implements View.OnClickListener {

	private MapView mapView;
	private Button backButton;
	private List<Overlay> mapOverlays;
	private Drawable redPin, purplePin,currentPos;
	/**
	 * Red and purple pins go in separate overlays so purple ones can be left off outside the "nye"
	 * category; the current-position pin has its own overlay so category changes don't empty it.
	 */
	private MyItemizedOverlay itemizedOverlay,newItemizedOverlay,itemizedPosOverlay;
	private GoogleAnalyticsTracker tracker; 
	private Button mapNYEButton,mapBroadwayButton,directionsButton,mapSU2CButton,moreInfoButton,cancelButton;
	/**
	 * Cache of the current category's locations; showMap() sets it to null to force
	 * getMapLocations() to rebuild it.
	 */
	private List<MapLocation> mapLocations;
	private String currentType;
	private SlidingDrawer mapMoreInfoDrawer ;
	private UIButton locateMeButton;
	/**
	 * Index into the parsed bean's lists, not into mapLocations; set by moreInfo() and read when
	 * the directions or more-info button is tapped.
	 */
	private int position;
	/**
	 * Null until mapXMLDataParsed() runs; moreInfo() and the drawer buttons dereference it without
	 * a check.
	 */
	private MapParserBean mapParserBean ;
	
	/**
	 * Map pins stay empty until parsing finishes and mapXMLDataParsed() selects the first
	 * category; a category tapped before that shows no pins (showMap() waits for mapParserBean).
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);

		mapView = (MapView) findViewById(R.id.mapLocateMeButton);
		backButton = (Button) findViewById(R.id.mapActionBtn);
		backButton.setOnClickListener(this);
		
		locateMeButton = (UIButton)findViewById(R.id.mapSU2CButton);
		locateMeButton.setOnClickListener(this);
		//Google Analytics
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("YOUR_GA_ACCOUNT_ID", 60, this);
		tracker.trackPageView("info/map");
		
		mapNYEButton = (Button) findViewById(R.id.infoMapBackBtn);
		mapNYEButton.setOnClickListener(this);
		
		mapBroadwayButton	= (Button) findViewById(R.id.mapNYEButton);
		mapBroadwayButton.setOnClickListener(this);

		mapSU2CButton = (Button) findViewById(R.id.mapBroadwayButton);
		mapSU2CButton.setOnClickListener(this);
		
		directionsButton = (Button) findViewById(R.id.mapMoreInfoSlidingDrawer);
		directionsButton.setOnClickListener(this);
		
		moreInfoButton = (Button) findViewById(R.id.mapInfoDirectionsBtn);
		moreInfoButton.setOnClickListener(this);
		
		cancelButton = (Button) findViewById(R.id.mapInfoMoreInfoBtn);
		cancelButton.setOnClickListener(this);
		
		mapMoreInfoDrawer = (SlidingDrawer) findViewById(R.id.mapMoreinfoSlidingHandle);

		mapView.setBuiltInZoomControls(true);       
		mapView.invalidate();

		mapOverlays = 	mapView.getOverlays();
		// Starts from an empty overlay list so only overlays added by showMap() or the locate-me
		// branch are drawn.
		mapOverlays.clear();
		//All NYE Location Pins
		redPin = getResources().getDrawable(R.drawable.redpinold);
		//NYE Joint Venues Pins
		purplePin = getResources().getDrawable(R.drawable.purplepinold);
		//Getting CurrentPosition Pin
		currentPos = getResources().getDrawable(R.drawable.btnvideo);
		itemizedOverlay = new MyItemizedOverlay(redPin,mapView,this);
		newItemizedOverlay = new MyItemizedOverlay(purplePin,mapView,this);
		itemizedPosOverlay = new MyItemizedOverlay(currentPos, mapView, this);
		MapParser mapParser = new MapParser(this);
		// Parsing starts only after every button and overlay exists, so mapXMLDataParsed(), which
		// goes through onClick() and showMap(), finds them set.
		mapParser.execute(new MapParser.Payload(new Object[] { this }));
	}
	
	@Override
	protected void onStart()
	{
	   super.onStart();
	   // Calls for onStartSession
	   FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}	
	
	@Override
	protected void onStop()
	{
	   super.onStop();
	   // Calls for onEndSession
	   FlurryAgent.onEndSession(this);
	}
	

	/**
	 * The drawer is resized to a third of the screen height before opening, e.g. a 1920 px high
	 * display gives a 640 px drawer; the more-info button is hidden when the bean has an empty URL
	 * at pos.
	 */
	public void moreInfo(int pos){
		position = pos;
		//Finding Metrics of the window
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mapMoreInfoDrawer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(metrics.heightPixels/3)));
		//Check For website Url
		if(mapParserBean.getUrl().get(pos).toString().length()==0 ||mapParserBean.getUrl().get(pos).toString().length()==0 ){
			moreInfoButton.setVisibility(View.GONE);
		}
		else
		{
			moreInfoButton.setVisibility(View.VISIBLE);
		}
		mapMoreInfoDrawer.open();

	}

	public void mapXMLDataParsed(){
		// Reads the parsed data from a static holder on MapXML rather than from the parser itself.
		mapParserBean = MapXML.getMapParserBean();
		//Simulate Button click on NYE category as default clicked
		onClick(mapNYEButton);
	}

	/**
	 * Builds the list lazily and adds each matching location's pin to an overlay while building;
	 * later calls return the cache and add no pins twice. j counts matches separately from i, so
	 * get(j) is always the entry just added: with types [nye, broadway, nye] and currentType
	 * "nye", i=0 gives j=0 and i=2 gives j=1. A coordinate string "40.75,-73.98" is split on the
	 * comma into latitude 40.75 and longitude -73.98.
	 */
	private List<MapLocation> getMapLocations() {
		if(mapLocations == null) {
			mapLocations = new ArrayList<MapLocation>();
			for (int i = 0, j=0; i < mapParserBean.getName().size() ; i++) {
				if(mapParserBean.getType().get(i).equalsIgnoreCase(currentType))
				{
					mapLocations.add(new MapLocation(mapParserBean.getName().get(i),mapParserBean.getAddress().get(i),
							Double.parseDouble(mapParserBean.getMapLL().get(i).split(",")[0]),
							Double.parseDouble(mapParserBean.getMapLL().get(i).split(",")[1])));
					OverlayItem overlayitem = new OverlayItem(mapLocations.get(j).getGeoPoint(), mapLocations.get(j).getTitle(), mapLocations.get(j).getSnippet());
					j++;

					// Any color other than "purple", in any case, goes to the red overlay.
					if(mapParserBean.getColor().get(i).equalsIgnoreCase("purple"))
						newItemizedOverlay.addOverlay(overlayitem);
					else
						itemizedOverlay.addOverlay(overlayitem);
				}
			}
		}
		return mapLocations;
	}
	private void showMap(int pos) {
		// Not parsed yet: mapXMLDataParsed() shows the NYE category once the points are read.
		if (mapParserBean == null)
			return;
		//show map pin locations of the current category
		mapView.invalidate();
		// All four resets are needed: without clearing the overlays, pins from the previous
		// category stay, and without nulling the cache getMapLocations() would add no new pins.
		// Clearing mapOverlays also removes the current-position overlay until locate-me is tapped
		// again.
		mapOverlays.clear();
		newItemizedOverlay.clear();
		itemizedOverlay.clear();
		mapLocations = null;

		getMapLocations();

		//Purple joint venue pins are shown only in the NYE category
		if(currentType.equalsIgnoreCase("nye"))
			mapOverlays.add(newItemizedOverlay);

		mapOverlays.add(itemizedOverlay);
		mapView.getController().setZoom(17);

		// Guards an empty category; then the center is left unchanged. pos indexes the filtered
		// list, and every caller passes 0.
		if (getMapLocations().size() > 0) {
			mapView.getController().setCenter(getMapLocations().get(pos).getGeoPoint());
		}
	}

	@Override
	protected boolean isRouteDisplayed() {return false;}

	//Function to ask to enable GPS
	private void showGPSDisabledAlert(){
		// The dialog can't be dismissed by Back; "Enable GPS" opens the system location settings,
		// and the user must tap locate-me again afterwards.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage("GPS connection is disabled in your device."
				+"Would you like to enable it?")
				.setCancelable(false)
				.setPositiveButton("Enable GPS",
						new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int id){
						Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
						startActivity(callGPSSettingIntent);
					}
				});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int id){
				dialog.cancel();
			}
		});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}


	/**
	 * The checks are separate ifs, so a category button runs both the hide-popups block and its
	 * own branch.
	 */
	public void onClick(View v) {
		if (v == backButton) {
			// Sends queued analytics hits before leaving, then hides the map tab, shows the info
			// tab and switches to it.
			tracker.dispatch();
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
			.getChildAt(TabBarControllerActivity.MAP_POS).setVisibility(View.GONE);
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
			.getChildAt(TabBarControllerActivity.INFO_POS).setVisibility(View.VISIBLE);
			TabBarControllerActivity.navMenuTabHost.setCurrentTab(TabBarControllerActivity.INFO_POS);
		}
		if(v == mapNYEButton  || v==mapBroadwayButton || v==mapSU2CButton) {
			//HIDE all Info popup in case of map category change
			itemizedOverlay.hideInfoWindow();
			newItemizedOverlay.hideInfoWindow();
			itemizedPosOverlay.hideInfoWindow();
		}

		if(v == mapNYEButton) {
			currentType = "nye";
			// Each category branch gives the tapped button the enabled style and background and
			// the other two the disabled ones.
			mapNYEButton.setTextAppearance(getApplicationContext(),R.style.MapTypeEnable);
			mapBroadwayButton.setTextAppearance(getApplicationContext(),R.style.MapTypeDisable);
			mapSU2CButton.setTextAppearance(getApplicationContext(),R.style.MapTypeDisable);
			mapNYEButton.setBackgroundResource(R.drawable.map_type_enable);
			mapBroadwayButton.setBackgroundResource(R.drawable.map_type_disable);
			mapSU2CButton.setBackgroundResource(R.drawable.map_type_disable);
			showMap(0);
		}
		if(v == mapBroadwayButton) {
			currentType = "broadway";
			mapNYEButton.setTextAppearance(getApplicationContext(),R.style.MapTypeDisable);
			mapBroadwayButton.setTextAppearance(getApplicationContext(),R.style.MapTypeEnable);
			mapSU2CButton.setTextAppearance(getApplicationContext(),R.style.MapTypeDisable);
			mapNYEButton.setBackgroundResource(R.drawable.map_type_disable);
			mapBroadwayButton.setBackgroundResource(R.drawable.map_type_enable);
			mapSU2CButton.setBackgroundResource(R.drawable.map_type_disable);
			showMap(0);
		}
		if(v == mapSU2CButton) {
			// Compared ignoring case against each location's type, so "su2c" in the data also
			// matches.
			currentType = "SU2C";
			mapNYEButton.setTextAppearance(getApplicationContext(),R.style.MapTypeDisable);
			mapBroadwayButton.setTextAppearance(getApplicationContext(),R.style.MapTypeDisable);
			mapSU2CButton.setTextAppearance(getApplicationContext(),R.style.MapTypeEnable);
			mapNYEButton.setBackgroundResource(R.drawable.map_type_disable);
			mapBroadwayButton.setBackgroundResource(R.drawable.map_type_disable);
			mapSU2CButton.setBackgroundResource(R.drawable.map_type_enable);
			showMap(0);
		}
		if(v == cancelButton){
			mapMoreInfoDrawer.close();
		}
		if(v == directionsButton) { 
			mapMoreInfoDrawer.close();
			Intent mapDirectionsDetailViewIntent = new Intent(this, MapDirectionsDetailView.class);
			// Coordinates are parsed to double and turned back into text, so "40.750,-73.980"
			// becomes "q=40.75,-73.98".
			String url = "http://maps.google.com/maps?q="+Double.parseDouble(mapParserBean.getMapLL().get(position).split(",")[0])+","+Double.parseDouble(mapParserBean.getMapLL().get(position).split(",")[1]);
			mapDirectionsDetailViewIntent.putExtra("url", url);
			startActivity(mapDirectionsDetailViewIntent);
		}
		if(v == moreInfoButton) { 
			mapMoreInfoDrawer.close();
			Intent infoMapDetailViewIntent = new Intent(this, InfoMapDetailView.class);
			infoMapDetailViewIntent.putExtra("url", mapParserBean.getUrl().get(position));
			startActivity(infoMapDetailViewIntent);
		}

		if(v == locateMeButton){
			Location location = null;
			LocationManager locationManager;
			locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
			// Only checks that the GPS provider is on, then walks every enabled provider from last
			// to first and takes the first non-null last known fix; no fresh fix is requested.
			if ( locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER ) ) {
				List<String> providers = locationManager.getProviders(true);
				for (int i=providers.size()-1; i>=0; i--) {
					location = locationManager.getLastKnownLocation(providers.get(i));
					if (location != null) break;

				}
				if(location != null)
				{
					Float latitudeFloat = Float.parseFloat(String.valueOf(location.getLatitude()));
					Float longitudeFloat = Float.parseFloat(String.valueOf(location.getLongitude()));
					// GeoPoint takes microdegrees, so 40.7488 becomes about 40748800; the int cast
					// truncates toward zero.
					int lat = (int) (latitudeFloat * 1E6);
					int lng = (int) (longitudeFloat * 1E6);
					GeoPoint geopoint = new GeoPoint(lat , lng);
					Map<String, String> map = new HashMap<String, String>();
					map.put("latitude", String.valueOf(location.getLatitude()));
					map.put("longitude", String.valueOf(location.getLongitude()));
					// Logs the raw double coordinates as strings under the "Locations" event.
					FlurryAgent.onEvent("Locations", map);
					OverlayItem overlayitem = new OverlayItem(geopoint,null,null);
					// Clearing keeps a single position marker; removing before adding keeps the
					// overlay in the list once and last, so it is drawn on top.
					itemizedPosOverlay.clear();
					itemizedPosOverlay.addOverlay(overlayitem);
					mapOverlays.remove(itemizedPosOverlay);
					mapOverlays.add(itemizedPosOverlay);
					mapView.getController().animateTo(geopoint);
				}
				else
					Toast.makeText(this, "Unable To Find Current Location", Toast.LENGTH_LONG).show();
			}
			else{
				showGPSDisabledAlert();
			}
		}
	}
}
