/*
 * Wraps a list of MacBean entries in one object.
 */
package com.soltera.smartschool.student.bean.effectpackge.maclist;

import java.util.ArrayList;

public class TotalMacBean {
    public ArrayList<MacBean> macBeanList;
}
