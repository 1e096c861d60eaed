/*
 * Bill totals plus a page that nests TotalBillBean, whose list holds BillBean records.
 */
package com.soltera.smartschool.student.bean.bill;

public class BillPageBean {

    //消费总金额
    public double moneyTotal;
    //消费总条数
    public long billTotal;
    //消费列表
    public TotalBillBean billPage;
}
