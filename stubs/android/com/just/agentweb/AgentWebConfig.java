/*
 * A small working replacement of AgentWeb's AgentWebConfig (com.just.agentweb), written for this
 * project.
 */
package com.just.agentweb;

import android.webkit.CookieManager;

public final class AgentWebConfig {

    private AgentWebConfig() {
    }

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
