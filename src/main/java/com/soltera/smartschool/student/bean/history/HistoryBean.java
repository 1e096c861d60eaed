/*
 * Not Serializable; one history record with string start and stop times and int deviceId, packType
 * and outputoctets, all unset until assigned.
 */
package com.soltera.smartschool.student.bean.history;

public class HistoryBean {


    public String type;
    public String identify;
    public int deviceId;
    public String oui;
    public int packType;
    public String startTime;
    public String stopTime;
    public String username;
    public int outputoctets;
    public String remarks;
}
