/*
 * Wraps the hub service's contact endpoints for create, edit, list and delete. Each method reads
 * the stored token, builds the request, stores it in mCall in place of the previous one, and
 * enqueues it so the response reaches the caller's callback.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

import retrofit2.Callback

class ContactModel : BaseModel() {

    /**
     * The caller's map is sent as the map parameter; no fields are added here.
     */
    fun createContact(body: Map<String, String>, callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.createContact(token = SpHelper.getInstance().token, map = body)
        mCall.enqueue(callback)
    }

    fun editContact(body: Map<String, String>, callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.editContact(token = SpHelper.getInstance().token, map = body)
        mCall.enqueue(callback)
    }

    fun queryContactList(callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.queryContactList(token = SpHelper.getInstance().token)
        mCall.enqueue(callback)
    }

    fun deleteContact(id: String, callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.deleteContact(token = SpHelper.getInstance().token, id = id)
        mCall.enqueue(callback)
    }

}
