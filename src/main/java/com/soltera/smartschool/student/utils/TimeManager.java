/*
 * Estimates server time from a single stored offset against the since-boot clock, so later
 * readings do not depend on the device's wall clock. initServerTime must run before getServiceTime
 * gives server-based values; until then it returns System.currentTimeMillis. The offset lives only
 * in the singleton and is lost when the process ends.
 */
package com.soltera.smartschool.student.utils;

import android.os.SystemClock;

/**
 * 服务器时间：记录服务器时间与开机时长的差值，之后按开机时长推算当前服务器时间（毫秒）。
 * 未记录服务器时间前使用本机时间。
 */
public class TimeManager {

    private static TimeManager instance;
    private long serverBase;
    private boolean initialized;

    public static synchronized TimeManager getInstance() {
        if (instance == null) {
            instance = new TimeManager();
        }
        return instance;
    }

    /** 记录后台返回的当前时间（毫秒） */
    public void initServerTime(long serverTime) {
        // Example: server time 5,000,000 at elapsed 2,000 gives a base of 4,998,000; 3,000 ms
        // later getServiceTime returns 5,003,000.
        serverBase = serverTime - SystemClock.elapsedRealtime();
        initialized = true;
    }

    /** 当前服务器时间（毫秒） */
    public long getServiceTime() {
        if (!initialized) {
            return System.currentTimeMillis();
        }
        return serverBase + SystemClock.elapsedRealtime();
    }
}
