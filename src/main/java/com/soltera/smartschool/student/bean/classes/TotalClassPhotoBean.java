/*
 * One page of ClassPhotoBean entries with paging counters; totalCount is a long.
 */
package com.soltera.smartschool.student.bean.classes;

import java.util.ArrayList;

public class TotalClassPhotoBean {
    public int currentPage;
    public ArrayList<ClassPhotoBean> list;
    public int num;
    /**
     * 页容量
     */
    public int pageNum;
    public long totalCount;
}
