/*
 * Builds a tab bar of seven activity-backed tabs and switches the home and check-in tabs'
 * visibility as the user changes tabs. The static position counters give each tab its index, and
 * the same index selects its label in tabText, its icon in tabImages and its view under the tab
 * widget. So the addTab calls must run in the same order as the counters. onCreate also loads the
 * membership flag and photo count that WelcomeScreenActivity stores in the same preferences file.
 */
package com.ixletro;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.ixletro.tabs.CheckinActivity;
import com.ixletro.tabs.HomeActivity;
import com.ixletro.tabs.InfoActivity;
import com.ixletro.tabs.InfoMapView;
import com.ixletro.tabs.KissesActivity;
import com.ixletro.tabs.LiveStreamActivity;
import com.ixletro.tabs.PhotoSignTrueActivity;

public class TabBarControllerActivity extends TabActivity implements OnTabChangeListener 
{
	public static TabHost navMenuTabHost; 

 
	/**
	 * Labels are indexed by the *_POS constants. The check-in tab shares the "Home" label and the
	 * map tab shares "Info", so each hidden tab looks like the visible tab it stands in for.
	 */
	private String		tabText[] 		= new String[] { "Home", "Home", "Livestream", "Photos", "Kiss", "Info", "Info" };
	private Drawable	tabImages[];
 
	public static TabSpec	homeSpec;
	public static TabSpec	liveStreamingSpec;
	public static TabSpec	photoSpec;
	public static TabSpec	kissSpec;
	public static TabSpec	checkSpec;
	public static TabSpec	infoSpec;
	public static TabSpec	mapSpec;
	
	/**
	 * Static initializers run top to bottom, so the positions run from HOME_POS = 0 to MAP_POS =
	 * 6, and LAST_POS ends at 7, which is the tab count. Reordering these lines changes which
	 * label, icon and tab-widget child each position refers to.
	 */
	static int index 			= 0;
	public static int HOME_POS 			= index++;
	public static int CHECK_IN_POS		= index++;
	public static int LIVE_STREAM_POS	= index++;
	public static int PHOTO_POS			= index++;
	public static int KISS_POS 			= index++;
	public static int INFO_POS 			= index++;
	public static int MAP_POS 			= index++;
	public static int LAST_POS 			= index;	
	/**
	 * Starts true and is flipped by onTabChanged, which alternates between leaving the layout
	 * alone and restoring home over check-in.
	 */
	boolean isHomeTab 					= true;
	SharedPreferences	myPrefs;
	
