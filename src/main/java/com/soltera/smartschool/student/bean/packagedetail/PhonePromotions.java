/*
 * Serializable record of one carrier promotion offered with a package, together with its list of
 * phone numbers.
 */
package com.soltera.smartschool.student.bean.packagedetail;

import java.io.Serializable;
import java.util.ArrayList;

public class PhonePromotions implements Serializable{

	public int telecomId;
	public String logo;
	public String name;
	public double price;
	public ArrayList<String> phoneList;
	
	/**
	 * Starts false until set.
	 */
	public boolean chosed;
}
