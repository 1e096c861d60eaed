// Replacement of the com.djn.http.okhttp HTTP helper library: one built request, sent
// asynchronously on the shared client; the callback runs on the main thread.
package com.djn.http.okhttp.request;

import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;

    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * onBefore 在发送前回调；响应在工作线程由 parseNetworkResponse 解析，结果（或异常）在主线程交给
     * onResponse / onError。已取消的请求不再回调。
     */
    public void execute(final StringCallback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliver(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(call, callback.parseNetworkResponse(response, id), null, callback);
                } catch (Exception e) {
                    deliver(call, null, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Call call, final String result, final Exception e, final StringCallback callback) {
        OkHttpUtils.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                if (call.isCanceled()) {
                    return;
                }
                if (e != null) {
                    callback.onError(call, e, id);
                } else {
                    callback.onResponse(result, id);
                }
            }
        });
    }
}
