/*
 * Settings screen that links to the password and feedback screens, shows the saved phone number,
 * and offers sign out and account cancellation. Both actions go through a confirmation dialog.
 * Sign out calls clearUserInfo at once. Cancellation first sends presenter.logout and reaches
 * clearUserInfo only through the logoutSuccess callback. Presenter errors appear as a toast.
 */
package com.ixtevo.emergencycall.fuction.setup

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivitySetupBinding
import com.ixtevo.emergencycall.presenter.SetupPresenter
import com.ixtevo.emergencycall.utils.SpHelper

class SetupActivity : BaseActivity(), SetupPresenter.SetupView {
    lateinit var binding: ActivitySetupBinding

    private val TAG = "SetupActivity"
    /**
     * Built with this activity as its SetupView, so logoutSuccess and responseError below receive
     * its results.
     */
    val presenter = SetupPresenter(this);
    override fun setViewGroup(): ViewGroup {
        binding = ActivitySetupBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.setupTopBar.tvCenter.text = "设置"
        binding.setupTopBar.ivLeft.setOnClickListener { finish() }
        binding.setupLogoutTv.setOnClickListener {
            showInteractionDialog("是否退出登录？") { di, _ ->
                clearUserInfo()
                di?.dismiss()
            }
        }
        binding.setupModifyPasswordLl.setOnClickListener {
            startActivity(Intent(this, OldPasswordActivity::class.java))
        }
        binding.setupFeedbackTv.setOnClickListener {
            startActivity(Intent(this, OpinionFeedbackActivity::class.java))
        }
        binding.setupLogOffLl.setOnClickListener {
            showInteractionDialog("是否注销？") { di, _ ->
                di?.dismiss()
                presenter.logout()
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.setupChangePhoneTv.text = SpHelper.getInstance().phone
    }

    fun clearUserInfo() {
        logout()
    }

    /**
     * Called by the presenter after the cancellation request succeeds; it then reuses the sign-out
     * path in clearUserInfo.
     */
    override fun logoutSuccess() {
        showShortToast("注销成功")
        clearUserInfo()
    }

    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        showShortToast(msg)
    }
}
