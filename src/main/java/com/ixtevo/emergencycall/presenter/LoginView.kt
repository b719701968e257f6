/*
 * View contract through which a login presenter reports a successful login.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseView

interface LoginView : BaseView {
    fun loginSuccess()
}
