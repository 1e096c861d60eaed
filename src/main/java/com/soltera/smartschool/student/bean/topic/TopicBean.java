/*
 * Topic post with underscore field names, used as the entry type of TotalTopicBean lists;
 * praise_total is boxed and can be null, and comments attach through commentBeanArrayList.
 */
package com.soltera.smartschool.student.bean.topic;

import java.util.ArrayList;

public class TopicBean {

	public static final String TYPE_IMG = "2";
	
	public String id;
	public String member_id;
	public String member_name;
	public String member_image;
	public long create_time;
	public String content;
	public int community_id;
	public String img_url;
	public Integer praise_total;
	public String praise;
	//非服务器获取
	public ArrayList<TopicCommentBean> commentBeanArrayList ;
	
}
