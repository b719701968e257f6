/*
 * Turns a raw push payload into a DeviceEvent, decides whether it is new, and if so stores it and
 * posts a notification or triggers a push action. hasNewMsgExtras accepts JSON in three shapes and
 * fills in a missing id. hasNewMsg copies the fields and skips ids already stored. It hands new
 * events to sendNewNotify, which asks getNotifyIntent for a PendingIntent according to the event
 * type. The hasEvent field is shared across these calls: hasNewMsg sets it, getNotifyIntent clears
 * it for unlisted types, and hasNewMsg returns it. One instance is shared through getInstance.
 */
package com.ixtevo.emergencycall.module.appDatabase

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixtevo.emergencycall.bean.DeviceEvent
import com.ixtevo.emergencycall.bean.NewMessageBean
import com.ixtevo.emergencycall.utils.AppUtils
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.NotificationUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.UUID
import org.apache.commons.text.StringEscapeUtils

class MessageLogHandle(context: Context) {
    val TAG = MessageLogHandle::class.java.simpleName
    private val mGson = Gson()
    /**
     * Holds the context from the first getInstance call for the life of the singleton. It is used
     * to build intents and notifications.
     */
    var mContext : Context = context
    var mNotificationContent = ""
    var hasEvent : Boolean = true //是否有可处理的事件
    /**
     * 监听推送消息结果集合字符串的判断
     *
     * @param extra 推送的原始json字符串
     *
     * 此方法根据类型,分析并发送通知,且根据类型判断是否进行跳转Activity
     *
     * @return 是否接收到了一些新消息
     * 如果false代表只是接收到了一些静默消息,对于app来说并没有接收到了新消息
     * 如果是true代表解析出了新的消息,同时进入了消息处理逻辑中
     */
    fun hasNewMsgExtras(extra :String): Boolean {
        Lg.i(TAG, "---hasNewMsgExtras===$extra")
        if (TextUtils.isEmpty(extra)) return false
        Lg.i(TAG, "---message===$extra")
        // Gson accepts any JSON value here, so a bare string or number gets past this line and is
        // rejected by the object check below. Text that Gson cannot parse throws out of this
        // method.
        val jsonElement = mGson.fromJson(extra, JsonElement::class.java)
        Lg.i(TAG, "---jsonElement.isJsonObject===${jsonElement.isJsonObject}")
        if (jsonElement.isJsonObject.not()) { //不是一个json对象,不接收
            Lg.i(TAG, "---这不是个json对象===${jsonElement.asString}")
            return false
        }
        val hasMessage = jsonElement.asJsonObject.has("message")
        val hasBody = jsonElement.asJsonObject.has("body")
        Lg.i(TAG, "---jsonElement.asJsonObject.has(message)===$hasMessage")
        Lg.i(TAG, "---jsonElement.asJsonObject.has(body)===$hasBody")
        val newMessageBean : NewMessageBean
        // Shape 1 holds the real payload as escaped JSON text inside "message", e.g.
        // {"message":"{\"id\":\"a1\",\"event\":\"TEXT_CALL\"}"}. That text is unescaped and parsed
        // a second time.
        if (hasMessage) {
            val body = jsonElement.asJsonObject.get("message").asString
            Lg.i(TAG, "---body===$body")
            val messageJson = StringEscapeUtils.unescapeJson(body)
            newMessageBean = mGson.fromJson(messageJson, NewMessageBean::class.java)
            Lg.i(TAG, "---newMessageBean===$newMessageBean")
        } else if (hasBody){
            // Shape 2 treats the payload object itself as the message, with its own body field.
            newMessageBean = mGson.fromJson(jsonElement, NewMessageBean::class.java)
        } else {
            // Without "message" or "body", only PUSH_INFO is processed, and only it returns true.
            Lg.i(TAG, "---extras not has body===$extra")
            newMessageBean = mGson.fromJson(jsonElement, NewMessageBean::class.java)
            if (newMessageBean.event == "PUSH_INFO") {
                hasNewMsg(newMessageBean)
            }
            return newMessageBean.event == "PUSH_INFO"
        }
        Lg.i(TAG, "---msgBody===$newMessageBean")
        if (newMessageBean.id.isNullOrEmpty()) {
            Lg.i(TAG, "---这条消息没有id===$newMessageBean")
            // 没有id时从body的msgId中取: an object, or one written as escaped text; no body has none.
            val body: JsonElement? = newMessageBean.body
            val bodyObject = if (body == null || body.isJsonNull) JsonObject() else if (body.isJsonObject) body.asJsonObject
                else mGson.fromJson(StringEscapeUtils.unescapeJson(body.asString), JsonObject::class.java)
            val hasMsgId = bodyObject.has("msgId")
            Lg.i(TAG, "---hasMsgId===$hasMsgId")
            if (hasMsgId) {
                newMessageBean.id = bodyObject.get("msgId").asString
            } else if (newMessageBean.event == "SAFETY_NEW_AFFIX") {
                newMessageBean.id = UUID.randomUUID().toString()
            }
        }
        Lg.i(TAG, "---newMessageBean.body===${newMessageBean.body}")
        return hasNewMsg(newMessageBean)
    }

