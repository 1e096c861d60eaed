/*
 * One page of effect packages plus account-level values (balance, logo and status flags), with the
 * EffectPackageBean list.
 */
package com.soltera.smartschool.student.bean.effectpackge;

import java.util.ArrayList;

public class TotalEffectPackageBean {
    public long num;
    public int totalCount;
    public double money;
    public int pageNum;
    public int autoPackage;
    public int currentPage;
    public int auditStatus;
    public String logoUrl;
    public ArrayList<EffectPackageBean> list;
}
