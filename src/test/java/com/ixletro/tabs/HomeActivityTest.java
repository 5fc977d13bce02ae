/*
 * Tests the home tab inside TabBarControllerActivity: the New Year countdown in the time zone
 * stored in preferences, the timer stopping on destroy, the news ticker leading to the news list
 * and a detail page, the photo and the buttons, and the countdown detail screen. Each test builds
 * the tab screen and takes HomeActivity as its current activity. The countdown runs on
 * home.myTimer, which uses real time, so tests sleep and then idle the looper to see a tick.
 * tearDown cancels that timer so that it does not outlive the test.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletro.TabBarControllerActivity;
import com.ixletro.bean.News;
import com.ixletro.db.NewsDAO;
import com.ixletro.detail.CountdownClockDetail;
import com.ixletro.detail.DetailWebViewTemplate;
import com.ixletro.host.AppState;
import com.ixletro.news.NewsView;

import java.io.File;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import net.pelvoria.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	private SharedPreferences prefs;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		AppState.reset();
		// The field is static, so a view left by an earlier test's detail screen would otherwise
		// still be updated.
		CountdownClockDetail.timerTextview = null;
		// GPS off: the check-in tab asks no server
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLocationEnabled(false);
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFRENCES", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		if (home != null)
			home.myTimer.cancel();
	}

	private HomeActivity startHome() {
		TabBarControllerActivity tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup().get();
		home = (HomeActivity) tabs.getLocalActivityManager().getCurrentActivity();
		return home;
	}

	/**
	 * Sleeps past one second of wall time so the timer has run again, then idles so that its
	 * posted update reaches the view.
	 */
	private static void tick() throws InterruptedException {
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Searches depth first and returns the first TextView's text, or null if the tree has none.
	 */
	private static String firstText(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText().toString();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String text = firstText(((ViewGroup) view).getChildAt(i));
			if (text != null)
				return text;
		}
		return null;
	}

	/** Seconds left on a d:hh:mm:ss text. */
	private static long seconds(String text) {
		assertTrue(text, text.matches("\\d+:\\d\\d:\\d\\d:\\d\\d"));
		String[] p = text.split(":");
		// For example, "1:02:03:04" gives ((1*24+2)*60+3)*60+4 = 93784 seconds.
		return ((Long.parseLong(p[0]) * 24 + Long.parseLong(p[1])) * 60 + Long.parseLong(p[2])) * 60 + Long.parseLong(p[3]);
	}

	/** Seconds from now, on the wall clock of the setting's zone, to the next 1 January 00:00. */
	private static long expected(int setting) {
		// Settings are 1-based. Each entry is a raw offset in ms, and the first zone ID with that
		// offset supplies the wall clock.
		ZoneId zone = TimeZone.getTimeZone(
				TimeZone.getAvailableIDs(HomeActivity.gmtTimeZonesInMilliSeconds[setting - 1])[0]).toZoneId();
		LocalDateTime now = LocalDateTime.now(zone).withNano(0);
		LocalDateTime newYear = LocalDateTime.of(now.getYear() + 1, 1, 1, 0, 0);
		// Both local times are placed in one zone only to measure the gap. For example, a wall
		// clock reading 31 Dec 23:59:00 gives 60.
		return Duration.between(now.atZone(ZoneId.systemDefault()), newYear.atZone(ZoneId.systemDefault())).getSeconds();
	}

	private static void assertCountdown(int setting, String text) {
		long left = seconds(text), now = expected(setting);
		// The shown text was computed before this check, so it may be up to 2 s higher, but never
		// lower.
		assertTrue(text + " vs " + now, left >= now && left <= now + 2);
	}

	@Test
	public void countdownInTheStoredZone() throws Exception {
		prefs.edit().putInt("timezone", 1).commit();
		startHome();
		tick();
		assertCountdown(1, text(home, R.id.timerText));
		// The setting is changed while home runs. The next tick must use zone 19, so the zone is
		// read on every tick and not only at start.
		prefs.edit().putInt("timezone", 19).commit();
		tick();
		assertCountdown(19, text(home, R.id.timerText));
	}

	@Test
	public void timerStopsWhenHomeIsDestroyed() throws Exception {
		ActivityController<TabBarControllerActivity> tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup();
		home = (HomeActivity) tabs.get().getLocalActivityManager().getCurrentActivity();
		// Destroying the tab screen must stop home's timer as well. The text cleared afterwards
		// must stay empty across a tick.
		tabs.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		TextView timer = home.findViewById(R.id.timerText);
		timer.setText("");
		tick();
		assertEquals("", timer.getText().toString());
	}

	@Test
	public void newsTickerListAndDetail() throws Exception {
		for (String title : new String[] { "First", "Second" }) {
			News news = new News();
			news.setTitle(title);
			news.setLink("http://m.newssite.example/" + title);
			NewsDAO.getDao(RuntimeEnvironment.getApplication()).insert(news);
		}
		startHome();
		View ticker = home.findViewById(R.id.testNewsTicker);
		// Non-breaking spaces become plain spaces and trim drops the padding, leaving the
		// upper-cased titles separated by "...".
		assertEquals("FIRST...    SECOND...", ((TextView) ticker).getText().toString().replace('\u00a0', ' ').trim());
		// A touch-down alone is expected to open NewsView, and started picks up its intent.
		ticker.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		NewsView newsView = Robolectric.buildActivity(NewsView.class, started()).setup().get();
		ListView list = newsView.findViewById(R.id.NewsListView);
		// Idles so the list has laid out its rows before they are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, list.getChildCount());
		View row = list.getChildAt(1);
		assertEquals("Second", firstText(row));
		// Clicking row 1 is expected to open the detail page with fromActivity "News" and the
		// second item's link.
		list.performItemClick(row, 1, 1);
		Intent detail = started();
		assertEquals("News", detail.getStringExtra("fromActivity"));
		DetailWebViewTemplate page = Robolectric.buildActivity(DetailWebViewTemplate.class, detail).setup().get();
		assertEquals("http://m.newssite.example/Second",
				shadowOf((WebView) page.findViewById(R.id.newsWebview)).getLastLoadedUrl());
	}

	@Test
	public void photoAndButtons() throws Exception {
		startHome();
		ImageView photo = home.findViewById(R.id.ImageView01);
		// With no saved picture the home photo is the bundled sample. The constant states are
		// compared because each load gives a new drawable.
		assertEquals(home.getDrawable(R.drawable.sample_photo).getConstantState(), photo.getDrawable().getConstantState());
		home.findViewById(R.id.settings).performClick();
		assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
		photo.performClick();
		assertEquals("photos_activity", TabBarControllerActivity.navMenuTabHost.getCurrentTabTag());
		// Returns to the home tab, so the check-in button is clicked from home.
		TabBarControllerActivity.navMenuTabHost.setCurrentTab(TabBarControllerActivity.HOME_POS);
		home.findViewById(R.id.checkin).performClick();
		assertEquals("checkin_seq", TabBarControllerActivity.navMenuTabHost.getCurrentTabTag());
		// Cancelled by hand because startHome below replaces the home field, and tearDown cancels
		// only the last home's timer.
		home.myTimer.cancel();

		// A 400×200 JPEG saved as CountDown/welcome.jpg is expected to replace the sample. It is
		// shown at 475×375, not at its own size.
		File dir = new File(Environment.getExternalStorageDirectory(), "CountDown");
		dir.mkdirs();
		ImageIO.write(new java.awt.image.BufferedImage(400, 200, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
				new File(dir, "welcome.jpg"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) startHome().findViewById(R.id.ImageView01)).getDrawable()).getBitmap();
		assertEquals(475, shown.getWidth());
		assertEquals(375, shown.getHeight());
	}

	@Test
	public void clockDetailFedByHome() throws Exception {
		// Setting 11 is expected to show "San Juan GMT -4:00" on the detail screen.
		prefs.edit().putInt("timezone", 11).commit();
		startHome().findViewById(R.id.timerText).performClick();
		Intent intent = started();
		assertEquals(CountdownClockDetail.class.getName(), intent.getComponent().getClassName());
		CountdownClockDetail detail = Robolectric.buildActivity(CountdownClockDetail.class, intent).setup().get();
		assertEquals("San Juan GMT -4:00", text(detail, R.id.timezone));
		tick();
		long left = seconds(text(detail, R.id.countdowntimertext));
		// Both screens count down to the same moment, but they tick separately, so they may differ
		// by one second.
		assertTrue(Math.abs(left - seconds(text(home, R.id.timerText))) <= 1);
	}
}
