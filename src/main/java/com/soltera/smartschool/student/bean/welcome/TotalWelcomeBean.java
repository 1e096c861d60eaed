/*
 * Groups phone, logo and description strings with a list of ImageBean entries.
 */
package com.soltera.smartschool.student.bean.welcome;

import java.util.ArrayList;

public class TotalWelcomeBean {
    public String phone;
    public String logo;
    public String description;
    public ArrayList<ImageBean> imgList;
}
