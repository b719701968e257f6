/*
 * Registers the app with the MiPushClient and vivo PushClient push SDKs. Messages that arrive
 * through a push tap go into the same MessageLogHandle path as other incoming messages: the
 * message bean is serialized to JSON and handed over on a new thread. submitPushToken only writes
 * to the log.
 */
package com.ixtevo.emergencycall.tools.factorypush

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.ixtevo.emergencycall.module.appDatabase.MessageLogHandle
import com.ixtevo.webrtclibrary.Lg
import com.vivo.push.PushClient
import com.xiaomi.mipush.sdk.MiPushClient

/**
 * 厂商推送:注册小米/vivo推送,把推送点击带来的消息交给消息日志处理。
 */
object FactoryPushUtil {
    private val TAG = FactoryPushUtil::class.java.simpleName
    private const val MI_APP_ID = "YOUR_MI_APP_ID"
    private const val MI_APP_KEY = "YOUR_MI_APP_KEY"

    /**
     * 注册推送。小米的注册结果到 XiaomiMsgReceiver.onReceiveRegisterResult,
     * vivo 的 regId 到 VIVOPushMessageReceiverImpl.onReceiveRegId。
     */
    fun initFactoryPush(activity: Activity) {
        // Passing the application context means the activity itself is never handed to either SDK.
        val context = activity.applicationContext
        MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY)
        PushClient.getInstance(context).initialize()
        // The state given to the callback is only logged; nothing here reacts to a failed
        // turnOnPush.
        PushClient.getInstance(context).turnOnPush { state -> Lg.i(TAG, "---vivo turnOnPush===$state") }
    }

    /**
     * 推送点击带来的消息,和 STOMP 收到的消息一样交给 MessageLogHandle;
     * 它同步查库,所以放在工作线程里。
     */
    fun hasNewMsg(context: Context, newMessageBean: NewMessageBean) {
        // Gson turns the bean into JSON text because hasNewMsgExtras takes the extras as a string.
        val extra = Gson().toJson(newMessageBean)
        val appContext = context.applicationContext
        // Each message gets its own thread, so two messages that arrive close together are not
        // processed in a fixed order.
        Thread { MessageLogHandle.getInstance(appContext).hasNewMsgExtras(extra) }.start()
    }

    /**
     * 服务器没有提交推送 token 的接口,只记日志。
     */
    fun submitPushToken(type: String, token: String) {
        Lg.i(TAG, "---submitPushToken===$type===$token")
    }
}
