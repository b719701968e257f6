/*
 * Shows a fixed "about" screen. setViewGroup inflates the binding and returns its root, and
 * initView then fills in the title and version text. It also wires the back arrow to finish and
 * the user-agreement text to open a web page. The lateinit binding must be set before initView
 * reads it.
 */
package com.ixtevo.emergencycall.fuction.setup

import android.os.Bundle
import android.view.ViewGroup
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityAboutBinding
import com.ixtevo.emergencycall.fuction.main.NormalWebActivity
import com.ixtevo.emergencycall.net.ApiConstant

class AboutActivity : BaseActivity() {
    lateinit var binding: ActivityAboutBinding

    private val TAG = "AboutActivity"

    override fun setViewGroup(): ViewGroup {
        binding = ActivityAboutBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.aboutMeTopBar.tvCenter.text = "关于我们"
        // The version label is fixed text here and is not read from the installed package.
        binding.aboutMeVersionTv.text = "当前版本 V1.0.1"


        binding.aboutMeTopBar.ivLeft.setOnClickListener {
            finish()
        }

        binding.aboutActivityUserAgreementTv.setOnClickListener {
            NormalWebActivity.startWebActivity(this, ApiConstant.userAgreementUrl)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
