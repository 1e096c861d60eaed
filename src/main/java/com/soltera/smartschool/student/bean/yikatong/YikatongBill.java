/*
 * Serializable record of one transaction whose natural order is newest first by create_time, so
 * Collections.sort on a list of them puts the latest entry at index 0.
 */
package com.soltera.smartschool.student.bean.yikatong;

import java.io.Serializable;

public class YikatongBill implements Serializable,Comparable<YikatongBill> {
    public int id;
    public int obj_id;
    public int ac;
    public String ele_acct_type;
    public String rela_car_no;
    public String money;
    public String sn;
    //交易类型（交易明细、账单明细）1:出金，2:入金
    public int trade_type;
    //交易状态（交易明细、账单明细）1：未支付，2：支付成功，3：支付失败，4：退款中，5：退款成功，6：退款失败, 7：支付取消
    public int pay_status;
    //付款方式（账单明细） 1：微信，2：虚拟卡，3：代金卡
    public int type;
    //状态（账单明细）0有效，1已删除
    public int status;
    public long create_time;
    //支付业务账单明细
    public String business_name;
    //备注
    public String remarks;
    /**
     * Compares with explicit branches rather than subtracting the longs, so no overflow can flip
     * the sign; e.g. times 200 and 100 return -1, placing 200 first.
     */
    @Override
    public int compareTo(YikatongBill another) {
        if (create_time > another.create_time){
            return -1;
        }else if (create_time < another.create_time){
            return 1;
        }else {
            return 0;
        }
    }
}
