package com.soltera.smartschool.student.bean.device;

/**
 * Device page plus share limit and online count for the current package.
 */
public class TotalDeviceBean {
    public PageBean page;
    public int share;// 当前套餐可共享人数 int 不为空
    public int onlineNum;// 在线人数 int 不为空
}
