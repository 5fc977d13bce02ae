/*
 * One web screen for two callers. The fromActivity extra chooses between a news item's link,
 * picked by position from the stored news list, and a bundled info page, picked by position from
 * INFO_PAGES. Back, forward and done buttons move through the WebView's history or close the
 * screen. Any other fromActivity value leaves the view empty.
 */
package com.ixletro.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixletro.db.NewsDAO;
import com.ixletro.news.NewsWebView;

import net.pelvoria.app.R;

/**
 * Web page of a news item ("News") or of an Info row ("Info"), chosen by the extras
 * fromActivity and position.
 */
public class DetailWebViewTemplate extends Activity implements View.OnClickListener {

	// Bundled pages in assets/info, in the order of InfoActivity's titles
	private static final String[] INFO_PAGES = { "schedule", "ballfacts", "pics", "ballhistory",
			"history" };
	private WebView webView;
	private View backButton;
	private View forwardButton;
	private View doneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetail_layout);
		webView = (WebView) findViewById(R.id.newsWebview);
		webView.setWebViewClient(new NewsWebView());
		backButton = findViewById(R.id.newsDetailBackButton);
		backButton.setOnClickListener(this);
		forwardButton = findViewById(R.id.newsDetailForwardButton);
		forwardButton.setOnClickListener(this);
		doneButton = findViewById(R.id.newsDetailDoneButton);
		doneButton.setOnClickListener(this);

		// Defaults to 0, the first item, when no position extra is given. A position past the end
		// of either list throws.
		int position = getIntent().getIntExtra("position", 0);
		String fromActivity = getIntent().getStringExtra("fromActivity");
		if ("News".equals(fromActivity)) {
			// Reloads the whole news table to pick one row, so position has to follow the order
			// fetchAll returns.
			webView.loadUrl(NewsDAO.getDao(getApplicationContext()).fetchAll().get(position)
					.getLink());
		} else if ("Info".equals(fromActivity)) {
			// Example: position 1 opens ballfacts.html from the info folder of the assets.
			webView.loadUrl("file:///android_asset/info/" + INFO_PAGES[position] + ".html");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			webView.goBack();
		}
		if (v == forwardButton) {
			webView.goForward();
		}
		if (v == doneButton) {
			finish();
		}
	}
}
