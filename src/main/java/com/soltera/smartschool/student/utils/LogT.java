/*
 * Forwards debug messages to LogUtil.d, so LogUtil.isDebug silences them too.
 */
package com.soltera.smartschool.student.utils;

/**
 * 调试日志（交给 LogUtil）。
 */
public class LogT {

    public static void LogShitou(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
