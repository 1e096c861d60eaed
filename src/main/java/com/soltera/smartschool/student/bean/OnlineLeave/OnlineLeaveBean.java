/*
 * Parsed list of leave records; each ItemData holds one application's status, type, start and end
 * times, length, description, rejection reason and image URL, all as plain fields with no logic.
 */
package com.soltera.smartschool.student.bean.OnlineLeave;

import java.util.List;

/**
 * 请假记录
 */
public class OnlineLeaveBean {

    private List<ItemData> list;

    public List<ItemData> getList() {
        return list;
    }

    public void setList(List<ItemData> list) {
        this.list = list;
    }

    public static class ItemData {
        private int id;
        /**
         * -1 已撤销，0 待审核，1 审核中，2/4 驳回，3 已放行
         */
        private int status;
        /**
         * Leave type as a string rather than a numeric id.
         */
        private String apply_type;
        /**
         * 开始、结束时间为毫秒数字串
         */
        private String begin_time;
        private String end_time;
        /**
         * Length of the leave as a string; no unit or format is fixed by this class.
         */
        private String time_length;
        private String des;
        /**
         * 驳回原因
         */
        private String des2;
        private String img_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Rejection has two codes, 2 and 4, so a rejected check must test both.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getApply_type() {
            return apply_type;
        }

        public void setApply_type(String apply_type) {
            this.apply_type = apply_type;
        }

        /**
         * Parse before formatting, e.g. Long.parseLong(getBegin_time()); a null or non-numeric
         * string makes parseLong throw.
         */
        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTime_length() {
            return time_length;
        }

        public void setTime_length(String time_length) {
            this.time_length = time_length;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public String getDes2() {
            return des2;
        }

        public void setDes2(String des2) {
            this.des2 = des2;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
