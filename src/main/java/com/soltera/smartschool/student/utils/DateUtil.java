/*
 * Thin wrapper that formats milliseconds as a date by delegating to Utils.getYearAndDate.
 */
package com.soltera.smartschool.student.utils;

/**
 * 日期格式化（同 Utils.getYearAndDate）。
 */
public class DateUtil {

    /** 毫秒 -> yyyy-MM-dd */
    public static String long2string(long time) {
        return Utils.getYearAndDate(time);
    }
}
