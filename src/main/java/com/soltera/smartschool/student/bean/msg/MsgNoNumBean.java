/*
 * Four int counters, each set to zero explicitly, which is already Java's default.
 */
package com.soltera.smartschool.student.bean.msg;

public class MsgNoNumBean {

    public int tongzhiNum = 0;
    public int gonggaoNum = 0;
    public int classNum = 0;
    public int msgNum = 0;
}
