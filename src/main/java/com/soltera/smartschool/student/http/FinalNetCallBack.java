/*
 * Callbacks for a nested request; DataLoader implements them to receive the pull-config result.
 */
package com.soltera.smartschool.student.http;

import okhttp3.Request;

public interface FinalNetCallBack {

    void finalPreExecute(Request request, int id);

    /** 成功 */
    void finalOnSucess(Object result, int id);

    /** 业务异常 */
    void finalOnException(int errorCode, int requestCode);

    /** 网络异常 */
    void finalOnNetworkException(int flag);

}
