// Stand-in for Google's map Overlay: a layer of a MapView that is told of taps on the map. It draws
// nothing.
package com.google.android.maps;

public abstract class Overlay {

	/**
	 * Returns true when the tap was handled, which keeps it from the overlays below.
	 */
	public boolean onTap(GeoPoint p, MapView mapView) {
		return false;
	}
}
