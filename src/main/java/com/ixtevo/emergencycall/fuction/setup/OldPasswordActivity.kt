/*
 * Shows the screen titled for checking the old password, with a back icon that closes it; the code
 * wires no other controls.
 */
package com.ixtevo.emergencycall.fuction.setup

import android.os.Bundle
import android.view.ViewGroup
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityOldPasswordBinding

class OldPasswordActivity : BaseActivity() {
    lateinit var binding: ActivityOldPasswordBinding

    private val TAG = "OldPasswordActivity"
    override fun setViewGroup(): ViewGroup {
        // binding is lateinit, so this must run before initView reads the top bar.
        binding = ActivityOldPasswordBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.oldPasswordTopBar.tvCenter.text = "验证原密码"
        binding.oldPasswordTopBar.ivLeft.setOnClickListener { finish() }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }
}
