/*
 * Holds the full detail of a single application. That covers applicant and handler identity, the
 * time range, status, the permission flags, and the lists of notified users, handling records and
 * child applications that a detail view draws from.
 */
package com.soltera.smartschool.student.bean.auditCenter;

import com.soltera.smartschool.student.bean.unionapply.UnionApplyAuditCCBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyCCBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.student.bean.unionapply.UnionCancelApplyInfoBean;

import java.util.List;

public class AuditDetailInfoBean {
    /**
     * The id is numeric here, whereas AuditCenterBean keys its entries by a String id.
     */
    public int id;
    //主题
    public String str1;
    //描述
    public String str2;
    //审核详情（旧流程）
    public String str3;
    //审核详情  (新流程)
    public String str4;
    //开始时间
    public long date1;
    //结束时间
    public long date2;
    //申请时间
    public long apply_time;
    //申请的用户id
    public String user_id;
    //用户名
    public String real_name;
    //学号
    public String job_num;
    //申请用户类型
    public int user_type;
    //处理人id
    public String handler_id;

    public int department_id;
    // 申请类型代码
    public String apply_type_code;
    //子服务名称
    public String apply_type_sub_code;
    //班级 （暂时是给申请接口使用）
    public String class_id;
    //专业名称
    public String major_name;
    //处理人
    public String handler_name;
    //申请人id
    public String apply_user_id;
    //申请人姓名
    public String apply_user_name;
    //处理详述
    public String des;
    //1:待办 2：已办 3：精品项目 1-3
    public int order_index;
    //0：提交申请后修改状态（未审批）   1：审批通过状态（审批通过）  -1：退回术语（被退回）  -2：在流程上已经审批通过（归档）  -3： 已经取消申请（已取消）
    public int status;
    //存放登陆人的权限范围，标识登陆人对该申请单的权限（true-拥有，false无）
    public boolean handle;
    //存放登陆人的权限范围，标识登陆人对该申请单的权限（true-拥有，false无）
    public boolean undo;
    //存放登陆人的权限范围，标识登陆人对该申请单的权限（true-拥有，false无）
    public boolean cancel;
    //剩余工作日
    public double remainingTime;
    // 剩余时间解析
    public String remainingParse;
    //存放申请的文件路径（待定）
    public String apply_file;
    //途径节点ID，用逗号隔开
    public String inform_user_id;
    //申请受理时间
    public String handle_time;
    //大小写转换数字
    public double double1;
    //手机号码
    public String double2;
    //学院名称
    public String college_name;
    /**
     * department_name sits beside department_id and department_path, so the same department can be
     * held as number, name and path at once.
     */
    public String department_name;
    //学号的数字
    public String num1;
    //身份证号码
    public String num2;
    /**
     * Primitive, so an unset campus reads as 0 rather than null.
     */
    public int campus_id;
    public String department_path;
    //头像
    public String photo;

    /**
     * college_id and major_id are Strings, while department_id and campus_id are ints.
     */
    public String college_id;
    public String major_id;
    public String class_name;



    /**
     * noticeUserList holds UnionApplyAuditCCBean entries and informUserList holds UnionApplyCCBean
     * entries. All five lists start null until assigned, so readers must check before iterating.
     */
    public List<UnionApplyAuditCCBean> noticeUserList;
    //抄送用户人
    public List<UnionApplyCCBean> informUserList;
    //办理流程节点记录，作为时间线节点显示用
    public List<UnionApplyHandleBean> handleList;
    //经过的空间或用户
    public List<UnionApplyHandleBean.UnionApplyUsers> handleUserList;
    //流程上的子流程
    public List<UnionCancelApplyInfoBean> sonApplyList;


}
