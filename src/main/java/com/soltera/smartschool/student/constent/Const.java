/*
 * Holds the SharedPreferenceUtil key names the app reads and writes. Keys without a username
 * prefix, such as COOKIES, IS_FIRST_ENTER and SCHOOL_NUMBER, are shared across accounts. The rest
 * are prefixed with the current username so each account's data is stored separately. Those
 * prefixed keys start with the prefix "default" and only pick up the real account after init runs,
 * which is why the context classes call init before reading or writing.
 */
package com.soltera.smartschool.student.constent;

import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

public class Const {
    public static final String COOKIES = "cookies";

    public static String AUTH_CONFIG = "auth_config";
    public static String BOOT_ADS = "boot_ads";

    public static String BaseUrl = "baseUrl";

    public static String LOGIN_TYPE = "login_type";

    /**
     * 学校轮播图配置信息
     */
    public static String SCHOOOL_CONFIG = "school_config";

    public static String SCHOOL_INFORMATION = "school_information";

    public static String GUIDE_ENJOY_LIFE = "guide_enjoy_life";
    public static String GUIDE_ENJOY_STUDY = "guide_enjoy_study";
    public static String GUIDE_ENJOY_MY = "guide_enjoy_my";
    /**
     * 缴费码使用次数统计
     */
    public static String PAYCODE_COUNTER = "paycode_counter";

    public static String USERNAME = "username";
    public static String SPLASH_CONFIG = "splash_config";

    /**
     * 挂失是否显示
     */
    public static String YIKATONG_EXTRA_ISVISIBLE = "yikatong_extra_isvisible";

    /**
     * Static initializers run in textual order, so this field must stay above the keys built from
     * it; placed below them, they would be built from null, giving for example "null_user_config".
     */
    public static String username = "default";
    public static String USER_CONFIG = username + "_user_config";
    public static String USER_ID_CONFIG = username + "_user_id_config";
    public static String USER_ACCOUNT_CONFIG = username + "_user_account_config";
    public static String USER_INFO_CONFIG = username + "_user_info_config";
    /**
     * The declared values for the two card info and password keys lack the underscore that init
     * adds, so a read before init uses a different key than after it.
     */
    public static String YIKATONG_INFO_CONFIG = username + "yikatong_info_config";
    public static String YIKATONG_PWD_CONFIG = username + "yikatong_pwd_config";
    public static String YIKATONG_PAY_CONFIG = username + "yikatong_pay_config";
    public static String SYS_SPLASH_TIME = username + "sys_splash_time";
    public static String SSO_USER_INFO_CONFIG = username + "_sso_user_info_config";
    public static String EDU_INFO_CONFIG = username + "_edu_info_config";
    public static String STUDENT_INFO_CONFIG = username + "_student_info_config";
    public static String SCHEDULE_INFO = username + "_schedule_info";
    public static String CLASSROOM_INFO = username + "_classroom_info";
    public static String CACHE_AUTH = username + "_cache_auth";
    /**
     * These two keys, like the unprefixed ones above, are never touched by init and stay the same
     * for every account.
     */
    public static String IS_FIRST_ENTER = "is_first_enter";
    public static String OLD_APP_VERSION = "old_app_version";
    public static String PWD_IS_VISIBLE = username + "_pwd_is_visible";
    public static String IS_CURRENTPACKAGE = username + "_is_currentpackage";
    public static String MERCHANT_NAME = username + "_merchant_name";
    public static String IS_ONLINE = username + "_is_online";
    public static String IS_QIYU_INFO = username + "_is_qiyu_info";
    public static final String IS_USER_EXSIT = "is_user_exsit";
    public static final String IDENTIFY_ID = "identify_id";//用来判断用户的唯一识别号
    //闹钟
    public static String IS_ALARM_ADD = username + "_alarm_add";

    //学号
    public static String SCHOOL_NUMBER = "school_number";
    //密码
    public static String PASSWORD = "password";

    /**
     * Recomputes the username-derived keys from the stored USERNAME, falling back to "default"
     * when none is saved. It must run after the username is stored or changed, otherwise reads and
     * writes stay on the previous account's keys.
     */
    public static void init() {
        // For example, a stored username "s1001" yields USER_INFO_CONFIG "s1001_user_info_config".
        // Because some lines omit the underscore, YIKATONG_PAY_CONFIG becomes
        // "s1001yikatong_pay_config".
        username = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "default");
        USER_CONFIG = username + "_user_config";
        USER_ID_CONFIG = username + "_user_id_config";
        USER_ACCOUNT_CONFIG = username + "_user_account_config";
        USER_INFO_CONFIG = username + "_user_info_config";
        YIKATONG_INFO_CONFIG = username + "_yikatong_info_config";
        YIKATONG_PWD_CONFIG = username + "_yikatong_pwd_config";
        YIKATONG_PAY_CONFIG = username + "yikatong_pay_config";
        SYS_SPLASH_TIME = username + "sys_splash_time";
        SSO_USER_INFO_CONFIG = username + "_sso_user_info_config";
        EDU_INFO_CONFIG = username + "_edu_info_config";
        STUDENT_INFO_CONFIG = username + "_student_info_config";
        SCHEDULE_INFO = username + "_schedule_info";
        CLASSROOM_INFO = username + "_classroom_info";
        PWD_IS_VISIBLE = username + "_pwd_is_visible";
        IS_CURRENTPACKAGE = username + "_is_currentpackage";
        MERCHANT_NAME = username + "_merchant_name";
        IS_ONLINE = username + "_is_online";
        IS_QIYU_INFO = username + "_is_qiyu_info";
        CACHE_AUTH = username + "_cache_auth";
        IS_ALARM_ADD = username + "_alarm_add";
        // Declared as an account-independent key, this becomes per-account only once init has run.
        YIKATONG_EXTRA_ISVISIBLE = username + "_yikatong_extra_isvisible";
    }
}
