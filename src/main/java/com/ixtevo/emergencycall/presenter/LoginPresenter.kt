/*
 * Logs a user in through a lazily created LoginModel and, on success, turns the response's obj
 * field into a LoginBean. The bean is stored through SpHelper before the LoginView is told that
 * login succeeded.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.LoginBean
import com.ixtevo.emergencycall.model.LoginModel
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SpHelper

class LoginPresenter(loginView: LoginView) : BasePresenter() {

    var mLoginModel: LoginModel? = null
    val TAG = javaClass.simpleName
    var mLoginView: LoginView = loginView

    /**
     * 登录
     */
    fun toLogin(name: String, pw: String) {
        // The model is built once from the view's actContext and reused by later login attempts.
        if (mLoginModel == null) {
            mLoginModel = LoginModel(mLoginView.actContext)
        }
        mLoginModel?.toLogin(name, pw, object : BaseCallback(mLoginView) {
            override fun responseSuccess(baseJson: BaseJson?) {
                Lg.i(TAG, "---" + baseJson?.obj)
                // The bean is persisted before loginSuccess is called, so the view can read the
                // saved values when it reacts.
                val bean = mGson.fromJson(baseJson?.obj, LoginBean::class.java)
                SpHelper.getInstance().saveAll(bean)
                mLoginView.loginSuccess()
            }
        })
    }

}
