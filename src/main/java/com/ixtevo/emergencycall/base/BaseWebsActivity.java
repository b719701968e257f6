package com.ixtevo.emergencycall.base;

import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;

/**
 * 网页基类:在子类给出的布局里用 AgentWeb 打开网页,并把 js 接口对象以 Constant.JAVASCRIPT_ANDROID_TAG 注册给页面。
 */
public abstract class BaseWebsActivity extends BaseActivity {

    protected AgentWeb mAgentWeb;

    /**
     * @param parent      网页所在的布局,网页铺满它
     * @param url         要打开的地址
     * @param jsInterface 页面 js 以 window.android 调用的对象
     */
    public AgentWeb initWeb(LinearLayout parent, String url, Object jsInterface) {
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(parent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(Constant.JAVASCRIPT_ANDROID_TAG, jsInterface);
        return mAgentWeb;
    }
}
