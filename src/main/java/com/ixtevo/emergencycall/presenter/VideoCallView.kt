/*
 * The screen contract VideoCallPresenter uses to read the case and destination ids and to report
 * chat events.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity

interface VideoCallView : BaseView {
    fun getId():String
    fun getCaseId():String
    fun chatIsLogout()
    fun chatHasNewMsg(msgTextEntity: ChatMsgTextEntity,filePath:String?)
    fun sendMsgSuccess()
}
