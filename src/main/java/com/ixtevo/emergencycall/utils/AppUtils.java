package com.ixtevo.emergencycall.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.ixtevo.emergencycall.popAndDialog.LoadingDialog;

import java.util.List;
import java.util.Random;

/**
 * 应用相关的小工具
 */
public class AppUtils {

    private static final Random sRandom = new Random();

    /**
     * 圆形加载框
     */
    public static LoadingDialog getCricleDialog(Context context) {
        return new LoadingDialog(context);
    }

    /**
     * 栈顶Activity的类名; "" when no activity of the app is alive.
     */
    public static String getTopActivity(Context context) {
        List<Activity> activities = ActivityTracker.getsActivities();
        if (activities.isEmpty()) return "";
        return activities.get(activities.size() - 1).getClass().getName();
    }

    /**
     * A body that arrives as a JSON string ("{\"a\":1}" with its quotes) is turned into the JSON
     * text it holds ({"a":1}); any other text is returned unchanged.
     */
    public static String disposeQuotes(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
                return element.getAsString();
            }
        } catch (JsonSyntaxException e) {
            // not JSON: keep it as it is
        }
        return json;
    }

    /**
     * 随机的通知id(正数)
     */
    public static int getIntRandom() {
        return sRandom.nextInt(Integer.MAX_VALUE);
    }
}
