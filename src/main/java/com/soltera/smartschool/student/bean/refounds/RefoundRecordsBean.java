/*
 * One page of refund records with its paging counters; the list is null until set.
 */
package com.soltera.smartschool.student.bean.refounds;

import java.util.ArrayList;

public class RefoundRecordsBean {

	public int currentPage;
	public long num;
	public ArrayList<RefoundRecordsListBean> list;
	public int pageNum;
	public int totalCount;
}
