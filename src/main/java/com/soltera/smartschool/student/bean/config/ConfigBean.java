/*
 * App configuration with a banner list, an interval, Android update info and domain addresses.
 */
package com.soltera.smartschool.student.bean.config;

public class ConfigBean {

    /**
     * A non-static inner class, as is Domain, so each instance needs an enclosing ConfigBean
     * before it can be created.
     */
    public class UpdateAndroid {
        // 更新版本好
        public String version;
        // 版本说明
        public String status;
        public int version_code;
        //下载地址
        public String url;
    }

    public class Domain {
        // 广告接口
        public String ad;
        // 地址接口
        public String cloudbilling;

    }


    //只有第一次打开时才显示的轮播图(也是获取到变化地址，就立刻下载)
    public String blist;
    public String interval;
    public UpdateAndroid update_android;

    public int iset;

    public Domain domain;
}
