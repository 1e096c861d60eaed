/*
 * One page of ExamDetailBean entries, with the same paging counters as the other list beans.
 */
package com.soltera.smartschool.student.bean.examdetail;

import java.util.ArrayList;

public class ExamDetailListBean {
    public int pageNum;
    public int totalCount;
    public int currentPage;
    public long num;
    public ArrayList<ExamDetailBean> list;
}
