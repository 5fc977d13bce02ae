/*
 * Runs Twitter's OAuth sign-in across two starts of the same activity. The first start fetches a
 * request token on a worker thread and opens the browser. The browser's redirect to CALLBACK_URL
 * arrives as a new start or through onNewIntent, and accessToken then trades the verifier for an
 * access token. Static fields carry the pending client and token between the two starts. Every
 * failure goes through failed, which shows a toast and closes the screen.
 */
package com.ixletro.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in with OAuth: a request token, the browser on its authorization URL, and on the
 * return to CALLBACK_URL the access token. twitter is then the signed-in client.
 */
public class OAuthForTwitter extends Activity {

	public static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	// Matches this activity's intent filter in the manifest
	public static final String CALLBACK_URL = "countdown://twitter";

	// null until signed in
	public static Twitter twitter;
	public static String callfromActivityTwitter;
	// The client and token waiting for the browser's return
	private static Twitter pendingTwitter;
	/**
	 * Static because the redirect may arrive in a different instance of the activity than the one
	 * that made the request.
	 */
	private static RequestToken requestToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// Checked first so that a start caused by the redirect does not begin a second sign-in.
		if (uri != null && uri.toString().startsWith(CALLBACK_URL)) {
			accessToken(uri);
			return;
		}
		// The network calls run off the UI thread; only starting the browser is posted back to it.
		new Thread() {
			public void run() {
				try {
					ConfigurationBuilder cb = new ConfigurationBuilder();
					cb.setOAuthConsumerKey(CONSUMER_KEY);
					cb.setOAuthConsumerSecret(CONSUMER_SECRET);
					pendingTwitter = new TwitterFactory(cb.build()).getInstance();
					requestToken = pendingTwitter.getOAuthRequestToken(CALLBACK_URL);
					runOnUiThread(new Runnable() {
						public void run() {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken
									.getAuthorizationURL())));
						}
					});
				} catch (Exception e) {
					failed(e);
				}
			}
		}.start();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Uri uri = intent.getData();
		if (uri != null && uri.toString().startsWith(CALLBACK_URL)) {
			accessToken(uri);
		}
	}

	private void accessToken(final Uri uri) {
		new Thread() {
			public void run() {
				try {
					// The verifier comes from the redirect's oauth_verifier query parameter.
					// twitter4j keeps the resulting access token inside the client, which is why
					// this same object becomes twitter.
					pendingTwitter.getOAuthAccessToken(requestToken,
							uri.getQueryParameter("oauth_verifier"));
					// Set only after the exchange succeeds, so a non-null twitter always means a
					// signed-in client.
					twitter = pendingTwitter;
					runOnUiThread(new Runnable() {
						public void run() {
							finish();
						}
					});
				} catch (Exception e) {
					failed(e);
				}
			}
		}.start();
	}

	/**
	 * Called from worker threads, so the toast and finish are posted to the UI thread.
	 */
	private void failed(final Exception e) {
		e.printStackTrace();
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(OAuthForTwitter.this, "Twitter sign-in failed: " + e.getMessage(),
						Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
