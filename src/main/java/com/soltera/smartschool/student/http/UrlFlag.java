/*
 * Constants passed as appFlag or type to choose which config base address prefixes a URL.
 */
package com.soltera.smartschool.student.http;

/**
 *
 * 描述：这里配置根据flag值判断请求的url配置
 */
public class UrlFlag {

    public static final int YJF_FLAG = 100;

    public static final int APP_FLAG = 200;

    public static final int BLACK_FLAG = 300;

    public static final int SSO_FLAG = 400;
}
