/*
 * Shows one of two company web pages, chosen by the code string passed in the intent under
 * VISIT_VALUE.
 */
package com.zenrivex;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = (WebView) findViewById(R.id.webview);
        // With its own WebViewClient set, links load inside this view instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String visit = getIntent().getStringExtra(Constant.APIService.VISIT_VALUE);
        // Any other code, or no extra at all, leaves the view blank.
        if ("001".equals(visit)) {
            webView.loadUrl(Constant.APIService.VISIT_WEBSITE);
        } else if ("002".equals(visit)) {
            webView.loadUrl(Constant.APIService.PORTFOLIO_WEBISITE);
        }
    }
}
