// Stand-in for the AdMob SDK's AdView: an empty view that layouts place; it fetches and shows no ad.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
		// Fetches nothing; AdMob's view loads and shows a new ad here.
		Log.d("AdView", "ad requested; none is fetched");
	}
}
