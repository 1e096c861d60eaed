/*
 * Serializable detail record for one package, holding its prices, add-on items, phone promotions
 * and an optional discount record in public fields with no logic.
 */
package com.soltera.smartschool.student.bean.packagedetail;

import java.io.Serializable;
import java.util.ArrayList;

public class PackageDetailBean implements Serializable {
	public int packageId;
	public String packageName;
	public double usableMoney;//可用金币
	public String expiredDateStr;//过期日期，多久后过期
	public String merchantName;//商家名称
	public int packageType;//数据套餐所属商家的类型
	public String packageTypeStr;
	public int capacity;//流量包的大小
	public double promotionPrice;
	public double oldPrice;
	public double price;
	public String description;
	/**
	 * Both lists stay null until something assigns them, because nothing in this class creates
	 * them.
	 */
	public ArrayList<Additionals> additionals;
	public ArrayList<PhonePromotions> phonePromotions;
	public int shareNum;
	public int promotion_package_remain;//剩余活动套餐
	//折扣信息
	public boolean havePromotion;//是否有折扣
	public int bind;//是否绑定手机
	/**
	 * Discount details: nothing in this class ties this field to havePromotion, so readers should
	 * check both.
	 */
	public Promotion promotion;
	public int promotionPackageId;
	public int promotionId;
	public int packageUnit;
	public String packageUnitStr;//时间显示,一年,一月等
}
