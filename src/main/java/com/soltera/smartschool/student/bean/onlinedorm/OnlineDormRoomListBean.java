/*
 * One dormitory room: numeric-looking values such as area, floor, occupancy and price are all kept
 * as strings, alongside a list of BedsData for its beds. Access is only through getter/setter
 * pairs that store and return values as given.
 */
package com.soltera.smartschool.student.bean.onlinedorm;

import java.util.List;

public class OnlineDormRoomListBean {

    private String area;
    private String goods_num;
    private String floor_num;
    private String room_des;
    /**
     * has_people_num and people_num are separate strings; the class never parses or compares them,
     * so callers must parse both to check occupancy.
     */
    private String has_people_num;
    private String id;
    private String people_num;
    private String room_price;
    private String build_id;
    /**
     * Held as one String, with no parsing in this class.
     */
    private String room_photos;
    private String room_orient;

    /**
     * Null until setBeds is called; getBeds returns this same list, not a copy.
     */
    private List<BedsData> beds;

    public String getRoom_des() {
        return room_des;
    }

    public void setRoom_des(String room_des) {
        this.room_des = room_des;
    }

    public String getBuild_id() {
        return build_id;
    }

    public void setBuild_id(String build_id) {
        this.build_id = build_id;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getFloor_num() {
        return floor_num;
    }

    public void setFloor_num(String floor_num) {
        this.floor_num = floor_num;
    }

    public String getHas_people_num() {
        return has_people_num;
    }

    public void setHas_people_num(String has_people_num) {
        this.has_people_num = has_people_num;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getRoom_photos() {
        return room_photos;
    }

    public void setRoom_photos(String room_photos) {
        this.room_photos = room_photos;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }


    public String getRoom_price() {
        return room_price;
    }

    public void setRoom_price(String room_price) {
        this.room_price = room_price;
    }

    public List<BedsData> getBeds() {
        return beds;
    }

    public void setBeds(List<BedsData> beds) {
        this.beds = beds;
    }

    public String getRoom_orient() {
        return room_orient;
    }

    public void setRoom_orient(String room_orient) {
        this.room_orient = room_orient;
    }

    /**
     * Static nested class, unlike the inner classes in the other dorm beans, so it can be created
     * without a room instance: new OnlineDormRoomListBean.BedsData().
     */
    public static class BedsData {
        private String id;
        private String studentId;
        /**
         * The getDromId and setDromId accessors use this exact spelling, so a rename must change
         * all three together.
         */
        private String dromId;
        /**
         * The outer room also has a room_des field; the two are independent.
         */
        private String room_des;

        public String getBedNo() {
            return bedNo;
        }

        public void setBedNo(String bedNo) {
            this.bedNo = bedNo;
        }

        /**
         * Declared after its accessors; field order in the source does not change behaviour.
         */
        private String bedNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStudentId() {
            return studentId;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public String getDromId() {
            return dromId;
        }

        public void setDromId(String dromId) {
            this.dromId = dromId;
        }

        public String getRoom_des() {
            return room_des;
        }

        public void setRoom_des(String room_des) {
            this.room_des = room_des;
        }
    }
}
