/*
 * One page of ScoreDetailBean rows with int paging counters and a long num.
 */
package com.soltera.smartschool.student.bean.gradedetail;

import java.util.ArrayList;

public class ScoreDetailListBean {


    public int currentPage;
    public int pageNum;
    public int totalCount;
    public long num;
    public ArrayList<ScoreDetailBean> list;


}
