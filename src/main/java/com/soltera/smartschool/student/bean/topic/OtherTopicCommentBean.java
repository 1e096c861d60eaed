/*
 * Comment on a topic, in camelCase form matching the underscore fields of TopicCommentBean; it
 * carries the reply target, author, type, time and text.
 */
package com.soltera.smartschool.student.bean.topic;

public class OtherTopicCommentBean {

	public String commentId;
	public String topicId;
	public String replyUserName;
	public String replyUserId;
	public String memberId;
	public String memberName;
	public String memberImage;
	public int commentType;
	public long commentTime;
	public String content;
	public int campusId;
	public int id;
}
