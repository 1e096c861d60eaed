// Part of the replacement of the photo picker library (com.photo.lib): tells whether an image may
// still be loaded for a context, i.e. its Activity is neither finishing nor destroyed.
package com.photo.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

public class AndroidLifecycleUtils {

    public static boolean canLoadImage(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return true;
        Activity activity = (Activity) context;
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        return !destroyed && !activity.isFinishing();
    }
}
