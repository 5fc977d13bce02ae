/*
 * Web screen for a URL handed in by the caller. onCreate inflates the layout named by getLayoutId,
 * binds the WebView and three buttons, then loads the "url" extra. Subclasses change only the
 * layout, which must still contain all four mapDetail ids.
 */
package com.ixletro.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import net.pelvoria.app.R;

/**
 * Shows the page of the "url" extra (map directions, weather). InfoMapDetailView is the same
 * screen with its own layout.
 */
public class MapDirectionsDetailView extends Activity implements View.OnClickListener {

	private WebView webView;
	private View backButton;
	private View forwardButton;
	private View doneButton;

	/**
	 * Hook that onCreate calls before any view lookup; the default is the directions layout.
	 */
	protected int getLayoutId() {
		return R.layout.map_directions_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		webView = (WebView) findViewById(R.id.mapDetailWebview);
		backButton = findViewById(R.id.mapDetailBackButton);
		backButton.setOnClickListener(this);
		forwardButton = findViewById(R.id.mapDetailForwardButton);
		forwardButton.setOnClickListener(this);
		doneButton = findViewById(R.id.mapDetailDoneButton);
		doneButton.setOnClickListener(this);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			webView.goBack();
		}
		if (v == forwardButton) {
			webView.goForward();
		}
		// Done closes the screen, and the page history goes with it.
		if (v == doneButton) {
			finish();
		}
	}
}
