/*
 * Holds a list of strings named initad, which is null until assigned.
 */
package com.soltera.smartschool.student.bean.splash;

import java.util.List;

public class AdsBean {

	public List<String> initad;
}
