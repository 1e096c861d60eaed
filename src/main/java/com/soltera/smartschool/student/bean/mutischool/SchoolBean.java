/*
 * School list: each ListBean holds a school's id, campus name, campus code and service URL as
 * plain fields.
 */
package com.soltera.smartschool.student.bean.mutischool;

import java.util.List;

/**
 * 学校列表
 */
public class SchoolBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一所学校，选中后以 JSON 存入 PullConfigContext
     */
    public static class ListBean {
        /**
         * An int, 0 when not set; campus_code is a separate string kept beside it.
         */
        private int id;
        private String campus_name;
        private String campus_code;
        /**
         * Each school carries its own service URL, stored with the rest of the entry, so choosing
         * another school brings another value.
         */
        private String app_service_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCampus_name() {
            return campus_name;
        }

        public void setCampus_name(String campus_name) {
            this.campus_name = campus_name;
        }

        public String getCampus_code() {
            return campus_code;
        }

        public void setCampus_code(String campus_code) {
            this.campus_code = campus_code;
        }

        public String getApp_service_url() {
            return app_service_url;
        }

        public void setApp_service_url(String app_service_url) {
            this.app_service_url = app_service_url;
        }
    }
}
