// Stand-in for the Flurry analytics agent: it sends nothing; each call is only logged.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey) {
		// The API key is ignored; Flurry's agent starts a reporting session with it.
		Log.d(TAG, "session started for " + context);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "session ended for " + context);
	}

	public static void onEvent(String eventId, Map<String, String> parameters) {
		Log.d(TAG, "event " + eventId + " " + parameters);
	}
}
