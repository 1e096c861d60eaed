package com.soltera.smartschool.student.bean.currentpackage;

public class CurrentPackageDetailBean {
    public String capacity;// 该套餐包流量 String 不可空
    public int deviceNum;// 该套餐可以绑定设备数 Int 不可空
    /**
     * pid 0 means the credit package is shown; type 0 marks credit packages too.
     */
    public int pid;// 套餐包id int 不为空，如果该值为0，那么就需要显示信用套餐对象
    public String pname;// 套餐包名 String 不为空
    public String ptype;// 套餐包时间类型 String 不可空 d 天。h小时


    public int type;// 0为信用套餐，其他是实际套餐
    /**
     * start is noted as milliseconds and end as minutes; convert before subtracting.
     */
    public String start;// 开始时间，毫秒，String 不可为空
    public String end;// 结束时间，minute, String 不可为空
    public int percent;// 流量使用百分比 int 不为空
    public int unit;//未使用时间单位，time为1时 unit 为 H 小时 0为 M 分
    public int rid;// 套餐包id 充值包 id Int 不为空


}
