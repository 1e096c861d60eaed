package com.soltera.smartschool.student.bean.effectpackge;

public class EffectPackageBean {
    public int shareNum;
    public int status;
    public int merchantId;
    public int bind;
    public String priority;
    public String capacity;
    public int appId;
    public int rid;
    public String id;
    public long used;
    public String createdTime;
    public int deviceNum;
    public String expiredTime;
    /**
     * startTime and endTime are long while createdTime and expiredTime are strings.
     */
    public long startTime;
    public long endTime;
    public int percent;//流量使用百分比 int 不为空
    public int unit;//未使用时间单位，time为1时 unit 为 H 小时 0为 M 分
    /**
     * type is a string here, unlike the int type in CurrentPackageDetailBean; compare with
     * equals("0").
     */
    public String type;//0 信用套餐 其他实际套餐
    public String username;//用户名
    public String sn;//wifi在线认证时用的
    public String name;//电信包名
    public PriceBean price;
}
