// Stand-in for the push service (com.alibaba.sdk.android.push): init() once (in the Application),
// then getCloudPushService() for registering the device.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService sService;

    public static synchronized void init(Context context) {
        if (sService == null) {
            sService = new CloudPushService(context.getApplicationContext());
        }
    }

    /** The service made by init(), or null before it. */
    public static CloudPushService getCloudPushService() {
        return sService;
    }
}
