/*
 * Drops repeated taps that arrive within 800 ms of the last accepted tap, using one static
 * timestamp shared by every caller.
 */
package com.soltera.smartschool.student.utils;

/**
 * 防止按钮快速重复点击。
 */
public class CommUtils {

    private static final long MIN_CLICK_DELAY_TIME = 800;
    private static long lastClickTime;

    /** 距上次调用不足 800ms 时返回 true（本次点击应被忽略） */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        // A zero or negative delta, from the same millisecond or the clock moving back, counts as
        // a new click.
        if (0 < delta && delta < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks move the timestamp. With taps at 0, 500 and 1000 ms, the first and
        // third pass and the second is dropped.
        lastClickTime = time;
        return false;
    }
}
