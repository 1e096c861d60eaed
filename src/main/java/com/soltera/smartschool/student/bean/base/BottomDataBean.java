/*
 * Pairs a string with an int type, both set through the single (str, type) constructor.
 */
package com.soltera.smartschool.student.bean.base;

public class BottomDataBean {
    public int type;
    public String str;

    public BottomDataBean(String str, int type) {
        this.str = str;
        this.type = type;
    }
}
