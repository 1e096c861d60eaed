/*
 * Wraps one page of packages together with a money amount.
 */
package com.soltera.smartschool.student.bean.packagelist;

public class TotalPackageBean {

	public PageBean page;
	
	public double money;
}
