package com.soltera.smartschool.student.bean.asset;

/**
 * 智能资产 bean
 *
 */

public class AssetBean {


    /**
     * keys : uuid
     * urls : url
     */

    public String keys;
    /**
     * Each field holds a single String value, not a collection.
     */
    public String urls;
}
