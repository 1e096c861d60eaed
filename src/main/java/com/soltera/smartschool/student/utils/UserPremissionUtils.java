/*
 * Reports visitor status by comparing the current user's userType from UserIdInfoContext with 3.
 */
package com.soltera.smartschool.student.utils;

import com.soltera.smartschool.student.config.UserIdInfoContext;

/**
 * 用户权限
 */
public class UserPremissionUtils {

    /** 用户类型：1学生 2老师 3普通用户 */
    private static final int USER_TYPE_NORMAL = 3;

    /** 是否游客（未关联学生身份的普通用户） */
    public static boolean isVisitUser() {
        return UserIdInfoContext.getUserBean().userType == USER_TYPE_NORMAL;
    }
}
