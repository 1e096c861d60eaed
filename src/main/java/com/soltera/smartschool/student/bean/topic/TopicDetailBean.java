/*
 * Wraps a single OtherTopicBean under the field topic.
 */
package com.soltera.smartschool.student.bean.topic;

public class TopicDetailBean {

	public OtherTopicBean topic;
}
