/*
 * Keeps the app behind a first-run consent dialog, then moves on to the login screen. onCreate
 * reads the first-launch flag from SpHelper. When the flag is set, showFirstDialog builds the
 * dialog, and each link in the first_tip HTML string is rewired to open NormalWebActivity with
 * that link's address. Otherwise toNext runs at once. Agreeing clears the flag before toNext, so
 * the dialog appears only until the user accepts once. Declining, or pressing Back, finishes the
 * activity and leaves the flag set.
 */
package com.ixtevo.emergencycall.fuction.main

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.net.ApiConstant
import com.ixtevo.emergencycall.utils.SpHelper

/**
 * 启动页面
 */
class SplashActivity : Activity() {
    private val TAG = "SplashActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        //首次启动时弹出用户协议
        if (SpHelper.getInstance().isFirst) {
            showFirstDialog()
        } else {
            toNext()
        }
    }

    /**
     * 弹出用户协议,保护政策等组成的信息
     */
    fun showFirstDialog() {
        // With a null root, the layout_* attributes on the layout's root view are ignored, and the
        // dialog sizes the view.
        val v: View = LayoutInflater.from(this@SplashActivity).inflate(R.layout.dialog_first_tip, null)
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@SplashActivity)
        builder.setView(v)
        val mDialog: AlertDialog = builder.create()
        val tvTip: TextView = v.findViewById(R.id.dialog_user_first_tip_tv)

        //使用Html处理工具类进行解析过滤<a>标签
        val text: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.first_tip), Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(getString(R.string.first_tip))
        }

        val spannableStringBuilder = SpannableStringBuilder(text)
        //获取包含着解析到的链接的集合
        val urlSpans = spannableStringBuilder.getSpans(0, text.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            //获取链接地址
            val link = urlSpan.url
            // Range and flags are read before removeSpan, because getSpanStart and getSpanEnd
            // return -1 once the span is gone.
            val start = spannableStringBuilder.getSpanStart(urlSpan)
            val end = spannableStringBuilder.getSpanEnd(urlSpan)
            val flags = spannableStringBuilder.getSpanFlags(urlSpan)
            //先移除再设置该文本的点击事件的触发
            spannableStringBuilder.removeSpan(urlSpan)
            //重设该值的点击事件的响应
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    NormalWebActivity.startWebActivity(this@SplashActivity, link)
                }
            }, start, end, flags)
        }
        tvTip.setLinksClickable(true)
        tvTip.movementMethod = LinkMovementMethod.getInstance() //使ClickableSpan能响应点击
        tvTip.text = spannableStringBuilder

        v.findViewById<LinearLayout>(R.id.dialog_user_agreement_ll).setOnClickListener { view ->
            NormalWebActivity.startWebActivity(this@SplashActivity, ApiConstant.userAgreementUrl)
        }

        v.findViewById<TextView>(R.id.dialog_user_agreement_yes_tv).setOnClickListener { view ->
            mDialog.dismiss()
            // The flag is cleared only on agreement and before navigating, so declining keeps the
            // dialog for the next launch.
            SpHelper.getInstance().setNotFirst()
            toNext()
        }

        v.findViewById<TextView>(R.id.dialog_user_agreement_no_tv).setOnClickListener { view ->
            mDialog.dismiss()
            finish()

        }


        // Back declines, as 不同意 does; a tap outside does nothing.
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setOnCancelListener { finish() }
        mDialog.show()
    }

    /**
     * 跳转到下一个页面
     */
    fun toNext() {
        // finish takes the splash off the back stack, so Back from the login screen does not
        // return here.
        startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        finish()
    }
}
