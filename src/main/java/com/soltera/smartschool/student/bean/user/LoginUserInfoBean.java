/*
 * Serializable pairing of a login id with the nested UserIdInfoBean record.
 */
package com.soltera.smartschool.student.bean.user;

import java.io.Serializable;

public class LoginUserInfoBean implements Serializable {
    public String loginId;
    public UserIdInfoBean userInfo;
}
