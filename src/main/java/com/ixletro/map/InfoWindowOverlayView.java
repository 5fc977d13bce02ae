/*
 * Builds the pop-up view shown for a map marker. The constructor inflates a layout into an inner
 * LinearLayout and keeps two TextViews from it, and setData fills them from an OverlayItem. Each
 * TextView is hidden when its value is missing, so one instance can be refilled for each new item.
 */
package com.ixletro.map;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletro.R;
import com.google.android.maps.OverlayItem;

public class InfoWindowOverlayView extends FrameLayout {
	
	private TextView title;

	private TextView snippet;
	
	private LinearLayout layout;
	
	public InfoWindowOverlayView(Context context) {
		super(context);
		setPadding(10, 0, 10, 10);
		layout = new LinearLayout(context);
		layout.setVisibility(View.VISIBLE);
		
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With layout passed as the root, the inflated views are attached to it and v is layout
		// itself, so the lookups below search inside it.
		final View v = inflater.inflate(R.layout.map_infowindow, layout);
		
		title = (TextView) v.findViewById(R.id.mapInfoWindowMainLayout);
		snippet = (TextView) v.findViewById(R.id.mapTitle);
		
		final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.NO_GRAVITY;
		
		// Leaves layout as the frame's only child.
		removeAllViews();
		addView(layout, params);
	}

	public void setData(final OverlayItem item) {
		layout.setVisibility(View.VISIBLE);
		if (item.getTitle() != null) {
			title.setVisibility(View.VISIBLE);
			title.setText(item.getTitle());
		} else {
			title.setVisibility(View.GONE);
		}

		if (item.getSnippet() != null) {
			snippet.setVisibility(View.VISIBLE);
			snippet.setText(item.getSnippet());
			// An empty snippet is hidden as well, even though its text was set just above.
			if (item.getSnippet().length() == 0) {
				snippet.setVisibility(View.GONE);
			}
		} else {
			snippet.setVisibility(View.GONE);
		}
	}
}
