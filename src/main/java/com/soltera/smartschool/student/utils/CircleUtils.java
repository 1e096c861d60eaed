/*
 * Helpers for the class circle feed. They turn a post time into relative text, parse the praise
 * JSON and check whether the current user praised, join post ids for queries, and attach fetched
 * comments to their posts.
 */
package com.soltera.smartschool.student.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.circle.CommentBean;
import com.soltera.smartschool.student.bean.circle.PraiseBean;
import com.soltera.smartschool.student.bean.circle.TalkBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 班级圈：时间显示、点赞、评论归并。
 */
public class CircleUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** 发布时间显示：刚刚、N分钟前、N小时前、N天前，超过 7 天显示日期 */
    public static String getTimeFormatText(long time) {
        // A time in the future gives a negative diff, which falls into "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            // The count is truncated, so a diff of 150000 ms gives 2分钟前.
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        // From 7 full days on, the absolute date is shown in yyyy-MM-dd form.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** 点赞列表（JSON 数组），没有时为空列表 */
    public static List<PraiseBean> getPraiseList(String praise) {
        if (TextUtils.isEmpty(praise)) {
            return new ArrayList<>();
        }
        // fastjson may return null, and that case is turned into an empty list so callers can
        // always iterate.
        List<PraiseBean> list = JSON.parseArray(praise, PraiseBean.class);
        return list == null ? new ArrayList<PraiseBean>() : list;
    }

    /** 当前用户是否已点赞 */
    public static boolean checkIsPraise(String praise) {
        // getUserBean must not be null here, while a null userId just means not praised.
        String userId = UserIdInfoContext.getUserBean().userId;
        for (PraiseBean bean : getPraiseList(praise)) {
            if (userId != null && userId.equals(bean.prasier_id)) {
                return true;
            }
        }
        return false;
    }

    /** 动态 id，逗号分隔 */
    public static String getTalkIds(ArrayList<TalkBean> talks) {
        // Ids "a" and "b" give "a,b", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (TalkBean bean : talks) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(bean.id);
        }
        return sb.toString();
    }

    /** 把评论按动态 id 放进各条动态的评论列表；返回新列表（调用方先清空自己的列表再加入） */
    public static ArrayList<TalkBean> resetTalkBean(ArrayList<TalkBean> talks, List<CommentBean> comments) {
        // Each post's comment list is replaced in place, so the beans passed in are changed. The
        // returned list is new but holds the same TalkBean objects.
        for (TalkBean talk : talks) {
            ArrayList<CommentBean> list = new ArrayList<>();
            for (CommentBean comment : comments) {
                // A post with a null id gets an empty comment list. Every post scans every
                // comment.
                if (talk.id != null && talk.id.equals(comment.dynamics_id)) {
                    list.add(comment);
                }
            }
            talk.commentBeanArrayList = list;
        }
        return new ArrayList<>(talks);
    }
}
