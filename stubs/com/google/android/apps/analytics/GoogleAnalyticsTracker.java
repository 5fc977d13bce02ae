// Stand-in for the Google Analytics for Android tracker: it queues and sends nothing; each call is
// only logged.
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final String TAG = "GoogleAnalyticsTracker";

	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	private GoogleAnalyticsTracker() {
	}

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public void start(String accountId, int dispatchPeriod, Context context) {
		// Nothing is queued and the context is unused; the real tracker stores page views and
		// events and sends them every dispatchPeriod seconds.
		Log.d(TAG, "start " + accountId + ", dispatch every " + dispatchPeriod + " s");
	}

	public void start(String accountId, Context context) {
		Log.d(TAG, "start " + accountId);
	}

	public void trackPageView(String page) {
		Log.d(TAG, "page view " + page);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.d(TAG, "event " + category + "/" + action + "/" + label + " " + value);
	}

	public void dispatch() {
		Log.d(TAG, "dispatch");
	}
}
