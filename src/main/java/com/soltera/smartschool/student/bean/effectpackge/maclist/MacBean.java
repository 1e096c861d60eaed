/*
 * One identifier entry with status, remarks and a default flag, plus an expand toggle.
 */
package com.soltera.smartschool.student.bean.effectpackge.maclist;

public class MacBean {
    public int status;

    public String identify;
    public String remarks;
    public int isDefault;

    public boolean isOpenExpend;//是否打开添加备注和修改 true 打开，false关闭

}
