/*
 * Helpers for club members: one joins member user ids for a batch query, and one pulls a single
 * user's student info out of the map that query returns.
 */
package com.soltera.smartschool.student.utils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.community.CommunityPeopleBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;

import java.util.ArrayList;
import java.util.Map;

/**
 * 社团成员
 */
public class CommunityUtils {

    /** 成员的用户 id，逗号分隔 */
    public static String getOtherUserIds(ArrayList<CommunityPeopleBean> list) {
        StringBuilder sb = new StringBuilder();
        for (CommunityPeopleBean bean : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            // Members with ids "1" and "2" give "1,2", and an empty list gives "".
            sb.append(bean.user_id);
        }
        return sb.toString();
    }

    /** 从按用户 id 返回的学生信息中取出该用户的（没有时为空的 bean） */
    public static StudentInfoBean getStudentInfo(Map<String, Object> map, String userId) {
        // A null map or a missing key both give an empty StudentInfoBean, so callers never get
        // null.
        Object value = map == null ? null : map.get(userId);
        if (value == null) {
            return new StudentInfoBean();
        }
        // The value goes through JSON and back, so it becomes a StudentInfoBean whatever generic
        // object the map holds.
        return JSON.parseObject(JSON.toJSONString(value), StudentInfoBean.class);
    }
}
