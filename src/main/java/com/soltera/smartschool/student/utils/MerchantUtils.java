/*
 * Stores the merchant id as a decimal string under Const.CACHE_AUTH in the shared config
 * preferences, reads it back, and reads the device MAC through Utils.
 */
package com.soltera.smartschool.student.utils;

import android.text.TextUtils;

import com.soltera.smartschool.student.constent.Const;

/**
 * Description:商家工具类
 */

public class MerchantUtils {
	/*
	 * 设置商家id
	 */
	public static void setMerchant(int merchant){
		Const.init();
		SharedPreferenceUtil.getInstance().setString(Const.CACHE_AUTH, merchant+"");
	}
	/*
	 * 获取商家id
	 */
	public static String getMerchant(){
		Const.init();
		String merchant = SharedPreferenceUtil.getInstance().getString(Const.CACHE_AUTH, "");
		// A stored "0" counts as no merchant, so both "0" and a missing key give an empty string;
		// e.g. setMerchant(0) then getMerchant() returns "".
		if(!"0".equals(merchant)){
			return merchant;
		}
		return "";
	}
	/*
	 * 是否有商家id
	 */
	public static boolean isHadMerchant(){
		String merchant = SharedPreferenceUtil.getInstance().getString(Const.CACHE_AUTH, "");
		// This checks only for an empty or missing value, so a stored "0" counts as present here
		// even though getMerchant returns "" for it.
		if(TextUtils.isEmpty(merchant))
			return false;
		else
			return true;
	}
	/**
	 * 获取本机mac
	 */
	public static String getLocalMac(){
		return Utils.getMacCode(UIUtils.getContext());
	}
}
