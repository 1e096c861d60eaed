// Stand-in for the customer-service SDK (com.qiyukf.unicorn): the user the service talks to.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
}
