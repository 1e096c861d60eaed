/*
 * Pairs the lt and execution strings and has no behaviour.
 */
package com.soltera.smartschool.student.bean.sso;

/**
 * Ticket
 */
public class LoginTicketBean {
	public String lt;
	public String execution;
}
