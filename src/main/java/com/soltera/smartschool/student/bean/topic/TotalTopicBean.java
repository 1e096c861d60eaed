/*
 * One page of TopicBean entries with its paging counters; the list is null until set.
 */
package com.soltera.smartschool.student.bean.topic;

import java.util.ArrayList;

public class TotalTopicBean {

	public int currentPage;
	public long num;
	public int pageNum;
	public int totalCount;
	public ArrayList<TopicBean> list;
}
