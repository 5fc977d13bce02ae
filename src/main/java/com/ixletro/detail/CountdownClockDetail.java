/*
 * Full-screen countdown display. On creation it publishes its time label through the static
 * timerTextview and shows the chosen GMT zone from preferences. The home button closes the screen,
 * and the settings button opens SettingsActivity on top of it. On destruction the static label is
 * cleared again.
 */
package com.ixletro.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixletro.tabs.SettingsActivity;
import com.ixletro.util.UIButton;

import net.pelvoria.app.R;

/**
 * The big countdown clock. HomeActivity's ticker writes the time into timerTextview while this
 * screen exists.
 */
public class CountdownClockDetail extends Activity implements View.OnClickListener {

	/**
	 * Static so code outside this activity can write the time without a reference to it. It is
	 * null whenever no instance exists, so writers must check it first.
	 */
	public static TextView timerTextview;
	private UIButton homeBtn;
	private UIButton settingBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.countdownclockdetail);
		timerTextview = (TextView) findViewById(R.id.countdowntimertext);
		SharedPreferences myPrefs = getSharedPreferences("MY_PREFRENCES", Context.MODE_PRIVATE);
		// Stored 1-based, default 11 as on the home screen
		((TextView) findViewById(R.id.timezone))
				.setText(SettingsActivity.gmtTimeZones[myPrefs.getInt("timezone", 11) - 1]);
		homeBtn = (UIButton) findViewById(R.id.countDetailHomeBtn);
		homeBtn.setOnClickListener(this);
		settingBtn = (UIButton) findViewById(R.id.countDetailSettingBtn);
		settingBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two checks are separate, but a click comes from one view, so at most one branch
		// runs.
		if (v == homeBtn) {
			finish();
		}
		if (v == settingBtn) {
			startActivity(new Intent(this, SettingsActivity.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the field stops later writes from reaching a view that belongs to a destroyed
		// screen.
		timerTextview = null;
	}
}
