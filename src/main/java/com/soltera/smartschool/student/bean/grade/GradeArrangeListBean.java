/*
 * One page of GradeBean entries plus currentPage, pageNum, totalCount and a long num.
 */
package com.soltera.smartschool.student.bean.grade;

import java.util.ArrayList;

public class GradeArrangeListBean {


    public int currentPage;
    public int pageNum;
    public int totalCount;
    public long num;
    public ArrayList<GradeBean> list;


}
