/*
 * Holds the current user's profile as a static UserInfoBean cached in memory and mirrored as JSON
 * in SharedPreferenceUtil. Every method that touches storage calls Const.init first, so
 * USER_INFO_CONFIG is rebuilt from the stored username and each account gets its own key. The
 * setters update both the cache and storage. getUserBean loads lazily on a cache miss. The two
 * clearing methods differ in whether storage is wiped as well.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

public class UserInfoContext {
    public static UserInfoBean mUserBean;

    public static void initUserIdInfoBean() {
        Const.init();
        UserInfoBean bean = JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.USER_INFO_CONFIG), UserInfoBean.class);
        mUserBean = bean;
    }

    /**
     * Parses before storing, so a string fastjson rejects is swallowed by the catch and leaves
     * both the cache and the stored value unchanged.
     */
    public static void setUserBean(String str) {
        Const.init();
        try {
            UserInfoBean bean = JSON.parseObject(str, UserInfoBean.class);
            mUserBean = bean;
            SharedPreferenceUtil.getInstance().setString(Const.USER_INFO_CONFIG, str);
        } catch (Exception e) {
        }
    }

    public static void setUserBean(UserInfoBean bean) {
        Const.init();
        try {
            String jsonString = JSON.toJSONString(bean);
            SharedPreferenceUtil.getInstance().setString(Const.USER_INFO_CONFIG, jsonString);
            mUserBean = bean;
        } catch (Exception e) {
        }
    }

    /**
     * Never returns null: a missing, empty or unparsable stored value falls through to a fresh
     * empty UserInfoBean, which is cached but not written to storage.
     */
    public static UserInfoBean getUserBean() {
        Const.init();
        if (mUserBean == null) {
            String str = SharedPreferenceUtil.getInstance().getString(Const.USER_INFO_CONFIG, "");
            LogUtil.d("main", "USER_INFO_CONFIG:::::::::" + Const.USER_INFO_CONFIG);
            try {
                UserInfoBean bean = JSON.parseObject(str, UserInfoBean.class);
                mUserBean = bean;
            } catch (Exception e) {
            }
            if (mUserBean == null) {
                mUserBean = new UserInfoBean();
            }

        }
        return mUserBean;
    }

    public static void cleanUserBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_INFO_CONFIG, "");
        mUserBean = null;
    }

    /**
     * Drops only the in-memory copy, so the next getUserBean reloads the stored JSON.
     */
    public static void setUserBeanNull() {
        mUserBean = null;
    }

    public static void destroy() {
    }
}
