/*
 * Creating this object at once opens a chooser for sending the given subject and body as plain
 * text, with an empty recipient list.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.content.Intent;

public class ShareEmail {
	public ShareEmail(Activity activity, String emailSubject, String emailBody) {
		Intent msg = new Intent(Intent.ACTION_SEND);

		msg.setType("text/plain");
		msg.putExtra(Intent.EXTRA_EMAIL, new String[0]);
		msg.putExtra(Intent.EXTRA_TEXT, emailBody);
		msg.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

		activity.startActivity(Intent.createChooser(msg, "chooser title"));
	}
}
