/*
 * Static helper that reads the screen height in pixels from the context's display metrics.
 */
package com.soltera.smartschool.schedule;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class DensityUtil {

    /** 屏幕高度（px） */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
