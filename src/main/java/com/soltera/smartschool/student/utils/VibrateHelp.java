/*
 * Vibrates the device once for the given number of milliseconds through the system vibrator
 * service. It does nothing when that service is unavailable.
 */
package com.soltera.smartschool.student.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动
 */
public class VibrateHelp {

    /** 震动一次，millisecond 为时长 */
    public static void vSimple(Context context, int millisecond) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millisecond);
        }
    }
}
