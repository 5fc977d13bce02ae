package com.ixletro.map;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ixletro.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

/**
 * An overlay that shows one shared info window above the tapped item and hides the windows of
 * other such overlays on the same map.
 */
public abstract class InfoWindowItemizedOverlay<Item> extends ItemizedOverlay<OverlayItem> {
	
	private View								actionButton;
	
	public TextView									title;
	
	private InfoWindowOverlayView				infoWindowView;
	
	private MapView								mapView;
	
	final MapController							mc;

	/**
	 * @param defaultMarker
	 */
	public InfoWindowItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
		mc = mapView.getController();
		// This does nothing at construction, because the view is only built on the first tap.
		hideInfoWindow();
	}

	/**
	 * Callback method when info window displayed for an item is tapped.
	 * Subclasses should Override this method to execute action (etc, call to an
	 * external app) when InfoWindow is clicked.
	 * 
	 * @param index
	 *            - The index of item that was tapped.
	 * @return true if you handled the event, false if you want Android to handle
	 *         the event as well.
	 */
	protected boolean onInfoWindowTap(final int index) {
		hideInfoWindow();
		return false;
	}

	protected final boolean onTap(final int index) {
		final OverlayItem item = createItem(index);
		final GeoPoint snippetPoint = item.getPoint();
		// Set to false when the view is built here. A new view must be added to the map, while a
		// cached one only gets new layout params.
		boolean cachedView = true;

		if (infoWindowView == null) {
			infoWindowView = new InfoWindowOverlayView(mapView.getContext());
			actionButton = infoWindowView.findViewById(R.id.mapSnippet);
			title = (TextView) infoWindowView.findViewById(R.id.mapInfoWindowMainLayout);
			cachedView = false;
		}

		infoWindowView.setVisibility(View.GONE);

		final List<Overlay> mapOverlays = mapView.getOverlays();
		// With a single overlay there is no other window to hide.
		if (mapOverlays.size() > 1) {
			hideOtherInfoWindow(mapOverlays);
		}

		infoWindowView.setData(createItem(index));

		final MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, snippetPoint,
				MapView.LayoutParams.BOTTOM_CENTER);
		params.mode = MapView.LayoutParams.MODE_MAP;

		// The listener is replaced on every tap so that it reports the current index.
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				onInfoWindowTap(index);
			}
		});

		infoWindowView.setVisibility(View.VISIBLE);

		if (cachedView) {
			infoWindowView.setLayoutParams(params);
		} else {
			mapView.addView(infoWindowView, params);
		}

		// Centres the map on the tapped item.
		mc.animateTo(snippetPoint);

		return true;
	}

	/**
	 * Hides InfoWindow.
	 */
	public void hideInfoWindow() {
		if (infoWindowView != null) {
			infoWindowView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onTap(final GeoPoint p, final MapView mapView) {
		// Any map tap hides the window first. If the tap hits an item, the base class then calls
		// onTap(int), which reopens it.
		hideInfoWindow();
		return super.onTap(p, mapView);
	}

	private void hideOtherInfoWindow(final List<Overlay> overlays) {
		for (final Overlay overlay : overlays) {
			if (overlay instanceof InfoWindowItemizedOverlay) {
				if (overlay != this) {
					((InfoWindowItemizedOverlay<?>) overlay).hideInfoWindow();
				}
			}
		}
	}
}
