/*
 * Static shortcuts to resources, colors, dp conversion and delayed main-thread work, all resolved
 * through the Context from SmartSchoolApp.getContext(). Each call fetches that Context again
 * instead of keeping its own copy.
 */
package com.soltera.smartschool.student.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.soltera.smartschool.student.app.SmartSchoolApp;

/**
 * 资源与上下文工具：基于应用的 Context（SmartSchoolApp 在 onCreate 中保存）。
 */
public class UIUtils {

    /**
     * Bound to the main Looper, so posted tasks run on the UI thread whatever thread posts them.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static Context getContext() {
        return SmartSchoolApp.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static String[] getStringArr(int resId) {
        return getResources().getStringArray(resId);
    }

    /** 返回颜色值（不是资源 id） */
    public static int getColor(int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /** dp 转 px */
    public static int dip2Px(int dip) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results half-up: 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5 px.
        return (int) (dip * density + 0.5f);
    }

    /** 在主线程延迟执行任务 */
    public static void postTaskDelay(Runnable task, int delay) {
        sHandler.postDelayed(task, delay);
    }
}
