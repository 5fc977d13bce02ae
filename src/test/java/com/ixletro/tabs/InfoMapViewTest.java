/*
 * Exercises InfoMapView, the map reached from the Info tab's Map button. openMap() gets there
 * through the tab host and waits for the background read of the points, which appear as overlays.
 * Tests then tap pins, either through an overlay's onTap or by touching the map centre, read the
 * info window that opens, and drive the sliding drawer and category buttons. tap() and window()
 * work together: a tap that hits a point makes one child of the MapView visible, and its title is
 * read from there.
 */
package com.ixletro.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.ixletro.TabBarControllerActivity;
import com.ixletro.detail.InfoMapDetailView;
import com.ixletro.detail.MapDirectionsDetailView;
import com.ixletro.host.AppState;

import java.util.ArrayList;
import java.util.List;

import net.pelvoria.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class InfoMapViewTest {

	TabBarControllerActivity tabs;
	InfoMapView map;
	MapView mapView;
	SlidingDrawer drawer;

	/** Info tab, then its Map button; waits for the points to be read. */
	@Before
	public void openMap() throws Exception {
		AppState.reset();
		tabs = Robolectric.buildActivity(TabBarControllerActivity.class).setup().get();
		InfoActivity info = InfoActivityTest.tab(tabs, TabBarControllerActivity.INFO_POS);
		info.findViewById(R.id.infoMapBtn).performClick();
		map = (InfoMapView) tabs.getLocalActivityManager().getCurrentActivity();
		mapView = map.findViewById(R.id.mapView);
		drawer = map.findViewById(R.id.mapMoreInfoSlidingDrawer);
		// The points arrive off the UI thread, so this polls up to 100 times, 50 ms apart (about 5
		// s), idling the main looper each time so the posted result reaches the map. On timeout it
		// falls through and later assertions fail.
		for (int i = 0; i < 100 && mapView.getOverlays().isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A final idle runs any main-thread work still queued when the loop stops.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the middle of the map, where the map is centred. */
	void tapCentre() {
		long now = SystemClock.uptimeMillis();
		float x = mapView.getWidth() / 2f, y = mapView.getHeight() / 2f;
		// A down and an up at the same time and pixel count as one tap. The point lies inside the
		// laid-out map only if it has a size, which the first test checks with a width above zero.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The shown info window's view with the given id, or null when no window shows. */
	View window(int id) {
		for (int i = 0; i < mapView.getChildCount(); i++) {
			// The first visible child is taken as the info window; if it lacks the id, the result
			// is null as well.
			if (mapView.getChildAt(i).getVisibility() == View.VISIBLE) {
				return mapView.getChildAt(i).findViewById(id);
			}
		}
		return null;
	}

	/** Taps the overlay at a point; the title of the window it opens, or null. */
	String tap(Overlay overlay, double lat, double lng) {
		// Degrees become the microdegrees GeoPoint takes: 40.7560 gives 40756000 and -73.9875
		// gives -73987500.
		if (!overlay.onTap(new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6)), mapView)) {
			// onTap returning false means no point of this overlay was hit, so no window was
			// opened.
			return null;
		}
		return ((TextView) window(R.id.mapTitle)).getText().toString();
	}

	Intent next() {
		return shadowOf(tabs.getApplication()).getNextStartedActivity();
	}

	@Test
	public void pinWindowOpensTheDrawerForDirectionsAndMoreInfo() {
		assertTrue(mapView.getWidth() > 0);
		tapCentre();
		assertEquals("Times Square Ball", ((TextView) window(R.id.mapTitle)).getText().toString());
		assertEquals("One Times Square, New York, NY 10036", ((TextView) window(R.id.mapSnippet)).getText().toString());

		// The window's action button opens the drawer. Each later step uses it again to reopen the
		// drawer, since Directions and Cancel close it.
		window(R.id.mapActionBtn).performClick();
		assertTrue(drawer.isOpened());
		assertEquals(View.VISIBLE, map.findViewById(R.id.mapInfoMoreInfoBtn).getVisibility());
		map.findViewById(R.id.mapInfoDirectionsBtn).performClick();
		assertFalse(drawer.isOpened());
		Intent directions = next();
		assertEquals(MapDirectionsDetailView.class.getName(), directions.getComponent().getClassName());
		// The directions URL carries the tapped point's coordinates, 40.7566,-73.9863.
		assertEquals("http://maps.google.com/maps?q=40.7566,-73.9863", directions.getStringExtra("url"));

		window(R.id.mapActionBtn).performClick();
		map.findViewById(R.id.mapInfoMoreInfoBtn).performClick();
		Intent moreInfo = next();
		assertEquals(InfoMapDetailView.class.getName(), moreInfo.getComponent().getClassName());
		assertEquals("http://www.example.com/nye/ball", moreInfo.getStringExtra("url"));

		window(R.id.mapActionBtn).performClick();
		map.findViewById(R.id.mapInfoCancelBtn).performClick();
		assertFalse(drawer.isOpened());
		// Cancel starts nothing, so the start queue is empty here.
		assertNull(next());
	}

	@Test
	public void pointWithoutPageHidesMoreInfo() {
		// Centring on 40756000,-73987500, the lounge's point, puts that pin under tapCentre().
		mapView.getController().setCenter(new GeoPoint(40756000, -73987500));
		tapCentre();
		assertEquals("Forty-Second Street Lounge", ((TextView) window(R.id.mapTitle)).getText().toString());
		window(R.id.mapActionBtn).performClick();
		assertTrue(drawer.isOpened());
		assertEquals(View.GONE, map.findViewById(R.id.mapInfoMoreInfoBtn).getVisibility());
	}

	@Test
	public void categoriesShowTheirOwnPointsWithJointVenuesPurple() {
		List<Overlay> nye = new ArrayList<Overlay>(mapView.getOverlays());
		assertEquals(2, nye.size());
		// The purple overlay comes first and the red one second. The lounge sits only in purple,
		// so red's onTap misses it at the same point.
		Overlay purple = nye.get(0), red = nye.get(1);
		assertEquals(2, ((ItemizedOverlay<?>) purple).size());
		assertEquals(2, ((ItemizedOverlay<?>) red).size());
		assertEquals("Forty-Second Street Lounge", tap(purple, 40.7560, -73.9875));
		assertNull(tap(red, 40.7560, -73.9875));
		assertEquals("Duffy Square", tap(red, 40.7589, -73.9851));

		map.findViewById(R.id.mapBroadwayButton).performClick();
		// A category button leaves only the red overlay on the map, refilled with that category's
		// two points, so the Times Square Ball point is no longer hit.
		assertEquals(List.of(red), mapView.getOverlays());
		assertEquals(2, ((ItemizedOverlay<?>) red).size());
		assertEquals("Half-Price Ticket Booth", tap(red, 40.7590, -73.9849));
		assertNull(tap(red, 40.7566, -73.9863));

		map.findViewById(R.id.mapSU2CButton).performClick();
		assertEquals(List.of(red), mapView.getOverlays());
		assertEquals("SU2C Stage", tap(red, 40.7572, -73.9855));
		assertNull(tap(red, 40.7583, -73.9874));
	}

	@Test
	public void categoryTappedBeforeThePointsAreReadWaitsForThem() {
		PausedExecutorService background = new PausedExecutorService();
		// Holding background tasks lets the button be clicked before the points are read. The
		// overlays are counted only after runAll and an idle deliver the read.
		ShadowPausedAsyncTask.overrideExecutor(background);
		InfoMapView early = Robolectric.buildActivity(InfoMapView.class).setup().get();
		early.findViewById(R.id.mapBroadwayButton).performClick();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, ((MapView) early.findViewById(R.id.mapView)).getOverlays().size());
	}

	@Test
	public void locateMePinsTheLastFixAndBackReturnsToInfo() {
		LocationManager locations = (LocationManager) map.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(40.75);
		fix.setLongitude(-73.5);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		map.findViewById(R.id.mapLocateMeButton).performClick();
		List<Overlay> overlays = mapView.getOverlays();
		Overlay pin = overlays.get(overlays.size() - 1);
		assertEquals(1, ((ItemizedOverlay<?>) pin).size());
		// 40750000,-73500000 is 40.75,-73.5 in microdegrees, so the pin for the last known
		// location is hit.
		assertTrue(pin.onTap(new GeoPoint(40750000, -73500000), mapView));

		// Back undoes the Map button: the Info tab is current and its indicator shows again, while
		// the Map indicator hides.
		map.findViewById(R.id.infoMapBackBtn).performClick();
		assertEquals(TabBarControllerActivity.INFO_POS, TabBarControllerActivity.navMenuTabHost.getCurrentTab());
		assertEquals(View.VISIBLE, TabBarControllerActivity.navMenuTabHost.getTabWidget().getChildAt(TabBarControllerActivity.INFO_POS).getVisibility());
		assertEquals(View.GONE, TabBarControllerActivity.navMenuTabHost.getTabWidget().getChildAt(TabBarControllerActivity.MAP_POS).getVisibility());
	}
}
