/*
 * Holds two independent cached values backed by shared preferences: the startup configuration
 * under the splash key, and a SchoolBean.ListBean under the school-information key. Each setter
 * stores the JSON string and updates its static field. Each getter parses the stored string only
 * while its field is null. The school entry has no clean method, so it stays stored until it is
 * overwritten.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.mutischool.SchoolBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

/**
 * app启动页返回的的配置
 *
 *
 */
public class PullConfigContext {

    public static PullConfigDataBean mPullAppConfig;
    public static SchoolBean.ListBean mschoolBean;

    public static void initPullConfigDataBean(){

        mPullAppConfig=JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.SPLASH_CONFIG),PullConfigDataBean.class);
    }

    public static void setSchoolInformation(String jsonStr){

        SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_INFORMATION,jsonStr);
        // Storage is written before parsing, so a parse failure leaves the new text saved and the
        // previous cached entry in place.
        mschoolBean=JSON.parseObject(jsonStr, SchoolBean.ListBean.class);

    }

    public static SchoolBean.ListBean getSchoolInformation(){
        if(mschoolBean==null){
            String json=SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_INFORMATION,"");
            mschoolBean=JSON.parseObject(json, SchoolBean.ListBean.class);
        }
        // Returns null when nothing parses; no default entry is built.
        return mschoolBean;

    }

    public static void setPullConfigDataBean(String jsonStr){
        SharedPreferenceUtil.getInstance().setString(Const.SPLASH_CONFIG,jsonStr);
        mPullAppConfig=JSON.parseObject(jsonStr, PullConfigDataBean.class);
    }

    public static void setPullConfigDataBean(PullConfigDataBean pullConfigData){
        String jsonStr=JSON.toJSONString(pullConfigData);
        SharedPreferenceUtil.getInstance().setString(Const.SPLASH_CONFIG,jsonStr);
        // The caller's object is cached by reference, so later edits to it change memory but not
        // the saved JSON.
        mPullAppConfig=pullConfigData;
    }

    public static PullConfigDataBean getPullConfigDataBean(){
        if(mPullAppConfig==null){
            String json=SharedPreferenceUtil.getInstance().getString(Const.SPLASH_CONFIG,"");
            // The result may be null if the stored text yields no object, and callers receive that
            // null directly.
            mPullAppConfig=JSON.parseObject(json,PullConfigDataBean.class);
        }
        return mPullAppConfig;
    }
    public static void cleanPullAppConfig(){
        SharedPreferenceUtil.getInstance().setString(Const.SPLASH_CONFIG,"");
        mPullAppConfig=null;
    }

    public static void destroy(){
    }


}
