package com.soltera.smartschool.student.bean.device;

public class DeviceBean {
    public int id;// 流水表自增id int 不可空
    public String identify;// mac地址 String 不可空
    public String remarks;// 备注 String 可空
    /**
     * type, isDefault, bind and online are int flags, not booleans; compare against 0 and 1.
     */
    public int type;// 0表示pc,1表示手机 int 不为空
    public int merchantId;// 商户id int 不为空 对应merchant表的id
    public int isDefault;// 0不是，1是 int 不为空 默认为0
    public String username;// 学校id String 不为空
    public int appId;// 应用id int 不为空
    public int bind;//是否绑定（0未绑定,1已绑定）
    public int online;// 是否在线（0未在线,1在线）
    public int groupId;//== Integer [idle=0, on=1,off=2, out-range=3 ];;
    public String oui;
    public String sessId;// 登录流水号
}
