/*
 * Builds and posts the app's Android notifications through one shared instance that wraps the
 * first Context it is given. Alert methods post on a high-importance channel under fixed or
 * caller-given ids. A low-importance silent channel carries the persistent status view and the
 * download-progress view. The download path keeps one builder in a field: setProgressView creates
 * it, then notifyProgress, downloadSuccess or downloadFail change its remote view and re-post it
 * under the same id. addNotication turns chat messages into sound alerts unless the last tracked
 * activity is the chat screen.
 */
package com.ixtevo.emergencycall.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ixtevo.emergencycall.R;
import com.ixtevo.emergencycall.fuction.alarm.ChatActivity;
import com.ixtevo.webrtclibrary.Lg;

/**
 * The double-checked getInstance returns one shared instance, so the Context given on the first
 * call is the one every later call uses; contexts passed afterwards are ignored.
 */
public class NotificationUtils extends ContextWrapper {

    /**
     * manager and mainManager are filled lazily from the same system service; different methods go
     * through one getter or the other.
     */
    private NotificationManager manager;
    private NotificationManager mainManager;
    /**
     * Channel id used by the alert methods; createNotificationChannel registers it at high
     * importance before each alert is built on Android O and later.
     */
    public static final String id = "emergency";
    public static final String name = "重要通知";
    /**
     * Channel id for the persistent and download notifications, registered at low importance with
     * sound removed.
     */
    public static final String main_id = "emergency_main";
    public static final String main_name = "普通通知";
    private static final String TAG = "NotificationUtils";

    public static NotificationUtils getInstance(Context context) {
        if (sNotificationUtils == null) {
            synchronized (NotificationUtils.class) {
                if (sNotificationUtils == null) {
                    sNotificationUtils = new NotificationUtils(context);
                }
            }
        }
        return sNotificationUtils;
    }

    private NotificationUtils(Context base) {
        super(base);
    }

    private static NotificationUtils sNotificationUtils;

