/*
 * Face photo change message: a numeric code plus content holding the new photo string.
 */
package com.soltera.smartschool.student.bean.attendance;

/**
 * 人脸照片变更的 mqtt 消息
 */
public class FaceChangeRequestBean {

    /**
     * An int, so an absent code reads as 0.
     */
    private int code;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Photo carried as a string; its encoding is not fixed by this class.
         */
        private String photo;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
