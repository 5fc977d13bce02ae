/*
 * Drives the Info tab through the real tab host under Robolectric. Each test resets the
 * application state, builds TabBarControllerActivity and switches to the Info tab with tab(), then
 * clicks rows or buttons. Started activities are read back one at a time with next(). Tab changes
 * are read from the static navMenuTabHost, which the other tab tests also reach through tab().
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixletro.TabBarControllerActivity;
import com.ixletro.detail.DetailWebViewTemplate;
import com.ixletro.detail.MapDirectionsDetailView;
import com.ixletro.host.AppState;
import com.ixletro.news.NewsView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.pelvoria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	TabBarControllerActivity tabs;

	@Before
	public void setUp() throws Exception {
		// Reset comes before the build so that every test starts its tab host from the same state,
		// whatever an earlier test changed.
		AppState.reset();
		tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup().get();
	}

	/** Shows the tab at pos by its indicator, as a tap does, and returns its activity. */
	static <T> T tab(TabBarControllerActivity tabs, int pos) {
		TabBarControllerActivity.navMenuTabHost.getTabWidget().getChildAt(pos).performClick();
		// Idling the main looper runs the work the click posted, so the tab's activity is current
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The cast is unchecked: a caller that asks for the wrong type gets a ClassCastException
		// where it assigns the result.
		@SuppressWarnings("unchecked")
		T shown = (T) tabs.getLocalActivityManager().getCurrentActivity();
		return shown;
	}

	Intent next() {
		// Each call takes the oldest recorded start off the application's queue, or null when none
		// is left.
		return shadowOf(tabs.getApplication()).getNextStartedActivity();
	}

	@Test
	public void eachTitleOpensItsOwnPage() throws Exception {
		InfoActivity info = tab(tabs, TabBarControllerActivity.INFO_POS);
		ListView list = info.findViewById(R.id.InfoListView);
		assertEquals(5, list.getChildCount());
		for (int i = 0; i < 5; i++) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			String title = ((TextView) row.getChildAt(0)).getText().toString();
			// Position and id are both i, and each click must leave exactly one start for next()
			// to consume before the following row.
			list.performItemClick(row, i, i);
			Intent intent = next();
			assertEquals(DetailWebViewTemplate.class.getName(), intent.getComponent().getClassName());
			assertEquals("Info", intent.getStringExtra("fromActivity"));
			DetailWebViewTemplate detail = Robolectric.buildActivity(DetailWebViewTemplate.class, intent).setup().get();
			String url = shadowOf((WebView) detail.findViewById(R.id.newsWebview)).getLastLoadedUrl();
			String page;
			try (InputStream in = detail.getAssets().open(url.substring("file:///android_asset/".length()))) {
				page = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("&amp;", "&");
			}
			assertTrue(title + " -> " + url, page.contains("<title>" + title + "</title>"));
		}
	}

	@Test
	public void newsAndWeatherOpenTheirScreens() {
		InfoActivity info = tab(tabs, TabBarControllerActivity.INFO_POS);
		info.findViewById(R.id.infoNewsBtn).performClick();
		assertEquals(NewsView.class.getName(), next().getComponent().getClassName());
		info.findViewById(R.id.infoWeatherBtn).performClick();
		Intent weather = next();
		assertEquals(MapDirectionsDetailView.class.getName(), weather.getComponent().getClassName());
		assertEquals("http://xhtml.weather.com/xhtml/cc/10036", weather.getStringExtra("url"));
	}

	@Test
	public void homeAndMapSwitchTabs() {
		InfoActivity info = tab(tabs, TabBarControllerActivity.INFO_POS);
		info.findViewById(R.id.infoHomeButton).performClick();
		assertEquals(TabBarControllerActivity.HOME_POS, TabBarControllerActivity.navMenuTabHost.getCurrentTab());

		// The home click made the Home tab current, so the Info tab is shown again to get its
		// activity before the Map button is pressed.
		info = tab(tabs, TabBarControllerActivity.INFO_POS);
		info.findViewById(R.id.infoMapBtn).performClick();
		assertEquals(TabBarControllerActivity.MAP_POS, TabBarControllerActivity.navMenuTabHost.getCurrentTab());
		assertTrue(tabs.getLocalActivityManager().getCurrentActivity() instanceof InfoMapView);
		View infoTab = TabBarControllerActivity.navMenuTabHost.getTabWidget().getChildAt(TabBarControllerActivity.INFO_POS);
		View mapTab = TabBarControllerActivity.navMenuTabHost.getTabWidget().getChildAt(TabBarControllerActivity.MAP_POS);
		assertEquals(View.GONE, infoTab.getVisibility());
		assertEquals(View.VISIBLE, mapTab.getVisibility());
	}
}
