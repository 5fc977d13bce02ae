package com.ixletro.tabs;

import android.content.DialogInterface;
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

		TwitPic tpRequest = new TwitPic(usernameString.trim(),
				passwordString.trim());
		TwitPicResponse tpResponse = null;
		try {
			activity.prefsEditor.putInt("twitterFlag", 1);
			activity.prefsEditor.putString("twitterUsername", usernameString);
			activity.prefsEditor.putString("twitterPassword", passwordString);
			activity.prefsEditor.commit();

			tpResponse = tpRequest.uploadAndPost(bitmapBytes, "");
			Toast.makeText(activity, "Twitpic posted successfully!!",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			Toast.makeText(activity.getApplicationContext(),
					"Username / Password is invalid.", Toast.LENGTH_SHORT)
					.show();
		}
		if (tpResponse != null) {
			tpResponse.dumpVars();
		}

	}

};
