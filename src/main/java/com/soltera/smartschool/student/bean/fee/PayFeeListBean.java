/*
 * One page of PayFeeBean entries with paging counters; unlike its elements, this class is not
 * Serializable.
 */
package com.soltera.smartschool.student.bean.fee;

import java.util.ArrayList;

public class PayFeeListBean {



    public int currentPage;
    public int pageNum;
    public int totalCount;
    public long num;
    public ArrayList<PayFeeBean> list;
}
