package com.soltera.smartschool.student.bean.currentpackage;

import com.soltera.smartschool.student.bean.userinfo.UserBean;

public class CurrentPackageBean {
    public int enabled;
    public String merchantName;// 所属商户名 String 不可空
    public String merchantLogo;// 所属商户图像地址 String 不可空
    public int shareNum;// 主账号可共享人数 int 不为空
        public int usablePackTotal;//当前所有有效包的总和 int 不为空
    /**
     * money is a double; format it for display, since raw sums can print like 0.30000000000000004.
     */
    public double money;//主账号账户剩余金额数 double 不可空
    public CurrentPackageDetailBean currentPackage;// 当前 套餐 不可空
    public int online;// 若online为1时，pacpage对象值可空,online为0时，pacpage对象值不可空
    public boolean replaceOnline;//若replaceOnline为false时，pacpage对象值可空,online为true时，pacpage对象值不可空
    public UserBean userInfo;// userInfo不为空
}
