/*
 * A plain stand-in of the vivo push SDK's PushClient (com.vivo.push), written for this project
 * (the SDK is not served): turnOnPush makes up a registration id, keeps it, answers the listener
 * with 0 and reports the id to the app's OpenClientPushMessageReceiver, through a broadcast
 * (action com.vivo.pushclient.action.RECEIVE) to the receiver the manifest declares.
 */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {

    public static final String ACTION_RECEIVE = "com.vivo.pushclient.action.RECEIVE";
    public static final String EXTRA_REG_ID = "reg_id";
    private static final String PREFS = "vivo_push_stand_in";
    private static PushClient sInstance;

    private final Context mContext;

    private PushClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient(context);
        }
        return sInstance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        String regId = getRegId();
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("regId", regId).apply();
        }
        mContext.sendBroadcast(new Intent(ACTION_RECEIVE)
                .setPackage(mContext.getPackageName())
                .putExtra(EXTRA_REG_ID, regId));
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
        }
    }

    /** the registration id, null before turnOnPush */
    public String getRegId() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("regId", null);
    }
}
