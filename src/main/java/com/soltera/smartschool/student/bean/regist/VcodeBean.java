/*
 * Holds a response string and an integer expire value, with no logic.
 */
package com.soltera.smartschool.student.bean.regist;

public class VcodeBean {

	public String response;
	
	public int expire;
}
