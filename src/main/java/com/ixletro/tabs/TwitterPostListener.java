/*
 * Post button handler of the tweet dialog. On a background thread it builds the vote link from the
 * uploadfilelink resource and PhotoSignTrueActivity.serverFileId, shortens it with TinyURL, and
 * posts the message, link and local time through the shared OAuthForTwitter.twitter session. Back
 * on the UI thread, a posted tweet may add a credit, and a missing session opens the Twitter
 * sign-in screen.
 */
package com.ixletro.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import com.ixletro.R;
import com.ixletro.bean.UserCredits;
import com.ixletro.db.UserCreditsDAO;
import com.ixletro.runtime.GlobalConstant;
import com.ixletro.twitter.OAuthForTwitter;
import com.ixletro.twitter.TinyURL;

import java.util.ArrayList;
import java.util.Date;

import twitter4j.TwitterException;

class TwitterPostListener implements DialogInterface.OnClickListener {

	final PhotoSignTrueActivity activity;
	
	private final EditText messageField;
	
	
	TwitterPostListener(PhotoSignTrueActivity activity, EditText text) {
		this.activity = activity;
		this.messageField = text;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Read on the UI thread before the task starts, so the background code never touches the
		// view.
		final String message = messageField.getText().toString();
		// Shortening and posting run off the UI thread; onPostExecute shows the result, or opens
		// the Twitter sign-in when there is no session.
		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				String tiny;
				String linkString;
				linkString = activity.getResources().getString(R.string.uploadfilelink)
				+ "/" + PhotoSignTrueActivity.serverFileId;
				tiny = TinyURL.createUrl(linkString);
				// The message and short link go into the shared static
				// GlobalConstant.WallPostText, which stays set even if posting fails.
				GlobalConstant.WallPostText = message + " "
						+ tiny;
				if (OAuthForTwitter.twitter != null) {
					// The same time string is appended on both tries.
					Date d = new Date(System.currentTimeMillis());
					// Try posting up to two times
					for (int i = 0; i < 2; i++) {
						// Only a TwitterException leads to the second try; any other exception
						// ends the task.
						try {

							OAuthForTwitter.twitter
									.updateStatus(GlobalConstant.WallPostText
											+ " " + d.toLocaleString());
							return true;

						} catch (TwitterException e) {
							e.printStackTrace();
						}

					}
				}
				// False both when no session exists and when both tries failed.
				return false;
			}

			@Override
			protected void onPostExecute(Boolean posted) {
				if (posted) {
					Toast.makeText(activity,
							"Tweet Posted Successfully", Toast.LENGTH_LONG)
							.show();
					ArrayList<UserCredits> userDB = UserCreditsDAO.getDao(
							activity.getApplicationContext()).fetchAll();
					System.out
							.println("DB TW count"
									+ userDB.get(0).getTwitterCount());
					// Credits come only for the first two tweets: with a count of 1 the credit
					// rises by one and the count becomes 2; at 2 or more nothing changes.
					if (userDB.get(0).getTwitterCount() < 2) {
						System.out.println("Tweet instance exsit DB called");
						// Calling Credit update
						UserCreditsDAO.getDao(
								activity.getApplicationContext())
								.updateUserCredits(
										userDB.get(0).getUserCredit() + 1);
						UserCreditsDAO.getDao(
								activity.getApplicationContext())
								.updateTWcount(
										userDB.get(0).getTwitterCount() + 1);
						userDB = UserCreditsDAO.getDao(
								activity.getApplicationContext())
								.fetchAll();
						PhotoSignTrueActivity.creditTextView.setText("Credit "
								+ userDB.get(0).getUserCredit());
					}
				} else if (OAuthForTwitter.twitter == null) {
					activity.startActivity(new Intent(activity, OAuthForTwitter.class));
				}
			}
		}.execute();
	}
	
}
