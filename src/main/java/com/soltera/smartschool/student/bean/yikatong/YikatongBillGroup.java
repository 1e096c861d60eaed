/*
 * Group of bills under a title with expenditure and income totals; groups sort in descending order
 * of top, matching the newest-first order of YikatongBill.
 */
package com.soltera.smartschool.student.bean.yikatong;

import java.util.List;

public class YikatongBillGroup implements Comparable<YikatongBillGroup> {
    public String title;
    public List<YikatongBill> beans;
    public long top;
    /**里面包含了付款、收款**/
    //总支出
    public double output;
    //总入账
    public double input;

    @Override
    public int compareTo(YikatongBillGroup another) {
        return top > another.top ? -1 : (top < another.top ? 1 : 0);
    }
}
