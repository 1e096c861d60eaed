/*
 * One image entry for a face comparison request: image carries the picture data and image_type is
 * fixed, with a getter but no setter.
 */
package com.soltera.smartschool.student.bean.face;

/**
 * 百度人脸比对（v3 match / faceverify）请求里的一张图片
 */
public class FaceMatchBean {

    private String image;
    /**
     * 图片一律以 base64 上传
     */
    private String image_type = "BASE64";

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_type() {
        return image_type;
    }
}
