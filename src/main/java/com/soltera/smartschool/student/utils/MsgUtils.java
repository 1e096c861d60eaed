/*
 * Turns push payloads into MsgBean objects and adds up unread counts. Both converters parse an
 * outer MqttBean, parse its content string a second time as an OtherMsgBean, and copy the fields
 * across, marking the message unread. A parse that throws or gives null makes them return null.
 * getNoReadNum parses each map value as a MsgNumBean and sends its nonRead count to a counter
 * chosen by the key.
 */
package com.soltera.smartschool.student.utils;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.mqtt.MqttBean;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.bean.msg.MsgNoNumBean;
import com.soltera.smartschool.student.bean.msg.MsgNumBean;
import com.soltera.smartschool.student.bean.msg.OtherMsgBean;

import java.util.Map;

/**
 * Description:消息工具类
 */

public class MsgUtils {
	/**
	 * String到Msg
	 */
	public static MsgBean getStringMsgBean(Intent intent) {
		MsgBean bean = null;
		// A missing "extraMap" extra leads to a null result, either through a null parse or
		// through the caught exception.
		String s = intent.getStringExtra("extraMap");
		try {
			MqttBean mqttBean = JSON.parseObject(s, MqttBean.class);
			if (mqttBean != null) {
				// The content field is itself a JSON string, so it needs a second parse.
				OtherMsgBean otherBean = JSON.parseObject(mqttBean.content,
						OtherMsgBean.class);
				if (otherBean != null) {
					bean = new MsgBean();
					bean.action_type = otherBean.actionType;
					bean.content = otherBean.content;
					bean.create_time = otherBean.createTime;
					bean.id = otherBean.id;
					bean.object_id = otherBean.objectId;
					bean.title = otherBean.title;
					// New messages always start unread.
					bean.readed = false;
				}
			}

		} catch (Exception e) {

		}
		// Null when either parse gives null or throws.
		return bean;
	}

	/**
	 * Map到Msg
	 */
	public static MsgBean getMapMsgBean(Map<String, String> map) {
		MsgBean bean = null;
		try {
			// The map is turned back into JSON so fastjson can bind it to MqttBean the same way as
			// the intent path.
			String s = JSON.toJSONString(map);
			MqttBean mqttBean = JSON.parseObject(s, MqttBean.class);
			if (mqttBean != null) {
				OtherMsgBean otherBean = JSON.parseObject(mqttBean.content,
						OtherMsgBean.class);
				if (otherBean != null) {
					bean = new MsgBean();
					bean.action_type = otherBean.actionType;
					bean.content = otherBean.content;
					bean.create_time = otherBean.createTime;
					bean.id = otherBean.id;
					bean.object_id = otherBean.objectId;
					bean.title = otherBean.title;
					bean.readed = false;
				}
			}
		} catch (Exception e) {

		}
		return bean;
	}

	/**
	 * 获取未读消息数
	 */
	public static MsgNoNumBean getNoReadNum(Map<String, String> map) {
		// A new bean is returned even for a null or empty map, so callers get default counts
		// instead of null.
		MsgNoNumBean bean = new MsgNoNumBean();
		if (map != null && map.size() > 0) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String type = entry.getKey();
				String value = entry.getValue();
				MsgNumBean numBean = JSON.parseObject(value, MsgNumBean.class);
				// Keys "1", "2" and "3" each set their own counter, replacing any earlier value.
				// Every other key is added onto msgNum, e.g. key "4" with 2 and key "5" with 3 add
				// 5.
				if ("1".equals(type)) {
					bean.tongzhiNum = numBean.nonRead;
				} else if ("2".equals(type)) {
					bean.gonggaoNum = numBean.nonRead;
				} else if("3".equals(type)){
					bean.classNum = numBean.nonRead;
				}else{
					bean.msgNum += numBean.nonRead;
				}
			}
		}
		return bean;
	}
}
