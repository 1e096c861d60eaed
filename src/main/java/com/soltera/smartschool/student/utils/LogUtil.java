/*
 * Wraps android.util.Log debug and error output; the public static isDebug flag gates every call,
 * and String.valueOf turns a null message into "null".
 */
package com.soltera.smartschool.student.utils;

import android.util.Log;

/**
 * 调试日志，isDebug 为 false 时不输出。
 */
public class LogUtil {

    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
