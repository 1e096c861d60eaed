/*
 * Response for attendance details: one page of records in page and the counts in total, held side
 * by side with no link between them.
 */
package com.soltera.smartschool.student.bean.attendance;

/**
 * 考勤明细：分页数据和统计
 */
public class PageAttendanceListBean {

    private AttendanceListBean page;
    /**
     * Totals arrive with the page and are not summed from its records here.
     */
    private TotalBean total;

    public AttendanceListBean getPage() {
        return page;
    }

    public void setPage(AttendanceListBean page) {
        this.page = page;
    }

    public TotalBean getTotal() {
        return total;
    }

    public void setTotal(TotalBean total) {
        this.total = total;
    }

    public static class TotalBean {
        /**
         * Expected versus actual count; a rate is left to the caller, e.g. 18 of 20 is 90%, and a
         * shouldNum of 0 must be checked before dividing.
         */
        private int shouldNum;
        private int actualNum;
        private int leaveNum;
        private int lateNum;
        private int leaveEarlyNum;

        public int getShouldNum() {
            return shouldNum;
        }

        public void setShouldNum(int shouldNum) {
            this.shouldNum = shouldNum;
        }

        public int getActualNum() {
            return actualNum;
        }

        public void setActualNum(int actualNum) {
            this.actualNum = actualNum;
        }

        public int getLeaveNum() {
            return leaveNum;
        }

        public void setLeaveNum(int leaveNum) {
            this.leaveNum = leaveNum;
        }

        public int getLateNum() {
            return lateNum;
        }

        public void setLateNum(int lateNum) {
            this.lateNum = lateNum;
        }

        public int getLeaveEarlyNum() {
            return leaveEarlyNum;
        }

        public void setLeaveEarlyNum(int leaveEarlyNum) {
            this.leaveEarlyNum = leaveEarlyNum;
        }
    }
}
