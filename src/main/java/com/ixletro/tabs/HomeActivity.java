/*
 * Shows a home screen with a background photo, a countdown text refreshed every second and a
 * scrolling news ticker, and routes taps to other screens or tabs. onCreate loads the photo from
 * the app folder on external storage, or a bundled drawable if it is absent, then starts the timer
 * with callTimer. Each tick runs on a Timer thread, which posts Timer_Tick to the UI thread, and
 * Timer_Tick calls CountDown to rewrite the countdown. Tab changes go through the static tab host
 * of TabBarControllerActivity. The timer stops on the back key and in onDestroy.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletro.R;
import com.ixletro.TabBarControllerActivity;
import com.ixletro.bean.News;
import com.ixletro.db.NewsDAO;
import com.ixletro.detail.CountdownClockDetail;
import com.ixletro.news.NewsView;
import com.ixletro.util.UIButton;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds the photo or the fallback drawable; tapping it switches to the photo tab.
	 */
	ImageView photoBG;
	int LastPhotoId = 0;
	UIButton settingsBtn;
	UIButton checkinBtn;
	/**
	 * Set up in onCreate with a sample size of 2, so decoded images have half the width and half
	 * the height of the file.
	 */
	private BitmapFactory.Options bitmapOptions;
	TextView timerTextview;
	TextView timerTextSpec;
	LinearLayout timezonelayout;

	/**
	 * Overwritten on every CountDown call with the current wall-clock fields in the chosen time
	 * zone.
	 */
	int hour = 0;
	int minute = 0;
	int year = 0;
	int month = 0;
	int day = 0;
	int second = 0;
	int millisecondsDiff = 0;
	/**
	 * Rebuilt from the stored preference on every tick, so a change in settings shows on the next
	 * second.
	 */
	TimeZone timezone;
	/** The timer. */
	Timer myTimer;
	private GoogleAnalyticsTracker tracker;
	/** GMT offsets in milliseconds, indexed by the stored time zone setting minus one. */
	public static int gmtTimeZonesInMilliSeconds[] = { 6 * 3600 * 1000, 5 * 3600 * 1000,
			4 * 3600 * 1000, 3 * 3600 * 1000, 2 * 3600 * 1000, 1 * 3600 * 1000, 0, -1 * 3600 * 1000,
			-2 * 3600 * 1000, -3 * 3600 * 1000, -4 * 3600 * 1000, -5 * 3600 * 1000,
			-6 * 3600 * 1000, -7 * 3600 * 1000, -8 * 3600 * 1000, -9 * 3600 * 1000,
			-10 * 3600 * 1000, -11 * 3600 * 1000, -12 * 3600 * 1000, 12 * 3600 * 1000,
			11 * 3600 * 1000, 10 * 3600 * 1000, 9 * 3600 * 1000, 8 * 3600 * 1000, 7 * 3600 * 1000 };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_layout);
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXXX-X", 60, this); // GoogleAnalytics
		tracker.trackPageView("/home");
		String baseFolder = "/CountDown/";
		photoBG = (ImageView) findViewById(R.id.changebackground);
		photoBG.setOnClickListener(this);
		bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inSampleSize = 2;
		File dir = new File(Environment.getExternalStorageDirectory().toString() + baseFolder);
		// Creates the folder if needed; a false result when it already exists is ignored.
		dir.mkdirs();
		String filename = Environment.getExternalStorageDirectory().toString() + baseFolder
				+ "welcome.jpg";
		File mFile = new File(filename);
		if (mFile.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), bitmapOptions);

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int newWidth = 0;
			int newHeight = 0;
			int diff = width - height;
			// Sizes are compared after sampling. For example, a 1600x1200 file decodes to 800x600,
			// so diff is 200 and the landscape target of 475x375 is chosen. A 1000x960 file
			// decodes to 500x480, so diff is 20 and the target is the square 475x475.
			if (-50 <= diff && diff <= 50) {
				newWidth = 475;
				newHeight = 475;
			} else if (width > height) {
				newWidth = 475;
				newHeight = 375;
			} else {
				newWidth = 375;
				newHeight = 475;
			}

			// Width and height are scaled on their own, so the aspect ratio is only kept
			// approximately. For 800x600 the factors are 0.59375 and 0.625.
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			BitmapDrawable image = new BitmapDrawable(bitmap);
			image.setBounds(10, 20, 10, 20);
			photoBG.setImageDrawable(image);
		} else {
			photoBG.setImageResource(R.drawable.share);
		}
		timerTextview = (TextView) findViewById(R.id.timerText);
		timerTextview.setOnClickListener(this);
		timezonelayout = (LinearLayout) findViewById(R.id.timerlinearlayout);
		timezonelayout.setOnClickListener(this);
		settingsBtn = (UIButton) findViewById(R.id.settings);
		settingsBtn.setOnClickListener(this);
		checkinBtn = (UIButton) findViewById(R.id.checkin);
		checkinBtn.setOnClickListener(this);
		// Runs after timerTextview is assigned, because the first tick fires at once and writes to
		// it.
		callTimer();
		TextView newsView = (TextView) findViewById(R.id.newstickerlayout);
		// Any touch event, not only a completed tap, starts NewsView. Returning false leaves the
		// event to the view's own handling.
		newsView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent i = new Intent(HomeActivity.this, NewsView.class);
				startActivity(i);
				return false;
			}
		});
	}

	/**
	 * When the user clicks on the buttons ..
	 * */
	@Override
	public void onClick(View v) {
		// Each branch compares the clicked view with a stored field, and tracker.dispatch sends
		// queued analytics events before navigating.
		if (v == settingsBtn) {
			tracker.dispatch();
			tracker.trackEvent("setting", "timezone", "timezone", 0);
			Intent intentSettingsView = new Intent(this, SettingsActivity.class);
			startActivity(intentSettingsView);
		}
		if (v == timerTextview || v == timezonelayout) {
			tracker.dispatch();
			Intent intentDetailClockView = new Intent(this, CountdownClockDetail.class);
			startActivity(intentDetailClockView);
		}
		// Switches to the check-in tab, shows its tab widget and hides the home tab's widget.
		if (v == checkinBtn) {
			tracker.dispatch();
			TabBarControllerActivity.navMenuTabHost
					.setCurrentTab(TabBarControllerActivity.CHECK_IN_POS);
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
					.getChildAt(TabBarControllerActivity.CHECK_IN_POS).setVisibility(View.VISIBLE);
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
					.getChildAt(TabBarControllerActivity.HOME_POS).setVisibility(View.GONE);
		}
		if (v == photoBG) {
			tracker.dispatch();
			TabBarControllerActivity.navMenuTabHost.setCurrentTab(TabBarControllerActivity.PHOTO_POS);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		String newsString = "";
		// Builds the ticker text as HTML. Each title is uppercased and followed by "..." and four
		// non-breaking spaces, so an empty table gives only the padding.
		ArrayList<News> newNews = NewsDAO.getDao(getApplicationContext()).fetchAll();
		for (int i = 0; i < newNews.size(); i++) {
			newsString = newsString + newNews.get(i).getTitle().toString().toUpperCase()
					+ "...&nbsp;&nbsp;&nbsp;&nbsp;";
		}
		// Replaces this fixed three-character sequence with the &rsquo; entity before the text is
		// parsed as HTML.
		newsString = newsString.replace("\u201a\u00c4\u00f4", "&rsquo;");
		// Twenty leading &nbsp; entities give blank space before the first title, and
		// Html.fromHtml keeps them where plain spaces would collapse.
		for (int j = 0; j < 20; j++) {
			newsString = "&nbsp;" + newsString;
		}
		((TextView) findViewById(R.id.newstickerlayout)).setText(Html.fromHtml(newsString));
		((TextView) findViewById(R.id.newstickerlayout)).setSelected(true);

	}

	/**
	 * Views may only be changed on the UI thread, so the timer thread hands the work over through
	 * this Runnable.
	 */
	private Runnable Timer_Tick = new Runnable() {
		@Override
		public void run() {
			CountDown();
		}
	};

	/***************************************************************************************/
	/******************************** Timer Section Starts Here ****************************/
	/***************************************************************************************/

	private void callTimer() {
		// Cancelling any earlier timer keeps repeated calls from stacking tasks. The new task
		// starts at once and repeats every 1000 ms.
		if (myTimer != null)
			myTimer.cancel();
		myTimer = new Timer();
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				TimerMethod();
			}

		}, 0, 1000);
	}

	private void TimerMethod() {
		this.runOnUiThread(Timer_Tick);
	}

	// ////////////////////////////////////////////Work For Calender////////////////////////////////////////////////////////////////
	void CountDown() {
		Calendar g1 = Calendar.getInstance();
		Calendar g2 = Calendar.getInstance();
		SharedPreferences preferences;
		preferences = getSharedPreferences("MY_PREFRENCES", MODE_PRIVATE);
		// The stored value must be from 1 to 25 to index the offset table. The default of 11
		// becomes index 10, which is -4 hours or -14400000 ms, and the first zone ID with that raw
		// offset is used.
		int zoneIndex = preferences.getInt("timezone", 11);
		zoneIndex = zoneIndex - 1;
		timezone = TimeZone.getTimeZone(TimeZone.getAvailableIDs(gmtTimeZonesInMilliSeconds[zoneIndex])[0]);

		Calendar cal = Calendar.getInstance();
		cal.setTimeZone(timezone);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);
		// g1 takes the wall-clock fields of the chosen zone but is read in the device's default
		// zone, like g2, which is midnight on 1 January of the next year. The difference is
		// therefore the time left until the new year on the chosen zone's clock.
		g1.set(year, month, day, hour, minute, second);
		g2.set(year + 1, 0, 1, 0, 0, 0);
		long d1 = g1.getTimeInMillis();
		long d2 = g2.getTimeInMillis();
		long d3 = d2 - d1;
		// totalSeconds holds the difference in whole seconds. Example: d3 = 90061000 ms gives 90061 s,
		// 25 hours and 1 day, so hoursUntil is 1, remainder is 61 and the text reads 1:01:01:01.
		long totalSeconds = d3 / 1000;
		long hours = d3 / (60 * 60 * 1000);
		long daysUntil = d3 / (24 * 60 * 60 * 1000);
		int hoursUntil = 0;
		// When less than a day is left, the total hours are already below 24, so both branches
		// give the hour within the day.
		if ((int) daysUntil != 0) {
			hoursUntil = (int) hours % 24;
		} else {
			hoursUntil = (int) hours;
		}
		// The cast applies before the modulo. totalSeconds stays within int range because it is
		// under a year of seconds.
		int remainder = (int) totalSeconds % 3600;
		int minutesUntil = (remainder / 60);
		int secondsUntil = remainder % 60;
		// Pads hours, minutes and seconds to two digits; the day count is not padded.
		String s1 = hoursUntil < 10 ? "0" : "";
		s1 = s1 + hoursUntil;
		String s2 = minutesUntil < 10 ? "0" : "";
		s2 = s2 + minutesUntil;
		String s3 = secondsUntil < 10 ? "0" : "";
		s3 = s3 + secondsUntil;
		timerTextview.setText(daysUntil + ":" + s1 + ":" + s2 + ":" + s3);
		// Also updates the detail screen's static text view while it exists, so that screen is
		// driven by this timer.
		if (CountdownClockDetail.timerTextview != null)
			CountdownClockDetail.timerTextview.setText(daysUntil + ":" + s1 + ":" + s2 + ":" + s3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		// The back key stops the timer; the default handling still runs.
		case KeyEvent.KEYCODE_BACK:
			if (myTimer != null)
				myTimer.cancel();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// myTimer is always set in onCreate. Cancelling again after the back key has no further
		// effect.
		myTimer.cancel();
	}

}