	boolean		membershipSign;
	Long		numPhoto;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabcontent);
		
		myPrefs = getSharedPreferences("MY_PREFRENCES", MODE_PRIVATE);
		membershipSign	= myPrefs.getBoolean("membershipSign", false);
		numPhoto		= myPrefs.getLong("numPhoto", 0);
		
		// Sized LAST_POS + 1 = 8 slots, so slot 7 stays null; only indices 0 to 6 are filled and
		// used.
		this.tabImages	= new Drawable[LAST_POS + 1];
		this.tabImages[HOME_POS] 		= this.getResources().getDrawable(R.drawable.black);
		this.tabImages[CHECK_IN_POS] 	= this.getResources().getDrawable(R.drawable.black);
		this.tabImages[LIVE_STREAM_POS]	= this.getResources().getDrawable(net.pelvoria.app.R.drawable.xml_live_stream_tabbar);
		this.tabImages[PHOTO_POS] 		= this.getResources().getDrawable(net.pelvoria.app.R.drawable.xml_photo_tabbar);
		this.tabImages[KISS_POS] 		= this.getResources().getDrawable(net.pelvoria.app.R.drawable.xml_kiss_tabbar);
		this.tabImages[INFO_POS] 		= this.getResources().getDrawable(net.pelvoria.app.R.drawable.xml_info_tabbar);
		this.tabImages[MAP_POS] 		= this.getResources().getDrawable(net.pelvoria.app.R.drawable.xml_info_tabbar);
 
		navMenuTabHost = (TabHost) findViewById(android.R.id.tabhost);
		navMenuTabHost.setOnTabChangedListener(this);
		// These tags are the tabId values passed to onTabChanged, and "checkin_seq" is the one it
		// tests.
		homeSpec 			= navMenuTabHost.newTabSpec("time_seq");
		checkSpec			= navMenuTabHost.newTabSpec("checkin_seq");
		liveStreamingSpec 	= navMenuTabHost.newTabSpec("live_stream");
		photoSpec 			= navMenuTabHost.newTabSpec("photos_activity");
		kissSpec			= navMenuTabHost.newTabSpec("wishes_activity");
		infoSpec 			= navMenuTabHost.newTabSpec("info_activity");
		mapSpec 			= navMenuTabHost.newTabSpec("map_activity");

		// CLEAR_TOP is added to every tab's intent so that launching a tab's activity clears any
		// activities stacked above an existing instance of it.
		homeSpec.setContent(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        checkSpec.setContent(new Intent(this, CheckinActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        liveStreamingSpec.setContent(new Intent(this, LiveStreamActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        photoSpec.setContent(new Intent(this, PhotoSignTrueActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		kissSpec.setContent(new Intent(this, KissesActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		infoSpec.setContent(new Intent(this, InfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		mapSpec.setContent(new Intent(this, InfoMapView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		
		homeSpec.setIndicator(tabIndicatorDesign(HOME_POS));
		checkSpec.setIndicator(tabIndicatorDesign(CHECK_IN_POS));
		liveStreamingSpec.setIndicator(tabIndicatorDesign(LIVE_STREAM_POS));
		photoSpec.setIndicator(tabIndicatorDesign(PHOTO_POS));
		kissSpec.setIndicator(tabIndicatorDesign(KISS_POS));
		infoSpec.setIndicator(tabIndicatorDesign(INFO_POS));
		mapSpec.setIndicator(tabIndicatorDesign(MAP_POS));
		
		
		navMenuTabHost.addTab(homeSpec);
        navMenuTabHost.addTab(checkSpec);
        navMenuTabHost.addTab(liveStreamingSpec);
        navMenuTabHost.addTab(photoSpec);
        navMenuTabHost.addTab(kissSpec);
		navMenuTabHost.addTab(infoSpec);
		navMenuTabHost.addTab(mapSpec);

        // getChildAt uses the order tabs were added, which matches the *_POS values only because
        // addTab runs in position order. Check-in and map start hidden but remain selectable in
        // code.
        navMenuTabHost.getTabWidget().getChildAt(CHECK_IN_POS).setVisibility(View.GONE);
        navMenuTabHost.getTabWidget().getChildAt(MAP_POS).setVisibility(View.GONE);
		navMenuTabHost.setCurrentTab(HOME_POS);
	}
 
	/**
	 * Function to design tab indicator
	 * @return LinearLayout
	 */
	public LinearLayout tabIndicatorDesign(int position) 
	{
		LinearLayout tabView = new LinearLayout(this);
		tabView.setPadding(0, 8, 0, 0);
		tabView.setGravity(Gravity.BOTTOM);
		tabView.setOrientation(LinearLayout.VERTICAL);
		
		
		ImageView tabImageView = new ImageView(this);
		tabImageView.setImageDrawable(this.tabImages[position]);
		
		TextView tabTextView = new TextView(this);
		
		tabTextView.setPadding(5,10,5,5);
		tabTextView.setText(tabText[position]);
		tabTextView.setGravity(Gravity.CENTER);
		tabTextView.setTextColor(Color.WHITE);
		tabTextView.setTextSize(11);
	
		tabTextView.setSingleLine(true);
	    // The label is made focusable because Android's marquee ellipsizing only scrolls text in a
	    // focused or selected view.
	    tabTextView.setFocusable(true);
	    tabTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);

	    tabView.addView(tabImageView);
		tabView.addView(tabTextView);

		return tabView;
	}
 
	/**
	 * Hides the soft keyboard and, when switching to a tab other than check-in,
	 * toggles between restoring the home tab and hiding the check-in tab
	 */
	public void onTabChanged(String tabId) 
	{
		// Hiding the keyboard on every tab change keeps it from carrying over from a text field on
		// the previous tab.
		InputMethodManager imm =  (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);    
    	imm.hideSoftInputFromWindow(navMenuTabHost.getApplicationWindowToken(), 0);
    	
		
		// This is the tag of checkSpec, so selecting the check-in tab clears isHomeTab.
		// Every other change flips the flag. When it was false, the home tab is shown again and
		// check-in is hidden.
		if (!tabId.equalsIgnoreCase("checkin_seq"))
		{
			// Traced from the start with isHomeTab true: selecting Photos sets it to false; then
			// selecting Kiss shows home, hides check-in and sets it back to true.
			if(!isHomeTab)			
			{
		        navMenuTabHost.getTabWidget().getChildAt(HOME_POS).setVisibility(View.VISIBLE);
				navMenuTabHost.getTabWidget().getChildAt(CHECK_IN_POS).setVisibility(View.GONE);

				isHomeTab	= true;
			}
			else
			{
				isHomeTab = false;
			}
 
		}
		else
			isHomeTab = false;
	}

}
