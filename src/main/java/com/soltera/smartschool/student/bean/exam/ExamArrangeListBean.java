/*
 * One page of ExamBean exam arrangements, with paging counters and num held as a long.
 */
package com.soltera.smartschool.student.bean.exam;

import java.util.ArrayList;

public class ExamArrangeListBean {
    public int pageNum;
    public int totalCount;
    public int currentPage;
    public long num;
    public ArrayList<ExamBean> list;
}
