/*
 * Button listener for the Cancel choice of the upload-credit alert; its click does nothing, and
 * the dialog closes on its own.
 */
package com.ixletro.tabs;

import android.content.DialogInterface;

class NoUploadCancelListener implements DialogInterface.OnClickListener {

	final PhotoSignTrueActivity activity;
	
	NoUploadCancelListener(PhotoSignTrueActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// Nothing to do; the dialog closes on its own
	}

}
