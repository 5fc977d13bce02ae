/*
 * Chooses which of two panels of the photos layout to show. The choice is based on a membership
 * flag and a photo count stored in the MY_PREFRENCES preferences, which SettingsActivity also
 * writes.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixletro.R;

public class PhotosActivity extends Activity {

	Button galleryButton;
	Button cameraButton;
	Button shareButton;
	ImageView photoImageView;
	String currentOption = "TAKEPHOTO";
	SharedPreferences myPrefs;
	LinearLayout conditionone;
	LinearLayout conditiontwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photos_layout);

		myPrefs = this.getSharedPreferences("MY_PREFRENCES",
				Context.MODE_PRIVATE);

		myPrefs.getBoolean("membershipSign", false);
		// Reads 0 when the key has never been written; only together with a non-member flag would
		// that select the first panel.
		Long numPhoto = myPrefs.getLong("numPhoto", 0);

		// working with main view
		this.conditionone = (LinearLayout) findViewById(R.id.conditionone);
		this.conditiontwo = (LinearLayout) findViewById(R.id.conditiontwo);

		// the stored membership flag is overridden; members are always assumed
		boolean membershipSign = true;
		// With membershipSign set just above, this test is false whatever numPhoto holds, so
		// conditiontwo is the panel made visible.
		if (membershipSign == false && numPhoto == 0) {
			this.conditionone.setVisibility(View.VISIBLE);
		} else {
			this.conditiontwo.setVisibility(View.VISIBLE);
		}

	}
}
