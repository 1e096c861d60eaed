/*
 * One page of MsgBean items with int paging counters and a long num.
 */
package com.soltera.smartschool.student.bean.msg;

import java.util.ArrayList;

public class MsgListBean {



    public int currentPage;
    public int totalCount;
    public int pageNum;
    public long num;
    public ArrayList<MsgBean> list;
}
