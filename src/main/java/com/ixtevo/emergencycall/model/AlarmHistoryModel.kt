package com.ixtevo.emergencycall.model

import android.content.Context

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

import retrofit2.Callback

class AlarmHistoryModel(context: Context) : BaseModel() {


    /**
     * 获取列表
     */
    fun getAlarmHistory(page: String, callback: Callback<BaseJson>) {
        // The page argument is sent as page. Each call replaces mCall, so only the latest
        // request is kept.
        mCall = ApiClient.getAlarmApi()
            ?.getAlarmList(token = SpHelper.getInstance().token, page = page)
        // If getAlarmApi() returns null, mCall becomes null, no request is sent and the callback
        // is never called.
        mCall?.enqueue(callback)
    }

    /**
     * 获取详情
     */
    fun getAlarmDetail(caseId: String, callback: Callback<BaseJson>) {
        mCall = ApiClient.getAlarmApi()?.getAlarmDetail(SpHelper.getInstance().token, caseId)
        mCall?.enqueue(callback)
    }
}
