// Replacement of the face SDK's Base64 helper (com.baidu.idl.face.platform.utils) over
// android.util.Base64.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    /** Decodes Base64 text; throws IllegalArgumentException on bad input. */
    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }
}
