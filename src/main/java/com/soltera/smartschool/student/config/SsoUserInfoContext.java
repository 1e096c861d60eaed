/*
 * Stores the SSO user as a static cached SsoUserBean persisted as JSON in shared preferences.
 * Const.init() runs before each use of the key in every method except setSsoUserBeanNull and
 * destroy. getSsoUserBean reloads from storage only while the cache is null and falls back to an
 * empty bean, so it never returns null.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

/**
 * 本地用户信息
 *
 * 
 */
public class SsoUserInfoContext {


    public static SsoUserBean mSsoUserBean;

    public static void initSsoUserBean(){
        Const.init();

        mSsoUserBean= JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.SSO_USER_INFO_CONFIG), SsoUserBean.class);
    }

    public static void setSsoUserBean(String jsonStr){
        Const.init();

        SharedPreferenceUtil.getInstance().setString(Const.SSO_USER_INFO_CONFIG,jsonStr);
        // Text is saved before parsing, so a parse exception leaves storage and cache out of step.
        mSsoUserBean=JSON.parseObject(jsonStr,SsoUserBean.class);
    }

    public static void setSsoUserBean(SsoUserBean userBean){
        Const.init();
        String jsonStr=JSON.toJSONString(userBean);
        SharedPreferenceUtil.getInstance().setString(Const.SSO_USER_INFO_CONFIG,jsonStr);
        mSsoUserBean=userBean;
    }

    public static SsoUserBean getSsoUserBean(){
        Const.init();
        if(mSsoUserBean==null){
            String json=SharedPreferenceUtil.getInstance().getString(Const.SSO_USER_INFO_CONFIG,"");
            mSsoUserBean=JSON.parseObject(json,SsoUserBean.class);
            if(mSsoUserBean==null){
                // The empty fallback is cached without being saved, so until a setter runs, every
                // caller shares this same blank instance.
                mSsoUserBean=new SsoUserBean();
            }
        }
        return mSsoUserBean;
    }
    public static void cleanSsoUserBean(){
        Const.init();
        SharedPreferenceUtil.getInstance().setString(Const.SSO_USER_INFO_CONFIG,"");
        mSsoUserBean=null;
    }

    public static void setSsoUserBeanNull(){
        // Unlike cleanSsoUserBean, this leaves the stored JSON in place, so the next get reloads
        // it.
        mSsoUserBean=null;
    }

    public static void destroy(){
    }


}
