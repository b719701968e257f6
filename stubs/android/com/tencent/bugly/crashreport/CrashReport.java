/*
 * A plain stand-in of Bugly's crash reporter (com.tencent.bugly:crashreport). The served AAR runs
 * under Robolectric only with errors, and it reports to its own servers, which are out of reach
 * here: the one call the app makes starts nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
