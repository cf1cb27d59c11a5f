/*
 * Builds its only view in code and loads the url passed in the extra named URL, which
 * AppRouter.gotoWebActivity fills.
 */
package com.lib.wd.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The app's web screen: loads the url it is given, keeping the pages it links to inside. */
public class WebActivity extends Activity {
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // A plain WebViewClient is what keeps tapped links loading in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(URL));
    }
}
