/*
 * Helpers for club topics: they parse a topic's praise JSON, check whether the current user is
 * among the praisers, join topic ids into a comma list, and attach comments to their topics by
 * matching topic ids. Time text goes through CircleUtils. checkIsPraise reads the user id from
 * UserIdInfoContext, and getPraiseList never returns null, so callers can loop over its result
 * directly.
 */
package com.soltera.smartschool.student.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.topic.TopicBean;
import com.soltera.smartschool.student.bean.topic.TopicCommentBean;
import com.soltera.smartschool.student.bean.topic.TopicPraiseBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团话题：与 CircleUtils 相同的处理，用于话题的 bean。
 */
public class TopicUtils {

    public static String getTimeFormatText(long time) {
        // Delegates to CircleUtils, so both kinds of list show the same relative time text.
        return CircleUtils.getTimeFormatText(time);
    }

    /** 点赞列表（JSON 数组），没有时为空列表 */
    public static ArrayList<TopicPraiseBean> getPraiseList(String praise) {
        ArrayList<TopicPraiseBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(praise)) {
            // A parse result of null is skipped, so the method still returns an empty list;
            // malformed JSON is not caught and reaches the caller as an exception.
            List<TopicPraiseBean> parsed = JSON.parseArray(praise, TopicPraiseBean.class);
            if (parsed != null) {
                list.addAll(parsed);
            }
        }
        return list;
    }

    /** 当前用户是否已点赞 */
    public static boolean checkIsPraise(String praise) {
        // A null userId never matches, so the method returns false; the whole praise string is
        // parsed again on every call.
        String userId = UserIdInfoContext.getUserBean().userId;
        for (TopicPraiseBean bean : getPraiseList(praise)) {
            if (userId != null && userId.equals(bean.member_id)) {
                return true;
            }
        }
        return false;
    }

    /** 话题 id，逗号分隔 */
    public static String getTopicIds(ArrayList<TopicBean> topics) {
        StringBuilder sb = new StringBuilder();
        // A comma is added only before every item after the first: ids 3, 5 and 8 give "3,5,8",
        // and an empty list gives "".
        for (TopicBean bean : topics) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(bean.id);
        }
        return sb.toString();
    }

    /** 把评论按话题 id 放进各条话题的评论列表；返回新列表（调用方先清空自己的列表再加入） */
    public static ArrayList<TopicBean> resetTopicBean(ArrayList<TopicBean> topics, List<TopicCommentBean> comments) {
        // Each topic gets a fresh list, so comments from an earlier call are replaced, not added
        // to. Cost is topics times comments; a comment whose topic_id matches no topic is dropped,
        // and a topic with a null id gets an empty list.
        for (TopicBean topic : topics) {
            ArrayList<TopicCommentBean> list = new ArrayList<>();
            for (TopicCommentBean comment : comments) {
                if (topic.id != null && topic.id.equals(comment.topic_id)) {
                    list.add(comment);
                }
            }
            topic.commentBeanArrayList = list;
        }
        // The topics are changed in place, and a new list holding the same objects is returned, so
        // clearing the input list afterwards leaves the result intact.
        return new ArrayList<>(topics);
    }
}
