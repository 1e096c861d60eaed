/*
 * Holds a name and a card id as two public Strings.
 */
package com.soltera.smartschool.student.bean.bindid;

/**
 * 身份证信息
 */
public class IdBean  {
    public String name;
    public String cardid;
}
