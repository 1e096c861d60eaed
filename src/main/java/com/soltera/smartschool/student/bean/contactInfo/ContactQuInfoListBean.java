/*
 * One page of inspection rows. Each row holds a last report time, a String-to-String map of
 * building check items, a sign time and a cancel flag.
 */
package com.soltera.smartschool.student.bean.contactInfo;

import java.util.List;
import java.util.Map;

public class ContactQuInfoListBean {
    public int currentPage;
    public List<typeBean> list;
    public int num;
    public int pageNum;
    public int start;
    public int totalCount;


    public class typeBean {
        //未交检查上报时间
        public Long lastTime;
        //楼栋详细情况
        public Map<String, String> checkItemMap;
        //签到时间
        public String busiTime;
        // 是否取消检查的权限
        public boolean cancel;
    }
}
