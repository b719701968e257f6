/*
 * Asks AlarmHistoryModel for a page of alarm history or for one alarm's details. It parses the
 * response's obj with the presenter's mGson and passes the result to the view. Each call builds a
 * new model from the view's context. Only the success path is handled here; everything else is
 * left to BaseCallback.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.AlarmDetailEntity
import com.ixtevo.emergencycall.bean.AlarmHistoryBean
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.model.AlarmHistoryModel
import com.google.gson.reflect.TypeToken

class AlarmHistoryPresenter(val view: AlarmHistoryView) : BasePresenter() {

    /**
     * The page number is sent as a string.
     */
    fun getAlarmHistory(page: Int) {
        AlarmHistoryModel(view.actContext).getAlarmHistory(page.toString(), object : BaseCallback(view) {
            override fun responseSuccess(baseJson: BaseJson) {
                // If obj is not a JSON object, the view gets no call at all.
                if (baseJson.obj.isJsonObject) {
                    val jsonObj = baseJson.obj.asJsonObject

                    val listType = object : TypeToken<List<AlarmHistoryBean>>(){}.type
                    // Starts as an empty list, so a response with no "content" still reaches the
                    // view as zero items.
                    var historyList: List<AlarmHistoryBean> = ArrayList<AlarmHistoryBean>()
                    if (jsonObj.has("content")) {
                        historyList = mGson.fromJson(jsonObj.get("content"), listType)
                    }
                    // For example, {"content":[three entries],"totalPages":5} gives the view three
                    // beans and 5; if "totalPages" is missing, it gets 0.
                    if (jsonObj.has("totalPages")) {
                        view.getHistorySuccess(historyList, jsonObj.get("totalPages").asInt)
                    } else {
                        view.getHistorySuccess(historyList, 0)
                    }
                }
            }

        })
    }

    fun getAlarmDetail(caseId: String) {


        AlarmHistoryModel(view.actContext).getAlarmDetail(caseId, object : BaseCallback(view) {
            override fun responseSuccess(baseJson: BaseJson) {
                // obj is mapped straight onto AlarmDetailEntity, with no shape check like the one
                // in the history call.
                val info = mGson.fromJson(baseJson.obj, AlarmDetailEntity::class.java)

                view.getAlarmSuccess(info)
            }

        })

    }


    interface AlarmHistoryView : BaseView {
        fun getHistorySuccess(list: List<AlarmHistoryBean>, totalPages: Int)
        fun getAlarmSuccess(entity: AlarmDetailEntity)
    }
}
