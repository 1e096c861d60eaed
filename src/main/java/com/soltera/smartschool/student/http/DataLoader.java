/*
 * Runs one HTTP request described by a RequestData and reports the outcome to a NetCallBack.
 * loadData checks connectivity and sends configuration requests at once; other requests first
 * fetch the pull-config when none is cached. The config result comes back through the
 * FinalNetCallBack methods, may show an update dialog, and then resetUrl prefixes the relative
 * path with a base address from the config before requestData builds and executes the OkHttp call.
 * Responses return to this object as a StringCallback and are parsed to BaseBean. They may trigger
 * one resend, a forced re-login, or saving of cookies in SharedPreferences under "cookies", which
 * HttpBuilder.defaultHeader reads back.
 */
package com.soltera.smartschool.student.http;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.builder.GetBuilder;
import com.djn.http.okhttp.builder.OtherRequestBuilder;
import com.djn.http.okhttp.builder.PostFormBuilder;
import com.djn.http.okhttp.builder.PostStringBuilder;
import com.djn.http.okhttp.callback.StringCallback;
import com.djn.http.okhttp.cookie.CookieJarImpl;
import com.djn.http.okhttp.request.RequestCall;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.app.SmartSchoolApp;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.NetCallBack;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.content.InfoType;
import com.soltera.smartschool.student.user.LoginActivity4;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.LogT;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UpdateManager;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.updateview.UpdateDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DataLoader extends StringCallback implements FinalNetCallBack {

    private UserIdInfoBean mUserIdInfoBean;

    private String mLoginId;

    private String username;

    private String pwd;

    private String schoolNumber;

    private int mType;

    /**
     * Resends done so far; onResponse resends only while this is below 1, so the first bad
     * response raises it to 1 and the next bad one is reported as an exception.
     */
    public int count = 0;

    private NetCallBack callBack;

    private RequestData request;

    /**
     * Keeps the caller's callback and the request; the request's path is later rewritten in place
     * by resetUrl.
     */
    public DataLoader(NetCallBack callBack, RequestData request) {
        this.callBack = callBack;
        this.request = request;
    }

    /**
     * 拉去数据
     */
    public void loadData() {
        // Without a connection the callback is still used, but it is scheduled with a 100 ms delay
        // through UIUtils.postTaskDelay rather than called inline.
        if (!Utils.isNetworkConnected(UIUtils.getContext())) {
            UIUtils.postTaskDelay(new Runnable() {
                @Override
                public void run() {
                    callBack.onNetworkException(request.flag);
                }
            }, 100);
            return;
        }

        // 拿到pullconfig数据
        configBean = PullConfigContext.getPullConfigDataBean();
        // 配置相关的请求直接发送；其他请求在配置Bean为空时先拉取配置
        if (request.path.contains(ConsUrl.REQUEST_CONFIG)
            || request.path.contains("/campusmanage/appapi/get-campus-list")
            || request.path.contains("/campusmanage/appapi/app-config")) {
            requestData();
        }
        else if (configBean == null) {
            // Passes this loader so the config outcome can come back through the FinalNetCallBack
            // methods below, which match on PULL_CONFIG_FLAG.
            RequestUtils.newBuilder(this).requestConfig();
        }
        else {
            // With a config already cached, only a path containing "http" is sent; resetUrl, which
            // adds base addresses to relative paths, is reached only after a fresh config fetch.
            if (request.path.contains("http")) {
                requestData();
            }
            else {// 如何处理？目前传递进来的地址都是携带http，所以不存在缺失，暂无实现
                callBack.onException(0, request.flag);
            }
        }

    }

    /**
     * Chooses a builder by comparing request.type with the InfoType strings, tags the call with
     * this loader and sets request.flag as the id that every later callback receives, then
     * executes it with this object as the callback. Headers and params are attached only when
     * their maps are non-empty.
     */
    public void requestData() {
        RequestCall call = null;
        if (request.type.equals(InfoType.GET_REQUEST.toString())) {
            GetBuilder builder = OkHttpUtils.get().url(request.path).tag(this).id(request.flag);
            if (request.header.size() > 0) {
                builder.headers(request.header);
            }
            if (request.params.size() > 0) {
                builder.params(request.params);
            }
            call = builder.build();
        }
        else if (request.type.equals(InfoType.POST_REQUEST.toString())) {
            // JSON posts send request.contentJson as the body with an application/json media type;
            // params and files are not attached in this branch.
            if (request.isJson) {
                PostStringBuilder builder = OkHttpUtils.postString().url(request.path).tag(this).id(request.flag);

                builder.content(request.contentJson).mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .build();
                if (request.header.size() > 0) {
                    builder.headers(request.header);
                }

                call = builder.build();
            }
            else {
                PostFormBuilder builder = OkHttpUtils.post().url(request.path).tag(this).id(request.flag);
                if (request.header.size() > 0) {
                    builder.headers(request.header);
                }
                // Files are attached only when isForm is set; each ParamBean gives the form field
                // name (mKey) and the local file path (mValue), which is also passed as the file
                // name.
                if (request.isForm) {
                    for (ParamBean bean : request.filePath) {
                        File file = new File(bean.mValue);
                        LogUtil.d("main", bean.mKey + ":::::" + bean.mValue);
                        builder.addFile(bean.mKey, bean.mValue, file);
                    }
                }
                if (request.params.size() > 0) {
                    builder.params(request.params);
                }
                call = builder.build();
            }

        }
        else if (request.type.equals(InfoType.PUT_REQUEST.toString())) {
            OtherRequestBuilder builder = OkHttpUtils.put().url(request.path).tag(this).id(request.flag);
            if (request.header.size() > 0) {
                builder.headers(request.header);
            }
            // PUT takes its body from request.body: a String goes out as JSON, a byte[] as
            // octet-stream, and any other type leaves the body unset.
            Object objct = request.body;
            if (objct instanceof String) {
                String json = (String)objct;
                builder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
            }
            else {
                if (objct instanceof byte[]) {
                    byte[] bytes = (byte[])objct;
                    builder.requestBody(
                        RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), bytes));
                }
            }
            call = builder.build();
        }
        else if (request.type.equals(InfoType.DELETE_REQUEST.toString())) {
            OtherRequestBuilder builder = OkHttpUtils.delete().url(request.path).tag(this).id(request.flag);
            if (request.header.size() > 0) {
                builder.headers(request.header);
            }
            // Same body rule as PUT.
            Object objct = request.body;
            if (objct instanceof String) {
                String json = (String)objct;
                builder.requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
            }
            else {
                if (objct instanceof byte[]) {
                    byte[] bytes = (byte[])objct;
                    builder.requestBody(
                        RequestBody.create(MediaType.parse("application/octet-stream; charset=utf-8"), bytes));
                }
            }
            call = builder.build();
        }
        call.execute(this);
    }

    /**
     * Transport failures go to the caller as error code 0 with the request id; no resend happens
     * here, unlike the empty or unparsable response cases in onResponse.
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.d("main", "onError:::::::::" + e.getMessage());
        if (callBack != null) {
            callBack.onException(0, id);
        }
    }

    /**
     * 处理请求错误，并重试一次请求
     */
    private void dealRequestException() {
        count++;
        requestData();
    }

    @Override
    public void onResponse(String response, int id) {

        LogT.LogShitou("main", "Dataloader onResponse..." + response);
        if (callBack != null) {

            // For id 2 the raw string is passed on only if it contains "getauth"; otherwise the
            // request is resent once, then reported as error 0.
            if (id == 2) {
                if (response.contains("getauth")) {
                    callBack.onSucess(response, id);
                }
                else {
                    LogUtil.d("main", "Dataloader auth=null...");
                    if (count < 1) {
                        dealRequestException();
                    }
                    else {
                        callBack.onException(0, id);
                    }
                }

            }
            else if (id == 42) {
                // Ids 42 and 43 skip BaseBean parsing; their string is the status value produced
                // by parseNetworkResponse.
                callBack.onSucess(response, id);
            }
            else if (id == 43) {
                callBack.onSucess(response, id);
            }
            else {
                // google jsonp
                if ((id == 83 || id == 85)
                    && response.contains("jsonp")) {
                    // Keeps the text between the first "(" and the last ")", e.g.
                    // jsonp1({"code":200}) becomes {"code":200}.
                    response = response.substring(response.indexOf("(") + 1, response.lastIndexOf(")"));
                }

                // 记录Cookies存到本地
                if (id == 87) {
                    // For id 87 the whole cookie store is turned into a string with toString and
                    // saved under "cookies", which defaultHeader later sends as the Cookie header.
                    // The cast requires the client's cookie jar to be a CookieJarImpl.
                    CookieJarImpl cookieJar = (CookieJarImpl)OkHttpUtils.getInstance().getOkHttpClient().cookieJar();

                    if (cookieJar != null) {
                        String cookies = cookieJar.getCookieStore().getCookies().toString();
                        SharedPreferenceUtil.getInstance().setString("cookies", cookies);
                    }
                }

                // Parse errors are swallowed so a non-JSON body falls through to the resend path
                // below, the same as a null result.
                BaseBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response, BaseBean.class);
                }
                catch (Exception e) {
                }

                if (baseBean != null) {
                    // Codes 401 and 307 are treated as a lost session: the caller gets error 0, a
                    // re-login dialog may appear, and onSucess is not called.
                    if (baseBean.code == 401 || baseBean.code == 307) {
                        initRedirect();
                    }
                    else {
                        callBack.onSucess(baseBean, id);

                        // 当登录成功后，就注册设备信息
                        if (id == 87 && baseBean.code == 200) {
                            RequestUtils.newBuilder(this).requestLoginDeviceAdd();
                        }
                    }
                }
                else {
                    LogUtil.d("main", "Dataloader baseBean=null...");
                    if (count < 1) {
                        dealRequestException();
                    }
                    else {
                        callBack.onException(0, id);
                    }
                }

            }
        }
    }

    /**
     * Runs before onResponse and decides the string it receives. For id 42 it returns the status
     * code of the prior response OkHttp kept while following a redirect or auth retry, e.g. "302",
     * or "-1" when there is none and the null access throws. For id 43 the body is read only on
     * HTTP 200, otherwise "-1". Other ids get the normal body string.
     */
    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        LogUtil.d("main", "uii::" + response.toString());
        if (id == 42) {
            try {
                return String.valueOf(response.priorResponse().code());
            }
            catch (Exception e) {
                return "-1";
            }

        }
        else if (id == 43) {
            if (response.code() == 200) {
                return super.parseNetworkResponse(response, id);
            }
            return "-1";
        }
        return super.parseNetworkResponse(response, id);

    }

    /**
     * Forwards the prepared request to the caller before the call runs, under the same id.
     */
    @Override
    public void onBefore(Request request, int id) {
        super.onBefore(request, id);
        if (callBack != null) {

            callBack.preExecute(request, id);
        }
    }

    /***
     * 登录态失效处理
     */
    private void initRedirect() {
        // 与登录态丢失一个处理，强制用户重新登录
        dealLoginFail();
    }

    /**
     * Only the config fetch is forwarded, and under the original request's flag, so the caller
     * sees one request instead of the nested config request.
     */
    @Override
    public void finalPreExecute(Request request, int id) {
        if (id == FlagUtils.PULL_CONFIG_FLAG) {
            callBack.preExecute(request, this.request.flag);
        }
    }

    /**
     * Config used for URL prefixes; set in loadData from the cache, replaced by a fresh fetch in
     * finalOnSucess, and read again when the user postpones an optional update.
     */
    private PullConfigDataBean configBean;

    /**
     * Handles the config fetch: on 200 it parses bean.data to PullConfigDataBean, caches it
     * through PullConfigContext so later loadData calls skip the fetch, then continues with
     * checkUpdateState. Code 426 reports error 10000 so the caller can tell it apart from the
     * generic 0. Other ids are ignored, and result must be a BaseBean or the cast throws.
     */
    @Override
    public void finalOnSucess(Object result, int id) {
        BaseBean bean = (BaseBean)result;
        if (id == FlagUtils.PULL_CONFIG_FLAG) {
            if (bean.code == 200) {
                configBean = JSON.parseObject(bean.data, PullConfigDataBean.class);
                LogUtil.d("main", "s获取配置信息:::" + bean.data);
                // 保存配置信息bean
                PullConfigContext.setPullConfigDataBean(configBean);
                checkUpdateState(configBean);
            }
            else if (bean.code == 426) {//更新提示
                callBack.onException(10000, request.flag);
            }
            else {
                callBack.onException(0, request.flag);
            }
        }
    }

    /**
     * Reports error 0 to the caller first, then shows at most one re-login dialog app-wide:
     * SmartSchoolApp.isShowLogin is set while it is visible, and nothing is shown when there is no
     * current activity or the login screen is already in front.
     */
    private void dealLoginFail() {

        callBack.onException(0, request.flag);

        final Activity activity = ActivityUtil.checkIsCurrent();

        if (activity == null || LoginActivity4.class.equals(activity.getClass()) || SmartSchoolApp.isShowLogin) {
            return;
        }

        final AlertCustomDialog dialog = new AlertCustomDialog(activity).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.dialog_cookie_msg));
        dialog.setCancelable(false);
        dialog.setPositiveButton(UIUtils.getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before leaving so a later session loss can prompt again.
                SmartSchoolApp.isShowLogin = false;
                // 确定-->登录页面
                skipLogin(activity);
            }
        });
        dialog.show();
        // 显示
        SmartSchoolApp.isShowLogin = true;
    }

    /**
     * 跳转到登录页面
     *
     * @param activity
     */
    private void skipLogin(Activity activity) {
        // Starts the login screen from the current activity, then calls ActivityUtil.removeAll.
        Intent intent = new Intent(activity, LoginActivity4.class);
        activity.startActivity(intent);
        ActivityUtil.removeAll();
    }

    /**
     * Both branches report error 0 under the original flag, so any failure of the nested request
     * surfaces as a failure of this one.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.PULL_CONFIG_FLAG) {
            callBack.onException(0, request.flag);
        }
        else {
            callBack.onException(0, request.flag);// 业务异常
        }

    }

    /**
     * A network failure of the nested request is likewise reported through onException with code 0
     * under the original flag, not through onNetworkException.
     */
    @Override
    public void finalOnNetworkException(int flag) {
        if (flag == FlagUtils.PULL_CONFIG_FLAG) {
            callBack.onException(0, request.flag);
        }
        else {
            callBack.onException(0, request.flag);
        }

    }


    /**
     * When is_new is false an update dialog appears, forced when forceUpdate is true, and the
     * original request waits on the user; when is_new is true the request goes straight to
     * resetUrl and is sent.
     */
    private void checkUpdateState(PullConfigDataBean bean) {

        if (!bean.is_new) {// 需要更新
            if (!bean.forceUpdate) {// 不需要强制更新，可以选择更新
                updateDialog(bean.downloadUrl, false);
            }
            else {// 需要强制更新，点击确定跳转安装
                updateDialog(bean.downloadUrl, true);
            }
        }
        else {// 不需要更新
            resetUrl(bean);
        }
    }

    /**
     * app跟新提示弹窗
     */
    private void updateDialog(final String url, final boolean isFinish) {
        // Without a current activity the update cannot be offered, so the request fails with error
        // 0. In forced mode the only button starts the download and the request is not resent; in
        // optional mode the "later" button resumes it through resetUrl with the cached configBean.
        // Both dialogs are non-cancelable, so the user must press a button.
        final Activity activity = ActivityUtil.checkIsCurrent();
        if (activity == null) {
            callBack.onException(0, request.flag);
            return;
        }
        final UpdateDialog updateDialog = new UpdateDialog(activity).builder();
        if(isFinish){
            updateDialog.setMsg(UIUtils.getString(R.string.update_dialog_forced_update));
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(UIUtils.getString(R.string.update_dialog_immediately_play),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.disMiss();
                        new UpdateManager(activity, url).showDownloadDialog();
                    }
                });
        }else {
            updateDialog.setMsg(UIUtils.getString(R.string.update_dialog_select_update));
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(UIUtils.getString(R.string.update_dialog_current_update),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.disMiss();
                        new UpdateManager(activity, url).showDownloadDialog();
                    }
                });
            updateDialog.setNegativeButton(UIUtils.getString(R.string.update_dialog_later_play),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetUrl(configBean);
                    }
                });
        }

        updateDialog.show();
    }


    /**
     * Prepends a base address from the config to the relative path and sends the request. The base
     * is chosen in this order: appFlag YJF_FLAG uses yjf_api; a getauth query or flag 42 or 43
     * uses black_url; flag 83 or 85 uses sso_api; anything else uses app_interface. An empty base
     * reports error 0 instead. Example: base "B" with path
     * "/list?format=json&appClientType=campus" gives "B/list?format=json&appClientType=campus",
     * written back into the shared RequestData.
     */
    public void resetUrl(PullConfigDataBean bean) {

        if (request.appFlag == UrlFlag.YJF_FLAG) {
            if (TextUtils.isEmpty(bean.yjf_api)) {
                callBack.onException(0, request.flag);
            }
            else {
                request.path = bean.yjf_api + request.path;
                // 再次发送
                requestData();
            }
        }
        else {
            if (request.path.contains("?reqtype=getauth") || request.flag == 42
                || request.flag == 43) {
                if (TextUtils.isEmpty(bean.black_url)) {
                    callBack.onException(0, request.flag);
                }
                else {
                    request.path = bean.black_url + request.path;
                    // 再次发送
                    requestData();
                }
            }
            else {

                if (request.flag == 83
                    || request.flag == 85) {
                    if (TextUtils.isEmpty(bean.sso_api)) {
                        callBack.onException(0, request.flag);
                    }
                    else {
                        request.path = bean.sso_api + request.path;
                        // 再次发送
                        requestData();
                    }
                }
                else {
                    if (TextUtils.isEmpty(bean.app_interface)) {
                        callBack.onException(0, request.flag);
                    }
                    else {
                        request.path = bean.app_interface + request.path;
                        // 再次发送
                        requestData();
                    }
                }

            }

        }

    }

}
