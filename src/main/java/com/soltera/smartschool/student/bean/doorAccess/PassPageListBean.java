/*
 * One page of door pass records, with paging counters and the PassListBean list for that page; the
 * fields match the keys in the sample below.
 */
package com.soltera.smartschool.student.bean.doorAccess;

import java.util.List;

public class PassPageListBean{
    /**
     * pageNum : 3
     * totalCount : 19
     * currentPage : null
     * num : 0
     * start : 8
     * list : [{"id":"5d528ef7b85c46fd95468a1fbfbbfebd","sn":"4E8A164090B2F2FEBD8D89B22A427150","photourl":"","time":1509593401000,"in_door":0,"out_door":1,"rec_mode":230}]
     */

    public int pageNum;
    public int totalCount;//总数目
    public int currentPage;//当前页码
    public int num;
    public int start;
    public List<PassListBean> list;
}
