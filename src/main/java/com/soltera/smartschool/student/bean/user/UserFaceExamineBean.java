/*
 * Carries only the reviewed photo as a string.
 */
package com.soltera.smartschool.student.bean.user;

/**
 * 人脸审核结果：审核后的照片
 */
public class UserFaceExamineBean {

    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
