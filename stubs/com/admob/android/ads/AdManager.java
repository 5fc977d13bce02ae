// Stand-in for the AdMob SDK's AdManager: no ads are served, so the test devices are only logged.
package com.admob.android.ads;

import android.util.Log;

import java.util.Arrays;

public class AdManager {

	public static void setTestDevices(String[] testDevices) {
		// Only logs, unlike AdMob, which marks these devices to get test ads.
		Log.d("AdManager", "test devices " + Arrays.toString(testDevices));
	}
}
