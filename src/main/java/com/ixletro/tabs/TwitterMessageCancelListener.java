/*
 * Cancel button handler for the tweet message dialog; the click only cancels that dialog.
 */
package com.ixletro.tabs;

import android.content.DialogInterface;

class TwitterMessageCancelListener implements DialogInterface.OnClickListener {

	final PhotoSignTrueActivity activity;
	
	TwitterMessageCancelListener(PhotoSignTrueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}

}
