/*
 * Shows a web page, whose URL comes from the "url" intent extra, inside an AgentWeb view placed in
 * the layout's container. A top bar closes the screen, or steps back through the page history
 * first. startWebActivity writes the extra and initView reads it. initData then clears cookies and
 * builds the web view through initWeb. It also passes a JavaScript bridge object through which the
 * page can set the top bar title.
 */
package com.ixtevo.emergencycall.fuction.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.ixtevo.emergencycall.base.BaseWebsActivity
import com.ixtevo.emergencycall.databinding.ActivityNormalWebBinding
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig

class NormalWebActivity : BaseWebsActivity() {

    private val TAG = "NormalWebActivity"

    lateinit var binding: ActivityNormalWebBinding

    var mUrl = ""
    lateinit var mAgentWeb: AgentWeb


    override fun setViewGroup(): ViewGroup {
        // binding is assigned here, so this must run before initView and initData read it.
        binding = ActivityNormalWebBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        // The key "url" must match the one written by startWebActivity.
        mUrl = intent.getStringExtra("url").toString()
        binding.customWebTopBarCloseIv.setOnClickListener { finish() }
        // mAgentWeb is lateinit and only set in initData, so this listener depends on initData
        // having run before the button is tapped.
        binding.customWebTopBarBackIv.setOnClickListener {
            //返回，若页面可以后退，就先后退；
            if (!mAgentWeb.back()) finish()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        AgentWebConfig.removeAllCookies()
        //允许webview debug
        WebView.setWebContentsDebuggingEnabled(true)
        // An anonymous subclass of the open inner class is passed, so the bridge keeps access to
        // this activity's binding.
        mAgentWeb = initWeb(binding.customWebLl, mUrl, object : JavaScriptInterfaceObject() {})

    }

    inner open class JavaScriptInterfaceObject {
        //JS主动调用Android接口
        @JavascriptInterface
        open fun setTopBarTitle(title: String) {
            // JavaScript interface methods are called off the UI thread, so the TextView update is
            // posted to the main thread.
            runOnUiThread {
                binding.customWebTopBarTitleTv.text = title
            }
        }
    }

    companion object {
        fun startWebActivity(context: Context, url: String) {
            val intent = Intent(context, NormalWebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

}
