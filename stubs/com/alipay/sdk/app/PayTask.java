// Stand-in for the Alipay payment service (com.alipay.sdk): there is no Alipay here, so every
// payment answers unpaid (status 4000, "payment failed") at once; it never reports success.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking in the real service; answers in the form resultStatus={..};memo={..};result={..}. */
    public synchronized String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={4000};memo={支付宝不可用，未支付};result={}";
    }
}
