/*
 * Login button handler of the TwitPic dialog. It reads the typed name and password, saves them
 * with twitterFlag 1 through the activity's shared preferences editor, and uploads the picture
 * bytes given at construction on a background thread. A toast shows the result once the task ends.
 * Saved details let later TwitPic shares in PhotoSignTrueActivity skip this dialog. Unlike that
 * saved-login path, a success here adds no credits.
 */
package com.ixletro.tabs;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import com.harrison.lee.twitpic4j.TwitPic;
import com.harrison.lee.twitpic4j.TwitPicResponse;

class TwitpicLoginListener implements DialogInterface.OnClickListener {

	final PhotoSignTrueActivity activity;
	
	private final EditText usernameField;
	private final EditText passwordField;
	private final byte[] bitmapBytes;
	
	TwitpicLoginListener(PhotoSignTrueActivity activity, EditText usernameField,
			EditText passwordField, byte[] data) {
		this.activity = activity;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
		this.bitmapBytes = data;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		String usernameString = usernameField.getText().toString().trim();
		String passwordString = passwordField.getText().toString().trim();

		final TwitPic tpRequest = new TwitPic(usernameString.trim(),
				passwordString.trim());
		// Saved before the upload is tried, so the details stay stored even if TwitPic rejects
		// them.
		activity.prefsEditor.putInt("twitterFlag", 1);
		activity.prefsEditor.putString("twitterUsername", usernameString);
		activity.prefsEditor.putString("twitterPassword", passwordString);
		activity.prefsEditor.commit();

		// The upload runs off the UI thread; its result shows after it.
		new AsyncTask<Void, Void, Exception>() {
			TwitPicResponse tpResponse = null;

			@Override
			protected Exception doInBackground(Void... params) {
				try {
					tpResponse = tpRequest.uploadAndPost(bitmapBytes, "");
					return null;
				} catch (Exception e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Exception e) {
				// A null result means uploadAndPost returned without throwing.
				if (e == null) {
					Toast.makeText(activity, "Twitpic posted successfully!!",
							Toast.LENGTH_LONG).show();
				} else if (e.getCause() != null) {
					// The upload itself failed; TwitPic did not refuse the login
					Toast.makeText(activity.getApplicationContext(),
							"Twitpic upload failed: " + e.getMessage(),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.getApplicationContext(),
							"Username / Password is invalid.", Toast.LENGTH_SHORT)
							.show();
				}
				if (tpResponse != null) {
					tpResponse.dumpVars();
				}
			}
		}.execute();

	}

};
