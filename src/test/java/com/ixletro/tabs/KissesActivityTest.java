/*
 * Checks that the Kiss tab indicator is visible and that switching to it with
 * InfoActivityTest.tab() shows KissesActivity, whose layout's first child reads Kiss.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixletro.TabBarControllerActivity;
import com.ixletro.host.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KissesActivityTest {

	@Test
	public void kissTabShowsItsScreen() throws Exception {
		AppState.reset();
		TabBarControllerActivity tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup().get();
		View indicator = TabBarControllerActivity.navMenuTabHost.getTabWidget().getChildAt(TabBarControllerActivity.KISS_POS);
		assertEquals(View.VISIBLE, indicator.getVisibility());
		KissesActivity kiss = InfoActivityTest.tab(tabs, TabBarControllerActivity.KISS_POS);
		// android.R.id.content holds the inflated layout as its first child, and the test expects
		// a TextView first within that layout.
		ViewGroup screen = (ViewGroup) ((ViewGroup) kiss.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Kiss", ((TextView) screen.getChildAt(0)).getText().toString());
	}
}
