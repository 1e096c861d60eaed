/*
 * Holds one page of daily check records: currentPage and pageNum travel with the list of days.
 * Every field is filled through setters and stays 0 or null until set. Only the nested day record
 * is Serializable, so the page wrapper itself cannot go into a Serializable object.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 查寝明细：分页的每日签到记录
 */
public class BedroomDetailStatBean {

    private int currentPage;
    private int pageNum;
    /**
     * null until set; readers must handle a missing list.
     */
    private List<ListBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一天的签到记录；放在 SuperScheduleAttendanceBean 中，所以可序列化
     */
    public static class ListBean implements Serializable {
        /**
         * 第几周（分组用）
         */
        private int weekNum;
        /**
         * month and day are kept as text, so no date parsing happens in this class.
         */
        private String month;
        private String day;
        /**
         * 星期几
         */
        private int weekNo;
        /**
         * A plain int code; its values are not defined in this class.
         */
        private int signStatus;
        /**
         * 晚签到的分钟数
         */
        private int signLength;

        public int getWeekNum() {
            return weekNum;
        }

        public void setWeekNum(int weekNum) {
            this.weekNum = weekNum;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public int getWeekNo() {
            return weekNo;
        }

        public void setWeekNo(int weekNo) {
            this.weekNo = weekNo;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(int signStatus) {
            this.signStatus = signStatus;
        }

        public int getSignLength() {
            return signLength;
        }

        public void setSignLength(int signLength) {
            this.signLength = signLength;
        }
    }
}
