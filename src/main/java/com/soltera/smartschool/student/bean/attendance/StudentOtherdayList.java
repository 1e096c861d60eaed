/*
 * Holds a schedule response: the server's current time, the teaching setting, the list of
 * scheduled classes and the period table. periods reuses StudentTodayList.TimerListBean, the same
 * type todaylistUtil reads from timerList, so one period entry shape serves both. TeachSettingBean
 * is a nested holder for term, year and week settings. Every member is a private field behind a
 * plain getter and setter.
 */
package com.soltera.smartschool.student.bean.attendance;

import com.soltera.smartschool.student.bean.schedule.ScheduleBean;

import java.util.List;

public class StudentOtherdayList {

    /**
     * serverCurrentTime : 1504018430609
     * teachSetting : {"schYearId":3,"delete":false,"weekNum":1,"schId":0,"termId":7,"unityId":0,"id":5,"teachStartTime":1503849600000}
     * periods : [{"id":14,"start_time":"08:30","sect":1,"teach_set_id":5,"duration":"45"},{"id":15,"start_time":"09:20","sect":2,"teach_set_id":5,"duration":"45"},{"id":16,"start_time":"10:10","sect":3,"teach_set_id":5,"duration":"45"},{"id":17,"start_time":"11:00","sect":4,"teach_set_id":5,"duration":"45"},{"id":18,"start_time":"11:50","sect":5,"teach_set_id":5,"duration":"45"},{"id":19,"start_time":"13:50","sect":6,"teach_set_id":5,"duration":"45"},{"id":20,"start_time":"14:40","sect":7,"teach_set_id":5,"duration":"45"},{"id":21,"start_time":"15:30","sect":8,"teach_set_id":5,"duration":"45"},{"id":22,"start_time":"16:20","sect":9,"teach_set_id":5,"duration":"45"},{"id":23,"start_time":"17:10","sect":10,"teach_set_id":5,"duration":"45"},{"id":24,"start_time":"19:30","sect":11,"teach_set_id":5,"duration":"45"}]
     */

    private long serverCurrentTime;
    /**
     * The sample lists teachSetting and periods but not scheduleList, which stays null when never
     * set.
     */
    private TeachSettingBean teachSetting;
    private List<ScheduleBean> scheduleList;
    /**
     * Each entry gives sect, start_time as HH:mm, and the duration in minutes as a string; in the
     * sample, sect 1 starts at 08:30 and lasts 45.
     */
    private List<StudentTodayList.TimerListBean> periods;

    /**
     * Stored as given; this class never compares it with the device clock.
     */
    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public TeachSettingBean getTeachSetting() {
        return teachSetting;
    }

    public void setTeachSetting(TeachSettingBean teachSetting) {
        this.teachSetting = teachSetting;
    }

    public List<ScheduleBean> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<ScheduleBean> scheduleList) {
        this.scheduleList = scheduleList;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this object's list.
     */
    public List<StudentTodayList.TimerListBean> getPeriods() {
        return periods;
    }

    public void setPeriods(List<StudentTodayList.TimerListBean> periods) {
        this.periods = periods;
    }

    /**
     * Static nested holder; its getters and setters only copy values, with no range checks.
     */
    public static class TeachSettingBean {
        /**
         * schYearId : 3
         * delete : false
         * weekNum : 1
         * schId : 0
         * termId : 7
         * unityId : 0
         * id : 5
         * teachStartTime : 1503849600000
         */
        private int schYearId;
        /**
         * Read through isDelete, the boolean getter form, not getDelete.
         */
        private boolean delete;
        private int weekNum;
        /**
         * section is not among the sample's keys; it stays 0 when never set.
         */
        private int section;

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        public int getWeekNum() {
            return weekNum;
        }

        public void setWeekNum(int weekNum) {
            this.weekNum = weekNum;
        }

        /**
         * These sit between methods but are ordinary instance fields, declared like those above.
         */
        private int schId;
        private int termId;
        private int unityId;
        private int id;
        private long teachStartTime;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTermId() {
            return termId;
        }

        public void setTermId(int termId) {
            this.termId = termId;
        }

        public int getSchYearId() {
            return schYearId;
        }

        public void setSchYearId(int schYearId) {
            this.schYearId = schYearId;
        }

        public int getSchId() {
            return schId;
        }

        public void setSchId(int schId) {
            this.schId = schId;
        }

        public int getUnityId() {
            return unityId;
        }

        public void setUnityId(int unityId) {
            this.unityId = unityId;
        }

        public long getTeachStartTime() {
            return teachStartTime;
        }

        public void setTeachStartTime(long teachStartTime) {
            this.teachStartTime = teachStartTime;
        }
    }

}
