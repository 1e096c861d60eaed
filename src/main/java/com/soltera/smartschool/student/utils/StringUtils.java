package com.soltera.smartschool.student.utils;

import com.soltera.smartschool.student.bean.schedule.ScheduleBean;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final String[] WEEKS = {"一", "二", "三", "四", "五", "六", "日"};

    /** 1~7 -> 一~日 */
    public static String getWeek(int week) {
        if (week < 1 || week > 7) {
            return "";
        }
        return WEEKS[week - 1];
    }

    /** 1~6 -> 一~六，其余（0 或 7）-> 日 */
    public static String getWeek2(int week) {
        // Out-of-range values such as 0, 7, 8 or -1 all fall through to 日, whereas getWeek returns
        // an empty string for them.
        if (week >= 1 && week <= 6) {
            return WEEKS[week - 1];
        }
        return WEEKS[6];
    }

    /** 没有协议头时补上 http:// */
    public static String addHttp(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }

    /** 某一节课“已在教室”标记的 key */
    public static String getinclasskey(ScheduleBean bean) {
        // Each field is separated by "_"; bean must be non-null or this throws a
        // NullPointerException.
        return "inclass_" + bean.id + "_" + bean.week_num + "_" + bean.week_no + "_" + bean.section;
    }
}
