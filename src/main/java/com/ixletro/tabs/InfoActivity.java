/*
 * Shows a list of five fixed information titles, four navigation buttons and an ad. Tapping a
 * title opens DetailWebViewTemplate with the tapped index and the origin "Info". Each button
 * either switches tabs through TabBarControllerActivity's static tab host or starts another
 * activity.
 */
package com.ixletro.tabs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.admob.android.ads.AdView;
import com.ixletro.R;
import com.ixletro.TabBarControllerActivity;
import com.ixletro.adapter.InfoAdapter;
import com.ixletro.detail.DetailWebViewTemplate;
import com.ixletro.detail.MapDirectionsDetailView;
import com.ixletro.news.NewsView;
import com.ixletro.util.UIButton;

public class InfoActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{
	private ListView infoListView;
	private UIButton homeButton;
	private UIButton mapButton;
	private UIButton newsButton;
	private UIButton weatherButton;
	
	/**
	 * The order matters, because a tapped row's position is passed on as the index of the content
	 * to show.
	 */
	private String[] InfoTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_layout);

		// The action in onClick depends on the field, not on the resource id. For example, the
		// view with id infoHomeButton is stored in mapButton and opens the map tab.
		homeButton = (UIButton) findViewById(R.id.advLinearLayout);
		homeButton.setOnClickListener(this);
		mapButton = (UIButton) findViewById(R.id.infoHomeButton);
		mapButton.setOnClickListener(this);
		newsButton = (UIButton) findViewById(R.id.infoMapBtn);
		newsButton.setOnClickListener(this);
		weatherButton = (UIButton) findViewById(R.id.infoNewsBtn);
		weatherButton.setOnClickListener(this);
		InfoTitle = new String[] { "New Year's Eve Schedule of Events", "Ball & Numeral Facts Sheet",
				"New Year's Eve Pics", "Ball History", "New Year's Eve History" };
		infoListView = (ListView) findViewById(R.id.infoWeatherBtn);
		infoListView.setAdapter(new InfoAdapter(getApplicationContext(), InfoTitle));
		infoListView.setOnItemClickListener(this);
		AdView ad = (AdView)findViewById(R.id.InfoListView);
		ad.requestFreshAd();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The "position" and "fromActivity" keys must match what DetailWebViewTemplate reads.
		Intent intntDetailWebView = new Intent(this, DetailWebViewTemplate.class);
		intntDetailWebView.putExtra("position", position);
		intntDetailWebView.putExtra("fromActivity", "Info");
		startActivity(intntDetailWebView);
	}

	@Override
	public void onClick(View v) {
		if (v == homeButton) {
			TabBarControllerActivity.navMenuTabHost.setCurrentTab(TabBarControllerActivity.HOME_POS);
		}
		if (v == newsButton) {
			Intent newsView = new Intent(this, NewsView.class);
			startActivity(newsView);
		}
		if (v == mapButton) {
			// Switches to the map tab, hides the info tab's widget and shows the map tab's widget.
			TabBarControllerActivity.navMenuTabHost.setCurrentTab(TabBarControllerActivity.MAP_POS);
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
					.getChildAt(TabBarControllerActivity.INFO_POS)
					.setVisibility(View.GONE);
			TabBarControllerActivity.navMenuTabHost.getTabWidget()
					.getChildAt(TabBarControllerActivity.MAP_POS)
					.setVisibility(View.VISIBLE);
		}
		
		if(v == weatherButton){
			Intent intentDetailWeatherView = new Intent(this, MapDirectionsDetailView.class);
			// The weather page address is passed under the "url" key to MapDirectionsDetailView.
			intentDetailWeatherView.putExtra("url", "http://xhtml.weather.com/xhtml/cc/10036");
			startActivity(intentDetailWeatherView);
		}
	}
}
