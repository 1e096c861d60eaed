/*
 * Holds today's check for one room: building, floor and room number, the date text, the day of the
 * week, and a nested time window. All fields start as null or 0 and are filled through setters.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean;

/**
 * 今日查寝状态：宿舍、查寝时段和当天日期
 */
public class BedroomStatusBean {

    private String buildName;
    /**
     * Floor and room are kept as strings, not numbers.
     */
    private String floorNum;
    private String roomNo;
    private String busiTime;
    private int weekNo;
    /**
     * null until set, so readers of the start and end times must check it first.
     */
    private CheckbedRullBean checkbedRull;

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getBusiTime() {
        return busiTime;
    }

    public void setBusiTime(String busiTime) {
        this.busiTime = busiTime;
    }

    public int getWeekNo() {
        return weekNo;
    }

    public void setWeekNo(int weekNo) {
        this.weekNo = weekNo;
    }

    public CheckbedRullBean getCheckbedRull() {
        return checkbedRull;
    }

    public void setCheckbedRull(CheckbedRullBean checkbedRull) {
        this.checkbedRull = checkbedRull;
    }

    /**
     * 查寝时段，"HH:mm"
     */
    public static class CheckbedRullBean {
        /**
         * Both times are plain strings; no parsing or ordering check is done here.
         */
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
