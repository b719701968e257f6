package com.ixtevo.emergencycall.base;

import android.webkit.JavascriptInterface;

/**
 * Methods called from JavaScript run on a WebView background thread, not the UI thread.
 */
public class AndroidJsBridge {
    @JavascriptInterface //安全问题，记得加上这个API  可以被js 调用的方法必须加 @JavascriptInterface 注解
    public void getPhoto(){
    }
}
