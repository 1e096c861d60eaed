/*
 * Null-safe CharSequence front end to Utils.isMobile; null input returns false.
 */
package com.soltera.smartschool.student.utils;

/**
 * 正则校验（同 Utils.isMobile）。
 */
public class RegexUtils {

    /** 精确校验大陆手机号 */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && Utils.isMobile(input.toString());
    }
}
