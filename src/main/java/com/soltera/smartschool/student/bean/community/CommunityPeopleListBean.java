/*
 * One page of CommunityPeopleBean members with the paging counters that describe it.
 */
package com.soltera.smartschool.student.bean.community;

import java.util.ArrayList;

public class CommunityPeopleListBean {
    public int currentPage;
    public ArrayList<CommunityPeopleBean> list;
    public long num;
    public int pageNum;
    public int totalCount;
}
