/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true stops the system from handing it to another app.
 */
package com.ixletro.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//Overwriting webViews custom class
public class NewsWebView extends WebViewClient {
//Refraining from going out the application list and forcing back it in the Application
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
        }
}
