/*
 * A small working replacement of AgentWeb's WebCreator (com.just.agentweb), written for this
 * project.
 */
package com.just.agentweb;

import android.webkit.WebView;

public final class WebCreator {

    private final WebView mWebView;

    WebCreator(WebView webView) {
        mWebView = webView;
    }

    public WebView getWebView() {
        return mWebView;
    }
}
