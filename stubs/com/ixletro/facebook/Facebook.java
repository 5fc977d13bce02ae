// Stand-in for the Facebook SDK client kept in the project's package. Sign-in is not rebuilt:
// authorize opens a session here with no remote sign-in, and request logs what it would post and
// reaches nothing remote.
package com.ixletro.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Facebook {

	private static final String TAG = "Facebook";

	/**
	 * App ids with an open session, shared by every client of the same app as the SDK's stored
	 * session is.
	 */
	private static final Set<String> openSessions = new HashSet<String>();

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return openSessions.contains(appId);
	}

	public void authorize(Activity activity, String[] permissions) {
		// Opens the session at once; the SDK first shows a sign-in dialog.
		openSessions.add(appId);
		Log.d(TAG, "signed in with " + Arrays.toString(permissions));
	}

	public void logout(Context context) {
		openSessions.remove(appId);
		Log.d(TAG, "signed out");
	}

	/**
	 * Logs the request it stands for and returns a short confirmation.
	 */
	public String request(String graphPath, Bundle parameters, String httpMethod) {
		if (!isSessionValid()) {
			throw new IllegalStateException("Not signed in to Facebook");
		}
		Log.d(TAG, httpMethod + " " + graphPath + " " + parameters);
		// The SDK returns the server's answer instead of this fixed text.
		return "Posted to " + graphPath;
	}
}
