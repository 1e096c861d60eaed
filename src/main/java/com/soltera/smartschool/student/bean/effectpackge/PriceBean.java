/*
 * A price amount with free-text remarks, nested in each effect package.
 */
package com.soltera.smartschool.student.bean.effectpackge;

public class PriceBean {
    public double price;
    public String remarks;
}
