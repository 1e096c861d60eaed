// Replacement of the com.djn.http.okhttp HTTP helper library (over okhttp3): its debug logger,
// writing to android.util.Log. Only the members the app calls.
package com.djn.http.okhttp;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
