/*
 * Holds a list of dormitory order entries, each an OrderData with string fields for time, ids,
 * building, room, price, status, names and bed number, plus an int type. Callers fill and read
 * every field only through getter/setter pairs, which store and return values unchanged.
 */
package com.soltera.smartschool.student.bean.onlinedorm;

import java.util.List;

public class OnlineDormOrderBean {




    /**
     * Null until setList is called; getList returns this same list object, so changes made through
     * it show up in this bean.
     */
    private List<OrderData> list;

    public List<OrderData> getList() {
        return list;
    }

    public void setList(List<OrderData> list) {
        this.list = list;
    }

    /**
     * Non-static inner class: each OrderData holds a hidden reference to an enclosing
     * OnlineDormOrderBean, so outside code creates one with outerInstance.new OrderData(), and it
     * has no true no-argument constructor.
     */
    public class OrderData {
        private String add_time;
        private String id;
        private String bed_id;
        private String build_name;
        private String dormitory_no;
        /**
         * The price is kept as a String, so arithmetic needs parsing first.
         */
        private String room_price;
        private String chose_name;
        /**
         * status is a String, unlike the int type field below.
         */
        private String status;
        private String real_name;
        private String bed_no;
        /**
         * The only numeric field; it stays 0 until setType is called.
         */
        private int type;

        public String getBed_no() {
            return bed_no;
        }

        public void setBed_no(String bed_no) {
            this.bed_no = bed_no;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRoom_price() {
            return room_price;
        }

        public void setRoom_price(String room_price) {
            this.room_price = room_price;
        }

        public String getBuild_name() {
            return build_name;
        }

        public void setBuild_name(String build_name) {
            this.build_name = build_name;
        }

        public String getBed_id() {
            return bed_id;
        }

        public void setBed_id(String bed_id) {
            this.bed_id = bed_id;
        }

        public String getDormitory_no() {
            return dormitory_no;
        }

        public void setDormitory_no(String dormitory_no) {
            this.dormitory_no = dormitory_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getChose_name() {
            return chose_name;
        }

        public void setChose_name(String chose_name) {
            this.chose_name = chose_name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

    }
}
