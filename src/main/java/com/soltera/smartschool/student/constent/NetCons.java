/*
 * Page sizes are kept as decimal Strings, and MAX_PAGE_NUM evaluates to "2147483647". Two int
 * settings follow them.
 */
package com.soltera.smartschool.student.constent;

public class NetCons {

    //默认分页长度
    public static final String PAGE_NUM = "10";

    //五十条分页长度
    public static final String FIVE_PAGE_NUM = "50";

    //三十条分页长度
    public static final String THREE_PAGE_NUM = "30";

    //其他页面分页长度
    public static final String OTHER_PAGE_NUM = "20";

    //班级图片页面分页长度
    public static final String PAGE_CLASS_PHOTO_NUM = "21";

    //最大页码数
    public static final String MAX_PAGE_NUM = String.valueOf(Integer.MAX_VALUE);

    //倒计时秒数
    public static final int TIME_COUNTDOWN = 60 * 2;

    /**
     * Value 3, kept as an int rather than a String like the page sizes above.
     */
    public static final int PAGE_HORIZONTAL_NUM = 3;

}
