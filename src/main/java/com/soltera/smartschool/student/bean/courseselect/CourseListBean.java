/*
 * One page of selectable courses, with paging counters and that page's CourseBean list.
 */
package com.soltera.smartschool.student.bean.courseselect;

import java.util.ArrayList;

public class CourseListBean {
    public int pageNum;
    public int totalCount;
    public int currentPage;
    public long num;
    public ArrayList<CourseBean> list;
}
