/*
 * Sends a logout request carrying the saved token through the hub API, and hands the Retrofit
 * response to the caller's callback asynchronously.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper
import retrofit2.Callback

class SetupModel : BaseModel() {
    fun logout(callback: Callback<BaseJson>) {
        mCall =ApiClient.getHubApi()?.logout(SpHelper.getInstance().token)
        mCall.enqueue(callback)
    }
}
