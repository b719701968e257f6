/*
 * Loads a STOMP topic's chat history from the alarm service with the stored token.
 */
package com.ixtevo.emergencycall.model

import com.ixtevo.emergencycall.base.BaseModel
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.utils.SpHelper

import retrofit2.Callback

class ChatModel : BaseModel() {

    fun queryChatHistory(stompTopicId: String, callback: Callback<BaseJson>) {
        // Capacity 1 fits the one entry: the topic id, sent under the key id.
        val body = HashMap<String, String>(1)
        body["id"] = stompTopicId

        this.mCall = ApiClient.getAlarmApi()?.getChatHistory(SpHelper.getInstance().token, body)
        mCall.enqueue(callback)
    }
}
