/*
 * Thin wrapper over android.util.Log: each method forwards its tag and message to the matching Log
 * level when isShow allows it. isShow always returns true, so every call is logged whatever the
 * level constants say.
 */
package com.ixtevo.webrtclibrary;

import android.util.Log;

public class Lg {
    final public static int VERBOSE = 1;
    final public static int DEBUG   = 2;
    final public static int INFO    = 3;
    final public static int WARN    = 4;
    final public static int ERROR   = 5;
    final public static int NOTHING = 6;
    final public static int LEVEL   = 0;

    public static void v(String tag, String msg) {
        if (isShow()) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isShow()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isShow()) {
            Log.i(tag, msg);
        }
    }

    /**
     * Uses the class's simple name as the log tag.
     */
    public static <T> void i(Class<T> clazz, String msg) {
        if (isShow()) {
            Log.i(clazz.getSimpleName(), msg);
        }
    }

    /**
     * Logs under an empty tag.
     */
    public static void i(String msg) {
        if (isShow()) {
            Log.i("", msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isShow()) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isShow()) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isShow()) {
            // The throwable's text is appended straight onto the message with no separator, and no
            // stack trace is written.
            Log.e(tag, msg + tr.toString());
        }
    }

    private static boolean isShow() {
        return true;
    }
}
