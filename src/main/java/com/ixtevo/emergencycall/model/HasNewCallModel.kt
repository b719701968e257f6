/*
 * Sends a user's acknowledgement of an alarm call to the alarm service with the stored token.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

import retrofit2.Callback

class HasNewCallModel : BaseModel() {

    val TAG = "HasNewCallModel"

    fun alarmCallReply(
        ackUserId: String,
        messageId: String,
        ackCode: String,
        callback: Callback<BaseJson>
    ) {
        // The reply body carries the three arguments under the keys ackUserId, messageId and
        // ackCode.
        val params = mapOf("ackUserId" to ackUserId, "messageId" to messageId, "ackCode" to ackCode)
        this.mCall =
            ApiClient.getAlarmApi()?.replyAlarmCall(SpHelper.getInstance().token, params)
        mCall.enqueue(callback)
    }
}
