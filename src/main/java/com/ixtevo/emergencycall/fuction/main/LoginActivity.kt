/*
 * Login screen: it goes straight to HomeActivity when a saved token exists, and otherwise sends
 * the typed name and password to LoginPresenter. The presenter reports back through the LoginView
 * callbacks loginSuccess or responseError, and each of them closes the loading dialog shown when
 * login started. Success opens HomeActivity and finishes this screen. The register and
 * password-reset screens open on top of it.
 */
package com.ixtevo.emergencycall.fuction.main

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityLoginBinding
import com.ixtevo.emergencycall.fuction.main.home.HomeActivity
import com.ixtevo.emergencycall.presenter.LoginPresenter
import com.ixtevo.emergencycall.presenter.LoginView
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.utils.SpHelper

class LoginActivity : BaseActivity(), LoginView {
    private lateinit var binding: ActivityLoginBinding

    /**
     * Created at construction with this activity as its view, so it exists before initView
     * attaches listeners.
     */
    val loginPresenter: LoginPresenter = LoginPresenter(this)

    override fun setViewGroup(): ViewGroup {
        binding = ActivityLoginBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // A stored non-empty token counts as logged in.
        if (!SpHelper.getInstance().token.isNullOrEmpty()) {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
        binding.loginCheckInTv.setOnClickListener {
            showLoadingDialog()
            // The field text is passed as typed, without trimming or empty checks here.
            loginPresenter.toLogin(binding.loginNameEt.text.toString(), binding.loginPasswordEt.text.toString())
        }
        binding.loginRegisterTv.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        binding.loginForgetPwTv.setOnClickListener {
            startActivity(Intent(this, PasswordResetActivity::class.java))
        }
    }

    companion object {
        const val TYPE = "LOGIN_OUT_ONE"
    }

    override fun loginSuccess() {
        dismissLoadingDialog()
        showShortToast("登录成功")
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onEventMainThread(eventBusMessage: EventBusMessage?) {
        super.onEventMainThread(eventBusMessage)
        if (eventBusMessage == null) return
        when (eventBusMessage.code) {
            // A LOGIN_SUCCESS bus message closes this screen.
            EventBusHelper.LOGIN_SUCCESS -> {
                finish()
            }
        }
    }
    /**
     * Ends the loading state started by the login click, so the user can try again.
     */
    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        dismissLoadingDialog()
        showShortToast(msg)
    }
}
