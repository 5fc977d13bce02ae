/*
 * Short-lived activity that makes one Facebook post and closes. It builds a client from
 * SettingsActivity.APP_ID and asks for publish_stream when the session is not valid. It then sends
 * either the extra's photo with PhotoSignTrueActivity's caption or the wall message. When started
 * from the photo screen, it may also raise the stored credit and Facebook count and refresh the
 * credit label there. The result is shown as a toast before finish.
 */
package com.ixletro.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.ixletro.bean.UserCredits;
import com.ixletro.db.UserCreditsDAO;
import com.ixletro.tabs.PhotoSignTrueActivity;
import com.ixletro.tabs.SettingsActivity;

import net.pelvoria.app.R;

import java.util.ArrayList;

/**
 * Posts to Facebook, signing in first when needed: the photo of the extra "FacebookImage" when
 * isphoto is 1, otherwise wallMsg. The callers set the static fields before starting it.
 */
public class FacebookShare extends Activity {

	// -1 until the first photo share; 1 posts the photo, 0 the wall message
	public static int isphoto = -1;
	public static String wallMsg;
	// "photo" when started from the photo screen, whose posts earn credits
	public static String callfromActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_layout);
		TextView txt = (TextView) findViewById(R.id.txt);
		Facebook facebook = new Facebook(SettingsActivity.APP_ID);
		if (!facebook.isSessionValid()) {
			facebook.authorize(this, new String[] { "publish_stream" });
		}
		try {
			Bundle params = new Bundle();
			// Any value other than 1, including the initial -1, takes the wall-message branch.
			if (isphoto == 1) {
				params.putByteArray("picture", getIntent().getByteArrayExtra("FacebookImage"));
				params.putString("caption", PhotoSignTrueActivity.FBphotoCaption);
				facebook.request("me/photos", params, "POST");
			} else {
				params.putString("message", wallMsg);
				facebook.request("me/feed", params, "POST");
			}
			// Reached only when the request returned without throwing; this text is also what the
			// toast shows.
			txt.setText("Posted to Facebook");
			if ("photo".equals(callfromActivity)) {
				ArrayList<UserCredits> userDB = UserCreditsDAO.getDao(
						getApplicationContext()).fetchAll();
				// Only the first two photo-screen posts earn anything. With a stored count of 0 or
				// 1, credit and count each rise by one; once the count reaches 2, no more credit
				// is added. Row 0 must exist, or get(0) throws and the post is reported as failed.
				if (userDB.get(0).getFacebookCount() < 2) {
					// Calling Credit update
					UserCreditsDAO.getDao(getApplicationContext()).updateUserCredits(
							userDB.get(0).getUserCredit() + 1);
					UserCreditsDAO.getDao(getApplicationContext()).updateFBcount(
							userDB.get(0).getFacebookCount() + 1);
					// Fetched again so the label shows the stored value rather than a computed
					// one.
					userDB = UserCreditsDAO.getDao(getApplicationContext()).fetchAll();
					PhotoSignTrueActivity.creditTextView.setText("Credit "
							+ userDB.get(0).getUserCredit());
				}
			}
		} catch (Exception e) {
			// Any exception, from the network request or from the credit update, ends here with
			// the failure text.
			e.printStackTrace();
			txt.setText("Facebook post failed");
		}
		// Only the post it was started for counts as the photo screen's
		callfromActivity = null;
		Toast.makeText(this, txt.getText(), Toast.LENGTH_LONG).show();
		finish();
	}
}
