/*
 * Vibrates the device once for the given number of milliseconds, if the vibrator service is
 * available.
 */
package com.ixtevo.emergencycall.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 手机相关
 */
public class PhoneUtil {

    /**
     * 手机震动
     *
     * @param milliseconds 震动时长
     */
    public static void mobileShake(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
