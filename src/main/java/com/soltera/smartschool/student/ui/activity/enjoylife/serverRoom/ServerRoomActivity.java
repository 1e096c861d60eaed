/*
 * Opens a booking page of a hybrid web app inside a jsbridge WebView, after first fetching a
 * session id. initParams configures the WebView and starts the session request behind a progress
 * dialog. A successful reply builds the page URL from that id and the stored user's type. Once the
 * page has loaded, it can close this screen through the bridge handler. A failed reply only
 * removes the dialog, so no page is loaded.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.serverRoom;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 机房预约：与报名页（EnrollerActivity）同一布局，先取 sessionId（266），再在 jsbridge WebView 中打开
 * 校园混合应用的机房预约页；页面调用 returnGlobalMain 时关闭本页。
 */
public class ServerRoomActivity extends BaseActivity implements FinalNetCallBack {

    /** 混合应用中机房预约页的路径 */
    public static final String SERVER_ROOM_PATH = "/serverRoom/serverRoomIndex";

    private BridgeWebView workWebView;
    private LinearLayout ll_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_server_room);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        workWebView = (BridgeWebView) findViewById(R.id.work_server_room_webview);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        findViewById(R.id.btn_return).setOnClickListener(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.work_server_room));
        // JavaScript must be enabled for the bridge pages and their handlers to run.
        workWebView.getSettings().setJavaScriptEnabled(true);
        workWebView.setDefaultHandler(new DefaultHandler());
        workWebView.setWebViewClient(new BridgeWebViewClient(workWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading overlay is hidden only here, so it stays visible until some page has
                // finished loading.
                ll_loading.setVisibility(View.GONE);
                // Registered after each finished page load. The handler closes this screen and
                // then answers the page with the handler name.
                workWebView.registerHandler("returnGlobalMain", (data, function) -> {
                    finish();
                    function.onCallBack("returnGlobalMain");
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // On a certificate error the load is cancelled rather than continued.
                handler.cancel();
            }
        });
        // The dialog is removed in each of the three reply callbacks.
        showProgressDialog(null);
        RequestUtils.newBuilder(this).getSessionId();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The return button closes the screen directly, without going through the web page.
        if (v.getId() == R.id.btn_return) {
            finish();
        }
    }

    @Override
    public void finalPreExecute(Request request, int flag) {
    }

    @Override
    public void finalOnSucess(Object object, int flag) {
        BaseBean baseBean = (BaseBean) object;
        removeProgressDialog();
        // Only a successful reply to the login-check flag loads the page; any other reply leaves
        // the WebView empty.
        if (flag == FlagUtils.CHECK_LOGIN_FLAG && baseBean.code == 200) {
            String sessionId = JSON.parseObject(baseBean.data).getString("sessionId");
            UserInfoBean userBean = UserInfoContext.getUserBean();
            // The query carries the session id, the user type from UserInfoContext and a fixed
            // android app type.
            workWebView.loadUrl(ConsUrl.SCHOOL_APP_HYBRID_Url + SERVER_ROOM_PATH + "?sessionId=" + sessionId
                    + "&userType=" + userBean.userType + "&appType=android");
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int flag) {
        removeProgressDialog();
    }
}
