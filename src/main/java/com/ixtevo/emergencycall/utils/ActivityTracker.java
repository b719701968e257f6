/*
 * Keeps a static, synchronized list of live activities in creation order, so the last entry is the
 * newest one. Readers get copies or derived values, never the list itself. finishAll asks every
 * tracked activity that is not already finishing to finish.
 */
package com.ixtevo.emergencycall.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈: BaseActivity adds each activity in onCreate and removes it in onDestroy, so the
 * last entry is the newest one.
 */
public class ActivityTracker {

    /**
     * Holds strong references, so an activity stays reachable until onDestory removes it.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void onCreate(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void onDestory(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public static synchronized void finishAll() {
        // Iterating a copy keeps the loop valid even if an entry is removed from the list while it
        // runs.
        for (Activity activity : new ArrayList<>(sActivities)) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 最新(栈顶)Activity的类名(simple name); "" when none is alive.
     */
    public static synchronized String getFirstActivityName() {
        if (sActivities.isEmpty()) return "";
        return sActivities.get(sActivities.size() - 1).getClass().getSimpleName();
    }

    public static synchronized List<Activity> getsActivities() {
        // A copy, so callers can iterate it without holding the lock and cannot change the tracked
        // list.
        return new ArrayList<>(sActivities);
    }

    public static synchronized int getActivityNum() {
        return sActivities.size();
    }

    /**
     * 是否有该类的Activity存活
     */
    public static synchronized boolean isExitActivity(Class<?> clazz) {
        for (Activity activity : sActivities) {
            // Only an exact class match counts; an instance of a subclass of clazz does not.
            if (activity.getClass() == clazz) {
                return true;
            }
        }
        return false;
    }
}
