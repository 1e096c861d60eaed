/*
 * Comment on a topic with underscore field names, holding ids, the reply target, author details,
 * type, time and text.
 */
package com.soltera.smartschool.student.bean.topic;

public class TopicCommentBean {

	public String comment_id;
	public String topic_id;
	public String reply_user_name;
	public String reply_user_id;
	public String member_id;
	public String member_name;
	public String member_image;
	public int comment_type;
	public long comment_time;
	public String content;
	public int campus_id;
	public int id;
}
