/*
 * Helpers for the background service: they put it in the foreground with a notification whose tap
 * target comes from getmainPendingIntent. The getters each read one string member from a STOMP
 * message's JSON body.
 */
package com.ixtevo.emergencycall.servers;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.bean.StompMessageEntity;
import com.ixtevo.emergencycall.utils.NotificationUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 有关service后台的工具类
 */
public class ServiceUtils {

  private static final String TAG = "ServiceUtils";

  /**
   * 设置Service提供的Notification
   * 这个你可以随便写,不要和其他ID冲突就行,否则,
   * 你的Notification可能会不显示或报错.
   */
  public static void AddMainNotification(Service context) {
    // The service is promoted to the foreground only on Android 8.0 (API 26) and above; on older
    // versions this method does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    // NOTIFICATION_ID_MAIN (2) must stay non-zero and unique, because startForeground rejects 0.
    context.startForeground(NotificationUtils.NOTIFICATION_ID_MAIN, NotificationUtils.getInstance(context)
            .getMainNotification("ticker", "急救120正在后台运行", "点击可查看详情",getmainPendingIntent(context),R.mipmap.logo ));
    }
  }
  /**
   * 待定intent
   *
   */
  public static PendingIntent getmainPendingIntent(final Context context) {

    // From the main Activity.
    Intent intent =  context.getPackageManager().getLaunchIntentForPackage(
            "com.ixtevo.emergencycall");

    // Using FLAG_UPDATE_CURRENT, so that any previous PendingIntent is updated with the new
    // intent.
    return PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  /**
   * 获取Tip
   */
  public static String getTip(StompMessageEntity bean) {
    // Returns an empty string only when the message has no body. Otherwise the body must be a JSON
    // object with a "tip" member: Gson's getAsJsonObject throws for other shapes, and get returns
    // null for a missing key.
    JsonElement body = bean.getBody();
    if (body != null) {
      JsonObject bodyObj = body.getAsJsonObject();
      return bodyObj.get("tip").getAsString();
    }
    return "";
  }

  /**
   * 获取案件的CaseId
   *
   */
  public static String getCaseId(StompMessageEntity bean) {
    // Same rule as getTip, reading "caseId".
    JsonElement body = bean.getBody();
    if (body != null) {
      JsonObject bodyObj = body.getAsJsonObject();
      return bodyObj.get("caseId").getAsString();
    }
    return "";
  }

  /**
   * 获取被呼叫人信息
   *
   */
  public static String getAlarmCenterName(StompMessageEntity bean) {
    // Same rule as getTip, reading "alarmCenterName".
    JsonElement body = bean.getBody();
    if (body != null) {
      JsonObject bodyObj = body.getAsJsonObject();
      return bodyObj.get("alarmCenterName").getAsString();
    }
    return "";
  }
}
