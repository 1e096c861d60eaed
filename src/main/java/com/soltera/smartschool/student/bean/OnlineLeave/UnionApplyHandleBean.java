/*
 * Holds one review step of an application as public fields (handler and notice people, status,
 * time, order and counts); AuditInfoBean keeps a list of these.
 */
package com.soltera.smartschool.student.bean.OnlineLeave;

//审核人
public class UnionApplyHandleBean {

    public String handleId;
    public String handleName;
    public String noticeId;
    public String noticeName;
    public int id;
    public int applyId;
    public int status;
    public long time;
    public String andor;
    public String des2;
    public String handleType;
    public String handleTypeName;
    public int orderIndex;
    public int handleSize;
    public int userSize;


}
