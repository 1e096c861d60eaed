package com.soltera.smartschool.student.bean.msg;

/**
 * Three int counts that start at zero; the class neither computes nor checks any relation among
 * them.
 */
public class MsgNumBean {

    public int all;
    public int readed;
    public int nonRead;


}
