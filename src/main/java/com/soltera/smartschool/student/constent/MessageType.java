package com.soltera.smartschool.student.constent;

/**
 * 通信广播类型
 */

public enum MessageType {
    MAIN_TO_PUBLIC,//通知公众号打开显示当前正在使用
    PUBLIC_TO_MAIN,//公众号移除 回到当前首页
    MAIN_TO_MAIN,//当前首页刷新
    NOT_NETWORK,//没网
    HAVE_NETWORK,//有网
    MQTT_MSG,

    MSG_UN_READ_NUM,//未读消息数
    MSG_ITEM,//消息分组内容
    MSG_SET_READED,//消息设为已读
    HAVE_NOREAD_MSG,//有未读消息
    HAVE_NOT_NOTREAD_MSG,//没有未读消息
    DELETE_IMAGE,//删除图片
    USER_STATE,//用户状态

    /**
     * Adding new constants after this one leaves every existing ordinal() unchanged.
     */
    SWITCH_MODEL,   //切换模式
}