    /**
     * Registering a channel id that already exists does not reset it, so calling this before every
     * alert costs little and keeps it in place if it was never made.
     */
    public void createNotificationChannel() {
        // 创建 NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(channel);
        }
    }

    /**
     * Lazy lookup; the first call fetches the NotificationManager and later calls return the
     * cached one.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * The channel id is the package name with the number appended. For example, a package "a.b"
     * and channelNumber 7 give "a.b7".
     */
    private void initChannelId(String channelName, int channelNumber, boolean hasNoisy) {
        initChannelId(channelName, getPackageName() + channelNumber, hasNoisy);
    }

    /**
     * channelName is the name shown to the user. With hasNoisy false the
     * channel loses its sound. With true it keeps the default sound and vibrates in the pattern
     * wait 1000 ms, vibrate 1000 ms, wait 1000 ms, vibrate 1000 ms.
     */
    public void initChannelId(String channelName, String channelId, boolean hasNoisy) {
        // Channels exist only from Android O, so older versions skip this and the method does
        // nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel adChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            adChannel.canBypassDnd();
            adChannel.enableLights(true);
            if (!hasNoisy) {
                adChannel.setSound(null, null);
            } else {
                adChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
            }
            // The channel is registered through the main manager, which is the same system service
            // as getManager.
            getMainManager().createNotificationChannel(adChannel);
        }
    }

    /**
     * Builds on the "emergency" channel with no sound of its own; on Android O and later the
     * channel's settings, not the builder's, decide how it sounds.
     */
    public Notification.Builder getChannelNotification(String title, String content) {
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setSound(null, null)
                .setAutoCancel(true);//使用后消失
    }
    /**
     * Same as the two-argument form but with a sound Uri and a vibrate array on the builder, which
     * only take effect where the platform still honours per-notification settings.
     */
    public Notification.Builder getChannelNotification(String title, String content,Uri uri) {
        return new Notification.Builder(getApplicationContext(), id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setSound(uri)
                .setVibrate(new long[] { 1000})
                .setAutoCancel(true);//使用后消失
    }
    /**
     * Builder for versions below O, created without a channel id.
     */
    public NotificationCompat.Builder getNotification_25(String title, String content) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);//使用后消失
    }

    /**
     * On O and later it registers the channel first and posts a channel notification; below O it
     * calls PhoneUtil.mobileShake with 1000 and posts a compat notification. Both branches use id
     * 222, so each call replaces the previous notification with that id.
     */
    public void sendNotification(String ticker, String title, String content, PendingIntent pi, int smallIcon) {
        Notification notification = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notification = getChannelNotification(title, content)
                    .setContentIntent(pi)
                    .setSmallIcon(smallIcon)
                    .setTicker(ticker)
                    .build();
            getManager().notify(222, notification);

        } else {
            PhoneUtil.mobileShake(this, 1000);
            notification = getNotification_25(title, content)
                    .setContentIntent(pi)
                    .setSmallIcon(smallIcon)
                    .setTicker(ticker)
                    .build();
            getManager().notify(222, notification);
        }

    }
    /**
     * Like sendNotification but passes the default notification ringtone Uri: to the channel
     * builder on O and later, and through setSound on the compat builder below O. It shares id 222
     * with sendNotification, so the two replace each other.
     */
    public void sendHasSoundNotification(String ticker, String title, String content, PendingIntent pi, int smallIcon) {
        Notification notification = null;
        Lg.i(TAG, "---这是一条有声音的通知===");
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notification = getChannelNotification(title, content,sound)
                    .setContentIntent(pi)
                    .setSmallIcon(smallIcon)
                    .setTicker(ticker)
                    .build();
            getManager().notify(222, notification);

        } else {
            PhoneUtil.mobileShake(this, 1000);
            notification = getNotification_25(title, content)
                    .setContentIntent(pi)
                    .setSmallIcon(smallIcon)
                    .setTicker(ticker)
                    .setSound(sound)
                    .build();
            getManager().notify(222, notification);
        }

    }
    /**
     * The caller picks the id, so alerts with different ids stay side by side, while one with an
     * id already shown replaces it; the small icon is always R.mipmap.logo.
     */
    public void sendHasSoundNotification(int notifyId,String ticker, String title, String content, PendingIntent pi) {
        Notification notification = null;
        Lg.i(TAG, "---这是一条有声音的通知===");
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            notification = getChannelNotification(title, content,sound)
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.logo)
                    .setTicker(ticker)
                    .build();
            getManager().notify(notifyId, notification);

        } else {
            PhoneUtil.mobileShake(this, 1000);
            notification = getNotification_25(title, content)
                    .setContentIntent(pi)
                    .setSmallIcon(R.mipmap.logo)
                    .setTicker(ticker)
                    .setSound(sound)
                    .build();
            getManager().notify(notifyId, notification);
        }

    }

    /**
     * Separate high-importance channel used only by the heads-up notification below.
     */
    public static final String IMPORTANT_NOTICE_CHANNEL_ID = "important_notice";
    public static final String IMPORTANT_NOTICE_CHANNEL_NAME = "重要通知";
    public static final int NOTIFICATION_ID = 1;

    /**
     * 发送悬浮式通知
     *
     * @param cls 点击通知后打开的页面
     */
    public void sendSuspendNotivication(Class<?> cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance is the level at which the system shows the notification as a
            // heads-up pop-up.
            NotificationChannel importanceChannel = new NotificationChannel(IMPORTANT_NOTICE_CHANNEL_ID, IMPORTANT_NOTICE_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);//IMPORTANCE_HIGH才会有悬浮通知效果
            getManager().createNotificationChannel(importanceChannel);
        }

        NotificationCompat.Builder builder;
        builder = new NotificationCompat.Builder(this, IMPORTANT_NOTICE_CHANNEL_ID);
        Intent intent = new Intent(this, cls);
        builder.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0));
        builder.setSmallIcon(R.mipmap.logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.logo));
        builder.setAutoCancel(true);
        builder.setContentTitle("这是悬浮式通知");
        builder.setContentText("这是悬浮式弹窗内容");
        builder.addAction(0, "忽略", PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT));
        builder.addAction(0, "接受", PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        getManager().notify(996, builder.build());
    }

    public static final int NOTIFICATION_ID_MAIN = 2;
    public static final int NOTIFICATION_ID_UPDATE = 1000;
    /**
     * Set only by setProgressView; notifyProgress, downloadSuccess and downloadFail read it, so
     * one of those called first would find it null.
     */
    NotificationCompat.Builder progressBuilder;

    public NotificationManager getMainManager() {
        if (mainManager == null) {
            mainManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mainManager;
    }

    public void createMainNotificationChannel() {
        //8.0降级处理
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance with sound cleared keeps this channel quiet, which suits a status
            // entry that stays in place.
            NotificationChannel notificationChannel = new NotificationChannel(main_id, main_name, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);//静音
            getMainManager().createNotificationChannel(notificationChannel);
        }
    }


    /**
     * 创建常驻的自定义视图通知
     */
    public Notification getMainNotification(String ticker, String title, String content, PendingIntent pi, int smallIcon) {
        Notification notification = null;
        RemoteViews views;
        views = new RemoteViews(getPackageName(), R.layout.nocation_remoteview_main);
        views.setTextViewText(R.id.tv_one, "急救120(使用中时,请勿关闭)");
        views.setTextColor(R.id.tv_one, ContextCompat.getColor(getBaseContext(), R.color.text_gray));
        views.setTextViewText(R.id.tv_two, "点击可查看详情");
        views.setTextColor(R.id.tv_two, ContextCompat.getColor(getBaseContext(), R.color.text_gray));
        views.setOnClickPendingIntent(R.id.rl_main, pi);

        // On O and later the main channel is registered and smallIcon is applied. The pre-O branch
        // leaves the default stat_notify_more icon from getMainNotification_25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createMainNotificationChannel();
            notification = getMainChannelNotification(title, content)
                    .setChannelId(main_id)
                    .setContentIntent(pi)
                    .setTicker(ticker)
                    .setSmallIcon(smallIcon)
                    .setCustomContentView(views)
                    .build();

        } else {
            notification = getMainNotification_25(title, content)
                    .setContentIntent(pi)
                    .setTicker(ticker)
                    .setCustomContentView(views)
                    .build();
        }
        return notification;
    }

    /**
     * Same as getChannelNotification but on the low-importance main channel.
     */
    public Notification.Builder getMainChannelNotification(String title, String content) {
        return new Notification.Builder(getApplicationContext(), main_id)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setSound(null, null)
                .setAutoCancel(true);//使用后消失
    }

    public NotificationCompat.Builder getMainNotification_25(String title, String content) {
        return new NotificationCompat.Builder(getApplicationContext())
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);//使用后消失
    }


    /**
     * 创建下载通知
     */
    public void setProgressView(String downLoadUrl) {

        // The main channel must exist before a builder tied to main_id is posted on O and later;
        // below O the call does nothing.
        createMainNotificationChannel();
        // Tapping the in-progress notification fires an empty Intent; downloadSuccess and
        // downloadFail later replace it.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 1, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        // The builder is kept in a field so later progress calls change the same notification, id
        // 1000, instead of building a new one.
        progressBuilder = new NotificationCompat.Builder(getApplicationContext(), main_id);
        RemoteViews updateVersion = new RemoteViews(getPackageName(), R.layout.view_update_version);
        updateVersion.setViewVisibility(R.id.update_version_pb, View.VISIBLE);
        updateVersion.setViewVisibility(R.id.update_version_cancel_tv, View.VISIBLE);
        progressBuilder.setWhen(System.currentTimeMillis());// 通知产生的时间，会在通知信息里显示
        progressBuilder.setAutoCancel(true);
        progressBuilder.setPriority(Notification.PRIORITY_MAX);
        progressBuilder.setCustomContentView(updateVersion);
        // The cancel button sends a broadcast with action "1000" carrying the download URL under
        // "cancel". FLAG_UPDATE_CURRENT with request code 111 means a newer download's URL
        // replaces the extra in the existing PendingIntent.
        Intent intent = new Intent("1000");
        intent.putExtra("cancel", downLoadUrl);
        PendingIntent intentCancel = PendingIntent.getBroadcast(getApplicationContext(), 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        updateVersion.setOnClickPendingIntent(R.id.update_version_cancel_tv, intentCancel);
        updateVersion.setTextViewText(R.id.update_version_tv, "正在下载……");
        // Max 0 and progress 0 start the bar empty until notifyProgress supplies real values.
        updateVersion.setProgressBar(R.id.update_version_pb, 0, 0, false);
        progressBuilder.setOngoing(true);// 常驻通知，用户无法滑动清除
        progressBuilder.setContentIntent(pendingIntent);
        progressBuilder.setSmallIcon(R.mipmap.logo);// 设置通知小ICON
        // NOTIFICATION_ID_UPDATE is the id that downloadSuccess, notifyProgress and downloadFail
        // re-post under, so each update replaces this entry.
        getMainManager().notify(NOTIFICATION_ID_UPDATE, progressBuilder.build());
    }

    /**
     * Removes any notification with this id through the main manager, for example
     * NOTIFICATION_ID_UPDATE once a download ends.
     */
    public void cancel(int notifyId) {
        getMainManager().cancel(notifyId);
    }

    public void downloadSuccess(Context context, String saveFileName) {
        // getContentView returns the RemoteViews set in setProgressView, so edits here build on
        // the earlier ones; the bar and cancel button are hidden until notifyProgress shows them
        // again.
        RemoteViews updateVersionView = progressBuilder.getContentView();
        updateVersionView.setViewVisibility(R.id.update_version_pb, View.GONE);
        updateVersionView.setViewVisibility(R.id.update_version_cancel_tv, View.GONE);
        updateVersionView.setTextViewText(R.id.update_version_tv, "下载完成，点击安装");

        // Tapping now starts the activity described by the Intent from InstallAppUtils for
        // saveFileName. Request code 111 with FLAG_UPDATE_CURRENT reuses one activity
        // PendingIntent slot, which is separate from the cancel broadcast that also uses 111.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, InstallAppUtils.Companion.openFile(context, saveFileName),
                PendingIntent.FLAG_UPDATE_CURRENT);
        progressBuilder.setContentIntent(pendingIntent);
        progressBuilder.setCustomContentView(updateVersionView);
        // A finished download can be swiped away again.
        progressBuilder.setOngoing(false);
        getMainManager().notify(NOTIFICATION_ID_UPDATE, progressBuilder.build());

    }

    /**
     * Android's setProgressBar takes the maximum before the current value, so max is the bar's
     * maximum and progress the filled part. For example, max 100 and progress 40 shows the bar 40%
     * full.
     */
    public void notifyProgress(String title, int max, int progress) {
        // Works on the same shared RemoteViews and re-shows the bar and cancel button, which
        // undoes a previous downloadSuccess or downloadFail hiding them.
        RemoteViews updateVersionView = progressBuilder.getContentView();
        updateVersionView.setViewVisibility(R.id.update_version_pb, View.VISIBLE);
        updateVersionView.setViewVisibility(R.id.update_version_cancel_tv, View.VISIBLE);
        updateVersionView.setProgressBar(R.id.update_version_pb, max, progress, false);
        updateVersionView.setTextViewText(R.id.update_version_tv, title);
        progressBuilder.setCustomContentView(updateVersionView);
        // Each call re-posts the whole notification under id 1000, so frequent calls refresh the
        // same entry rather than adding new ones.
        getMainManager().notify(NOTIFICATION_ID_UPDATE, progressBuilder.build());
    }

    /**
     * Hides the bar and cancel button and shows the failure text. It then puts an empty Intent
     * back in request code 111 and makes the entry swipeable again.
     */
    public void downloadFail() {
        RemoteViews contentView = progressBuilder.getContentView();
        contentView.setViewVisibility(R.id.update_version_pb, View.GONE);
        contentView.setViewVisibility(R.id.update_version_cancel_tv, View.GONE);
        contentView.setTextViewText(R.id.update_version_tv, "下载失败，请检查网络");
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 111, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        progressBuilder.setContentIntent(pendingIntent);
        progressBuilder.setCustomContentView(contentView);
        progressBuilder.setOngoing(false);
        getMainManager().notify(NOTIFICATION_ID_UPDATE, progressBuilder.build());
    }



    /**
     * The check reads the entry at getActivityNum() minus one in ActivityTracker's list. If that
     * entry is a ChatActivity nothing is posted; otherwise a sound alert opens ChatActivity with
     * topicId set to sessionType and caseId set to toId.
     */
    public static void addNotication(Context context, String content, String sessionType, String toId) {
        Lg.i(TAG,"---addNotication==="+content);
        if (!(ActivityTracker.getsActivities().get(ActivityTracker.getActivityNum()-1) instanceof ChatActivity)) {

            Intent intent=new Intent(context, ChatActivity.class);
            intent.putExtra("topicId",sessionType);
            intent.putExtra("caseId",toId);
            // Request code 0 with FLAG_UPDATE_CURRENT gives every chat alert one shared
            // PendingIntent, so the latest message's extras replace those of an earlier one.
            PendingIntent pi = PendingIntent.getActivity(context,0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The checks run in order and the first match wins. A text holding both "[img]" and
            // "[voice]" gets the image label; text with none of the markers is shown as received.
            if (content.contains("[img]")) {
                content = "【图片信息】";
            }else if (content.contains("[voice]")) {
                content = "【语音信息】";
            }else if (content.contains("[video]")) {
                content = "【视频信息】";
            }
            // Goes through the five-argument sendHasSoundNotification, so every chat alert uses id
            // 222 and replaces the previous one with an empty ticker.
            NotificationUtils.getInstance(context).sendHasSoundNotification("", "【新信息】", content, pi, R.mipmap.logo);
        }
    }
}
