/*
 * Runs LiveStreamActivity inside the tab host against LocalServer, which answers the clip feed and
 * stream lookups the activity requests. open() switches to the Livestream tab and polls until the
 * loading dialog closes. Tests that need to watch background work mid-way hand AsyncTask a paused
 * executor after open() and release it with run(). Static state in Channel, Item and
 * OAuthForTwitter is cleared before each test, and the Twitter client again after it, because the
 * share test signs one in.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.ixletro.TabBarControllerActivity;
import com.ixletro.bean.Channel;
import com.ixletro.bean.Item;
import com.ixletro.facebook.FacebookShare;
import com.ixletro.host.AppState;
import com.ixletro.host.LocalServer;
import com.ixletro.twitter.OAuthForTwitter;

import java.time.Duration;

import net.pelvoria.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

@RunWith(RobolectricTestRunner.class)
public class LiveStreamActivityTest {

	/**
	 * Two clips: only the second has a thumbnail, and its guid clip2 is what a tap on row 1 looks
	 * up. Removing the url element gives a channel with no live stream.
	 */
	static final String CLIPS = "<rss xmlns:media='http://search.yahoo.com/mrss/'><channel>"
			+ "<title>NYE 2011</title><link>http://www.livestream.com/2011</link>"
			+ "<description>Live from the square</description><url>rtsp://live/2011</url>"
			+ "<language>en</language><category>Events</category>"
			+ "<item><title>Ball raising</title><guid>clip1</guid><media:content duration='95' type='video/mp4' url='u1'/></item>"
			+ "<item><title>Countdown</title><guid>clip2</guid><thumbnailLow>http://photos.example/t2.bmp</thumbnailLow><media:content duration='61' type='video/mp4' url='u2'/></item>"
			+ "</channel></rss>";

	LiveStreamActivity live;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		// The channel list is cleared through an instance setter, unlike the item list and Twitter
		// client, which are static fields.
		new Channel().setChannelList(null);
		Item.ItemList = null;
		OAuthForTwitter.twitter = null;
	}

	@After
	public void signOut() {
		OAuthForTwitter.twitter = null;
	}

	/** Opens the Livestream tab and waits for its loader to finish. */
	void open() throws Exception {
		TabBarControllerActivity tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup().get();
		TabBarControllerActivity.navMenuTabHost.getTabWidget().getChildAt(TabBarControllerActivity.LIVE_STREAM_POS).performClick();
		live = (LiveStreamActivity) tabs.getLocalActivityManager().getCurrentActivity();
		// Polls up to 100 times, 100 ms apart, idling the main looper so the loader's result can
		// close its dialog. After about 10 s it gives up and the assertions decide.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	LocalServer serve() throws Exception {
		return new LocalServer().answer("/2.0/latestclips.xml", CLIPS)
				.answer("/2.0/getstream", "<stream><androidUrl>rtsp://live/now</androidUrl></stream>");
	}

	String text(int id) {
		return ((TextView) live.findViewById(id)).getText().toString();
	}

	Intent next() {
		// Starts are read from the Livestream activity's own shadow, not from the application's as
		// in the Info tests.
		return shadowOf(live).getNextStartedActivity();
	}

	/** Given to overrideExecutor, it holds background tasks until run() lets them run. */
	PausedExecutorService background = new PausedExecutorService();

	void run() {
		background.runAll();
		// The idle delivers on the main thread what the released tasks posted, such as a finished
		// image or stream lookup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void channelAndClipsShowOnAboutAndVideosPanels() throws Exception {
		try (LocalServer server = serve()) {
			open();
			// The executor is swapped only after open(), so the feed loads normally and only later
			// tasks are held.
			ShadowPausedAsyncTask.overrideExecutor(background);
			ListView list = live.findViewById(R.id.VideoListView);
			int asked = server.requests.size();
			// Row 1 is the clip with a thumbnail. asked marks the request count before its view is
			// built, so the next request is the thumbnail's.
			list.getAdapter().getView(1, null, list);
			// The thumbnail is fetched off the UI thread
			assertEquals(asked, server.requests.size());
			run();
			assertEquals("/t2.bmp", server.requests.get(asked).uri);
		}
		assertEquals("NYE 2011", text(R.id.channeltitle));
		assertEquals("http://www.livestream.com/2011", text(R.id.channellink));
		assertEquals("Events", text(R.id.channelcategoryvalue));
		assertEquals("en", text(R.id.channellanguagevalue));
		assertEquals("Live from the square", text(R.id.channeldescription));
		// The Videos label counts the parsed items: two in CLIPS give Videos(2).
		assertEquals("Videos(2)", text(R.id.video));
		ListView list = live.findViewById(R.id.VideoListView);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Countdown", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("61", ((TextView) row.findViewById(R.id.duration)).getText().toString());

		// A tap hides the ad line
		assertEquals(View.VISIBLE, live.findViewById(R.id.liveStreamToshibaAdv).getVisibility());
		// Videos and About toggle their panels; each shows its own layout and hides the other.
		live.findViewById(R.id.video).performClick();
		assertEquals(View.GONE, live.findViewById(R.id.liveStreamToshibaAdv).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.videoslayout).getVisibility());
		assertEquals(View.GONE, live.findViewById(R.id.aboutlayout).getVisibility());
		live.findViewById(R.id.about).performClick();
		assertEquals(View.GONE, live.findViewById(R.id.videoslayout).getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.aboutlayout).getVisibility());
	}

	@Test
	public void nothingParsedGivesTheConnectionToast() throws Exception {
		open();
		// With no server nothing is parsed, and the live image then starts no player.
		assertEquals("Problems getting Livestream. Check your Internet connection", ShadowToast.getTextOfLatestToast());
		live.findViewById(R.id.videoimage).performClick();
		assertNull(next());
	}

	@Test
	public void channelWithoutUrlShowsTheNoticeInsteadOfTheLiveImage() throws Exception {
		try (LocalServer server = new LocalServer().answer("/2.0/latestclips.xml", CLIPS.replace("<url>rtsp://live/2011</url>", ""))) {
			open();
		}
		assertEquals(View.VISIBLE, live.findViewById(R.id.videotext).getVisibility());
		assertEquals(View.GONE, live.findViewById(R.id.videoimage).getVisibility());
	}

	@Test
	public void adLineHidesAfterEightSeconds() throws Exception {
		open();
		View ad = live.findViewById(R.id.liveStreamToshibaAdv);
		// After 7 s the ad line still shows and after 9 s it is gone, bracketing the delay between
		// them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertEquals(View.VISIBLE, ad.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(View.GONE, ad.getVisibility());
	}

	@Test
	public void liveImageAndClipRowsPlayTheirStreams() throws Exception {
		try (LocalServer server = serve()) {
			open();
			live.findViewById(R.id.videoimage).performClick();
			Intent play = next();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			// The live image plays the androidUrl returned by getstream as an ACTION_VIEW intent.
			assertEquals("rtsp://live/now", play.getDataString());

			// Re-answering the path changes what later lookups receive.
			server.answer("/2.0/getstream", "<stream><androidUrl>rtsp://clip/two</androidUrl></stream>");
			ListView list = live.findViewById(R.id.VideoListView);
			ShadowPausedAsyncTask.overrideExecutor(background);
			// The row tap's lookup is held, so nothing starts until run().
			list.performItemClick(null, 1, 1);
			assertNull(next());
			run();
			play = next();
			assertEquals(Intent.ACTION_VIEW, play.getAction());
			assertEquals("rtsp://clip/two", play.getDataString());
			LocalServer.Request asked = server.requests.get(server.requests.size() - 1);
			assertEquals("x2011mobilex.api.channel.livestream.com", asked.host);
			// The lookup goes to the channel host and names the tapped clip's guid, clip2 for row
			// 1.
			assertTrue(asked.uri, asked.uri.contains("id=clip2"));

			// A stream with no androidUrl starts nothing.
			server.answer("/2.0/getstream", "<stream/>");
			list.performItemClick(null, 0, 0);
			run();
			assertNull(next());
		}
	}

	@Test
	public void shareDrawerSendsByEmailFacebookAndTwitter() throws Exception {
		open();
		SlidingDrawer drawer = live.findViewById(R.id.msgShareSlidingDrawer);
		live.findViewById(R.id.liveshare).performClick();
		// Idling one second lets the drawer finish opening; the same wait follows the email tap so
		// the drawer can close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(drawer.isOpened());

		live.findViewById(R.id.msgShareEmailBtn).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Watch the Ball Drop Live Online", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(drawer.isOpened());

		live.findViewById(R.id.msgShareFacebookBtn).performClick();
		assertEquals(FacebookShare.class.getName(), next().getComponent().getClassName());
		// The share is passed through static fields of FacebookShare: isphoto 0 and a message
		// naming the channel.
		assertEquals(0, FacebookShare.isphoto);
		assertTrue(FacebookShare.wallMsg.contains("Livestream Channel"));

		live.findViewById(R.id.msgShareTwitpicBtn).performClick();
		// With no signed-in client, the Twitter button opens the sign-in activity.
		assertEquals(OAuthForTwitter.class.getName(), next().getComponent().getClassName());

		// Signed in: the status is posted
		OAuthForTwitter.twitter = new TwitterFactory(new ConfigurationBuilder().setRestBaseURL("http://api.twitter.com/1.1/")
				.setOAuthConsumerKey("k").setOAuthConsumerSecret("s").setOAuthAccessToken("t")
				.setOAuthAccessTokenSecret("ts").build()).getInstance();
		// The client's REST base is an http URL under the path LocalServer answers, and the reply
		// is a minimal status object the client can parse.
		try (LocalServer server = new LocalServer().answer("/1.1/statuses/update.json",
				"{\"id\":1,\"text\":\"x\",\"created_at\":\"Fri Dec 31 23:00:00 +0000 2010\",\"user\":{\"id\":2}}")) {
			live.findViewById(R.id.msgShareTwitpicBtn).performClick();
			assertEquals("Tweet Posted Successfully", ShadowToast.getTextOfLatestToast());
			// The posted body includes the channel name, so the tweet text came from the
			// Livestream share.
			assertTrue(server.requests.get(0).body.contains("Livestream"));
		}
	}
}
