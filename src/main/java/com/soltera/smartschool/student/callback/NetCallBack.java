/*
 * Hooks for a network request's start, result, error and network failure, each given the
 * requestCode identifying the request.
 */
package com.soltera.smartschool.student.callback;

import okhttp3.Request;

/**
 * 请求网络回调
 */
public interface NetCallBack {

    public void preExecute(Request request, int requestCode);

    public void onSucess(Object response,int requestCode);

    public void onException(int requestCode,int e);

    public void onNetworkException(int requestCode);

}
