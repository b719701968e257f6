/*
 * Collects feedback text and, on submit, shows a loading dialog, then closes the screen after a
 * random pause with a thank-you toast. Empty input is rejected with a toast before any dialog
 * appears.
 */
package com.ixtevo.emergencycall.fuction.setup

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityOpinionFeedbackBinding
import com.ixtevo.webrtclibrary.Lg

class OpinionFeedbackActivity : BaseActivity() {
    lateinit var binding: ActivityOpinionFeedbackBinding

    private val TAG = "OpinionFeedbackActivity"
    /**
     * Bound to the main looper so that the delayed callback can touch dialogs, toasts and the
     * activity.
     */
    val mHandler = Handler(Looper.getMainLooper())
    override fun setViewGroup(): ViewGroup {
        binding = ActivityOpinionFeedbackBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.opinionFeedbackTopBar.tvCenter.text = "意见反馈 "
        binding.opinionFeedbackSubmitTv.setOnClickListener {
            submitFeedbackContent()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    fun submitFeedbackContent() {
        val content = binding.opinionFeedbackContentEt.text.toString()
        if (content.isEmpty()) {
            showShortToast("请填入意见建议内容")
            return
        }
        // The content is not sent anywhere; a random delay stands in for the submission
        val delay = Math.random() * 2000
        Lg.i(TAG, "---delay===$delay")
        showLoadingDialog()
        mHandler.postDelayed({
            finish()
            dismissLoadingDialog()
            showShortToast("感谢您的意见建议")
        }, delay.toLong())

    }
}
