package com.soltera.smartschool.student.bean.msg;

import java.io.Serializable;

/**
 * Serializable message shaped like MsgBean but with camelCase field names such as createTime,
 * actionType and objectId.
 */
public class OtherMsgBean implements Serializable {


    public String id;
    public String title;
    public String content;
    public long createTime;
    public int actionType;
    public String objectId;
    public boolean readed;
}
