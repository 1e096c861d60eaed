package com.soltera.smartschool.student.bean.circle;

public class OtherTalkBean {
    public String imgUrl;

    //说说id
    public String id;
    //关注的人id
    public String releaserId;
    //关注的人名字
    public String releaserName;
    //关注的人头像
    public String releaserImage;
    //关注的说说内容
    public String content;
    //发布说说时间
    public long releaseTime;
    //说说点赞总数
    public Integer praiseTotal;
    //说说是否点赞
    public String praise;
    // 所属班级ID
    public int classId;

}
