/*
 * Serializable summary of one refund record in a paged list, using underscore field names; money
 * and merchant_id are strings, while the times are long values.
 */
package com.soltera.smartschool.student.bean.refounds;

import java.io.Serializable;

public class RefoundRecordsListBean implements Serializable{

	public int type;
	
	public String username;
	
	public int id;
	
	public long create_time;
	
	public String alipay_num;
	
	public String deal_guy;
	
	public int status;
	
	public String reason;
	
	public long deal_time;
	
	public String sn;
	
	public String result;
	
	public String money;
	
	public String merchant_id;
	
	public String refunder_name;
}
