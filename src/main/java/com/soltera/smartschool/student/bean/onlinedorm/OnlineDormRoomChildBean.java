/*
 * Parsed list of dorm rooms; each RoomData holds an id, a room number and a string status telling
 * whether it can still be chosen.
 */
package com.soltera.smartschool.student.bean.onlinedorm;

import java.util.List;

/**
 * 宿舍房间列表
 */
public class OnlineDormRoomChildBean {

    private List<RoomData> list;

    public List<RoomData> getList() {
        return list;
    }

    public void setList(List<RoomData> list) {
        this.list = list;
    }

    public static class RoomData {
        private int id;
        /**
         * Room number as text, so leading zeros or letters survive.
         */
        private String dormitory_no;
        /**
         * "0" 可选，"1" 已住满
         */
        private String choseStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDormitory_no() {
            return dormitory_no;
        }

        public void setDormitory_no(String dormitory_no) {
            this.dormitory_no = dormitory_no;
        }

        public String getChoseStatus() {
            // Compare as text, e.g. "0".equals(getChoseStatus()), which is also false for null.
            return choseStatus;
        }

        public void setChoseStatus(String choseStatus) {
            this.choseStatus = choseStatus;
        }
    }
}
