/*
 * Turns chat actions from a ChatView into server traffic and turns server chat history into
 * Message objects for display. Text goes out at once through the view's STOMP binder as a
 * CHAT_MESSAGE entity. Image, voice and video files are uploaded first. The returned file URL is
 * wrapped in an [img], [voice] or [video] tag and sent by the same sendChatMsg path, which reuses
 * the local message's uuid and sent time. History comes from a ChatModel created on first use, and
 * convertHistoryToMessage maps each record. The view supplies caseId, topicId and the binder, so
 * they must be ready before any send.
 */
package com.ixtevo.emergencycall.presenter

import com.ixtevo.emergencycall.base.BaseCallback
import com.ixtevo.emergencycall.base.BasePresenter
import com.ixtevo.emergencycall.base.BaseView
import com.ixtevo.emergencycall.bean.BaseJson
import com.ixtevo.emergencycall.bean.ChatHistoryEntity
import com.ixtevo.emergencycall.bean.ChatMsgTextEntity
import com.ixtevo.emergencycall.model.ChatModel
import com.ixtevo.emergencycall.module.imui.bean.AudioMsgBody
import com.ixtevo.emergencycall.module.imui.bean.ImageMsgBody
import com.ixtevo.emergencycall.module.imui.bean.Message
import com.ixtevo.emergencycall.module.imui.bean.MsgSendStatus
import com.ixtevo.emergencycall.module.imui.bean.MsgType
import com.ixtevo.emergencycall.module.imui.bean.TextMsgBody
import com.ixtevo.emergencycall.module.imui.bean.VideoMsgBody
import com.ixtevo.emergencycall.net.ApiConstant
import com.ixtevo.emergencycall.servers.StompService
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.utils.DownloadHelper
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SdCard
import com.ixtevo.emergencycall.utils.SpHelper
import com.ixtevo.emergencycall.utils.Tools
import com.ixtevo.emergencycall.utils.UploadHelper
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback

/**
 *    desc   : 聊天相关
 */
class ChatPresenter(val chatView: ChatView) : BasePresenter() {

    val TAG = ChatPresenter::class.java.simpleName
    /**
     * Null until the first checkChatHistory call, which creates it; later calls reuse the same
     * instance.
     */
    var mChatModel: ChatModel? = null

    /*** 发送消息至服务器 **/
    fun sendChatMsg(content: String, sentTime: Long, uuid: String) {
        Lg.i(TAG, "---content===$content")
        // The body carries the current user's id and name from SpHelper. The send time is
        // formatted by Tools.timeToDate, so the raw milliseconds are not sent.
        val bodyBean = ChatMsgTextEntity.BodyBean(SpHelper.getInstance().userId, content,
                SpHelper.getInstance().userName, Tools.timeToDate(sentTime))
        val entity = ChatMsgTextEntity(SpHelper.getInstance().userId,
                "CHAT_MESSAGE", bodyBean, chatView.caseId)
        // Setting id to the caller's uuid ties the server message to the local Message, so a media
        // send keeps the id of the bubble already shown.
        entity.id = uuid
        // The entity is wrapped in an EventBusMessage with SEND_MESSAGE_CODE and addressed to the
        // view's topicId; the binder does the actual publish.
        chatView.stompBinder.sendMessageToStomp(EventBusMessage(EventBusHelper.SEND_MESSAGE_CODE,
                chatView.topicId, entity))
    }

