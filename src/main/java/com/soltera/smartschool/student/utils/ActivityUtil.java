/*
 * Static registry of live activities, in the order they were added. BaseActivity adds each one on
 * create and removes it on destroy. The other methods finish activities in bulk, return the newest
 * one, or test whether the main screen is present.
 */
package com.soltera.smartschool.student.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：BaseActivity 创建时加入、销毁时移除。
 */
public class ActivityUtil {

    private static final String MAIN_ACTIVITY = "com.soltera.smartschool.student.ui.activity.MainActivity";
    /**
     * The list is kept in insertion order, so its last element is the most recently created
     * activity still registered.
     */
    private static final List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 结束栈中全部 Activity */
    public static void removeAll() {
        // The loop runs over a copy, so removals during the loop cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied right away instead of waiting for each onDestroy to remove its
        // entry.
        activityList.clear();
    }

    /** 结束栈中与列表中同类的 Activity */
    public static void finishOtherListActity(List<Activity> list) {
        for (Activity activity : new ArrayList<>(activityList)) {
            for (Activity other : list) {
                // Classes are compared for exact equality, so a subclass of a listed class is not
                // finished.
                if (other.getClass().equals(activity.getClass())) {
                    activity.finish();
                    activityList.remove(activity);
                    break;
                }
            }
        }
    }

    /** 当前（栈顶）Activity，栈为空时为 null */
    public static Activity checkIsCurrent() {
        if (activityList.isEmpty()) {
            return null;
        }
        // The entry returned is the last one added, which is not necessarily the one in the
        // foreground.
        return activityList.get(activityList.size() - 1);
    }

    /** 主界面是否在栈中 */
    public static boolean isContainMain() {
        for (Activity activity : activityList) {
            // The check compares class names, so this class needs no compile-time link to
            // MainActivity.
            if (MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                return true;
            }
        }
        return false;
    }
}
