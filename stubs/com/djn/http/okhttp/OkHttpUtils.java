// Replacement of the com.djn.http.okhttp HTTP helper library: the entry point over one shared
// okhttp3 client (cookies kept by CookieJarImpl); callbacks are delivered on the main thread.
// Only the members the app calls.
package com.djn.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.djn.http.okhttp.builder.GetBuilder;
import com.djn.http.okhttp.builder.OtherRequestBuilder;
import com.djn.http.okhttp.builder.PostFormBuilder;
import com.djn.http.okhttp.builder.PostStringBuilder;
import com.djn.http.okhttp.cookie.CookieJarImpl;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;

    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder().cookieJar(new CookieJarImpl()).build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OtherRequestBuilder put() {
        return new OtherRequestBuilder("PUT");
    }

    public static OtherRequestBuilder delete() {
        return new OtherRequestBuilder("DELETE");
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** 在主线程执行（已在主线程时立即执行） */
    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mDelivery.post(runnable);
        }
    }

    /** 取消 tag 相同的全部请求（排队中和执行中），被取消的请求不再回调 */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (call.request().tag() == tag) {
                call.cancel();
            }
        }
    }
}
