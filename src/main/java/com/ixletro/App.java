/*
 * Application subclass that, at startup, keeps itself in a static field for app-wide context
 * access and registers test device IDs with the ad manager.
 */
package com.ixletro;

import android.app.Application;
import android.content.Context;

import com.admob.android.ads.AdManager;

public class App extends Application {

	private static Context mContext;
	@Override
	public void onCreate() {
		super.onCreate();
		
		mContext = this;
		AdManager.setTestDevices( new String[] {
				"FC048CEEDC185E5B0AB05D84BBB81243",
				"E83D20734F72FB3108F104ABC0FFC738",
				"565A73AD101D9F832625605957DB56E7",
				"emulator"             // Android emulator  
                });

	}
	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return mContext;
	}

}
