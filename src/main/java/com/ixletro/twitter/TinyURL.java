/*
 * Makes one GET request to TinyURL's create endpoint with the URL-encoded link and takes the first
 * line of the answer as the short link.
 */
package com.ixletro.twitter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Shortens links with TinyURL's create API.
 */
public class TinyURL {

	/**
	 * Returns the short link, or url itself when TinyURL can't be reached.
	 */
	public static String createUrl(String url) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(
					"http://tinyurl.com/api-create.php?url=" + URLEncoder.encode(url, "UTF-8"))
					.openStream()));
			String tiny = reader.readLine();
			reader.close();
			// An empty answer keeps the original link, and so does any exception.
			if (tiny != null)
				return tiny;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
}
