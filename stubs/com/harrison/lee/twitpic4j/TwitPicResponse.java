// Replacement for twitpic4j's response: the values of TwitPic's answer to an upload.
package com.harrison.lee.twitpic4j;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class TwitPicResponse {

	/**
	 * The answer's stat and each of its elements (mediaid, mediaurl, ...) by name, in answer order.
	 */
	private final Map<String, String> vars = new LinkedHashMap<String, String>();

	void put(String name, String value) {
		vars.put(name, value);
	}

	public void dumpVars() {
		for (Map.Entry<String, String> var : vars.entrySet()) {
			Log.d("TwitPicResponse", var.getKey() + " = " + var.getValue());
		}
	}
}
