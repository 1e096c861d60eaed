/*
 * Topic post that uses camelCase field names, the counterpart of TopicBean with its underscore
 * names; praiseTotal is boxed and can be null.
 */
package com.soltera.smartschool.student.bean.topic;

import java.util.ArrayList;

public class OtherTopicBean {

	public static final String TYPE_IMG = "2";
	
	public String id;
	public String memberId;
	public String memberName;
	public String memberImage;
	public long createTime;
	public String content;
	public int communityId;
	public String imgUrl;
	/**
	 * Null when no praise count has been set, so unboxing it without a check throws.
	 */
	public Integer praiseTotal;
	public String praise;
	//非服务器获取
	public ArrayList<TopicCommentBean> commentBeanArrayList ;
	
}
