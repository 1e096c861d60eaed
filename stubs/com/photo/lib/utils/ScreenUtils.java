// Part of the replacement of the photo picker library (com.photo.lib): the display size in pixels.
package com.photo.lib.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /** {宽, 高}，单位像素 */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
