/*
 * Message center screen: it inflates its layout through setViewGroup, titles the shared top bar in
 * initView and finishes when the bar's left icon is tapped.
 */
package com.ixtevo.emergencycall.fuction.main

import android.os.Bundle
import android.view.ViewGroup

import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityMessageCenterBinding

class MessageCenterActivity : BaseActivity() {
    lateinit var binding: ActivityMessageCenterBinding
    private val TAG: String = "MessageCenterActivity"
    override fun setViewGroup(): ViewGroup {
        binding = ActivityMessageCenterBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        // The title text is set in code, not from a string resource.
        binding.messageCenterTopBar.tvCenter.text = "消息中心"
        binding.messageCenterTopBar.ivLeft.setOnClickListener {
            finish()
        }
    }
}
