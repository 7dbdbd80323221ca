package com.cml.cmlib.webview;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * Replacement for the cmlib web dialog: a dialog with a WebView on the URL.
 */
public class WebViewDialog extends Dialog {

    public WebViewDialog(Context context, String url) {
        super(context);
        WebView webView = new WebView(context);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
