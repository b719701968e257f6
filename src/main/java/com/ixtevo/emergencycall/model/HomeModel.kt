/*
 * Backs the home screen: loads the menu for an area code, creates video alarm cases, queries
 * unfinished cases and checks for app updates. Requests go to the hub or alarm service and are
 * enqueued with the caller's callback.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

import retrofit2.Callback

class HomeModel : BaseModel() {

    fun getHomeFunction(adCode: String?, callback: Callback<BaseJson>) {

        mCall = ApiClient.getHubApi()?.queryHomeMenu(SpHelper.getInstance().token, adCode)
        mCall.enqueue(callback)
    }

    fun createVideoCall(params: Map<String, Any>?, callback: Callback<BaseJson>) {
        // A null params map makes this a no-op: no request is made and the callback is never
        // called.
        params?.let {
            this.mCall = ApiClient.getAlarmApi()?.addVideoCase(
                needToken = true,
                token = SpHelper.getInstance().token,
                params
            )
            mCall.enqueue(callback)
        }
    }

    fun getUnfinished(callback: Callback<BaseJson>) {

        ApiClient.getAlarmApi()?.let {
            this.mCall = it.getUnfinished(SpHelper.getInstance().token)
            mCall.enqueue(callback)
        }
    }

    fun checkVersion(version: Int, callback: Callback<BaseJson>?) {
        // A negative stored patch version is sent as 0, so -1 becomes 0; this update check sends
        // no token.
        var patch = SpHelper.getInstance().patchVersion
        if (patch < 0) {
            patch = 0
        }
        mCall = ApiClient.getHubApi()?.updateVersion(
            appCode = "emergency120_android",
            appVersion = version,
            patchVersion = patch
        )
        mCall.enqueue(callback)
    }


}
