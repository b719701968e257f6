/*
 * Stateless static helpers for the app's screens: date text, chat message parsing, image loading,
 * contact lookup, server reachability, network type and screen width. The image token and the
 * server host are read from SpHelper on each call, so a changed value takes effect on the next
 * call. Contact lookup runs two ContentResolver queries in order: first the picked contact's row,
 * then that contact's phone rows by contact id. Most failures come back as plain values (null, "",
 * false or 0) rather than exceptions.
 */
package com.ixtevo.emergencycall.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.ixtevo.webrtclibrary.Lg;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常用工具: 时间格式、聊天消息解析、图片加载、联系人、网络状态、屏幕宽度
 */
public class Tools {

    private static final String TAG = "Tools";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒时间转为 yyyy-MM-dd HH:mm:ss
     */
    public static String timeToDate(long millis) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. It uses the default locale and time zone.
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowTime() {
        return timeToDate(System.currentTimeMillis());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为 HH:mm; text in any other form is returned unchanged.
     */
    public static String dateToTime(String date) {
        // A full DATE_FORMAT text gives just its hour and minute, null gives "", and text that
        // fails to parse is returned as it came in.
        if (date == null) return "";
        try {
            Date d = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(date);
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 聊天消息的类型和内容
     */
    public static class ReceiveMsgInfo {
        /** -1 文字, 1 图片, 2 视频, 3 语音 */
        private final int type;
        /** 标签之间的内容(文件id); the whole text for a text message */
        private final String id;

        public ReceiveMsgInfo(int type, String id) {
            this.type = type;
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * 解析聊天消息: [img]id[/img], [video]id[/video], [voice]id[/voice], else text.
     */
    public static ReceiveMsgInfo getReceiveMsgInfo(String msg) {
        // Pairs are tried in this order and the first match wins. Index i maps to type i + 1,
        // which gives 1 img, 2 video and 3 voice.
        String[][] tags = {{"[img]", "[/img]"}, {"[video]", "[/video]"}, {"[voice]", "[/voice]"}};
        for (int i = 0; i < tags.length; i++) {
            int start = msg.indexOf(tags[i][0]);
            int end = msg.indexOf(tags[i][1]);
            // Only the first occurrence of each tag counts, and the close tag must come after the
            // open tag. For "[video]abc[/video]": start 0, "[video]" has length 7, end 10, so
            // substring(7, 10) is "abc" with type 2. A null msg throws at indexOf.
            if (start >= 0 && end > start) {
                return new ReceiveMsgInfo(i + 1, msg.substring(start + tags[i][0].length(), end));
            }
        }
        // No matching pair means a text message: type -1 and the whole msg.
        return new ReceiveMsgInfo(-1, msg);
    }

    /**
     * 加载网络图片,带上 APP_TOKEN
     */
    public static void showUrlImage(Context context, String url, ImageView imageView) {
        // A null url returns before Glide is called, so the ImageView keeps whatever it showed.
        if (url == null) return;
        LazyHeaders headers = new LazyHeaders.Builder()
                .addHeader("APP_TOKEN", SpHelper.getInstance().getToken()).build();
        Glide.with(context).load(new GlideUrl(url, headers)).into(imageView);
    }

    /**
     * 读取通讯录选择的联系人
     *
     * @return [0] 姓名, [1] 号码; null when either is missing
     */
    public static String[] getPhoneContacts(Context context, Uri uri) {
        if (uri == null) return null;
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        String contactId = null;
        // The first query reads the picked contact itself. Only its first row's display name and
        // _ID are used.
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) return null;
        try {
            if (cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
                int idIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                if (nameIndex >= 0) name = cursor.getString(nameIndex);
                if (idIndex >= 0) contactId = cursor.getString(idIndex);
            }
        } finally {
            cursor.close();
        }
        // Without both the name and the id there is nothing to look up the number by.
        if (name == null || contactId == null) return null;
        String number = null;
        // Phone rows are matched by CONTACT_ID through a ? placeholder. When a contact has several
        // numbers, only the first row returned is used.
        Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (phone == null) return null;
        try {
            if (phone.moveToFirst()) {
                int numberIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                if (numberIndex >= 0) number = phone.getString(numberIndex);
            }
        } finally {
            phone.close();
        }
        if (number == null) return null;
        return new String[]{name, number};
    }

    /**
     * 检测能否连上服务器(报警服务地址); runs on the caller's thread, so not on the main thread.
     */
    public static boolean pingNetConnectionState() {
        String host = SpHelper.getInstance().getAlarmServersHost();
        // An empty host means no server is configured, so it is reported unreachable without
        // opening a socket.
        if (host.isEmpty()) return false;
        try (Socket socket = new Socket()) {
            // The host must be a full URL with a scheme. Otherwise URL throws
            // MalformedURLException, which the catch turns into false.
            URL url = new URL(host);
            // With no explicit port the scheme default is used, e.g. 80 for http and 443 for
            // https.
            int port = url.getPort() != -1 ? url.getPort() : url.getDefaultPort();
            // The check only opens a TCP connection, waiting at most 1000 ms. The socket is then
            // closed by try-with-resources.
            socket.connect(new InetSocketAddress(url.getHost(), port), 1000);
            return true;
        } catch (Exception e) {
            Lg.i(TAG, "---pingNetConnectionState===" + e);
            return false;
        }
    }

    /**
     * 网络类型: 0 无网络, 1 WIFI, 2 移动网络, 3 其他
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network that is not connected all
        // give 0.
        if (info == null || !info.isConnected()) return 0;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            // Any other connected type, such as ethernet, gives 3.
            default:
                return 3;
        }
    }

    /**
     * 屏幕宽度 px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
