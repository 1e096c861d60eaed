/*
 * Caches the student info bean statically and persists it as JSON in shared preferences under the
 * student key. Parsing is wrapped in catch-all blocks, so malformed JSON never propagates out of
 * the string setter or the getter. getStudentInfoBean loads from storage only when the cache is
 * null. It substitutes an empty bean when nothing parses, so it never returns null.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

public class StudentInfoContext {
    public static StudentInfoBean mStudentInfoBean;

    public static void initStudentInfoBean() {
        Const.init();

        mStudentInfoBean = JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.STUDENT_INFO_CONFIG), StudentInfoBean.class);
    }

    public static void setStudentInfoBean(String jsonStr) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.STUDENT_INFO_CONFIG, jsonStr);
        // The text is already stored by this point. If parsing throws, the exception is dropped
        // and the cache keeps its earlier bean, so memory and storage can differ until the next
        // reload.
        try {
            mStudentInfoBean = JSON.parseObject(jsonStr, StudentInfoBean.class);
        } catch (Exception e) {
        }

    }

    public static void setStudentInfoBean(StudentInfoBean userData) {
        Const.init();
        String jsonStr = JSON.toJSONString(userData);
        SharedPreferenceUtil.getInstance().setString(Const.STUDENT_INFO_CONFIG, jsonStr);
        // The same instance is cached, so later edits to it are not saved until this setter is
        // called again.
        mStudentInfoBean = userData;
    }

    public static StudentInfoBean getStudentInfoBean() {
        Const.init();
        if (mStudentInfoBean == null) {
            String json = SharedPreferenceUtil.getInstance().getString(Const.STUDENT_INFO_CONFIG, "");
            LogUtil.d("main", "STUDENT_INFO_CONFIG:::::::::" + Const.STUDENT_INFO_CONFIG);
            try {
                mStudentInfoBean = JSON.parseObject(json, StudentInfoBean.class);
            } catch (Exception e) {
            }
            // Covers both a swallowed parse error and a null parse result; the new bean is cached
            // but not saved.
            if (mStudentInfoBean == null) {
                mStudentInfoBean = new StudentInfoBean();
            }
        }
        return mStudentInfoBean;
    }

    public static void cleanStudentInfoBean() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.STUDENT_INFO_CONFIG, "");
        mStudentInfoBean = null;
    }

    public static void setStudentInfoNull() {
        mStudentInfoBean = null;
    }


    public static void destroy() {
    }


}
