/*
 * Lets the user share where they are spending New Year's Eve on Foursquare, Facebook or Twitter.
 * On creation it may ask once for permission to share location, then locationGPS finds the city,
 * either by reverse geocoding the last known fix or, with no fix, by starting CityLocationParser;
 * afterParsing handles a city read from CityLocationHandler. Both paths show the city and its
 * rounded distance in miles and append them to the static GlobalConstant.WallPostText, which
 * onCreate first resets. onClick builds each post from that text, adding the typed message for
 * Foursquare and Facebook, and the home button switches the shared tab host back to the home tab.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletro.R;
import com.ixletro.TabBarControllerActivity;
import com.ixletro.bean.CityLocationParserBean;
import com.ixletro.facebook.FacebookShare;
import com.ixletro.foursquare.Example;
import com.ixletro.parser.CityLocationParser;
import com.ixletro.runtime.GlobalConstant;
import com.ixletro.twitter.OAuthForTwitter;
import com.ixletro.util.UIButton;
import com.ixletro.xmlhandler.CityLocationHandler;
import com.flurry.android.FlurryAgent;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import privovo.exception.FoursquareException;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import twitter4j.TwitterException;

public class CheckinActivity extends Activity implements View.OnClickListener {

	private GoogleAnalyticsTracker tracker;
	private UIButton homeBtn;
	private Button tweetBtn, fourSquareBtn, facebookBtn;
	/**
	 * City sent with Foursquare posts; it holds the literal text "null" until a lookup assigns it.
	 */
	private String cityGPSName = "null";
	private EditText customMsg;
	private SharedPreferences myPrefs;
	private SharedPreferences.Editor prefsEditor;
	private Geocoder gcd;
	private double latitude;
	private double longitude;
	private TextView gpsLocation;
	private TextView milesDistance;
	/**
	 * Location.distanceBetween writes the distance in meters to index 0 and the two bearings to
	 * indexes 1 and 2.
	 */
	private float[] results = new float[3];
	/**
	 * Copy of the stored "gpsalert" flag; 0 means the share-location prompt has not yet been
	 * accepted.
	 */
	private int alert_show;
	private InputMethodManager imm;
	public static boolean tab = false;
	/**
	 * Label for analytics events; it stays empty unless afterParsing runs.
	 */
	String cityName = "";

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period of the activity counts as one
		// analytics session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkin_layout);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", 60, this);
		tracker.trackPageView("/checkin");
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// WallPostText is static and both lookup paths append to it, so without this reset a
		// second creation would repeat the city and distance.
		GlobalConstant.WallPostText = "I'm spending New Year's Eve in ";
		gcd = new Geocoder(this, Locale.getDefault());
		homeBtn = (UIButton) (findViewById(R.id.homeBtn));
		homeBtn.setOnClickListener(this);
		tweetBtn = (Button) findViewById(R.id.twitterBtn);
		tweetBtn.setOnClickListener(this);
		fourSquareBtn = (Button) findViewById(R.id.foursquareBtn);
		fourSquareBtn.setOnClickListener(this);
		facebookBtn = (Button) findViewById(R.id.facebookBtn);
		facebookBtn.setOnClickListener(this);
		customMsg = (EditText) findViewById(R.id.EditText01);
		gpsLocation = (TextView) findViewById(R.id.gpslocation);
		milesDistance = (TextView) findViewById(R.id.milesDistance);
		AlertDialog.Builder gps_alert = new AlertDialog.Builder(this);
		myPrefs = getSharedPreferences("MY_PREFRENCES",
				Context.MODE_PRIVATE);
		prefsEditor = myPrefs.edit();
		// The prompt below is shown only while the stored flag is 0.
		alert_show = myPrefs.getInt("gpsalert", 0);
		gps_alert.setMessage("Do you want to share your Location?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// Accepting stores 1, so later creations skip the prompt.
						if (alert_show == 0) {
							prefsEditor.putInt("gpsalert", 1);
							prefsEditor.commit();
						}
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Declining leaves check-in: it selects the home tab, shows its indicator
						// and hides the check-in tab indicator.
						TabBarControllerActivity.navMenuTabHost
								.setCurrentTab(TabBarControllerActivity.HOME_POS);
						TabBarControllerActivity.navMenuTabHost
								.getTabWidget()
								.getChildAt(TabBarControllerActivity.HOME_POS)
								.setVisibility(View.VISIBLE);
						TabBarControllerActivity.navMenuTabHost
								.getTabWidget()
								.getChildAt(
										TabBarControllerActivity.CHECK_IN_POS)
								.setVisibility(View.GONE);
					}
				});
		gps_alert.setTitle("Share Location");
		if (alert_show == 0) {
			gps_alert.show();
		}
		// show() does not block, so the location lookup starts at once, whatever the user later
		// answers.
		locationGPS();
	}

	public void onClick(View v) {

		if (v == homeBtn) {

			// Sends queued analytics hits before the user leaves this tab.
			tracker.dispatch();
			TabBarControllerActivity.navMenuTabHost
					.setCurrentTab(TabBarControllerActivity.HOME_POS);
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
					.getChildAt(TabBarControllerActivity.HOME_POS)
					.setVisibility(View.VISIBLE);
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
					.getChildAt(TabBarControllerActivity.CHECK_IN_POS)
					.setVisibility(View.GONE);
		}

		if (v == fourSquareBtn) {

			tracker.trackEvent("Checkin", "foursquare", cityName, 2);
			// A stored flag of 1 means credentials were saved earlier, so the post is sent without
			// asking.
			if (myPrefs.getInt("foursquareFlag", 0) == 1) {
				String username = myPrefs.getString("foursquareUsername", "");
				String password = myPrefs.getString("foursquarePassword", "");
				try {
					Example.shoutMsg(username, password, cityGPSName,
							GlobalConstant.WallPostText + "-"
									+ customMsg.getText().toString().trim());
					Toast.makeText(this, "Checkin posted successfully!!",
							Toast.LENGTH_LONG).show();
				} catch (FoursquareException e) {
					// Any FoursquareException is reported as bad credentials.
					Toast.makeText(this,
							"Wrong Username or password,Change your login data in settings",
							Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			} else {
				// Without saved credentials, a login dialog asks for them; the values typed there
				// are used for this one post and are not saved by this code.
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				LinearLayout boxLayout = new LinearLayout(this);
				boxLayout.setOrientation(LinearLayout.VERTICAL);

				final EditText username = new EditText(this);
				final EditText password = new EditText(this);

				alert.setTitle("Foursquare ID");
				username.setHint("Username");
				password.setHint("Password");
				password.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				boxLayout.addView(username);
				boxLayout.addView(password);
				alert.setView(boxLayout);

				alert.setPositiveButton("Login",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								String usernameString = username.getText()
										.toString().trim();
								String passwordString = password.getText()
										.toString().trim();
								try {
									Example.shoutMsg(usernameString,
											passwordString, cityGPSName,
											GlobalConstant.WallPostText + "-"
													+ customMsg.getText().toString().trim());
									Toast.makeText(CheckinActivity.this,
											"Checkin posted successfully!!",
											Toast.LENGTH_LONG).show();
								} catch (FoursquareException e) {
									Toast.makeText(CheckinActivity.this,
											"Wrong Username or password",
											Toast.LENGTH_SHORT).show();
									e.printStackTrace();
								}
								// The dialog's fields opened the keyboard, so it is hidden on both
								// Login and Cancel.
								imm.hideSoftInputFromWindow(
										username.getWindowToken(), 0);
								imm.hideSoftInputFromWindow(
										password.getWindowToken(), 0);
							}
						});

				alert.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								imm.hideSoftInputFromWindow(
										username.getWindowToken(), 0);
								imm.hideSoftInputFromWindow(
										password.getWindowToken(), 0);
								dialog.cancel();
							}
						});
				alert.show();
				// Forces the keyboard open so the user can type into the new fields at once.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		}
		if (v == facebookBtn) {
			tracker.trackEvent("Checkin", "facebook", cityName, 1);
			// These static fields are set before startActivity so they are in place when
			// FacebookShare is launched.
			FacebookShare.isphoto = 0;
			FacebookShare.wallMsg = GlobalConstant.WallPostText + "-"
					+ customMsg.getText().toString().trim();
			startActivity(new Intent(CheckinActivity.this, FacebookShare.class));

		}
		if (v == tweetBtn) {

			tracker.trackEvent("Checkin", "twitter", cityName, 3);
			// When OAuthForTwitter.twitter is null, nothing is posted and the OAuthForTwitter
			// screen is opened instead.
			if (OAuthForTwitter.twitter != null) {
				// The date is taken once, so a retry sends exactly the same text.
				Date currentDate = new Date(System.currentTimeMillis());
				int flag = 0;
				// try posting the tweet at most twice
				while (flag < 2) {
					try {
						// The tweet uses WallPostText and the local date but not the custom
						// message. After two failures a toast says it was not posted.
						OAuthForTwitter.twitter
								.updateStatus(GlobalConstant.WallPostText + " "
										+ currentDate.toLocaleString());
						Toast.makeText(this, "Tweet Posted Successfully",
								Toast.LENGTH_LONG).show();
						break;
					} catch (TwitterException e) {
						e.printStackTrace();
						flag++;
						if (flag == 2)
							Toast.makeText(this, "Tweet could not be posted",
									Toast.LENGTH_LONG).show();
					}
				}

			} else {
				startActivity(new Intent(CheckinActivity.this,
						OAuthForTwitter.class));
			}
		}
	}

	public void afterParsing() {

		CityLocationParserBean bean = CityLocationHandler.getCityLocationParserBean();
		// Only the first city in the bean is used; an empty list throws here.
		cityName = bean.getCityName().get(0);

		// This is assigned before the null check, so a null city also replaces the "null" default.
		cityGPSName = cityName;

		if (cityName != null) {
			gpsLocation.setText(cityName);
			// The city is appended before the geocoding below, so if that step fails the text ends
			// with the city and no distance.
			GlobalConstant.WallPostText += cityName + ", ";
			try {
				// A forward geocode turns the city name into coordinates; an empty result makes
				// get(0) throw, and the catch below swallows it.
				List<Address> add = gcd.getFromLocationName(cityName, 1);
				latitude = add.get(0).getLatitude();
				longitude = add.get(0).getLongitude();
				Location loc = new Location(add.get(0).toString());

				loc.setLongitude(longitude);
				loc.setLatitude(latitude);
				// Distance to the fixed point that the post text calls New York; for example,
				// 306000 m times 0.000621371192 gives 190.14, which rounds to 190 miles.
				Location.distanceBetween(latitude, longitude, 40.763121,
						-73.990517, results);
				milesDistance.setText(String.valueOf(Math.round(results[0]
						* 0.000621371192)));
				GlobalConstant.WallPostText += String.valueOf(Math
						.round(results[0] * 0.000621371192))
						+ " miles away from New York";

			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Offers to open the system location settings; nothing re-runs the lookup afterward.
	 */
	private void showGPSDisabledAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"GPS connection is disabled in your device. Would you like to enable it?")
				.setCancelable(false)
				.setPositiveButton("Goto Setting Page To Enable GPS",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								Intent callGPSSettingIntent = new Intent(
										android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								startActivity(callGPSSettingIntent);
							}
						});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	void locationGPS() {

		LocationManager lMngr = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// Only an enabled GPS provider allows a lookup; otherwise the city and distance texts keep
		// their layout defaults.
		if (lMngr.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			List<String> list = lMngr.getProviders(true);
			Location currentLocation = null;
			// Walks the enabled providers from last to first and keeps the first non-null last
			// known fix.
			for (int i = list.size() - 1; i >= 0; i--) {
				currentLocation = lMngr.getLastKnownLocation(list.get(i));

				if (currentLocation != null) {
					break;
				}
			}
			if (currentLocation != null) {

				// The coordinates are narrowed to float for the geocoder and distance calls, while
				// the analytics event below logs the full double values.
				Float latitude = Float.parseFloat(String.valueOf(currentLocation
						.getLatitude()));
				Float longitude = Float.parseFloat(String.valueOf(currentLocation
						.getLongitude()));

				try {
					// A reverse geocode asks for at most one address for the fix.
					List<Address> ad = gcd.getFromLocation(latitude, longitude,
							1);
					Map<String, String> map = new HashMap<String, String>();
					map.put("latitude", String.valueOf(currentLocation
							.getLatitude()));
					map.put("longitude", String.valueOf(currentLocation
							.getLongitude()));
					FlurryAgent.onEvent("Locations", map);
					// The Geocoder may return no address, leaving city and distance unchanged.
					if (ad.size() > 0) {

						gpsLocation.setText(ad.get(0).getLocality());
						// getLocality may be null, which would then be shown, posted as the city
						// and appended as "null".
						cityGPSName = ad.get(0).getLocality();
						Location.distanceBetween(latitude, longitude,
								40.763121, -73.990517, results);
						milesDistance.setText(String.valueOf(Math.round(results[0]
								* 0.000621371192)));
						// For example, a locality of "Boston" and 306000 m produce "Boston, 190
						// miles away from New York" after the reset prefix.
						GlobalConstant.WallPostText += cityGPSName + ", "
								+ Math.round(results[0] * 0.000621371192)
								+ " miles away from New York";
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} else {
				// no last known location: look the city up remotely
				new CityLocationParser(this)
						.execute(new CityLocationParser.Payload(
								new Object[] { this }));
			}

		} else {
			showGPSDisabledAlert();
		}

	}
}
