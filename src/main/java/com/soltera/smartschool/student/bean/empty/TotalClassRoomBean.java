/*
 * One page of ClassRoomBean entries, with paging counters and num held as a long.
 */
package com.soltera.smartschool.student.bean.empty;

import java.util.ArrayList;

public class TotalClassRoomBean {
    public int pageNum;
    public int totalCount;
    public int currentPage;
    public long num;
    public ArrayList<ClassRoomBean> list;
}
