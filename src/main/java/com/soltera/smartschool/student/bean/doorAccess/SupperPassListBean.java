/*
 * Holds one weekday label and implements Serializable, so it can be written out whole.
 */
package com.soltera.smartschool.student.bean.doorAccess;

import java.io.Serializable;

public class SupperPassListBean implements Serializable{
    /**
     * weeknum : 周二
     */

    public String weeknum;
}
