package com.cml.cmlib.common;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Replacement for the cmlib web page screen: shows the "url" extra in a WebView.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
