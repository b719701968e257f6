/*
 * Turns push events into app actions: each handler reads the DeviceEvent's JSON body, takes out
 * fields such as caseId, roomId, tip or the center name, and either starts StompService, launches
 * HomeActivity or posts an EventBus message; every handler returns null. The object also runs a
 * repeating location upload on one main-thread Handler, where mRunnable sends the location and
 * then calls startUpLocation to schedule itself again. The loop runs until stopUpLoadLocation
 * clears the handler, or until a run finds that more than an hour has passed since the last alarm
 * finish time.
 */
package com.ixtevo.emergencycall.module.appDatabase

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.ixtevo.emergencycall.bean.DeviceEvent
import com.ixtevo.emergencycall.bean.ReceiverBody
import com.ixtevo.emergencycall.bean.StompMessageEntity
import com.ixtevo.emergencycall.fuction.main.home.HomeActivity
import com.ixtevo.emergencycall.servers.ServiceUtils
import com.ixtevo.emergencycall.servers.StompService
import com.ixtevo.emergencycall.tools.eventbus.EventBusHelper
import com.ixtevo.emergencycall.tools.eventbus.EventBusMessage
import com.ixtevo.emergencycall.utils.ActivityTracker
import com.ixtevo.webrtclibrary.Lg
import com.ixtevo.emergencycall.utils.SpHelper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

object PushActionHandle {
    /**
     * Simple class name of this object, used as the log tag.
     */
    val TAG = this.javaClass.simpleName
    /**
     * Bound to the main looper, so every location send runs on the UI thread; getHandler hands out
     * this same instance.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 开始视频通话
     */
    fun hasVideoCall(context: Context, deviceEvent: DeviceEvent): PendingIntent? {
        Lg.i(TAG, "---hasVideoCall===" + deviceEvent.getBody());
        //开启服务接收消息
        StompService.startStompService(context, deviceEvent);
        return null;
    }

    /**
     * 开始文字沟通
     */
    fun hasTextCall(context: Context, deviceEvent: DeviceEvent): PendingIntent? {
        Lg.i(TAG, "---hasTextCall===" + deviceEvent.getBody())
        val body = deviceEvent.getBody()
        // Both keys must be in the body, since Gson's JsonObject.get returns null for a missing
        // member and getAsString is then called on it.
        val bodyObject = Gson().fromJson(body, JsonObject::class.java)
        var jsonElement = bodyObject.get("caseId")
        val caseId = jsonElement.getAsString()
        jsonElement = bodyObject.get("roomId")
        val roomId = jsonElement.getAsString()
        // With no HomeActivity alive, launch it with the ids as extras. FLAG_ACTIVITY_NEW_TASK is
        // needed because context may not be an Activity. Otherwise a live HomeActivity gets them
        // through event HAS_NEW_TEXT_CALL, with roomId first and caseId in str2.
        if (!ActivityTracker.isExitActivity(HomeActivity::class.java)) {//接受后启动界面
            val activityIntent = Intent(context, HomeActivity::class.java)
            activityIntent.putExtra("roomId", roomId)
            activityIntent.putExtra("caseId", caseId)
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(activityIntent)
        } else {
            val eventBusMessage = EventBusMessage(EventBusHelper.HAS_NEW_TEXT_CALL, roomId)
            eventBusMessage.setStr2(caseId)
            EventBusHelper.sendEventBusMessage(eventBusMessage)
        }
        return null
    }

    /**
     * 文字-视频通话会签|警情流转结束
     */
    fun caseHangUp(deviceEvent: DeviceEvent): PendingIntent? {
        val body = deviceEvent.getBody()
        // Gson's fromJson returns null for a null body, which is why caseId and tip are read with
        // safe calls and may be sent as null.
        val receiverBody = Gson().fromJson(body, ReceiverBody::class.java)
        EventBusHelper.sendEventBusMsg(EventBusHelper.ALARM_END_CLOSE_A, receiverBody?.caseId, receiverBody?.tip)
        return null
    }

    /**
     * 忙线呼叫|拒绝呼叫
     */
    fun busyHangUp(deviceEvent: DeviceEvent): PendingIntent? {
        val body = deviceEvent.getBody()
        val receiverBody = Gson().fromJson(body, ReceiverBody::class.java)
        EventBusHelper.sendEventBusMsg(EventBusHelper.ALARM_BUSY_CLOSE_A, receiverBody?.caseId, receiverBody?.tip)
        return null
    }

