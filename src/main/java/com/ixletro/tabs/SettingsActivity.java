/*
 * Settings screen that saves the user's choices to the MY_PREFRENCES preferences, the same file
 * PhotosActivity reads. onCreate builds one reusable time-zone dialog; a pick there is saved as a
 * 1-based index, and the screen then hands over to CountdownClockDetail. onClick routes each
 * button to that dialog, to Twitter or Foursquare credential dialogs built fresh on every press,
 * to a video-loading toggle, or to closing the screen. All writes go through one shared editor and
 * are committed at once. Page views and time-zone clicks go to the analytics tracker started in
 * onCreate.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ixletro.R;
import com.ixletro.detail.CountdownClockDetail;
import com.ixletro.facebook.Facebook;
import com.ixletro.facebook.LoginButton;
import com.ixletro.util.UIButton;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class SettingsActivity extends Activity implements View.OnClickListener {

	public static final String APP_ID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * A pick is saved as its index plus one, so this order defines the stored "timezone" number.
	 * London, at index 6, is saved as 7, and the 25 entries give 1 to 25. Reordering or inserting
	 * entries changes which zone an already saved number refers to.
	 */
	public static String[] gmtTimeZones = { "Dhaka GMT +6:00", "New Delhi GMT +5:00",
			"Kabul GMT +4:00", "Nairobi GMT +3:00", "Johannesburg GMT +2:00",
			"Berlin GMT +1:00", "London GMT +0:00",
			"Praia (Cape Verde) GMT -1:00",
			"Fernando de Noronha GMT -2:00",
			"Rio de Janeiro GMT -3:00", "San Juan GMT -4:00",
			"New York GMT -5:00", "Chicago GMT -6:00", "Denver GMT -7:00",
			"Los Angeles GMT -8:00", "Anchorage GMT -9:00",
			"Honolulu GMT -10:00", "Pago Pago (US Samoa) GMT -11:00",
			"Baker Island GMT -12:00", "Wellington GMT +12:00",
			"Port-Vila (Vanuatu) GMT +11:00", "Sydney GMT +10:00",
			"Tokyo GMT +9:00", "Hong Kong GMT +8:00", "Bangkok GMT +7:00", };
	private Facebook mFacebook;
	private UIButton homeBtn;
	private Button shareTwitpicButton;
	private Button shareFourSquare;
	private Button cngTimezone;
	private ToggleButton videoToggleBtn;
	private SharedPreferences myPrefs;
	/**
	 * One editor, made in onCreate, is shared by every listener below; each listener puts its
	 * values and commits before it returns.
	 */
	SharedPreferences.Editor prefsEditor;

	private InputMethodManager imm;

	private RadioGroup timeZoneGroup;
	private RadioButton[] timeZoneRadioButton;
	/**
	 * Built once in onCreate and shown again on every time-zone click. The login branches of
	 * onClick declare a local builder with the same name, which hides this field inside them.
	 */
	private AlertDialog alert;
	private GoogleAnalyticsTracker tracker;

	private LoginButton mLoginButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.settings_layout);

		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-00000000-0", 60, this);
		tracker.trackPageView("/settings");

		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		shareTwitpicButton = (Button) this.findViewById(R.id.customTimeZoneBtn);
		shareTwitpicButton.setOnClickListener(this);
		shareFourSquare = (Button) this.findViewById(R.id.foursquareBtn);
		shareFourSquare.setOnClickListener(this);
		this.homeBtn = (UIButton) this.findViewById(R.id.homeBtn);
		this.homeBtn.setOnClickListener(this);
		this.videoToggleBtn = (ToggleButton) this.findViewById(R.id.Button04);
		this.videoToggleBtn.setOnClickListener(this);
		myPrefs = this.getSharedPreferences("MY_PREFRENCES",
				Context.MODE_PRIVATE);
		prefsEditor = myPrefs.edit();
		int i;
		timeZoneGroup = new RadioGroup(getApplicationContext());
		timeZoneRadioButton = new RadioButton[gmtTimeZones.length];

		// Putting every button in one group lets only one be checked. The group is wrapped in a
		// ScrollView so the long list can scroll inside the dialog.
		for (i = 0; i < gmtTimeZones.length; i++) {
			timeZoneRadioButton[i] = new RadioButton(this);
			timeZoneRadioButton[i].setText(gmtTimeZones[i]);
			timeZoneRadioButton[i].setTextSize(12);
			timeZoneRadioButton[i].setTypeface(Typeface.MONOSPACE);
			timeZoneGroup.addView(timeZoneRadioButton[i]);
		}

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("Timezone Preference");
		ScrollView sv = new ScrollView(getApplicationContext());
		sv.addView(timeZoneGroup);
		alertBuilder.setView(sv);
		alert = alertBuilder.create();
		// No ids are set on the buttons above, and RadioGroup assigns ids to radio buttons as they
		// are added. The listener finds the pick by comparing checkedId with each button's id.
		timeZoneGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						for (int i = 0; i < gmtTimeZones.length; i++) {
							if (timeZoneRadioButton[i].getId() == checkedId) {
								Toast.makeText(getApplicationContext(),
										"Selected Time Zone " + gmtTimeZones[i],
										Toast.LENGTH_SHORT).show();
								// clearCheck calls this listener again with -1. No button has that
								// id, so the nested call only dismisses the dialog and returns.
								timeZoneGroup.clearCheck();
								// commit writes synchronously, so the new value is stored before
								// this screen finishes and the detail screen starts.
								prefsEditor.putInt("timezone", i + 1);
								prefsEditor.commit();
								finish();
								startActivity(new Intent(SettingsActivity.this,
										CountdownClockDetail.class));
								break;
							}
						}
						// Runs for every change, including the -1 call and ids that match nothing,
						// so the dialog always closes.
						if (alert != null) {
							alert.dismiss();
						}

					}
				});

		this.cngTimezone = (Button) this.findViewById(R.id.PhotoImageView);
		this.cngTimezone.setOnClickListener(this);

		// The toggle starts from the stored value, which is false when the key is absent.
		if (myPrefs.getBoolean("loadingVideoOnOff", false) == true) {
			this.videoToggleBtn.setChecked(true);
		} else {
			this.videoToggleBtn.setChecked(false);
		}

		this.mFacebook = new Facebook(APP_ID);

		this.mLoginButton = (LoginButton) findViewById(R.id.login);

		String[] permissions = new String[] { "read_stream", "publish_stream",
				"user_likes", "friends_likes", "user_groups",
				"friends_groups", "read_friendlists", "user_photos",
				"friends_photos,user_videos", "friends_photo_video_tags" };

		mLoginButton.init(this, mFacebook, permissions);

	}

	/**
	 * The checks are separate ifs rather than else-ifs. Since v is a single view, at most one of
	 * them matches.
	 */
	public void onClick(View v) {
		if (v == cngTimezone) {
			tracker.trackEvent("setting", "timezone", "timezone", 0);
			if (alert != null) {
				alert.show();
			}
		}


		// ***************************
		// SETUP TWITTER
		// ****************************
		if (v == shareTwitpicButton) {

			// function to store twitter login data
			int flag = myPrefs.getInt("twitterFlag", 0);
			// This local builder hides the alert field, so the time-zone dialog is not touched
			// here.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			LinearLayout twitterLogin = new LinearLayout(this);
			twitterLogin.setOrientation(LinearLayout.VERTICAL);
			final EditText usernameTwitter = new EditText(this);
			final EditText passwordTwitter = new EditText(this);

			alert.setTitle("Twitter");

			// twitterFlag stays 0 until the first Login press. After that, the dialog is
			// pre-filled with the saved username and password instead of showing hints.
			if (flag == 0) {
				usernameTwitter.setHint("Username");
				passwordTwitter.setHint("Password");
			} else {
				String usernameData = myPrefs.getString("twitterUsername", "");
				String passwordData = myPrefs.getString("twitterPassword", "");
				usernameTwitter.setText(usernameData);
				passwordTwitter.setText(passwordData);
			}
			passwordTwitter.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			twitterLogin.addView(usernameTwitter);
			twitterLogin.addView(passwordTwitter);

			alert.setView(twitterLogin);

			alert.setPositiveButton("Login",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Both values are trimmed, so an entry of only spaces is saved as an
							// empty string. Login saves and sets the flag even when both fields
							// are empty.
							String username = usernameTwitter.getText()
									.toString().trim();
							String password = passwordTwitter.getText()
									.toString().trim();

							prefsEditor.putInt("twitterFlag", 1);
							prefsEditor.putString("twitterUsername", username);
							prefsEditor.putString("twitterPassword", password);
							prefsEditor.commit();
							imm.hideSoftInputFromWindow(
									usernameTwitter.getWindowToken(), 0);
							imm.hideSoftInputFromWindow(
									passwordTwitter.getWindowToken(), 0);
						}
					});

			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							imm.hideSoftInputFromWindow(
									usernameTwitter.getWindowToken(), 0);
							imm.hideSoftInputFromWindow(
									passwordTwitter.getWindowToken(), 0);
							dialog.cancel();
						}
					});
			// The keyboard is forced up as the dialog opens. A forced show is not dismissed on its
			// own, so both buttons hide it again explicitly.
			alert.show();
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

		}
		// ***************************************
		// SETUP FOURSQUARE
		// **************************************
		if (v == shareFourSquare) {

			// function to store foursquare login data
			int flag = myPrefs.getInt("foursquareFlag", 0);
			// Same flow as the Twitter branch, using the foursquareFlag, foursquareUsername and
			// foursquarePassword keys.
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			LinearLayout fourSquareLogin = new LinearLayout(this);
			fourSquareLogin.setOrientation(LinearLayout.VERTICAL);
			final EditText usernameFourSquare = new EditText(this);
			final EditText passwordFourSquare = new EditText(this);

			alert.setTitle("Foursquare ID");

			if (flag == 0) {
				alert.setTitle("Foursquare ID");
				usernameFourSquare.setHint("Username");
				passwordFourSquare.setHint("Password");
			} else {
				String usernameData = myPrefs.getString("foursquareUsername",
						"");
				String passwordData = myPrefs.getString("foursquarePassword",
						"");
				usernameFourSquare.setText(usernameData);
				passwordFourSquare.setText(passwordData);
			}
			passwordFourSquare
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			fourSquareLogin.addView(usernameFourSquare);
			fourSquareLogin.addView(passwordFourSquare);

			alert.setView(fourSquareLogin);

			alert.setPositiveButton("Login",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String username = usernameFourSquare.getText()
									.toString().trim();
							String password = passwordFourSquare.getText()
									.toString().trim();

							prefsEditor.putInt("foursquareFlag", 1);
							prefsEditor.putString("foursquareUsername",
									username);
							prefsEditor.putString("foursquarePassword",
									password);
							prefsEditor.commit();
							imm.hideSoftInputFromWindow(
									usernameFourSquare.getWindowToken(), 0);
							imm.hideSoftInputFromWindow(
									passwordFourSquare.getWindowToken(), 0);
						}
					});

			alert.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							imm.hideSoftInputFromWindow(
									usernameFourSquare.getWindowToken(), 0);
							imm.hideSoftInputFromWindow(
									passwordFourSquare.getWindowToken(), 0);
							dialog.cancel();
						}
					});
			alert.show();
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

		}

		if (v == this.homeBtn) {
			this.finish();
		}
		// The new state comes from the stored value, not from the button. The ToggleButton has
		// already flipped itself on click, and setChecked overrides that so the button matches
		// what is saved. For example, stored true sets the button to false and stores false.
		if (v == this.videoToggleBtn) {
			if (myPrefs.getBoolean("loadingVideoOnOff", false) == true) {
				this.videoToggleBtn.setChecked(false);
				prefsEditor.putBoolean("loadingVideoOnOff", false);
				prefsEditor.commit();
			} else {
				this.videoToggleBtn.setChecked(true);
				prefsEditor.putBoolean("loadingVideoOnOff", true);
				prefsEditor.commit();
			}
		}
	}

}
