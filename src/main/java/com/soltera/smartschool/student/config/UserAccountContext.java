/*
 * Holds the user account bean as a static cache mirrored to JSON in shared preferences. Both
 * setters and the getter swallow exceptions. getUserBean falls back to a new empty bean, which is
 * cached but not saved, so callers always get an object. setUserBeanNull drops only the cache,
 * while cleanUserBean also blanks the stored text.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

/**
 * 用户信息相关配置
 *
 * 
 */
public class UserAccountContext {


    public static UserAccountBean mUserBean;

    public static void initUserIdInfoBean() {
        Const.init();

        mUserBean = JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.USER_ACCOUNT_CONFIG), UserAccountBean.class);

    }

    public static void setUserBean(String jsonStr) {
        Const.init();
        try {
            // Parsing comes before saving, so invalid JSON throws before the write, and both cache
            // and storage keep their old values.
            mUserBean = JSON.parseObject(jsonStr, UserAccountBean.class);
            SharedPreferenceUtil.getInstance().setString(Const.USER_ACCOUNT_CONFIG, jsonStr);
        } catch (Exception e) {
        }
    }

    public static void setUserBean(UserAccountBean userData) {
        Const.init();
        try {
            // If serialising throws, neither the preference nor the cache changes.
            String jsonStr = JSON.toJSONString(userData);
            SharedPreferenceUtil.getInstance().setString(Const.USER_ACCOUNT_CONFIG, jsonStr);
            mUserBean = userData;
        } catch (Exception e) {
        }
    }

    public static UserAccountBean getUserBean() {
        Const.init();
        if (mUserBean == null) {
            String json = SharedPreferenceUtil.getInstance().getString(Const.USER_ACCOUNT_CONFIG, "");
            try {
                mUserBean = JSON.parseObject(json, UserAccountBean.class);
            } catch (Exception e) {
            }
            if (mUserBean == null) {
                // Reached on a null parse result or a swallowed parse exception.
                mUserBean = new UserAccountBean();
            }
        }
        return mUserBean;
    }

    public static void cleanUserBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_ACCOUNT_CONFIG, "");
        mUserBean = null;
    }

    public static void setUserBeanNull() {
        mUserBean = null;
    }


    public static void destroy() {
    }


}
