/*
 * Caches the schedule as a static list of ScheduleBean and persists it as a JSON array in shared
 * preferences. Setters write storage and cache together. getScheduleInfo parses the stored array
 * only while the cache is null. setScheduleInfoNull forces the next read to reload from storage,
 * and cleanScheduleInfo also blanks the stored text.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

import java.util.List;

public class ScheduleInfoContext {
    public static List<ScheduleBean> mSchedule;

    public static void initScheduleInfoBean() {
        Const.init();

        mSchedule = JSON.parseArray(SharedPreferenceUtil.getInstance().getString(Const.SCHEDULE_INFO), ScheduleBean.class);
    }

    public static void setScheduleInfo(String jsonStr) {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.SCHEDULE_INFO, jsonStr);
        // Stored first, so if parseArray throws, the new text is saved while the old list stays
        // cached.
        mSchedule = JSON.parseArray(jsonStr, ScheduleBean.class);
    }

    public static void setScheduleInfo(List<ScheduleBean> schedule) {
        Const.init();
        String jsonStr = JSON.toJSONString(schedule);
        SharedPreferenceUtil.getInstance().setString(Const.SCHEDULE_INFO, jsonStr);
        // The caller's list is cached by reference; adding to it later changes the cached schedule
        // but not the saved JSON until it is set again.
        mSchedule = schedule;
    }

    public static List<ScheduleBean> getScheduleInfo() {
        Const.init();
        if (mSchedule == null) {
            String json = SharedPreferenceUtil.getInstance().getString(Const.SCHEDULE_INFO, "");
            LogUtil.d("main", "getScheduleInfo:::::::::" + Const.SCHEDULE_INFO);
            mSchedule = JSON.parseArray(json, ScheduleBean.class);
        }
        // Can return null, since there is no empty-list fallback.
        return mSchedule;
    }

    public static void cleanScheduleInfo() {
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.SCHEDULE_INFO, "");
        mSchedule = null;
    }

    public static void setScheduleInfoNull() {
        mSchedule = null;
    }


    public static void destroy() {
    }


}
