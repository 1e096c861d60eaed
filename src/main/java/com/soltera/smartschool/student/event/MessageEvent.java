/*
 * Public-field event that subscribers read directly. Each constructor sets messageType plus at
 * most one payload, and every other field keeps its default (0 or null). The int and String
 * overloads differ only by argument type, so passing an int fills data and passing a String fills
 * msg. userBean has no constructor, so a sender sets it by assigning the field after construction.
 */
package com.soltera.smartschool.student.event;

import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.student.bean.userinfo.UserBean;
import com.soltera.smartschool.student.constent.MessageType;

/**
 * EventBus 通用消息，BaseActivity/BasePopActivity 按 messageType 分发
 */
public class MessageEvent {

    public MessageType messageType;
    /**
     * Stays 0 for every constructor except the int one, so 0 cannot tell "not sent" apart from a
     * real 0.
     */
    public int data;
    public String msg;
    public String topic;
    public UserBean userBean;
    public MsgBean msgBean;
    public MsgNoNumBean msgNoNumBean;

    public MessageEvent(MessageType messageType) {
        this.messageType = messageType;
    }

    public MessageEvent(MessageType messageType, int data) {
        this.messageType = messageType;
        this.data = data;
    }

    public MessageEvent(MessageType messageType, String msg) {
        this.messageType = messageType;
        this.msg = msg;
    }

    /**
     * mqtt 消息：内容在前，主题在后
     */
    public MessageEvent(MessageType messageType, String msg, String topic) {
        this.messageType = messageType;
        this.msg = msg;
        this.topic = topic;
    }

    public MessageEvent(MessageType messageType, MsgBean msgBean) {
        this.messageType = messageType;
        this.msgBean = msgBean;
    }

    public MessageEvent(MessageType messageType, MsgNoNumBean msgNoNumBean) {
        this.messageType = messageType;
        this.msgNoNumBean = msgNoNumBean;
    }
}
