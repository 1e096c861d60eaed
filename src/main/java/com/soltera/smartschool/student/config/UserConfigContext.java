/*
 * Caches the local UserBean statically and mirrors it as JSON in shared preferences under the user
 * key. Const.init() is called before each key access except in setUserBeanNull and destroy.
 * Setters update storage and cache together. getUserBean parses storage only while the cache is
 * null, and it can return null because no default is created.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.userinfo.UserBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

/**
 * 本地用户信息
 *
 * 
 */
public class UserConfigContext {


    public static UserBean mUserBean;

    public static void initUserBean(){
        Const.init();

        mUserBean= JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.USER_CONFIG), UserBean.class);
    }

    public static void setUserBean(String jsonStr){
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_CONFIG,jsonStr);
        // Storage is written before parsing, so a parse exception leaves new text saved and the
        // old bean cached.
        mUserBean=JSON.parseObject(jsonStr,UserBean.class);
    }

    public static void setUserBean(UserBean userData){
        Const.init();
        String jsonStr=JSON.toJSONString(userData);
        SharedPreferenceUtil.getInstance().setString(Const.USER_CONFIG,jsonStr);
        // The same object is cached, so later edits to it show in memory but reach storage only
        // through another setter call.
        mUserBean=userData;
    }

    public static UserBean getUserBean(){
        Const.init();
        if(mUserBean==null){
            String json=SharedPreferenceUtil.getInstance().getString(Const.USER_CONFIG,"");
            mUserBean=JSON.parseObject(json,UserBean.class);
        }
        return mUserBean;
    }
    public static void cleanUserBean(){
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.USER_CONFIG,"");
        mUserBean=null;
    }

    public static void setUserBeanNull(){
        mUserBean=null;
    }

    public static void destroy(){
    }


}
