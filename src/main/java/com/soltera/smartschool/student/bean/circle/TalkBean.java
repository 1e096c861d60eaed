/*
 * One post with its author, content, time, praise state and its list of CommentBean comments.
 */
package com.soltera.smartschool.student.bean.circle;

import java.util.ArrayList;

public class TalkBean {

    /**
     * A compile-time String constant, so classes that use it embed the value when they are
     * compiled. Those classes must be recompiled if the value changes.
     */
    public static final String TYPE_IMG = "2";

    //图文
    public String img_url;
    //说说id
    public String id;
    //人Id
    public String releaser_id;
    //关注的人名字
    public String releaser_name;
    //关注的人头像
    public String releaser_image;
    //说说内容
    public String content;
    //发布说说时间
    public long release_time;
    //说说点赞总数(用于半月小班显示点赞情况用)
    public Integer praise_total;
    //说说是否点赞(用于半月小班显示点赞情况用)
    public String praise;
    //评论内容
    public ArrayList<CommentBean> commentBeanArrayList;
    // 所属班级ID（用于半月小班显示点赞情况用）
    public int class_id;




}
