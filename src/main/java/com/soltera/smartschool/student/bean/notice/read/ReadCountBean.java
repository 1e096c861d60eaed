/*
 * Three int counts that default to zero; the class does not check that they agree.
 */
package com.soltera.smartschool.student.bean.notice.read;

public class ReadCountBean {

    public int all;
    public int readed;
    public int notReaded;
}
