/*
 * Serializable user id and account, plus an isSelect flag that starts false.
 */
package com.soltera.smartschool.student.bean.user;

import java.io.Serializable;

public class RelationUserBean implements Serializable {
    public String userId;
    public String account;
    //是否选中
    public boolean isSelect;
}
