/*
 * Keeps the app's auth configuration as a static in-memory copy backed by a JSON string in shared
 * preferences under one key. Setters write the preference and the cache together. getAuthBean
 * parses the stored string only when the cache is empty, and cleanAuthBean blanks both.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

/**
 * app本地auth配置
 *
 * 
 */
public class AuthConfigContext {

    public static AuthBean mAuthBean;

    public static void initAuthBean(){

        mAuthBean= JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.AUTH_CONFIG), AuthBean.class);
    }

    public static void setAuthBean(String jsonStr){
        SharedPreferenceUtil.getInstance().setString(Const.AUTH_CONFIG,jsonStr);
        // The string is stored before parsing, so if parsing throws, the preference holds the new
        // text while the cache keeps its previous value.
        mAuthBean=JSON.parseObject(jsonStr,AuthBean.class);
    }

    public static void setAuthBean(AuthBean authBean){
        String jsonStr=JSON.toJSONString(authBean);
        SharedPreferenceUtil.getInstance().setString(Const.AUTH_CONFIG,jsonStr);
        mAuthBean=authBean;
    }

    public static AuthBean getAuthBean(){
        if(mAuthBean==null){
            String json=SharedPreferenceUtil.getInstance().getString(Const.AUTH_CONFIG,"");
            // No default bean is created, so this can return null when the stored text yields no
            // object.
            mAuthBean=JSON.parseObject(json,AuthBean.class);
        }
        return mAuthBean;
    }
    public static void cleanAuthBean(){
        SharedPreferenceUtil.getInstance().setString(Const.AUTH_CONFIG,"");
        mAuthBean=null;
    }

    public static void destroy(){
    }


}