    /*** 发送图片消息 **/
    fun sendImageMsg(msg: Message) {
        // The cast requires msg to carry an ImageMsgBody; any other body type throws
        // ClassCastException here.
        val body = msg.body as ImageMsgBody
        // The file at thumbPath is the one that gets uploaded.
        val imageFile = File(body.thumbPath)
        // A chat message is sent only after the upload succeeds; a failure is reported to the
        // view.
        UploadHelper.uploadFile(imageFile, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Lg.i(TAG, "onFailureS: ${e.message}")
                chatView.requestFailure(e)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // string() reads the whole body and closes it, so it can be called only once per
                // response.
                val responseStr = response.body?.string()
                val baseJson = mGson.fromJson(responseStr, BaseJson::class.java)
                // Only code 0 counts as success. A null code also falls to the else branch, so the
                // view hears of it through responseError.
                if (baseJson.code != null && baseJson.code == 0) {
                    // The stored file's URL is read from obj.files and tagged; for example, a URL
                    // u is sent as "[img]u[/img]".
                    val imageUrl = baseJson.obj.asJsonObject.get("files").asString
                    sendChatMsg("[img]$imageUrl[/img]", msg.sentTime, msg.uuid)
                } else {
                    chatView.responseError(baseJson.code, baseJson.error)
                }
            }

        })
    }

    /*** 发送语音消息 **/
    fun sendVoiceMsg(msg: Message) {
        val body = msg.body as AudioMsgBody
        // This is the same upload-then-send flow as sendImageMsg, but the file comes from
        // localPath and the tag is [voice].
        val voiceFile = File(body.localPath)
        UploadHelper.uploadFile(voiceFile, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Lg.i(TAG, "onFailureS: ${e.message}")
                chatView.requestFailure(e)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val responseStr = response.body?.string()
                val baseJson = mGson.fromJson(responseStr, BaseJson::class.java)
                if (baseJson.code != null && baseJson.code == 0) {
                    val voiceUrl = baseJson.obj.asJsonObject.get("files").asString
                    sendChatMsg("[voice]$voiceUrl[/voice]", msg.sentTime, msg.uuid)
                } else {
                    chatView.responseError(baseJson.code, baseJson.error)
                }
            }

        })
    }

    /*** 发送视频消息 **/
    fun sendVideoMsg(msg: Message) {
        val body = msg.body as VideoMsgBody
        Lg.i(TAG, "---sendVideoMsg===$body")
        // The same upload-then-send flow again, taking the file from localPath and tagging the URL
        // with [video].
        val videoFile = File(body.localPath)
        UploadHelper.uploadFile(videoFile, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Lg.i(TAG, "onFailureS: ${e.message}")
                chatView.requestFailure(e)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                val responseStr = response.body?.string()
                val baseJson = mGson.fromJson(responseStr, BaseJson::class.java)
                if (baseJson.code != null && baseJson.code == 0) {
                    val msgUrl = baseJson.obj.asJsonObject.get("files").asString
                    sendChatMsg("[video]$msgUrl[/video]", msg.sentTime, msg.uuid)
                } else {
                    chatView.responseError(baseJson.code, baseJson.error)
                }
            }

        })
    }

    /*** 查询聊天记录 **/
    fun checkChatHistory(stompTopicId: String) {
        // The model is created lazily, so history can be queried without any setup call.
        if (mChatModel == null) {
            mChatModel = ChatModel()
        }
        mChatModel?.queryChatHistory(stompTopicId, object : BaseCallback(chatView) {
            override fun responseSuccess(baseJson: BaseJson) {
                // When the reply has no list, the view gets no callback at all.
                if (baseJson.list == null) return
                val contactListType = object : TypeToken<List<ChatHistoryEntity>>() {}.type
                // The list is turned back into JSON text with toString and then parsed with the
                // TypeToken, so the elements come out as ChatHistoryEntity.
                val historyMsgList = mGson.fromJson<List<ChatHistoryEntity>>(baseJson.list.toString(), contactListType)
                // An empty history also skips the view callback, so getChatHistorySucess only ever
                // receives a non-empty list.
                if (historyMsgList == null || historyMsgList.isEmpty()) {
                    return
                } else {
                    val msgHistoryList = ArrayList<Message>()
                    for (chatHistoryEntity in historyMsgList) {
                        // Records are converted one by one, and the server's order is kept in the
                        // list handed to the view.
                        val historyMsg = convertHistoryToMessage(chatHistoryEntity)
                        Lg.i(TAG, "---historyMsg===$historyMsg")
                        msgHistoryList.add(historyMsg)
                    }
                    chatView.getChatHistorySucess(msgHistoryList)
                }
            }
        })
    }

    /*** 根据后台展示格式转化为本地格式 **/
    fun convertHistoryToMessage(chatHistoryEntity: ChatHistoryEntity): Message {
        val historyMsg = Message()
        // The sender is compared with the logged-in user's id to decide which side the bubble goes
        // on.
        val isSend = SpHelper.getInstance().userId.equals(chatHistoryEntity.sender)
        val msgBody = chatHistoryEntity.msg
        // A record whose msg is null still yields a Message with its side, name and status, but
        // with no type or body.
        if (msgBody != null) {
            // getReceiveMsgInfo classifies the raw text; the branches below use its type and its
            // id.
            val msgInfo = Tools.getReceiveMsgInfo(msgBody)
            // A type other than -1, 1, 2 or 3 leaves both msgType and body unset.
            when (msgInfo.type) {
                -1 -> { // 文字
                    historyMsg.msgType = MsgType.TEXT
                    val textMsgBody = TextMsgBody()
                    // The address markers are removed but the text between them stays; for
                    // example, "[address]X[/address]" shows as "X".
                    textMsgBody.message = msgBody.replace("[address]", "")
                            .replace("[/address]", "")
                    historyMsg.body = textMsgBody
                }
                1 -> { // 图片
                    historyMsg.msgType = MsgType.IMAGE
                    val imgMsgBody = ImageMsgBody()
                    // Each media URL is the info's id appended to ApiConstant.uploadFileUrl.
                    imgMsgBody.thumbUrl = ApiConstant.uploadFileUrl + msgInfo.id
                    historyMsg.body = imgMsgBody
                }
                2 -> { // 视频
                    historyMsg.msgType = MsgType.VIDEO
                    val vedioMsgBody = VideoMsgBody()
                    vedioMsgBody.remoteUrl = ApiConstant.uploadFileUrl + msgInfo.id
                    historyMsg.body = vedioMsgBody
                }
                3 -> { // 语音
                    historyMsg.msgType = MsgType.AUDIO
                    val audioMsgBody = AudioMsgBody()
                    // For history audio, localPath is filled with the same remote URL as
                    // remoteUrl.
                    audioMsgBody.localPath = ApiConstant.uploadFileUrl + msgInfo.id
                    audioMsgBody.remoteUrl = ApiConstant.uploadFileUrl + msgInfo.id
                    historyMsg.body = audioMsgBody
                }
            }
        }
        if (isSend) {
            historyMsg.msgName = "我"
            // senderId and targetId here hold layout sides ("right" or "left"), not user ids.
            historyMsg.senderId = "right"
            historyMsg.targetId = "left"
        } else {
            historyMsg.msgName = chatHistoryEntity.name
            historyMsg.senderId = "left"
            historyMsg.targetId = "right"
        }
        // History items get sentTime 0 and status SENT, whatever their original time was.
        historyMsg.sentTime = 0
        historyMsg.sentStatus = MsgSendStatus.SENT
        return historyMsg
    }

    /** 下载视频 **/
    fun downloadVideo(url: String) {
        // The dialog is dismissed in both the success and the failure callbacks.
        chatView.showLoadingDialog()
        // The file name is the URL with uploadFileUrl removed, plus ".mp4". For example,
        // uploadFileUrl + "abc" is saved as "abc.mp4" in SdCard.getVideo().
        DownloadHelper.download(url, SdCard.getVideo(), url
                .replace(ApiConstant.uploadFileUrl, "") + ".mp4",
                object : DownloadHelper.OnDownloadListener {
                    override fun onDownloadSuccess(path: String) {
                        chatView.dismissLoadingDialog()
                        chatView.setVideoPath(path)
                    }

                    // Progress updates are ignored.
                    override fun onDownloading(progress: Int) {

                    }

                    override fun onDownloadFailed() {
                        chatView.dismissLoadingDialog()
                        // A failed download is reported through responseError with code 0 and a
                        // fixed message.
                        chatView.responseError(0, "视频下载失败")
                    }
                })
    }

    /**
     * 聊天界面要实现的接口
     */
    interface ChatView : BaseView {

        /**
         * Put into every outgoing ChatMsgTextEntity by sendChatMsg.
         */
        val caseId: String

        /**
         * The destination passed with every send in sendChatMsg.
         */
        val topicId: String

        /**
         * The binder that sendChatMsg uses to publish each message.
         */
        val stompBinder: StompService.StompBinder

        /*** 获取聊天记录回调 **/
        fun getChatHistorySucess(msgHistoryList: ArrayList<Message>)

        fun testNewMsgReceive(stompId: String, chatMsgTextEntity: ChatMsgTextEntity)

        /**
         * Receives the local path of a downloaded video.
         */
        fun setVideoPath(path: String)
    }

}
