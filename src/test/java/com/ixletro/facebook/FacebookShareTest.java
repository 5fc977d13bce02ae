/*
 * Checks the credit award for Facebook posts made from the photo screen. A post started with
 * callfromActivity "photo" raises both the label shown by PhotoSignTrueActivity and the stored
 * Facebook count by one. A post from any other caller raises neither, and awards stop after two.
 * The photo screen must be built first, because its static creditTextView is what the share screen
 * updates.
 */
package com.ixletro.facebook;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixletro.db.UserCreditsDAO;
import com.ixletro.host.AppState;
import com.ixletro.tabs.PhotoSignTrueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppState.reset();
	}

	/** Posts the wall message as the screen named by from starts it. */
	private void post(String from) {
		// These static fields are read when the activity is set up, so they must be set before
		// buildActivity.
		FacebookShare.callfromActivity = from;
		FacebookShare.isphoto = 0;
		FacebookShare.wallMsg = "Vote for my photo";
		Robolectric.buildActivity(FacebookShare.class).setup();
	}

	/**
	 * Joins the on-screen label and the stored count, so one assertion shows that both stay in
	 * step.
	 */
	private String counts() {
		return PhotoSignTrueActivity.creditTextView.getText() + " / "
				+ UserCreditsDAO.getDao(app).fetchAll().get(0).getFacebookCount();
	}

	@Test
	public void photoScreenPostsEarnACreditUntilTwoAreCounted() {
		Robolectric.buildActivity(PhotoSignTrueActivity.class).setup();
		assertEquals("Credit 0 / 0", counts());
		post(null);
		assertEquals("Credit 0 / 0", counts());
		post("photo");
		assertEquals("Credit 1 / 1", counts());
		post("photo");
		assertEquals("Credit 2 / 2", counts());
		post("photo");
		// A third post from the photo screen leaves both at 2, the cap.
		assertEquals("Credit 2 / 2", counts());
	}
}
