/*
 * Receives callbacks from the Xiaomi push SDK and mostly just logs them. Only the
 * registration-result callback acts: when a successful "register" command arrives, it keeps the
 * first argument as the registration id in mRegId, then hands that id to FactoryPushUtil under the
 * "MI" label. Message arrival, notification clicks and other command results are logged with their
 * first one or two arguments, and nothing else is stored.
 */
package com.ixtevo.emergencycall.tools.factorypush

import android.content.Context
import com.ixtevo.webrtclibrary.Lg
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * 小米接收广播
 */
class XiaomiMsgReceiver : PushMessageReceiver() {
    private val TAG = XiaomiMsgReceiver::class.java.simpleName
    /**
     * Registration id kept by this instance. It is replaced only by a successful register result
     * and is read when the token is submitted.
     */
    private var mRegId: String = ""


    /**
     * 透传消息到达客户端时调用。
     *
     * @param context         上下文
     * @param miPushMessage 消息
     */
    override fun onReceivePassThroughMessage(context: Context, miPushMessage: MiPushMessage) {
        Lg.i(TAG, "onReceivePassThroughMessage is called. \n$miPushMessage")
    }

    /**
     * 用户点击了通知
     *
     * @param context         上下文
     * @param miPushMessage 消息
     */
    override fun onNotificationMessageClicked(context: Context, miPushMessage: MiPushMessage) {
        Lg.i(TAG, "onNotificationMessageClicked miPushMessage \n$miPushMessage")
    }

    /**
     * 通知消息到达客户端时触发。
     *
     * @param context         上下文
     * @param miPushMessage 消息
     */
    override fun onNotificationMessageArrived(context: Context, miPushMessage: MiPushMessage) {
        Lg.i(TAG, "onNotificationMessageArrived is called. \n$miPushMessage")
    }

    override fun onReceiveRegisterResult(context: Context, miPushCommandMessage: MiPushCommandMessage) {
        Lg.i(TAG, "onReceiveRegisterResult is called. $miPushCommandMessage")
        val command = miPushCommandMessage.command
        val arguments = miPushCommandMessage.commandArguments
        // First command argument, or null when the list is missing or empty; it is used only in
        // the log line below.
        val cmdArg = if (arguments != null && arguments.size > 0) {
            arguments[0]
        } else {
            null
        }
        Lg.i(TAG, "cmd: $command | arg: $cmdArg | result: ${miPushCommandMessage.resultCode} | reason: ${miPushCommandMessage.reason}")
        if ("register" == command) {
            // Result code 0 counts as success. On any other code, or with no arguments, the
            // previous mRegId stays.
            if (miPushCommandMessage.resultCode == 0L && arguments != null && arguments.size > 0) {
                mRegId = arguments[0]
            }
        }
        // Runs after every register result, whatever the command or code, so after a failure the
        // previously held value is submitted again.
        FactoryPushUtil.submitPushToken("MI",mRegId)
        Lg.i(TAG, "regId: $mRegId")
    }

    override fun onCommandResult(context: Context?, message: MiPushCommandMessage) {
        Lg.i(TAG, "onCommandResult: $message")
        val command: String = message.command
        val arguments: List<String> = message.commandArguments
        // cmdArg1 and cmdArg2 are the first and second arguments, each null when the list is too
        // short. For example, an accept-time result with two arguments logs them as start and end
        // time.
        val cmdArg1: String? = if (arguments != null && arguments.isNotEmpty()) {
            arguments[0]
        } else {
            null
        }
        val cmdArg2: String? = if (arguments != null && arguments.size > 1) {
            arguments[1]
        } else {
            null
        }
        // Each branch only logs, and only when the result code is 0; commands not listed here are
        // ignored.
        if ("register" == command) {
            if (message.resultCode == 0L) {
                Lg.i(TAG, "onCommandResult: ---mRegId=== $cmdArg1")
            }
        } else if ("set-alias" == command) {
            if (message.resultCode == 0L) {
                Lg.i(TAG, "onCommandResult: ---mAlias=== $cmdArg1")
            }
        } else if ("unset-alias" == command) {

            if (message.resultCode == 0L) {
                Lg.i(TAG, "onCommandResult: ---mAlias=== $cmdArg1")
            }
        } else if ("subscribe-topic" == command) {
            if (message.resultCode == 0L) {
                Lg.i(TAG, "onCommandResult: ---mTopic=== $cmdArg1")
            }
        } else if ("unsubscibe-topic" == command) {
            if (message.resultCode == 0L) {
                Lg.i(TAG, "onCommandResult: ---mTopic=== $cmdArg1")
            }
        } else if ("accept-time" == command) {
            if (message.resultCode == 0L) {
                Lg.i(TAG, "onCommandResult: ---mStartTime=== $cmdArg1")
                Lg.i(TAG, "onCommandResult: ---mEndTime=== $cmdArg2")
            }
        }
    }
}
