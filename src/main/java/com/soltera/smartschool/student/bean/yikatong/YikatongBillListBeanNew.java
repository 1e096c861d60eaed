/*
 * Campus card bills grouped by period: the outer list holds ListBeanX periods, and each period
 * holds its start and end strings, a spending total and its own list of YikatongBill entries.
 */
package com.soltera.smartschool.student.bean.yikatong;

import java.util.List;

/**
 * 一卡通账单：按时间段分组
 */
public class YikatongBillListBeanNew {

    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * 一个时间段：起止日期、支出合计和账单
     */
    public static class ListBeanX {
        private String startTime;
        private String endTime;
        /**
         * The total arrives with the period and is not recomputed from its bills here, so it is
         * shown as received.
         */
        private double cost;
        /**
         * Inner list of bills, distinct from the outer list of periods despite the same field
         * name.
         */
        private List<YikatongBill> list;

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

        public double getCost() {
            return cost;
        }

        public void setCost(double cost) {
            this.cost = cost;
        }

        public List<YikatongBill> getList() {
            return list;
        }

        public void setList(List<YikatongBill> list) {
            this.list = list;
        }
    }
}
