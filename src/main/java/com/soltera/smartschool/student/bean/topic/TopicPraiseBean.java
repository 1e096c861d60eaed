/*
 * One praise entry: the member id, the praiser's name and image, and two long time values.
 */
package com.soltera.smartschool.student.bean.topic;

public class TopicPraiseBean {

	public long time;
	public String member_id;
	public String prasier_name;
	public String prasier_image;
	public long praise_time;
}
