/*
 * Posts the user's credentials plus device details to the hub login endpoint, without a token.
 */
package com.ixtevo.emergencycall.model

import android.content.Context
import android.os.Build

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.net.ApiClient

class LoginModel(context: Context) : BaseModel() {

    fun toLogin(name: String, pw: String, callback: BaseCallback) {

        val params: MutableMap<String, String> = HashMap()
        params["userName"] = name //用户名
        params["password"] = pw
        params["resourceCode"] = "1"
        // Brand and model are joined by one space; system is the Android release string, such as
        // 14.
        params["equipment"] = Build.BRAND + ' ' + Build.MODEL
        params["system"] = Build.VERSION.RELEASE
        mCall = ApiClient.getHubApi()?.login(params)
        mCall.enqueue(callback)
    }
}
