/*
 * Groups a list of merchant refund entries under one header; mhtName starts as a string-resource
 * value read when the object is constructed.
 */
package com.soltera.smartschool.student.bean.refounds;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;

public class RefoundMerchantBean {

	public String mht;
	
	public String remainTotal;//金钱
	
	public String mhtName = UIUtils.getString(R.string.cottoncandy);
	
	public ArrayList<RefoundMerchantListBean> merchants;
}
