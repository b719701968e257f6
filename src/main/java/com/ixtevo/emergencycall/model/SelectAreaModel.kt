/*
 * Fetches the full area list from the hub service with the stored token and reports it through a
 * BaseCallback, replacing any earlier mCall.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

class SelectAreaModel : BaseModel() {

    fun getAreaList(callback: BaseCallback) {
        mCall = ApiClient.getHubApi()?.getAllArea(token = SpHelper.getInstance().token)
        mCall.enqueue(callback)
    }
}
