// Stand-in for Google's MapView: a ViewGroup built from layout XML that keeps a centre and zoom
// level, places its children at their points and hands a tap to its overlays as a GeoPoint. It
// draws no map. The projection is linear: the centre is in the middle of the view and the world is
// 256 pixels wide at zoom 0, twice as wide at each further level.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	private final List<Overlay> overlays = new ArrayList<Overlay>();

	private final MapController controller = new MapController(this);

	GeoPoint center = new GeoPoint(0, 0);

	int zoom = 1;

	/**
	 * The apiKey attribute the Maps library requires is neither read nor checked here.
	 */
	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
		// No zoom controls are drawn.
	}

	/**
	 * Pixels per microdegree.
	 */
	private double scale() {
		// The same flat scale serves both axes, unlike the Mercator projection of the Maps
		// library, so points far north or south of the centre are placed differently.
		return 256.0 * (1 << zoom) / 360e6;
	}

	Point toPixels(GeoPoint p) {
		return new Point((int) Math.round(getWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) * scale()),
				(int) Math.round(getHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) * scale()));
	}

	GeoPoint fromPixels(int x, int y) {
		return new GeoPoint(center.getLatitudeE6() + (int) Math.round((getHeight() / 2.0 - y) / scale()),
				center.getLongitudeE6() + (int) Math.round((x - getWidth() / 2.0) / scale()));
	}

	/**
	 * A tap goes to the overlays from the top one down, until one handles it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any finger lift counts as a tap, even after a drag, and the map never pans, unlike the
		// library's view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			final GeoPoint p = fromPixels((int) event.getX(), (int) event.getY());
			for (int i = overlays.size() - 1; i >= 0; i--) {
				if (overlays.get(i).onTap(p, this)) {
					break;
				}
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/**
	 * A MODE_MAP child is aligned on its point; any other child sits at the top left.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			final Rect frame = new Rect(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).mode == LayoutParams.MODE_MAP) {
				final LayoutParams params = (LayoutParams) child.getLayoutParams();
				final Point at = toPixels(params.point);
				Gravity.apply(params.alignment, frame.width(), frame.height(), new Rect(at.x, at.y, at.x, at.y), frame);
			}
			child.layout(frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {

		public static final int MODE_MAP = 0;

		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public int mode;

		public GeoPoint point;

		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.mode = MODE_MAP;
			this.point = point;
			this.alignment = alignment;
		}
	}
}
