// Stand-in for Google's ItemizedOverlay: an overlay of items; a tap within HIT_RADIUS pixels of an
// item's point goes to onTap(int) with the nearest item's index. It draws no markers.
package com.google.android.maps;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private static final int HIT_RADIUS = 20;

	/**
	 * The items as of the last populate().
	 */
	private final List<Item> items = new ArrayList<Item>();

	/**
	 * The default marker is dropped, so nothing is drawn; the Maps library draws it for items
	 * without their own marker.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/**
	 * Bounds the marker so that its centre sits on the item's point.
	 */
	public static Drawable boundCenter(Drawable marker) {
		final int width = marker.getIntrinsicWidth();
		final int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
		return marker;
	}

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		final Point tap = mapView.toPixels(p);
		int hit = -1;
		// A fixed radius replaces the library's hit test against each item's marker bounds.
		long nearest = HIT_RADIUS * HIT_RADIUS;
		for (int i = 0; i < items.size(); i++) {
			final Point at = mapView.toPixels(items.get(i).getPoint());
			final long dx = at.x - tap.x;
			final long dy = at.y - tap.y;
			if (dx * dx + dy * dy <= nearest) {
				nearest = dx * dx + dy * dy;
				hit = i;
			}
		}
		return hit >= 0 && onTap(hit);
	}
}
