/*
 * Caches the card payment bean in a static field and mirrors it as JSON under YIKATONG_PAY_CONFIG,
 * which Const.init re-derives before each storage access. No method here catches exceptions, so
 * fastjson parse and serialization errors reach the caller.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.yikatong.YikatongPayBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

public class YikatongPayContext {
    public static YikatongPayBean mYikatongPayBean;

    public static void initYikatongPayBean() {
        Const.init();
        YikatongPayBean bean = JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_PAY_CONFIG), YikatongPayBean.class);
        mYikatongPayBean = bean;
    }

    public static void setYikatongPayBean(String str) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_PAY_CONFIG, str);
        YikatongPayBean bean = JSON.parseObject(str, YikatongPayBean.class);
        mYikatongPayBean = bean;
    }

    public static void setYikatongPayBean(YikatongPayBean bean) {
        Const.init();
        String jsonString = JSON.toJSONString(bean);
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_PAY_CONFIG, jsonString);
        mYikatongPayBean = bean;
    }

    /**
     * Loads lazily with no catch and no fallback: a malformed stored value throws on every call
     * while the cache stays null.
     */
    public static YikatongPayBean getYikatongPayBean() {
        Const.init();
        if (mYikatongPayBean == null) {
            String str = SharedPreferenceUtil.getInstance().getString(Const.YIKATONG_PAY_CONFIG, "");
            YikatongPayBean bean = JSON.parseObject(str, YikatongPayBean.class);
            mYikatongPayBean = bean;
        }
        return mYikatongPayBean;
    }

    public static void cleanYikatongPayBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.YIKATONG_PAY_CONFIG, "");
        mYikatongPayBean = null;
    }

    /**
     * Drops only the in-memory copy; the stored JSON stays and is reloaded by the next
     * getYikatongPayBean.
     */
    public static void setYikatongPayBeanNull() {
        mYikatongPayBean = null;
    }

    public static void destroy() {
    }
}
