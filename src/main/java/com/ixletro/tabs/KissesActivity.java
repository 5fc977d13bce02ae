/*
 * Shows only the messagelist layout; this activity binds no views and loads no data.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.os.Bundle;

import net.pelvoria.app.R;

/**
 * The Kiss tab.
 */
public class KissesActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagelist_layout);
	}
}
