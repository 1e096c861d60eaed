/*
 * Recent quality credit records. The outer class has no fields; DataBean carries currentPage and
 * totalCount, the add and deduct counts and a list of ListBean entries, each with a second-level
 * item name, its score, a review status and an apply time.
 */
package com.soltera.smartschool.student.bean.qualitycredit;

import java.util.List;

/**
 * 素质学分最近记录
 */
public class RecentRecordBean {

    public static class DataBean {
        private int currentPage;
        private int totalCount;
        /**
         * 加分、减分次数
         */
        private int addTimes;
        private int subTimes;
        /**
         * null when not set, so callers check it before iterating.
         */
        private List<ListBean> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getAddTimes() {
            return addTimes;
        }

        public void setAddTimes(int addTimes) {
            this.addTimes = addTimes;
        }

        public int getSubTimes() {
            return subTimes;
        }

        public void setSubTimes(int subTimes) {
            this.subTimes = subTimes;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String socre_name_sub;
            private int quality_score;
            /**
             * 0 待审核，1 审核中，2/4 驳回，3 通过
             */
            private int status;
            /**
             * A long, unlike the string times of leave records, so it needs no parsing; its unit
             * is not fixed here.
             */
            private long apply_time;

            public String getSocre_name_sub() {
                return socre_name_sub;
            }

            public void setSocre_name_sub(String socre_name_sub) {
                this.socre_name_sub = socre_name_sub;
            }

            public int getQuality_score() {
                return quality_score;
            }

            public void setQuality_score(int quality_score) {
                this.quality_score = quality_score;
            }

            /**
             * Rejection uses two codes, 2 and 4, so a rejected check must test both.
             */
            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getApply_time() {
                return apply_time;
            }

            public void setApply_time(long apply_time) {
                this.apply_time = apply_time;
            }
        }
    }
}
