/*
 * Holds one chat history record that Gson fills from the JSON keys name, sender, msg and time;
 * every field is nullable.
 */
package com.ixtevo.emergencycall.bean

import com.google.gson.annotations.SerializedName

data class ChatHistoryEntity(
    /**
     * 昵称
     */
    @SerializedName("name")
    var name: String?,
    /**
     * 消息发送方
     */
    @SerializedName("sender")
    var sender: String?,
    /**
     * 消息内容
     */
    @SerializedName("msg")
    var msg: String?,
    /**
     * 时间
     */
    @SerializedName("time")
    var time: String?,
)
