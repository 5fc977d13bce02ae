package com.ixletro.bean.view;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Parent class for the item view. Makes the view as linear layout
 */
public class BaseItemView extends LinearLayout {

	protected LinearLayout mainLayout;

	public BaseItemView(Context context) {
		super(context);
		
		// Subclasses put their content into mainLayout, which spans the full width and wraps its
		// height.
		mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mainLayout);
	}



}
