/*
 * Carries the dorm selection page's description text, picture string and progress value, all as
 * strings with no logic.
 */
package com.soltera.smartschool.student.bean.onlinedorm;

/**
 * 网上选宿舍：说明、图片和选房进度
 */
public class OnlineDormBean {

    private String description;
    private String picture;
    /**
     * 进度百分比，整数字串
     */
    private String proportion;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Needs Integer.parseInt before numeric use, e.g. "45" gives 45; null or non-numeric text
     * throws.
     */
    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }
}
