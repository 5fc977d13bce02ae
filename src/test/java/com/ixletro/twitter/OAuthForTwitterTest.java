/*
 * Checks that OAuthForTwitter reports a failed sign-in with a toast, closes itself and leaves the
 * static twitter client null. setUp points twitter4j's OAuth endpoints at plain http through its
 * system properties before each activity starts. closedWith then polls until the activity
 * finishes, because the sign-in runs on its own thread.
 */
package com.ixletro.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixletro.host.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OAuthForTwitterTest {

	@Before
	public void setUp() {
		OAuthForTwitter.twitter = null;
		System.setProperty("twitter4j.oauth.requestTokenURL", "http://api.twitter.com/oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", "http://api.twitter.com/oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", "http://api.twitter.com/oauth/access_token");
	}

	/** Waits for the sign-in thread to close the screen, and gives the toast it showed. */
	private static String closedWith(ActivityController<OAuthForTwitter> auth) throws InterruptedException {
		// Polls up to 400 times 25 ms, about 10 seconds, idling the main looper each time so that
		// work the thread posts there, such as the toast and the finish, gets to run.
		for (int i = 0; i < 400 && !auth.get().isFinishing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(auth.get().isFinishing());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void failedSignInSaysSoAndCloses() throws Exception {
		ActivityController<OAuthForTwitter> auth = Robolectric.buildActivity(OAuthForTwitter.class).setup();
		// No LocalServer is set up for this first sign-in, and it still ends in the failure toast.
		assertTrue(closedWith(auth).startsWith("Twitter sign-in failed: "));

		try (LocalServer server = new LocalServer()
				.answer("/oauth/request_token", "oauth_token=rt&oauth_token_secret=rts&oauth_callback_confirmed=true")
				.answer("/oauth/access_token", 401, "Invalid verifier")) {
			ShadowToast.reset();
			auth = Robolectric.buildActivity(OAuthForTwitter.class).setup();
			// Waits until the sign-in has started another activity, then delivers a callback
			// intent whose verifier the server refuses with 401.
			for (int i = 0; i < 400 && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null; i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			auth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("countdown://twitter?oauth_verifier=bad")));
			assertTrue(closedWith(auth).startsWith("Twitter sign-in failed: "));
			// Only the request-token and access-token calls were made, and the refused verifier
			// leaves no client stored.
			assertEquals(2, server.requests.size());
			assertNull(OAuthForTwitter.twitter);
		}
	}
}
