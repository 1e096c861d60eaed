// Stand-in for the customer-service SDK (com.qiyukf.unicorn): no customer-service server is
// rebuilt; it only keeps who the current user is (null after logout).
package com.qiyukf.unicorn.api;

public class Unicorn {
    private static YSFUserInfo sUserInfo;

    public static boolean setUserInfo(YSFUserInfo userInfo) {
        sUserInfo = userInfo;
        return true;
    }
}
