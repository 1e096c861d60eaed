/*
 * One page of device records, with paging counters and a DeviceBean list.
 */
package com.soltera.smartschool.student.bean.device;

import java.util.ArrayList;

public class PageBean {
    public int pageNum;
    public int totalCount;
    public int currentPage;
    public long num;
    public ArrayList<DeviceBean> list;
}
