/*
 * Carries a single photo string for a student's face.
 */
package com.soltera.smartschool.student.bean.attendance;

/**
 * 学生人脸照片
 */
public class StudentFaceBean {

    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
