/*
 * Mutable event with no constructor arguments: index, url and bean start as 0, null and null, so a
 * sender that never calls setIndex posts index 0, which reads the same as the first photo slot.
 */
package com.soltera.smartschool.student.event;

import com.soltera.smartschool.student.bean.attendance.StudentFaceNegativeBean;

/**
 * 人脸照片选择：index 0~2 为照片位置，-1 重新请求，-2 带审核结果 bean
 */
public class FaceSelectEvent {

    private int index;
    private String url;
    private StudentFaceNegativeBean bean;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public StudentFaceNegativeBean getBean() {
        return bean;
    }

    public void setBean(StudentFaceNegativeBean bean) {
        this.bean = bean;
    }
}