    /**
     * 警情收到
     */
    fun alarmReceived(deviceEvent: DeviceEvent): PendingIntent? {
        var body = deviceEvent.getBody()
        // The parsed body and the envelope fields are wrapped so that the ServiceUtils readers can
        // pull tip and caseId from one object.
        val stompEntity: StompMessageEntity = StompMessageEntity(Gson().fromJson(body, JsonElement::class.java), deviceEvent.getId(), deviceEvent.getFrom(),
                deviceEvent.getEvent(), deviceEvent.getReceiver(), deviceEvent.getTime())
        // Argument order here is tip then caseId, the reverse of events ALARM_END_CLOSE_A and
        // ALARM_BUSY_CLOSE_A.
        EventBusHelper.sendEventBusMsg(EventBusHelper.EVENT_ALARM_TIPS_NOTICE, ServiceUtils.getTip(stompEntity), ServiceUtils.getCaseId(stompEntity))
        return null
    }

    /**
     * 上线查询
     */
    fun queryUnfinishCaseList(context: Context): PendingIntent? {
        //开启服务接收警情
        StompService.startStompService(context, "")
        // The event name is a string literal, not an EventBusHelper constant, so listeners must
        // match this exact text.
        EventBusHelper.sendEventBusMsg("R_ALARM_CASE_COMPLETE_NOTICE")
        return null
    }

    /**
     * 警情流转更换中心
     */
    fun alarmTransfer(deviceEvent: DeviceEvent): PendingIntent? {
        var body = deviceEvent.getBody()
        val stompEntity: StompMessageEntity = StompMessageEntity(Gson().fromJson(body, JsonElement::class.java), deviceEvent.getId(), deviceEvent.getFrom(),
                deviceEvent.getEvent(), deviceEvent.getReceiver(), deviceEvent.getTime())
        // Only the new alarm center name read from the body is forwarded.
        EventBusHelper.sendEventBusMsg(EventBusHelper.EVENT_ALARM_CGANGE_NAME, ServiceUtils.getAlarmCenterName(stompEntity))
        return null
    }

    /**
     * 调度通知警情关闭
     */
    fun alarmCancel(): PendingIntent? {
        EventBusHelper.sendEventBusMsg(EventBusHelper.EVENT_CANCEL_VIDEO_CALL)
        return null
    }

    /**
     * 有未接警情通知
     */
    fun hasCaseNotice(context: Context, deviceEvent: DeviceEvent, fromType: Int): PendingIntent? {
        return null
    }

    /**
     * Anything posted through this handler shares the queue that stopUpLoadLocation empties.
     */
    fun getHandler(): Handler {
        return handler
    }

    /**
     * Each run sends one location and then calls startUpLocation, which posts this runnable again,
     * so the loop keeps itself alive.
     */
    internal var mRunnable: Runnable = Runnable {
        EventBusHelper.sendLocationInfo()
        startUpLocation()
    }

    /**
     * 开始循环发送
     */
    fun startUpLocation() {
        Lg.i(TAG, "---startUpLocation===")
        // Dropping any pending copy first keeps at most one run queued, so repeated calls never
        // stack parallel loops.
        handler.removeCallbacks(mRunnable)

        //有警情结束后1小时
        if (SpHelper.getInstance().getLastAlarmFinishTime() > 0) {
            var currentTimeMillis: Long = System.currentTimeMillis()
            if (currentTimeMillis > (SpHelper.getInstance().getLastAlarmFinishTime() + (60 * 60 * 1000))) {
                SpHelper.getInstance().setLastAlarmFinishTime(-1)
                Lg.i(TAG, "---startUpLocation===return")
                return
            }
        }
        // The next send is 10,000 ms away.
        handler.postDelayed(mRunnable, 1000 * 10)
    }

    /**
     * 停止循环发送
     */
    fun stopUpLoadLocation() {
        Lg.i(TAG, "---stopUpLoadLocation===")
        handler.removeCallbacks(mRunnable)
        // Passing null clears every callback and message on this shared handler, including any
        // posted through getHandler.
        handler.removeCallbacksAndMessages(null)
    }
}