    fun setNotificationContent(notificationContent: String) {
        mNotificationContent = notificationContent
    }

    @Synchronized
    private fun hasNewMsg(newMessageBean: NewMessageBean): Boolean {
        val messagesLog = DeviceEvent()
        messagesLog.id = newMessageBean.id
        messagesLog.event = newMessageBean.event
        messagesLog.from = newMessageBean.from
        messagesLog.time = newMessageBean.time
        messagesLog.receiver = newMessageBean.receiver
        messagesLog.subject = newMessageBean.subject
        messagesLog.text = newMessageBean.text
        if (newMessageBean.body != null) {
            // The body is stored as text after its JSON form passes through
            // AppUtils.disposeQuotes.
            messagesLog.body = AppUtils.disposeQuotes(newMessageBean.body.toString())
        }
        // An event with no id cannot be de-duplicated or stored, so it returns false before
        // hasEvent is reset.
        if (messagesLog.id.isNullOrEmpty()) {
            return false
        }
        // Each message starts as one that can be handled; getNotifyIntent clears it for an unlisted type.
        hasEvent = true
        Lg.i(TAG, "---hasNewMsg===$messagesLog")
        Lg.i(TAG, "---hasNewMsg===${Thread.currentThread().name}")
        // A stored row means this id was already handled, so nothing is posted and true is
        // returned. For example, a repeated TEXT_CALL push with id a1 finds the row saved the
        // first time and posts no second notification.
        val result = AppDatabaseHelper.getInstance().querySingleMessageSync(messagesLog.id.orEmpty())
        if (result == null) {
            Lg.i(TAG, " --- result == null ===")
            // SAFETY_ALARM is neither stored nor notified here, yet the method still returns true.
            if (messagesLog.event == "SAFETY_ALARM") {
                Lg.i(TAG, " --- event == SAFETY_ALARM ===")
            } else {
                Lg.i(TAG, " --- event == sendNewNotify ===")
                sendNewNotify(messagesLog)
            }
        }
        // Returns hasEvent: false when getNotifyIntent met an unlisted event type for this message.
        return hasEvent
    }

