/*
 * Shows the news items stored through NewsDAO in a list, records a page view with the analytics
 * tracker, and loads an ad. Tapping a row opens DetailWebViewTemplate with the row's position and
 * the "News" origin tag. The home button finishes this activity, which returns to whatever started
 * it.
 */
package com.ixletro.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.admob.android.ads.AdView;
import com.ixletro.R;
import com.ixletro.adapter.NewsAdapter;
import com.ixletro.bean.News;
import com.ixletro.db.NewsDAO;
import com.ixletro.detail.DetailWebViewTemplate;
import com.ixletro.util.UIButton;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class NewsView extends Activity implements AdapterView.OnItemClickListener,View.OnClickListener
{	
	ListView newsListView;
	UIButton homeButton;
	private GoogleAnalyticsTracker tracker; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newslist_layout);
		
		tracker = GoogleAnalyticsTracker.getInstance(); 
		// The tracker starts with a dispatch period of 60. dispatch() is then called right away so
		// this page view is sent without waiting for that period.
		tracker.start("UA-00000000-0", 60, this);
		tracker.trackPageView("/news"); 
		tracker.dispatch();
		
		newsListView=(ListView)findViewById(R.id.newsHomeButton);		
		NewsDAO newsDAO =  NewsDAO.getDao(this.getApplicationContext());
		
		// The list is read only once, here, so news saved later appears only after the activity is
		// created again.
		ArrayList<News> newsList = newsDAO.fetchAll();
		NewsAdapter news = new NewsAdapter(newsList,NewsView.this);

		newsListView.setAdapter(news);
		newsListView.setOnItemClickListener(this);
				
		homeButton = (UIButton)findViewById(R.id.newsWebview);	
		homeButton.setOnClickListener(this);
		
		AdView adView = (AdView) findViewById(R.id.InfoListView);
		adView.requestFreshAd();

	}
	
	public void onItemClick(AdapterView<?> arg0, View v, int position, long id) 
	{
		Intent i = new Intent(this,DetailWebViewTemplate.class);
		// Only the row index is sent, not the News object, and it follows the order fetchAll
		// returned when this list was built.
		i.putExtra("position", position);  
		i.putExtra("fromActivity", "News");
		startActivity(i);
	}
	
	public void onClick(View v) 
	{ 
		// Checked by identity because this activity is the click listener and could receive clicks
		// from other views too.
		if (v == homeButton)
		{
			finish();
		}
	}
}
