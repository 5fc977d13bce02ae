/*
 * Exercises the settings screen under Robolectric, through the MY_PREFRENCES preferences and the
 * dialogs its buttons open. Each test opens the activity with open, which also sets settings, then
 * taps buttons and finds dialog fields by type with find. It checks what reaches the preferences
 * and what the screen shows again when reopened.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import com.ixletro.detail.CountdownClockDetail;
import com.ixletro.facebook.Facebook;

import java.util.ArrayList;
import java.util.List;

import net.pelvoria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private SharedPreferences prefs;
	private SettingsActivity settings;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFRENCES", Context.MODE_PRIVATE);
	}

	private SettingsActivity open() {
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		return settings;
	}

	/**
	 * Collects matching views depth-first, parent before children and children in index order, so
	 * list positions follow layout order. The loop condition stops at once for a view that is not
	 * a ViewGroup.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view))
			found.add(type.cast(view));
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			find(((ViewGroup) view).getChildAt(i), type, found);
		return found;
	}

	/** Taps a button of the settings screen and returns the fields of the dialog it opens. */
	private List<EditText> login(int button) {
		// Idles after the tap so the dialog is shown before it is fetched. open must have run
		// first.
		settings.findViewById(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return find(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<EditText>());
	}

	@Test
	public void timeZoneChoiceIsStoredAndOpensClock() {
		open().findViewById(R.id.customTimeZoneBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		List<RadioButton> zones = find(dialog.getWindow().getDecorView(), RadioButton.class, new ArrayList<RadioButton>());
		// There are 25 zone choices. Clicking index 21, the 22nd, stores 22, closes the dialog,
		// finishes settings and starts the clock detail.
		assertEquals(25, zones.size());
		zones.get(21).performClick();
		assertEquals(22, prefs.getInt("timezone", 0));
		assertEquals("Selected Time Zone Sydney GMT +10:00", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.isFinishing());
		assertFalse(dialog.isShowing());
		assertEquals(CountdownClockDetail.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void introVideoToggle() {
		prefs.edit().putBoolean("loadingVideoOnOff", true).commit();
		ToggleButton toggle = open().findViewById(R.id.videoToggleButton);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		// Each click flips both the stored flag and the button's checked state.
		assertFalse(prefs.getBoolean("loadingVideoOnOff", true));
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertTrue(prefs.getBoolean("loadingVideoOnOff", false));
		assertTrue(toggle.isChecked());
	}

	@Test
	public void credentialsAreStoredAndShownAgain() {
		open();
		int[] buttons = { R.id.twitterButton, R.id.foursquareBtn };
		String[] keys = { "twitter", "foursquare" };
		for (int i = 0; i < 2; i++) {
			List<EditText> fields = login(buttons[i]);
			assertEquals("Username", fields.get(0).getHint().toString());
			// The user name is typed with spaces and stored trimmed, the password is stored as
			// typed, and the flag is set to 1.
			fields.get(0).setText(" user" + i + " ");
			fields.get(1).setText("pw" + i);
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, prefs.getInt(keys[i] + "Flag", 0));
			assertEquals("user" + i, prefs.getString(keys[i] + "Username", null));
			assertEquals("pw" + i, prefs.getString(keys[i] + "Password", null));
		}
		// A fresh settings activity fills both dialogs with the stored values.
		open();
		for (int i = 0; i < 2; i++) {
			List<EditText> fields = login(buttons[i]);
			assertEquals("user" + i, fields.get(0).getText().toString());
			assertEquals("pw" + i, fields.get(1).getText().toString());
		}
	}

	@Test
	public void facebookLoginButton() {
		Button login = open().findViewById(R.id.login);
		// A separate instance with the same APP_ID sees the login change. The test therefore works
		// from either starting session state and checks that the label and the session flip
		// together.
		Facebook facebook = new Facebook(SettingsActivity.APP_ID);
		boolean before = facebook.isSessionValid();
		assertEquals(before ? "Logout" : "Login", login.getText().toString());
		login.performClick();
		assertEquals(!before, facebook.isSessionValid());
		assertEquals(before ? "Login" : "Logout", login.getText().toString());
	}
}
