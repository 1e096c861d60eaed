/*
 * Face comparison response reduced to result.score; other response fields are not modelled.
 */
package com.soltera.smartschool.student.bean.user;

/**
 * 百度人脸比对结果，score 为相似度（0~100）
 */
public class CheckFaceBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * A double, so a match is a threshold test such as score >= 80, not an equality check.
         */
        private double score;

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
