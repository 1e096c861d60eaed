// Stand-in for the push service (com.alibaba.sdk.android.push): registers this device for
// pushes. With no push server, registering only gives the device its id (kept in the app's
// preferences), which the app sends to its server as the push token.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private final SharedPreferences mPrefs;

    public CloudPushService(Context context) {
        mPrefs = context.getSharedPreferences("cloud_push", Context.MODE_PRIVATE);
    }

    public void register(Context context, CommonCallback callback) {
        String deviceId = mPrefs.getString("deviceId", null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString("deviceId", deviceId).apply();
        }
        if (callback != null) {
            callback.onSuccess(deviceId);
        }
    }

    /** The id given at registration, or null before it. */
    public String getDeviceId() {
        return mPrefs.getString("deviceId", null);
    }
}