    private fun sendNewNotify(deviceEvent: DeviceEvent): Boolean {
        // When this returns null, nothing is saved or shown. hasEvent then tells the cases apart:
        // it is false for an unlisted type and stays true for action-only types such as the
        // coordinate-upload notices.
        val notifyIntent: PendingIntent = getNotifyIntent(deviceEvent) //判断类型,获取跳转格式
            ?: return hasEvent
        Lg.i(TAG, "---sendNewNotify===$deviceEvent")
        // The same random number is saved on the row and used as the notification id, which links
        // the two.
        val notifyId = AppUtils.getIntRandom()
        // The event is stored before the notification is built. From this point the id counts as
        // handled, even if showing the notification fails.
        AppDatabaseHelper.getInstance().saveMesssage(deviceEvent.apply{this.notifyId = notifyId})
        val notification = NotificationUtils.getInstance(mContext)
        // R_ALARM_CASE_HANDLE_NOTICE has already been saved and its intent built above, but it
        // posts no notification.
        when (deviceEvent.event) {
            "ALARM_WAS_HANDLED_BY_POLICE",
            "OPEN_WEB_URL"-> {
                // These types take their visible text from the tip field of the body instead of
                // from subject and text.
                val bodyObject = mGson.fromJson(deviceEvent.body, JsonObject::class.java)
                notification.sendHasSoundNotification(notifyId, "",
                        "有一条新动态", bodyObject.get("tip").asString, notifyIntent
                    )
            }
            "R_ALARM_CASE_HANDLE_NOTICE" -> {
                //不发送通知
            }
            else -> {
                // Every other type shows the event's subject and text.
                notification.sendHasSoundNotification(notifyId, "",
                    deviceEvent.subject, deviceEvent.text, notifyIntent)
            }
        }
        return hasEvent
    }

    /**
     * Maps each listed event type to its PushActionHandle call. Most calls return the intent for
     * the notification, while the coordinate notices only start or stop the upload and yield null.
     */
    private fun getNotifyIntent(deviceEvent: DeviceEvent): PendingIntent? {
        Lg.i(TAG, "---getNotifyIntent===$deviceEvent")
        when (deviceEvent.event) {
            "TEXT_CALL" -> {
                return PushActionHandle.hasTextCall(mContext, deviceEvent)
            }
            "VIDEO_CALL" -> {
                return PushActionHandle.hasVideoCall(mContext, deviceEvent)
            }
            "R_ALARM_CASE_TIMEOUT_NOTICE" -> {
                return PushActionHandle.busyHangUp(deviceEvent)
            }
            "R_ALARM_CASE_HANGUP_NOTICE" -> {
                return PushActionHandle.caseHangUp(deviceEvent)
            }
            "R_START_UPLOAD_COORDINATE_NOTICE" -> {
                PushActionHandle.startUpLocation()
                return null
            }
            "R_STOP_UPLOAD_COORDINATE_NOTICE" -> {
                PushActionHandle.stopUpLoadLocation()
                return null
            }
            "R_CANCEL" -> {
                return PushActionHandle.alarmCancel()
            }
            "ALARM_WAS_HANDLED_BY_POLICE",
            "R_ALARM_CASE_HANDLE_NOTICE" -> {
                // Both types use the same case-notice call, with 0 as the third argument.
                return PushActionHandle.hasCaseNotice(mContext, deviceEvent, 0)
            }
            "R_ALARM_CASE_COMPLETE_NOTICE" -> {
                return PushActionHandle.queryUnfinishCaseList(mContext)
            }
            "R_ALARM_RECEIVED_ALARM_NOTICE" -> {
                return PushActionHandle.alarmReceived(deviceEvent)
            }
            "R_ACCEPT_TRANSFER_ALARM" -> {
                return PushActionHandle.alarmTransfer(deviceEvent)
            }
        }
        // Any event not listed above clears hasEvent for this message.
        hasEvent = false
        return null
    }

    private fun getIntent(activity: Class<out Activity?>): Intent =
        Intent(mContext, activity).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    private fun getPendintIntent(intent: Intent): PendingIntent =
        PendingIntent.getActivity(mContext, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT)

    companion object {
        private var instance : MessageLogHandle? = null
        // Keeps the context from the first call. Later calls return the same instance and ignore
        // their argument.
        fun getInstance(context: Context): MessageLogHandle =
            instance ?: synchronized(this) {
                instance ?: MessageLogHandle(context).also { instance = it }
            }
    }
}
