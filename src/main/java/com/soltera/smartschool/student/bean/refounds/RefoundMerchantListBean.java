/*
 * Serializable refund entry for one merchant; type starts at 1 unless something else sets it.
 */
package com.soltera.smartschool.student.bean.refounds;

import java.io.Serializable;

public class RefoundMerchantListBean implements Serializable{

	public int type = 1;
	
	public int merchant_id;
	
	public String merchant_name;
	
	public String merchant_logo;
	
	public String money;
}
