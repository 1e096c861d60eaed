/*
 * Options for the steps of a quality credit application. The outer class has no fields; one
 * DataBean shape is shared by every step, with item fields and teacher fields side by side, and
 * the field notes tell which step an entry belongs to.
 */
package com.soltera.smartschool.student.bean.qualitycredit;

/**
 * 素质学分申请各步骤的选项（一级项目、二级项目、审核老师）
 */
public class QCApplyStepBean {

    public static class DataBean {
        /**
         * 非空时为一级项目
         */
        private String socre_name;
        private String socre_name_sub;
        /**
         * Credit value as an int; 0 when not set, which cannot be told apart from a real score of
         * 0.
         */
        private int quality_score;
        /**
         * 审核老师
         */
        private String user_id;
        /**
         * The teacher's name and department travel with user_id in the same entry.
         */
        private String real_name;
        private String depart_name;

        public String getSocre_name() {
            return socre_name;
        }

        public void setSocre_name(String socre_name) {
            this.socre_name = socre_name;
        }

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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getDepart_name() {
            return depart_name;
        }

        public void setDepart_name(String depart_name) {
            this.depart_name = depart_name;
        }
    }
}
