/*
 * Robolectric tests of the welcome screen's start sequence. A background parse of the sign and
 * news feeds stores a membership flag and news rows; an optional loading video plays; then the
 * screen hands off to TabBarControllerActivity. Each test resets AppState and SIGN_PARSE and waits
 * for the parse by polling preferences. LocalServer supplies canned answers for /sign and
 * /ExampleCountdownFeed. Without it the sign cannot be reached, which the second test relies on.
 */
package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.ixletro.bean.News;
import com.ixletro.db.NewsDAO;
import com.ixletro.host.AppState;
import com.ixletro.host.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenActivityTest {

	/**
	 * Two items, each with a feedburner origLink; the first test expects both to be stored, in
	 * feed order.
	 */
	static final String FEED = "<rss xmlns:feedburner=\"http://rssnamespace.org/feedburner/ext/1.0\"><channel>"
			+ "<title>Feed</title><item><title>Ball drops</title><feedburner:origLink>http://x.example/1</feedburner:origLink></item>"
			+ "<item><title>Crowds gather</title><feedburner:origLink>http://x.example/2</feedburner:origLink></item></channel></rss>";

	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		// Cleared so a value left by an earlier test cannot decide the membership branch.
		WelcomeScreenActivity.SIGN_PARSE = "";
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFRENCES", Context.MODE_PRIVATE);
	}

	private WelcomeScreenActivity launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(WelcomeScreenActivity.class, launch).setup().get();
	}

	/** Waits (at most 10 s) until the parse has stored the membership flag. */
	private void awaitParse() throws InterruptedException {
		// Polls every 100 ms for up to 100 rounds, idling the main looper each time so callbacks
		// posted by the parse can run.
		for (int i = 0; i < 100 && !prefs.contains("membershipSign"); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Intent next(WelcomeScreenActivity welcome) {
		// Takes the next started activity off the queue, so each call consumes one intent; null
		// means nothing new was started.
		return shadowOf(welcome.getApplication()).getNextStartedActivity();
	}

	@Test
	public void startParsesPlaysVideoAndOpensTabs() throws Exception {
		// try-with-resources closes the local server even when an assertion fails.
		try (LocalServer server = new LocalServer()) {
			server.answer("/sign", "TRUE").answer("/ExampleCountdownFeed", FEED);
			// A row already in the table; after the parse there are two rows, not three, so the
			// stored news is replaced.
			News old = new News();
			old.setTitle("Last year");
			NewsDAO.getDao(RuntimeEnvironment.getApplication()).insert(old);
			WelcomeScreenActivity welcome = launch();
			assertTrue(RuntimeEnvironment.getApplication() instanceof App);
			VideoView video = welcome.findViewById(net.pelvoria.app.R.id.welcomeVideoView);
			// The video stays hidden while the parse runs.
			assertEquals(View.GONE, video.getVisibility());
			// Back, pressed and released during loading, must not close the screen.
			welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			welcome.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(welcome.isFinishing());
			awaitParse();
			assertTrue(prefs.getBoolean("membershipSign", false));
			assertEquals(2, NewsDAO.getDao(welcome).fetchAll().size());
			assertEquals("Crowds gather", NewsDAO.getDao(welcome).fetchAll().get(1).getTitle());
			// The parse is done but the video has not ended, so the tabs must not open yet.
			assertNull(next(welcome));
			// Waits up to 8 s for the video to start playing.
			for (int i = 0; i < 80 && !video.isPlaying(); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(View.VISIBLE, video.getVisibility());
			assertNull(next(welcome));
			// Calling the completion listener directly ends the video, which is what opens the
			// tabs.
			shadowOf(video).getOnCompletionListener().onCompletion(null);
			assertEquals(TabBarControllerActivity.class.getName(), next(welcome).getComponent().getClassName());
			assertTrue(welcome.isFinishing());
			// a parse that ends after the video opens no second tab screen
			welcome.afterParsing();
			assertNull(next(welcome));
		}
	}

	@Test
	public void signUnreachableStoresFalseAndTabsOpenAtOnceWithVideoOff() throws Exception {
		// Video switched off and no server running, so the sign request fails.
		prefs.edit().putBoolean("loadingVideoOnOff", false).commit();
		WelcomeScreenActivity welcome = launch();
		awaitParse();
		// An unreachable sign is recorded as "FALSE".
		assertEquals("FALSE", WelcomeScreenActivity.SIGN_PARSE);
		assertFalse(prefs.getBoolean("membershipSign", true));
		// The first start also stores timezone 12.
		assertEquals(12, prefs.getInt("timezone", 0));
		assertEquals(TabBarControllerActivity.class.getName(), next(welcome).getComponent().getClassName());
		assertEquals(View.GONE, welcome.findViewById(net.pelvoria.app.R.id.welcomeVideoView).getVisibility());
	}

	@Test
	public void afterParsingBranches() throws Exception {
		prefs.edit().putBoolean("loadingVideoOnOff", false).commit();
		WelcomeScreenActivity welcome = launch();
		awaitParse();
		// Drains the tab start from launch so later checks see only new intents.
		next(welcome);
		// With videoFin false and the SD card removed, afterParsing shows the card toast and
		// starts no activity.
		welcome.videoFin = false;
		// Lowercase "true" still counts as membership, so the check ignores case.
		WelcomeScreenActivity.SIGN_PARSE = "true";
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		welcome.afterParsing();
		assertTrue(prefs.getBoolean("membershipSign", false));
		assertEquals("Please insert SD Card to use all the function.", ShadowToast.getTextOfLatestToast());
		assertNull(next(welcome));
		// Any other sign text, here "YES", stores false.
		WelcomeScreenActivity.SIGN_PARSE = "YES";
		welcome.afterParsing();
		assertFalse(prefs.getBoolean("membershipSign", true));
	}
}
