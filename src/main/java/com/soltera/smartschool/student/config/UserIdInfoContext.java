/*
 * Keeps the user id bean as a static cache mirrored to JSON in shared preferences. setUserBean may
 * replace the bean's school number with one stored separately before it saves the bean.
 * getUserBean reloads from storage when the cache is null.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

/**
 * 本地用户信息
 *
 */
public class UserIdInfoContext {


    public static UserIdInfoBean mUserBean;

    public static void initUserIdInfoBean() {
        Const.init();
        mUserBean = JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.USER_ID_CONFIG), UserIdInfoBean.class);
    }

    public static void setUserBean(UserIdInfoBean userData) {
        // A null userData skips the school-number override and is still serialised and cached.
        if (userData != null) {
            String jsonStr = SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER, "");
            if (SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0) == 1) {        //登录类型为1时使用本地保存的学号
                userData.schoolNumber = jsonStr;
            }
        }
        Const.init();
        String jsonStr2 = JSON.toJSONString(userData);
        SharedPreferenceUtil.getInstance().setString(Const.USER_ID_CONFIG, jsonStr2);
        // The cache holds the caller's object, including any schoolNumber override just applied.
        mUserBean = userData;
    }

    public static UserIdInfoBean getUserBean() {
        Const.init();
        if (mUserBean == null) {
            String json = SharedPreferenceUtil.getInstance().getString(Const.USER_ID_CONFIG, "");
            mUserBean = JSON.parseObject(json, UserIdInfoBean.class);
        }

        if (mUserBean == null) {
            // The fallback is a fresh bean on each call and is not cached, so changes made to it
            // are lost and the next call builds another.
            return new UserIdInfoBean();
        } else {
            return mUserBean;
        }
    }

    public static void cleanUserBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_ID_CONFIG, "");
        mUserBean = null;
    }

    public static void setUserBeanNull() {
        mUserBean = null;
    }

    public static void destroy() {
    }


}
