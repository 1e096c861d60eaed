/*
 * One page of package summaries with its paging counters; the list is null until assigned.
 */
package com.soltera.smartschool.student.bean.packagelist;

import java.util.ArrayList;

public class PageBean {

	public int currentPage;
	
	public ArrayList<PackageBean> list;
	
	public int pageNum;
	
	public long num;
	
	public int totalCount;
}
