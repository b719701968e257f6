/*
 * Resets an account password in two phases driven by RegisterPresenter callbacks. sendCode checks
 * the phone number and asks the presenter to check it. showCorrectPhone then opens a picture-code
 * dialog, whose OK button requests an SMS code. sendCodeSuccess closes the dialog and starts a
 * 60-second countdown on the send button. While it runs, the button's changed label makes sendCode
 * refuse new requests. toModify validates the code and the two passwords before calling
 * changePassword, and registerSuccess stops the timer and closes the screen.
 */
package com.ixtevo.emergencycall.fuction.main

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.ixtevo.emergencycall.R
import com.ixtevo.emergencycall.base.BaseActivity
import com.ixtevo.emergencycall.databinding.ActivityPasswordResetBinding
import com.ixtevo.emergencycall.presenter.RegisterPresenter
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.view.VerificationCodeDialog

/**
 * 密码重置页面
 */

class PasswordResetActivity : BaseActivity() , RegisterPresenter.RegisterView{

    private val TAG = "PasswordResetActivity"

    private lateinit var binding: ActivityPasswordResetBinding

    private var mPhoneNum = ""
    private lateinit var mRegisterPresenter: RegisterPresenter

    private lateinit var mShowCodeDialog: VerificationCodeDialog                        //图形验证码弹框
    /**
     * Seconds left before a resend; reset to 60 in sendCodeSuccess and lowered by one on each
     * tick.
     */
    private var mCountTime = 60
    private val mCodeTimeCount = CodeTimeCount()

    override fun setViewGroup(): ViewGroup {
        binding = ActivityPasswordResetBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        binding.passwordResetActivityTopBar.tvCenter.text = "密码重置"
        binding.passwordResetActivityTopBar.tvCenter.visibility = View.VISIBLE
        binding.passwordResetActivityTopBar.ivLeft.setOnClickListener { finish() }
        binding.passwordResetActivitySendCodeTv.setOnClickListener { sendCode() }
        binding.passwordResetActivityOkTv.setOnClickListener { toModify() }
        //设置弹框显示属性
        mShowCodeDialog = VerificationCodeDialog(this, R.style.ActionSheetDialogStyle)
        mShowCodeDialog.create()
        mShowCodeDialog.setOkClickListener {
            if (mShowCodeDialog.getInputText().isNullOrEmpty()) {
                showShortToast("请输入图形码")
            } else {
                // Sends the typed picture code together with the phone number saved by sendCode.
                mRegisterPresenter.getAuthCode(mShowCodeDialog.getInputText(), mPhoneNum)
            }

        }
        // Tapping the image asks for a fresh picture code, which arrives as base64 in
        // getPicCodeSuccess.
        mShowCodeDialog.setImageClickListener { mRegisterPresenter.getPicCode()  }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mRegisterPresenter = RegisterPresenter(this)
    }

    /** 发送验证码 */
    private fun sendCode() {
        // The button label doubles as the countdown state: while it reads like "59s后重发", the
        // comparison fails and the user is told to wait.
        if (binding.passwordResetActivitySendCodeTv.text.toString() == getString(R.string.get_verify_code)) {
            mPhoneNum = binding.passwordResetActivityPhoneEt.text.toString().trim()
            // The number must be exactly 11 characters.
            if (mPhoneNum.isEmpty()||mPhoneNum.length != 11) {
                Lg.i(TAG, mPhoneNum)
                showShortToast(getString(R.string.please_imput_phone_num))
                return
            } else {
                mRegisterPresenter.checkPhoneResetPwState(mPhoneNum)
            }
        } else {
            showShortToast(getString(R.string.please_wait_retry))
        }
    }

    /** 修改密码 */
    private fun toModify() {
        // Re-read from the field, so the submitted number is the one shown now.
        mPhoneNum =binding. passwordResetActivityPhoneEt.text.toString().trim()
        if (TextUtils.isEmpty(mPhoneNum)||mPhoneNum.length != 11) {
            showShortToast(getString(R.string.please_imput_phone_num))
            return
        }
        if (TextUtils.isEmpty(mPhoneNum)) {
            showShortToast("请先获取验证码")
            return
        }
        val codeStr = binding.passwordResetActivityVerifyCodeEt.text.toString()
        // The SMS code must be exactly 6 characters.
        if (TextUtils.isEmpty(codeStr) || codeStr.length != 6) {
            showShortToast(getString(R.string.please_imput_code_num))
            return
        }
        val pw1st = binding.passwordResetActivityPw1stEt.text.toString().trim()
        val pw2nd = binding.passwordResetActivityPw2ndEt.text.toString().trim()
        // Checks run in order, so "12345" stops at the length check before the two fields are
        // compared.
        when {
            TextUtils.isEmpty(pw1st) -> {
                showShortToast(getString(R.string.please_imput_password))
                return
            }
            pw1st.length < 6 -> {
                showShortToast(getString(R.string.please_imput_password_long))
                return
            }
            pw1st != pw2nd -> {
                showShortToast(getString(R.string.please_imput_same_password))
                return
            }
            else -> {
                mRegisterPresenter.changePassword(mPhoneNum, pw1st, codeStr)
            }
        }
    }

    /**
     * Counts 60000 ms in 1000 ms steps and is an inner class, so it can update the label and
     * mCountTime. CountDownTimer calls onTick right after start, so the label begins at 59;
     * onFinish restores the get-code text that sendCode checks for.
     */
    inner class CodeTimeCount : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mCountTime--
            binding.passwordResetActivitySendCodeTv.text = mCountTime.toString() + "s后重发"
        }

        override fun onFinish() {
            binding.passwordResetActivitySendCodeTv.text = getString(R.string.get_verify_code)
        }
    }

    /**
     * Shows the message from the error response after the base handling.
     */
    override fun responseError(code: Int, msg: String?) {
        super.responseError(code, msg)
        showShortToast(msg)
    }

    override fun getPicCodeSuccess(picB64: String) {
        mShowCodeDialog.setBitmap(picB64)
    }

    override fun sendCodeSuccess() {
        if (mShowCodeDialog.isShowing) { mShowCodeDialog.dismiss() }
        /** 倒计时 */
        mCountTime = 60
        mCodeTimeCount.start()
        showShortToast("验证码已发送")

    }

    override fun showCorrectPhone() {
        mShowCodeDialog.show()
    }

    /**
     * Stops the countdown, shows the result and closes the screen after 1500 ms so the toast is
     * visible first.
     */
    override fun registerSuccess() {
        Lg.i(TAG, "---registerSuccess===" + Thread.currentThread().name)
        mCodeTimeCount.cancel()
        showLongToast( "修改成功")
        Handler().postDelayed({ finish() }, 1500)
    }

    /**
     * Required by RegisterView; only logs on this screen.
     */
    override fun getPickListSuccess(provinceList: String) {
        Lg.i(TAG, "---")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops ticks from updating the views of a destroyed activity.
        mCodeTimeCount.cancel()
    }
}
