/*
 * Sends chat messages for a video call as STOMP messages through the event bus, uploads images
 * before sending a chat message that points to the returned file id, and filters incoming messages
 * before handing them to the attached view. Outgoing and echoed messages are linked by the id kept
 * in mLastMsgEntity. Local image paths wait in mPathList until an incoming [img] or [video]
 * message takes them in order. Every view call is null-safe, so mVideoCallView must be set before
 * any of these callbacks reach the screen.
 */
package com.ixtevo.emergencycall.presenter

import android.content.Context
import android.text.TextUtils

import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity
import com.ixtevo.emergencycall.net.ApiClient
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.emergencycall.utils.Tools
import com.ixtevo.emergencycall.utils.UploadHelper

import java.io.File
import java.io.IOException
import java.util.UUID

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class VideoCallPresenter(context: Context) : BasePresenter() {

    private val TAG = "VideoCallPresenter"
    private var mSendVoiceTag = 0L
    /**
     * FIFO of local paths for images being sent. Each incoming [img] or [video] message takes the
     * head, so the nth echoed media message gets the nth queued path.
     */
    private val mPathList = mutableListOf<String>()
    /**
     * Path from the most recent sendImageMsg call, used when the queue is empty.
     */
    private var mUploadImagePath = ""
    var mVideoCallView: VideoCallView? = null
    /**
     * Overwritten on every send, so only the latest outgoing message can be confirmed.
     */
    var mLastMsgEntity: ChatMsgTextEntity? = null


    /**
     * The sender id and name come from SpHelper and the time from Tools.getNowTime. caseId goes
     * into the entity, and id is the destination handed to sendStompMsg.
     */
    fun sendChatMsg(msg: String,caseId:String,id:String) {
        val body = ChatMsgTextEntity.BodyBean(
            SpHelper.getInstance().userId,
            msg,
            SpHelper.getInstance().userName,
            Tools.getNowTime()
        )
        val msgTextEntity = ChatMsgTextEntity(
            SpHelper.getInstance().userId,
            "CHAT_MESSAGE",
            body,
            caseId
        )
        // A fresh random id per message lets receiveNewMessage recognise the server's echo of it.
        msgTextEntity.id = UUID.randomUUID().toString()
        mLastMsgEntity = msgTextEntity
        EventBusHelper.sendStompMsg(id, msgTextEntity)

    }

    /**
     * The order of the checks matters. A logout ends handling, and the success callback fires
     * before any filtering, so an echoed message that is dropped afterwards still confirms the
     * send.
     */
    fun receiveNewMessage(entity: ChatMsgTextEntity) {
        if ("CHAT_LOGOUT" == entity.event) {
            mVideoCallView?.chatIsLogout()
            return
        }
        //当发送的最后一条消息在返回体里有相同的id时，表示发送成功
        if (mLastMsgEntity != null && mLastMsgEntity?.id == entity.id){
            mVideoCallView?.sendMsgSuccess()
        }
        // A null text becomes empty, which skips every tag check and delivers the entity
        // unchanged.
        val text = entity.body.text ?: ""
        if (!TextUtils.isEmpty(text)) {

            if (text.contains("[/alarmType]")) {
                return
            }
            if (text.contains("[img]") || text.contains("[video]")) {
                // Example: after two images are sent the queue is [a, b]. The first echo gets a,
                // the second gets b, and a third gets mUploadImagePath, which is b.
                val imagePath = if (mPathList.size > 0) mPathList[0] else mUploadImagePath
                if (mPathList.size > 0) {
                    mPathList.removeAt(0)
                }
                mVideoCallView?.chatHasNewMsg(entity, imagePath)
                return
            }
            // When this fails, a voice message falls through to the remaining checks and is still
            // delivered with no path.
            if (text.contains("[voice]") && mSendVoiceTag > 0) {
                mVideoCallView?.chatHasNewMsg(entity,null)
                return
            }
            // For example, "[address]Main St[/address]" loses both tags and gets a location label
            // in front of it.
            if (text.contains("[/address]")) {
                val str = entity.body.text.replace(
                    Regex("""\[address\]"""),
                    ""
                ).replace(Regex("""\[/address\]"""), "")
                entity.body.text = "您的地点:$str"
            } else if (text.contains("[/latlng]")) {
                return
            }
        }
        mVideoCallView?.chatHasNewMsg(entity,null)
    }

    fun sendImageMsg(path: String) {
        val uploadFile = File(path)
        mUploadImagePath = path
        // The path is queued before the upload finishes; a failed upload takes it off again.
        mPathList.add(path)
        UploadHelper.uploadFile(uploadFile, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Lg.i(TAG, "onFailureS: ${e.message}")
                mPathList.remove(path)
                mVideoCallView?.requestFailure(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body can be read only once, so it is turned into a string before Gson parses
                // it.
                val json = response.body?.string()
                val baseJson = mGson.fromJson(json, BaseJson::class.java)
                // A code of 0 means success. The id in obj.files is wrapped in [img] tags and sent
                // with the view's case id and destination.
                if (baseJson.code == 0) {
                    val imageId = baseJson.obj.asJsonObject.get("files").asString

                    mVideoCallView?.run {
                        sendChatMsg("[img]$imageId[/img]",getCaseId(),getId())
                    }
                } else {
                    // A rejection by the server removes the queued path, just as a network failure
                    // does.
                    mPathList.remove(path)
                    mVideoCallView?.responseError(baseJson.code, baseJson.error)
                }
            }
        })

    }

    /**
     * Asks the alarm API to stop the call for the view's case using the stored token. If
     * getAlarmApi returns null, nothing is sent, and neither callback acts on the outcome.
     */
    fun videoCallHangup() {
        val api = ApiClient.getAlarmApi()
        api?.stopVideoCall(
            SpHelper.getInstance().token,
            mVideoCallView?.getCaseId()
        )?.enqueue(object : retrofit2.Callback<BaseJson> {
            override fun onFailure(call: retrofit2.Call<BaseJson>, t: Throwable) {

            }

            override fun onResponse(call: retrofit2.Call<BaseJson>, response: retrofit2.Response<BaseJson>) {

            }
        })

    }
}
