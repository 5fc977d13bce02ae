/*
 * A non-cancelable dialog shows one of two panels, chosen once in the constructor from
 * FacebookShare.isphoto: a custom-message panel with a text field, or a share-link panel. It reads
 * the first stored UserCredits row to show the user's credit counts. The share button calls the
 * host activity's openshareLink. The post button builds FacebookShare.wallMsg from the typed text,
 * a link resource and the server file id, then starts FacebookShare. Every close path hides the
 * soft keyboard first.
 */
package com.ixletro.tabs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletro.R;
import com.ixletro.bean.UserCredits;
import com.ixletro.db.UserCreditsDAO;
import com.ixletro.facebook.FacebookShare;

import java.util.ArrayList;

public class SharePictureDialog extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private TextView userCredits;
	private Button shareCancelBtn, shareokBtn, customMsgCancel, customMsgPost;
	private ArrayList<UserCredits> userDB;
	private EditText customMsgEditText;
	private InputMethodManager imm;
	private LinearLayout emailgetLayout, editTextLayout;
	public boolean editable;

	public SharePictureDialog(Context context) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_picture_dialog);
		imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		setCancelable(false);

		emailgetLayout = (LinearLayout) findViewById(R.id.emailgetLayout);
		editTextLayout = (LinearLayout) findViewById(R.id.uploadLinearLayout);
		customMsgPost = (Button) findViewById(R.id.usecredits);
		customMsgPost.setOnClickListener(this);
		customMsgCancel = (Button) findViewById(R.id.uploadCancelBtn);
		customMsgCancel.setOnClickListener(this);

		// An isphoto value of 0 selects the editable message panel and any other value selects the
		// share panel; editable later decides whether show() forces the keyboard open.
		if (FacebookShare.isphoto == 0) {
			emailgetLayout.setVisibility(View.GONE);
			editTextLayout.setVisibility(View.VISIBLE);
			editable = true;

		} else {
			emailgetLayout.setVisibility(View.VISIBLE);
			editTextLayout.setVisibility(View.GONE);
			editable = false;
		}
		customMsgEditText = (EditText) findViewById(R.id.usercreditsTextview);

		userDB = UserCreditsDAO.getDao(context).fetchAll();
		userCredits = (TextView) findViewById(R.id.videoToggleButton);
		// Assumes at least one stored row; an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		int credits = userDB.get(0).getUserCredit();
		// Earned is 5 minus the credits still to earn, so a creditToearn of 2 shows "3 of 5", and
		// "Invite for more." appears only while earned is below 5.
		int earned = 5 - userDB.get(0).getCreditToearn();

		userCredits.setText("You have " + credits + " credit"
				+ (credits == 1 ? "" : "s") + " available. You have earned "
				+ earned + " of 5 possible credits. "
				+ (earned < 5 ? "Invite for more." : ""));
		shareCancelBtn = (Button) findViewById(R.id.emailCancelBtn);
		shareCancelBtn.setOnClickListener(this);
		shareokBtn = (Button) findViewById(R.id.emailOkBtn);
		shareokBtn.setOnClickListener(this);
	}

	@Override
	public void show() {
		super.show();
		// The keyboard is forced only for the message panel, the one that shows the text field.
		if (editable) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	public void onClick(View v) {
		if (v == this.shareCancelBtn) {
			dismiss();
		}
		if (v == this.shareokBtn) {
			// The cast requires the dialog's context to be a PhotoSignTrueActivity, otherwise it
			// throws ClassCastException.
			PhotoSignTrueActivity activity = (PhotoSignTrueActivity) context;
			activity.openshareLink();
			dismiss();
		}
		if (v == this.customMsgPost) {
			PhotoSignTrueActivity activity = (PhotoSignTrueActivity) context;
			Intent intent = new Intent(activity, FacebookShare.class);
			System.out.println("FB link"
					+ customMsgEditText.getText().toString()
					+ " "
					+ context.getResources().getString(R.string.uploadfilelink)
					+ "/" + PhotoSignTrueActivity.serverFileId);
			// wallMsg is a static field, so it must be set before the activity starts; text "Hi"
			// and file id 42 give "Hi-" plus the link resource plus "/42".
			FacebookShare.wallMsg = customMsgEditText.getText().toString()
					+ "-"
					+ context.getResources().getString(R.string.uploadfilelink)
					+ "/" + PhotoSignTrueActivity.serverFileId;
			context.startActivity(intent);
			dismiss();
		}
		if (v == this.customMsgCancel) {
			dismiss();
		}
	}

	/**
	 * Hides the keyboard through the text field's window token before closing, so button-driven
	 * closes never leave it on screen.
	 */
	public void dismiss() {
		imm.hideSoftInputFromWindow(
				customMsgEditText.getWindowToken(), 0);
		super.dismiss();
	}

	public void cancel() {
		imm.hideSoftInputFromWindow(
				customMsgEditText.getWindowToken(), 0);
		super.cancel();
	}
}
