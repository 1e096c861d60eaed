/*
 * Caches the education info bean in a static field and persists it as JSON in shared preferences.
 * Every method except setEduNull and destroy runs Const.init() before touching the key.
 * getEduInfoBean loads from storage only when the cache is empty and never returns null.
 * setEduNull drops just the cache so the next read reloads, while cleanEduInfoBean also blanks the
 * stored entry.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

public class EduInfoContext {
    public static EduInfoBean mEduInfoBean;

    public static void initEduInfoBean() {
        Const.init();

        mEduInfoBean = JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.EDU_INFO_CONFIG), EduInfoBean.class);
    }

    public static void setEduInfoBean(String jsonStr) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.EDU_INFO_CONFIG, jsonStr);
        mEduInfoBean = JSON.parseObject(jsonStr, EduInfoBean.class);
    }

    public static void setEduInfoBean(EduInfoBean eduInfoBean) {
        Const.init();
        String jsonStr = JSON.toJSONString(eduInfoBean);
        SharedPreferenceUtil.getInstance().setString(Const.EDU_INFO_CONFIG, jsonStr);
        mEduInfoBean = eduInfoBean;
    }

    public static EduInfoBean getEduInfoBean() {
        Const.init();
        if (mEduInfoBean == null) {
            String json = SharedPreferenceUtil.getInstance().getString(Const.EDU_INFO_CONFIG, "");
            LogUtil.d("main", "EDU_INFO_CONFIG:::::::::" + Const.EDU_INFO_CONFIG);
            mEduInfoBean = JSON.parseObject(json, EduInfoBean.class);
            if (mEduInfoBean == null) {
                // This fallback bean is cached but not written to preferences, so it lasts only
                // until the cache is dropped or a setter runs.
                mEduInfoBean = new EduInfoBean();
            }
        }
        return mEduInfoBean;
    }

    public static void cleanEduInfoBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.EDU_INFO_CONFIG, "");
        mEduInfoBean = null;
    }

    public static void setEduNull() {
        mEduInfoBean = null;
    }


    public static void destroy() {
    }


}
