/*
 * Checks that AccountInfoParser reads the user record served for its request, stores the photo
 * count in preferences and moves the welcome screen on to the tab screen. The welcome screen's own
 * first start is taken out of the queue first, so the start checked at the end can only come from
 * the parser. AsyncTask work runs inline, so the request is made inside execute while the local
 * server is still open.
 */
package com.ixletro.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixletro.TabBarControllerActivity;
import com.ixletro.WelcomeScreenActivity;
import com.ixletro.host.AppState;
import com.ixletro.host.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoParserTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		// Runnable::run makes each AsyncTask's background part run on the calling thread straight
		// away.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void readsAccountThenWelcomeScreenGoesOn() throws Exception {
		app.getSharedPreferences("MY_PREFRENCES", 0).edit().putBoolean("loadingVideoOnOff", false).commit();
		WelcomeScreenActivity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Takes the welcome screen's own start out of the queue, so the final check sees only the
		// start that follows the parser's run.
		assertNotNull(shadowOf(app).getNextStartedActivity());

		try (LocalServer server = new LocalServer().answer("/androidapptesting/photo1.xml",
				"<users><user id=\"1234\"><sign>true</sign><photonumbers>4</photonumbers></user></users>")) {
			new AccountInfoParser(welcome).execute(new AccountInfoParser.Payload(new Object[] { welcome }));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The photonumbers value 4 from the served XML is expected to be stored as a long under
		// numPhoto.
		assertEquals(4, app.getSharedPreferences("MY_PREFRENCES", 0).getLong("numPhoto", 0));
		assertEquals(TabBarControllerActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
