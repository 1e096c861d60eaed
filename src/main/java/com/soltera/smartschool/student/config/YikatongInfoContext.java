/*
 * Keeps the card detail bean in the same cache-plus-SharedPreferenceUtil pattern, under
 * YIKATONG_INFO_CONFIG. Each storage method rebuilds that key through Const.init, so it carries
 * the stored username's prefix. Unlike UserInfoContext, getYikatongDetailBean can return null and
 * the string setter has no catch.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

public class YikatongInfoContext {
    public static YikatongDetailBean mYikatongBean;

    public static void initYikatongDetailBean() {
        Const.init();
        YikatongDetailBean bean = JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_INFO_CONFIG), YikatongDetailBean.class);
        mYikatongBean = bean;
    }

    /**
     * Stores the raw string before parsing, so malformed JSON is persisted even though the parse
     * exception reaches the caller, and the old cached bean is left in place.
     */
    public static void setYikatongDetailBean(String str) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_INFO_CONFIG, str);
        YikatongDetailBean bean = JSON.parseObject(str, YikatongDetailBean.class);
        mYikatongBean = bean;
    }

    public static void setYikatongDetailBean(YikatongDetailBean bean) {
        Const.init();
        String jsonString = JSON.toJSONString(bean);
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_INFO_CONFIG, jsonString);
        mYikatongBean = bean;
    }

    /**
     * On a cache miss the stored JSON is parsed; a JSONException deletes the stored entry so later
     * calls stop retrying it. There is no empty-bean fallback, so callers must handle null.
     */
    public static YikatongDetailBean getYikatongDetailBean() {
        Const.init();
        if (mYikatongBean == null) {
            try {
                String str = SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_INFO_CONFIG, "");
                YikatongDetailBean bean = JSON.parseObject(str, YikatongDetailBean.class);
                mYikatongBean = bean;
            } catch (JSONException e) {
                SharedPreferenceUtil.getInstance().removeValue(Const.YIKATONG_INFO_CONFIG);
            }
        }
        return mYikatongBean;
    }

    public static void cleanYikatongDetailBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_INFO_CONFIG, "");
        mYikatongBean = null;
    }

    public static void setYikatongDetailBeanNull() {
        mYikatongBean = null;
    }

    public static void destroy() {
    }
}
