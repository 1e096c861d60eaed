/*
 * Serializable fee item with three public strings and an expand flag that defaults to false.
 */
package com.soltera.smartschool.student.bean.fee;

import java.io.Serializable;

public class FeeDescBean implements Serializable {
    public String type;
    public String money;
    public String remarks;
    public boolean isExpand;
}
