/*
 * Covers health document records on the hub service: fetching one by id, listing, adding, updating
 * and deleting. Every method sends the stored token, keeps the new request in mCall in place of
 * any earlier one, and enqueues it so results arrive on the caller's callback.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

import retrofit2.Callback

class HealthDocModel : BaseModel() {


    /**
     * 获取详情
     */
    fun getHealthDocDetail(id: String, callback: Callback<BaseJson>) {
        this.mCall = ApiClient.getHubApi()?.getHealthDocDetail(SpHelper.getInstance().token, id)
        mCall.enqueue(callback)
    }


    /**
     * Add and update take Map<String, Any> bodies, so values need not be strings; the map is
     * passed on as given.
     */
    fun addHealthDoc(body: Map<String, Any>, callback: Callback<BaseJson>) {
        this.mCall = ApiClient.getHubApi()?.addHealthDoc(SpHelper.getInstance().token, body)
        mCall.enqueue(callback)
    }

    fun updateHealthDoc(body: Map<String, Any>, callback: Callback<BaseJson>) {
        this.mCall = ApiClient.getHubApi()?.updateHealthDoc(SpHelper.getInstance().token, body)
        mCall.enqueue(callback)
    }

    fun getHealthDocList(callback: Callback<BaseJson>) {
        this.mCall = ApiClient.getHubApi()?.getHealthDocList(SpHelper.getInstance().token)
        mCall.enqueue(callback)
    }

    fun deleteHealthDoc(id: String, callback: Callback<BaseJson>) {
        this.mCall = ApiClient.getHubApi()?.deleteHealthDoc(SpHelper.getInstance().token, id)
        mCall.enqueue(callback)
    }
}
