/*
 * Callbacks the home screen gets from HomePresenter: the unfinished-case notice and the result of
 * creating a video call.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.webrtclibrary.MediaInfoBean

/**
 * 首页mvp
 */
interface HomeView : BaseView {
    fun getUnfinishedSuccess(notice: String)
    fun createVideoCallSuccess(callData:MediaInfoBean)
}
