/*
 * Fetches a case's fire alarm list from the alarm service, using the stored token.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

import retrofit2.Callback

class ChatMapModel : BaseModel() {
    fun getFireAlarmList(caseId: String, callback: Callback<BaseJson>) {
        // If the API or the call is null, nothing is enqueued and the callback never fires.
        ApiClient.getAlarmApi()?.getFireAlarmList(token = SpHelper.getInstance().token, caseId)?.let {
            this.mCall = it
            mCall.enqueue(callback)
        }
    }
}
