// Replacement of the com.djn.http.okhttp HTTP helper library: callback of a request whose
// response body is read as a string.
package com.djn.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class StringCallback {

    /** 发送前（主线程） */
    public void onBefore(Request request, int id) {
    }

    /** 工作线程中解析响应 */
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
