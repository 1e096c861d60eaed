/*
 * One page of door-open records, with paging counters and a list of OpenListBean entries; the
 * field names match the keys in the sample below.
 */
package com.soltera.smartschool.student.bean.doorAccess;

import java.util.List;

public class OpenPageListBean{
    /**
     * pageNum : 1
     * totalCount : 38
     * currentPage : null
     * num : 0
     * start : 0
     * list : [{"id":"811656f98e27476c8f8ee47bca0500e3","sn":"883D24DB5B3B6A23213F0366FD58997A","time":1509593517000,"head_img":"","class_name":""}]
     */

    public int pageNum;
    public int totalCount;
    public int currentPage;
    public int num;
    public int start;
    public List<OpenListBean> list;
}
