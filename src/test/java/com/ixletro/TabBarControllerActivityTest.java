/*
 * Robolectric tests of which tab indicators the tab bar shows. Each test resets AppState, turns
 * GPS off and builds TabBarControllerActivity. It then taps tabs or the current screen's check-in
 * button and compares the indicators as a string with 1 for visible and 0 for hidden, in widget
 * order. Tags of the current tab are checked alongside, so a test shows both where navigation went
 * and which indicator took a slot's place.
 */
package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;

import com.ixletro.host.AppState;

import net.pelvoria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabBarControllerActivityTest {

	private TabBarControllerActivity tabs;
	private TabWidget widget;

	@Before
	public void setUp() throws Exception {
		// Reset so static state left by an earlier test does not change which tabs show.
		AppState.reset();
		// GPS off: the check-in tab shows its settings prompt and asks no server
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLocationEnabled(false);
		tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup().get();
		widget = TabBarControllerActivity.navMenuTabHost.getTabWidget();
	}

	/**
	 * Reads left to right. Example: "1011110" means the second and the seventh indicators are
	 * hidden.
	 */
	private String shown() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < widget.getChildCount(); i++)
			s.append(widget.getChildAt(i).getVisibility() == View.VISIBLE ? "1" : "0");
		return s.toString();
	}

	private void tap(int tab) {
		widget.getChildAt(tab).performClick();
		// Idling the main looper runs the tab switch and any posted work before the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void checkIn() {
		tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.checkin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tabsShowAndStandIn() {
		// Start state: second and seventh indicators hidden, on the time_seq tab.
		assertEquals("1011110", shown());
		assertEquals("time_seq", TabBarControllerActivity.navMenuTabHost.getCurrentTabTag());
		// Checking in moves to checkin_seq, which hides the first indicator and shows the second.
		checkIn();
		assertEquals("checkin_seq", TabBarControllerActivity.navMenuTabHost.getCurrentTabTag());
		assertEquals("0111110", shown());
		tap(TabBarControllerActivity.LIVE_STREAM_POS);
		assertEquals("live_stream", TabBarControllerActivity.navMenuTabHost.getCurrentTabTag());
		// Moving to the live stream tab brings back the start pattern.
		assertEquals("1011110", shown());
		tap(TabBarControllerActivity.INFO_POS);
		// The info screen's map button opens map_activity, whose indicator replaces the sixth.
		tabs.getLocalActivityManager().getCurrentActivity().findViewById(R.id.infoMapBtn).performClick();
		assertEquals("map_activity", TabBarControllerActivity.navMenuTabHost.getCurrentTabTag());
		assertEquals("1011101", shown());
	}

	@Test
	public void homeComesBackAfterAnyNumberOfTabChanges() {
		// Three rounds, to show the pattern comes back the same after repeated switches.
		for (int changes = 0; changes < 3; changes++) {
			tap(TabBarControllerActivity.PHOTO_POS);
			tap(TabBarControllerActivity.HOME_POS);
			checkIn();
			tap(TabBarControllerActivity.KISS_POS);
			assertEquals("1011110", shown());
		}
	}
}
