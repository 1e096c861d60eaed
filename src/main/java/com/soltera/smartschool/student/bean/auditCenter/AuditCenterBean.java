/*
 * Holds one audit-center entry, either an application or an announcement action, as public fields
 * with no logic. AuditListBean carries a page of these entries in its list.
 */
package com.soltera.smartschool.student.bean.auditCenter;

import java.io.Serializable;
import java.util.Map;

/**
 * It is Serializable with no declared serialVersionUID, so the JVM derives one from the class
 * shape. Adding, removing or retyping a field stops older serialized instances from being read.
 */
public class AuditCenterBean implements Serializable {
    public String id;
    //提交或回复申请或公告的人
    public String object_id;
    // 1 表示回复申请 2 表示提交申请 3 表示修改新闻 4 表示删除新闻
    public int action_type;
    //申请类型
    public String apply_type_code;

    public long date1;
    public long date2;

    //学生姓名
    public String real_name;
    public String des;
    // 问题详细
    public String str1;
    //问题详细
    public String str2;
    //处理结果描述
    public String str3;
    //文件路径
    public String str4;

    // 时间
    public long create_time;

    // 处理结果描述
    public String content;
    public String title;

    /**
     * Boxed, so it stays null when unset, and unboxing it then throws.
     */
    public Long apply_time;
    public String class_name;
    public String department_name;
    public String major_name;
    public String college_name;

    //扩展字段
    public Map<String, String> extraMap;

    //拥有权限
    public boolean handle;
    //是否已读
    public boolean readed;

    public double  remainingTime;
    public String remainingParse;
}
