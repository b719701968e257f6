/*
 * A small working replacement of AgentWeb's IUrlLoader (com.just.agentweb), written for this
 * project.
 */
package com.just.agentweb;

import android.webkit.WebView;

public final class IUrlLoader {

    private final WebView mWebView;

    IUrlLoader(WebView webView) {
        mWebView = webView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }
}
