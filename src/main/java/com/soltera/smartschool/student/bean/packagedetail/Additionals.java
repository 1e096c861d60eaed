/*
 * Serializable record of one add-on item attached to a package, holding plain public fields with
 * no behaviour or validation.
 */
package com.soltera.smartschool.student.bean.packagedetail;

import java.io.Serializable;

public class Additionals implements Serializable{

	public int id;
	public int merchant_id;
	public int package_id;
	public String name;
	public int num;
	public int type;
	public int unit;
	public int capacity;
	public int apid;
	public long created_time;
	public boolean is_deleted;
	public String typeStr;
	public String unitStr;
}
