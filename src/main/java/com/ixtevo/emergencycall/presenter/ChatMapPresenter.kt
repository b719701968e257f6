/*
 * Fetches the PoliceInfo list for a case and passes the parsed list to the view. One ChatMapModel
 * is created per presenter and reused for every call.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.PoliceInfo
import com.ixtevo.emergencycall.model.ChatMapModel
import com.google.gson.reflect.TypeToken

class ChatMapPresenter(val mChatMapView: ChatMapView) : BasePresenter() {
    private val mChatMapModel: ChatMapModel

    val TAG: String = javaClass.simpleName

    init {
        mChatMapModel = ChatMapModel()
    }

    fun getFireAlarmList(caseId: String) {
        mChatMapModel.getFireAlarmList(caseId, object : BaseCallback(mChatMapView) {
            override fun responseSuccess(baseJson: BaseJson) {
                val listType = object : TypeToken<List<PoliceInfo>>(){}.type
                // The list is turned into text and parsed again. The TypeToken supplies the
                // element type, which List<PoliceInfo> loses at runtime.
                val list: List<PoliceInfo> = mGson.fromJson<List<PoliceInfo>>(baseJson.list.toString(), listType)
                mChatMapView.reportFireSuccess(list)
            }
        })

    }


    interface ChatMapView : BaseView {
        fun reportFireSuccess(infos: List<PoliceInfo>)
    }
}
