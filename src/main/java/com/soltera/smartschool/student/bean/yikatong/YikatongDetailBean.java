/*
 * Serializable card account snapshot holding balance and limit as Strings, change flags, ids, a
 * mac string and a list of CardMessage entries. cardNoSize is stored separately from cardNoList
 * and is not derived from it here.
 */
package com.soltera.smartschool.student.bean.yikatong;

import java.io.Serializable;
import java.util.ArrayList;

public class YikatongDetailBean implements Serializable {
    public int id;
    //余额
    public String money;
    //小钱包金额（已废弃）
    public String smallMoney;
    //钱包金额有没有变动，就是显示在界面上的
    public boolean payChecked;
    //小钱包有没有变动
    public boolean enableSmallMoney;
    //圈存额度
    public String maxMoney;
    //校园id
    public int campusId;
    //微信用户id
    public String userId;
    //卡号
    public String cardNum;
    //用户id
    public int userInfoId;
    //虚拟卡数量
    public int cardNoSize;
    //虚拟卡集合
    public ArrayList<CardMessage> cardNoList;
    public long createTime;
    //mac地址，拿来连接mqtt服务器用的
    public String mac;
}
