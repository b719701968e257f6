/*
 * Handles the signed-out account flows on the hub service: phone check, picture code, auth code,
 * registration, password reset and the city picker list. None of these requests sends a token;
 * each replaces mCall and is enqueued with the caller's callback.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient

import retrofit2.Callback

class RegisterModel : BaseModel() {
    fun checkPhone(phoneNumber: String, callback: Callback<BaseJson>) {
        val params: MutableMap<String, String> = HashMap()
        params["phone"] = phoneNumber
        // The type field is fixed at "0" for every phone check.
        params["type"] = "0"
        mCall = ApiClient.getHubApi()?.checkPhone(params)
        mCall.enqueue(callback)
    }

    fun getPicCode(callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.getPicCode()
        mCall.enqueue(callback)
    }

    fun getAuthCode(
        kaptchaKey: String,
        kaptchaValue: String,
        phone: String,
        callback: Callback<BaseJson>
    ) {
        // The kaptcha key and value are sent together with the phone number when requesting the
        // auth code.
        mCall = ApiClient.getHubApi()?.getAuthCode(kaptchaKey, kaptchaValue, phone)
        mCall.enqueue(callback)
    }

    fun registUser(body: Map<String, String>, callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.register(body)
        mCall.enqueue(callback)
    }

    /**
     * 找回密码
     */
    fun changePassword(body: Map<String, String>, callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.resetPassword(body)
        mCall.enqueue(callback)
    }

    /**
     * 获取城市列表
     */
    fun getPickerCityList(callback: Callback<BaseJson>) {
        mCall = ApiClient.getHubApi()?.getPickerCityList()
        mCall.enqueue(callback)
    }
}
