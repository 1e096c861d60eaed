/*
 * Wraps a single long time value and holds no other state.
 */
package com.soltera.smartschool.student.bean.timeBean;

public class timeBean {
	public long time;
}
