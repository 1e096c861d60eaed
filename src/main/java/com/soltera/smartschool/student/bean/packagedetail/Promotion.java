/*
 * Serializable discount record holding a time window, a usage limit, a discount value and
 * preformatted date strings in public fields.
 */
package com.soltera.smartschool.student.bean.packagedetail;

import java.io.Serializable;

public class Promotion implements Serializable{


	public int id;
	public int merchant_id;
	public int promotion_id;
	public String name;
	public long start_time;
	public long end_time;
	/**
	 * Boxed Integer, so it is null when no limit value has been set.
	 */
	public Integer limit_count;
	public double discount;
	public boolean enabled;
	public boolean is_deleted;
	public String startTimeStr;
	public String endTimeStr;
	public int package_id;
}
