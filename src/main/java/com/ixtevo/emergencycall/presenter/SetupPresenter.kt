/*
 * Logs the user out from the settings screen through a lazily created SetupModel and reports
 * success to the SetupView.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.model.SetupModel

class SetupPresenter(val view: SetupView) : BasePresenter() {

    var setupModel: SetupModel? = null

    fun logout() {
        view.showLoadingDialog()

        // Created on the first logout and reused afterwards.
        if (setupModel == null) {
            setupModel = SetupModel()
        }

        setupModel?.logout(object : BaseCallback(view) {
            override fun responseSuccess(baseJson: BaseJson?) {
                // The view is told that logout succeeded before the loading dialog is dismissed.
                view.logoutSuccess()
                view.dismissLoadingDialog()
            }
        })
    }

    interface SetupView : BaseView {
        fun logoutSuccess()
    }

}
