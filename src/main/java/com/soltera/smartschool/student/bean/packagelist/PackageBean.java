/*
 * Summary row for one package in a paged list, with flags telling whether add-ons, promotions and
 * phone promotions exist; unlike the detail beans, it is not serializable.
 */
package com.soltera.smartschool.student.bean.packagelist;

public class PackageBean {
		public int bind;
		public String capacity;
		public long created_time;
		public String expiredTime;
		public boolean has_additional;
		public boolean has_promotion;
		public boolean has_phone_promotion;
		public String id;
		public String name;
		public double price;
		public String oldPrice;
		public int share_num;
		public int sold_num;
		public long end_time;
		public long start_time;
		public int unit;
		public String merchant_id;
		public int discount;
		public int enabled;
		public int expired_unit;

		/**
		 * Per-carrier promotion text, which is null until assigned.
		 */
		public TelecomPromotions telecomPromotions;

		public int version;
		public String type;

		public boolean is_deleted;
	    /**
	     * Boxed, so it can be null, unlike the primitive counters around it.
	     */
	    public Integer limit_count;
	    public int lock_num;
	    public boolean promotion_enabled;
}
