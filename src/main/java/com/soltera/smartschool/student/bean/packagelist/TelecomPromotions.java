/*
 * Holds one string per carrier, each null until set.
 */
package com.soltera.smartschool.student.bean.packagelist;

public class TelecomPromotions {

	public String chinaMobile;
	
	public String chinaTelecommunications;
	
	public String chinaUnicom;
}
