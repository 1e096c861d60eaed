package com.soltera.smartschool.student.bean.fee;

/**
 * Fields are public and unchecked. isExpand starts false unless set.
 */
public class FeeDescBean {
    public String type;
    public String money;
    public String remarks;
    public boolean isExpand;
}
