/*
 * Keeps the school configuration as a static cached SchoolConfigBean, mirrored to a JSON string in
 * shared preferences. Setters update both. getSchoolConfigBean parses the stored text only while
 * the cache is null, and cleanSchoolConfigBean blanks the stored text and the cache together.
 */
package com.soltera.smartschool.student.config;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.bean.config.SchoolConfigBean;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;

/**
 * app 学校配置
 *
 * 
 */
public class SchoolConfigContext {

    public static SchoolConfigBean mSchoolConfigBean;

    public static void initSchoolConfigBean(){

        mSchoolConfigBean=JSON.parseObject(SharedPreferenceUtil.getInstance().getString(Const.SCHOOOL_CONFIG), SchoolConfigBean.class);
    }

    public static void setSchoolConfigBean(String jsonstr){
        SharedPreferenceUtil.getInstance().setString(Const.SCHOOOL_CONFIG,jsonstr);
        // Storage is written first, so a parse exception leaves the new text saved and the old
        // cached bean untouched.
        mSchoolConfigBean=JSON.parseObject(jsonstr, SchoolConfigBean.class);
    }

    public static void setSchoolConfigBean(SchoolConfigBean config){
        String jsonstr=JSON.toJSONString(config);
        SharedPreferenceUtil.getInstance().setString(Const.SCHOOOL_CONFIG,jsonstr);
        // Caches the same object that was serialised, so later edits to it reach storage only
        // through another set call.
        mSchoolConfigBean=config;
    }

    public static SchoolConfigBean getSchoolConfigBean(){
        if(mSchoolConfigBean==null){
            String json=SharedPreferenceUtil.getInstance().getString(Const.SCHOOOL_CONFIG,"");
            mSchoolConfigBean=JSON.parseObject(json,SchoolConfigBean.class);
        }
        // May return null, because there is no default bean.
        return mSchoolConfigBean;
    }
    public static void cleanSchoolConfigBean(){
        SharedPreferenceUtil.getInstance().setString(Const.SCHOOOL_CONFIG,"");
        mSchoolConfigBean=null;
    }

    public static void destroy(){
    }


}
