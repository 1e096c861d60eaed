/*
 * Pairs an OtherCommunityBean with an isMember flag that defaults to false.
 */
package com.soltera.smartschool.student.bean.community;

public class CommunityDetailBean {

    public boolean isMember;

    public OtherCommunityBean community;

}
