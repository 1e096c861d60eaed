/*
 * Parsed list of leave types; each TypeData pairs an int id with a type name, both plain fields.
 */
package com.soltera.smartschool.student.bean.OnlineLeave;

import java.util.List;

/**
 * 请假类型
 */
public class LeaveTypeBean {

    /**
     * null until set, so check it before iterating.
     */
    private List<TypeData> list;

    public List<TypeData> getList() {
        return list;
    }

    public void setList(List<TypeData> list) {
        this.list = list;
    }

    public static class TypeData {
        /**
         * An int, so an absent id reads as 0.
         */
        private int id;
        private String typeName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
