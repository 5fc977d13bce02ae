/*
 * Drives the check-in screen through its location sources and its share buttons. The nested shadow
 * replaces Geocoder with one that knows only the place in ShadowCityGeocoder.city. A position
 * comes either from an IP lookup answered by LocalServer or from a last known GPS fix. It becomes
 * a city name, a distance in miles to New York and the wall-post text in
 * GlobalConstant.WallPostText. setUp clears the static state the screens share, such as the DAO
 * singletons, the Twitter client and the known place. It also sends twitter4j's endpoints over
 * plain http, so that the local server receives them.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixletro.TabBarControllerActivity;
import com.ixletro.facebook.FacebookShare;
import com.ixletro.host.AppState;
import com.ixletro.host.LocalServer;
import com.ixletro.runtime.GlobalConstant;
import com.ixletro.twitter.OAuthForTwitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import net.pelvoria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CheckinActivityTest.ShadowCityGeocoder.class)
public class CheckinActivityTest {

	/** Test geocoder: knows one place, found by its coordinates or its name. */
	@Implements(Geocoder.class)
	public static class ShadowCityGeocoder {
		/**
		 * Static because each Geocoder gets its own shadow instance. Tests set it before building
		 * the screen. While it is null every lookup returns an empty list.
		 */
		static Address city;

		/**
		 * Reverse lookup ignores the coordinates: any position yields the known place, if one is
		 * set.
		 */
		@Implementation
		protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
			listener.onGeocode(found(true));
		}

		/**
		 * Forward lookup matches only the exact locality. With city set to Boston, a lookup of
		 * "Quincy" returns an empty list. The max and bounds arguments are ignored.
		 */
		@Implementation
		protected void getFromLocationName(String name, int max, double a, double b, double c, double d,
				Geocoder.GeocodeListener listener) {
			listener.onGeocode(found(city != null && name.equals(city.getLocality())));
		}

		/**
		 * Both checks are needed, because reverse lookup passes true even when no place is set.
		 */
		private static List<Address> found(boolean known) {
			List<Address> list = new ArrayList<Address>();
			if (known && city != null)
				list.add(city);
			return list;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private LocationManager location;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The static client would otherwise stay signed in from an earlier test, and the tweet
		// test expects to sign in first.
		OAuthForTwitter.twitter = null;
		ShadowCityGeocoder.city = null;
		location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// twitter4j reads its endpoints from these system properties. Plain http keeps its calls
		// on port 80, where LocalServer listens.
		System.setProperty("twitter4j.oauth.requestTokenURL", "http://api.twitter.com/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", "http://api.twitter.com/oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", "http://api.twitter.com/oauth/access_token");
		System.setProperty("twitter4j.restBaseURL", "http://api.twitter.com/1.1/");
	}

	private static Address place(String name, double latitude, double longitude) {
		Address address = new Address(Locale.US);
		address.setLocality(name);
		address.setLatitude(latitude);
		address.setLongitude(longitude);
		return address;
	}

	/** Opens the screen directly with GPS off, so no location lookup runs. */
	private CheckinActivity openGpsOff() {
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		return Robolectric.buildActivity(CheckinActivity.class).setup().get();
	}

	private static String text(CheckinActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Polls up to 400 times at 25 ms, about 10 s, and idles the main looper each round because
	 * work on other threads posts its results there. The test fails on timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(25);
		}
		fail("timed out");
	}

	@Test
	public void locateByIpAddressFromHomeCheckinButton() throws Exception {
		// The Boston coordinates lead to the 188 miles checked below.
		ShadowCityGeocoder.city = place("Boston", 42.3601, -71.0589);
		try (LocalServer server = new LocalServer().answer("/myip.xml",
				"<dnstools><ip_address>127.0.0.1</ip_address><city>Boston</city><city>Quincy</city></dnstools>")) {
			// Starts from the tab screen so that the home tab's check-in button switches tabs as
			// it does in the app. After the idle, the current activity is the check-in screen.
			TabBarControllerActivity tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup().get();
			tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.checkin).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			CheckinActivity checkin = (CheckinActivity) tabs.getLocalActivityManager().getCurrentActivity();

			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Do you want to share your Location?", shadowOf(prompt).getMessage());
			// Accepting the prompt is expected to store gpsalert as 1 and start the IP lookup,
			// whose city Boston the geocoder resolves.
			prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, app.getSharedPreferences("MY_PREFRENCES", 0).getInt("gpsalert", 0));

			assertEquals("Boston", text(checkin, R.id.gpslocation));
			// The distance from these coordinates to New York, in whole miles.
			assertEquals("188", text(checkin, R.id.milesDistance));
			assertEquals("I'm spending New Year's Eve in Boston, 188 miles away from New York",
					GlobalConstant.WallPostText);
		}
		// With the server gone the request fails: the last answer's city is not shown again.
		CheckinActivity again = Robolectric.buildActivity(CheckinActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", text(again, R.id.gpslocation));
		// The wall text keeps only its fixed prefix, so the failed lookup leaves nothing of Boston
		// in it.
		assertEquals("I'm spending New Year's Eve in ", GlobalConstant.WallPostText);
	}

	@Test
	public void locateByLastKnownFix() {
		// The assertions follow setup directly, so the last known fix is expected to become a city
		// during setup without any queued work.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.5074);
		fix.setLongitude(-0.1278);
		shadowOf(location).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		ShadowCityGeocoder.city = place("London", 51.5074, -0.1278);
		CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().get();
		assertEquals("London", text(checkin, R.id.gpslocation));
		// The distance from these coordinates to New York, in whole miles.
		assertEquals("3468", text(checkin, R.id.milesDistance));
		assertEquals("I'm spending New Year's Eve in London, 3468 miles away from New York",
				GlobalConstant.WallPostText);
	}

	@Test
	public void gpsOffAsksForLocationSettings() {
		openGpsOff();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GPS connection is disabled in your device. Would you like to enable it?",
				shadowOf(alert).getMessage());
		// The positive button is expected to open the system location settings.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
				shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void foursquareWithStoredOrAskedCredentials() {
		// With foursquareFlag set to 1 the button uses the stored name and password without
		// asking, and the toast shows that they are rejected.
		app.getSharedPreferences("MY_PREFRENCES", 0).edit().putInt("foursquareFlag", 1)
				.putString("foursquareUsername", "ann").putString("foursquarePassword", "pw").commit();
		CheckinActivity checkin = openGpsOff();
		checkin.findViewById(R.id.foursquareBtn).performClick();
		assertEquals("Wrong Username or password,Change your login data in settings",
				ShadowToast.getTextOfLatestToast());

		// With the flag at 0 the button asks for credentials in a dialog instead.
		app.getSharedPreferences("MY_PREFRENCES", 0).edit().putInt("foursquareFlag", 0).commit();
		checkin.findViewById(R.id.foursquareBtn).performClick();
		AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Foursquare ID", shadowOf(login).getTitle());
		// The dialog's view holds two fields: the name first, then the password.
		ViewGroup fields = (ViewGroup) shadowOf(login).getView();
		((EditText) fields.getChildAt(0)).setText("ann");
		((EditText) fields.getChildAt(1)).setText("wrong");
		login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Wrong Username or password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookPostsWallMessage() {
		CheckinActivity checkin = openGpsOff();
		((EditText) checkin.findViewById(R.id.EditText01)).setText(" Happy ");
		checkin.findViewById(R.id.facebookBtn).performClick();
		Intent share = shadowOf(app).getNextStartedActivity();
		assertEquals(FacebookShare.class.getName(), share.getComponent().getClassName());

		// The share screen posts during setup, shows a toast and finishes. The request itself can
		// be seen only in the log under the tag "Facebook".
		FacebookShare facebook = Robolectric.buildActivity(FacebookShare.class, share).setup().get();
		assertEquals("Posted to Facebook", ShadowToast.getTextOfLatestToast());
		assertTrue(facebook.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("Facebook").stream()
				.anyMatch(log -> log.msg.startsWith("POST me/feed")
						&& log.msg.contains("message=I'm spending New Year's Eve in -Happy")));
	}

	@Test
	public void tweetSignsInFirstThenPosts() throws Exception {
		// The three answers cover the request token, the access token and the tweet, in the order
		// the flow asks for them.
		try (LocalServer server = new LocalServer()
				.answer("/oauth/request_token", "oauth_token=rt&oauth_token_secret=rts&oauth_callback_confirmed=true")
				.answer("/oauth/access_token", "oauth_token=1-at&oauth_token_secret=ats&user_id=1&screen_name=me")
				.answer("/1.1/statuses/update.json", "{\"id\":1,\"text\":\"ok\"}")) {
			CheckinActivity checkin = openGpsOff();
			checkin.findViewById(R.id.twitterBtn).performClick();
			Intent signIn = shadowOf(app).getNextStartedActivity();
			// Setting up the sign-in screen fetches a request token off the main thread and then
			// starts a browser intent, which waitFor picks up.
			ActivityController<OAuthForTwitter> auth = Robolectric.buildActivity(OAuthForTwitter.class, signIn).setup();
			// A one-element array lets the lambda keep the intent it found.
			Intent[] browser = new Intent[1];
			waitFor(() -> (browser[0] = shadowOf(app).getNextStartedActivity()) != null);
			// The authorize address carries "rt", the request token from the first answer.
			assertEquals("http://api.twitter.com/oauth/authorize?oauth_token=rt", browser[0].getDataString());

			// Delivers the callback that the browser would send. The verifier "v" is then
			// exchanged for an access token, and the screen finishes.
			auth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("countdown://twitter?oauth_verifier=v")));
			waitFor(() -> auth.get().isFinishing());
			// Request 0 fetched the request token. Request 1 fetched the access token, and its
			// form body carries the verifier.
			assertEquals("oauth_verifier=v", server.requests.get(1).body);

			// Once signed in, the same button posts the tweet directly instead of starting
			// sign-in.
			checkin.findViewById(R.id.twitterBtn).performClick();
			assertEquals("Tweet Posted Successfully", ShadowToast.getTextOfLatestToast());
			LocalServer.Request tweet = server.requests.get(server.requests.size() - 1);
			assertEquals("/1.1/statuses/update.json", tweet.uri);
			// The body begins with the percent-encoded wall text, where %27 is an apostrophe and
			// %20 a space.
			assertTrue(tweet.body.startsWith("status=I%27m%20spending%20New%20Year%27s%20Eve%20in%20%20"));
		}
	}
}
