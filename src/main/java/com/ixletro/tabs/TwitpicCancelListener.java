/*
 * Cancel button handler for the TwitPic login dialog; the click only cancels that dialog and
 * leaves the activity alone.
 */
package com.ixletro.tabs;

import android.content.DialogInterface;

class TwitpicCancelListener implements DialogInterface.OnClickListener {

	final PhotoSignTrueActivity activity;
	
	TwitpicCancelListener(PhotoSignTrueActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}

}
