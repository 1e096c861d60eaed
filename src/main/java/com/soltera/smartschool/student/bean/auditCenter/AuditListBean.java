/*
 * One page of AuditCenterBean entries together with the paging counters that describe it.
 */
package com.soltera.smartschool.student.bean.auditCenter;

import java.util.ArrayList;

public class AuditListBean {
    public int currentPage;
    public ArrayList<AuditCenterBean> list;
    public long num;
    public int pageNum;
    public int totalCount;

}
