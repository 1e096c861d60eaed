/*
 * Shows a hybrid web page inside a BridgeWebView once a session id has been fetched. onCreate
 * builds the views, then initParams configures the web view and starts the session request with
 * this activity as the network callback. When finalOnSucess gets CHECK_LOGIN_FLAG with code 200,
 * it loads the hybrid URL carrying that session id and the user type. Each success or failure
 * callback dismisses the progress dialog. File picks requested by the page are held in
 * uploadMessageAboveL and answered in onActivityResult, and the page can close the activity
 * through the returnGlobalMain bridge handler.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.enroller;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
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

public class EnrollerActivity extends BaseActivity implements FinalNetCallBack {

    public final static String TAG = "enrollActivity";
    private LinearLayout ll_loading;
    private RelativeLayout rl_no_data_container;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private Button btn_return;
    private BridgeWebView workWebView;

    private int page = 1;
    private int totalPage = 1;
    private int animFlag = 1;



    private LinearLayout llWaitDealHadDealed;
    private ImageView ivWaitDealHadDealed;

    private String mType = "false";

    /**
     * Single-Uri variant; onActivityResult answers it only when no array callback is pending.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending file-chooser callback from the page. It must receive a value once, null on cancel,
     * and is cleared afterwards so the next chooser request gets a fresh callback.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;

    private ImageView gifImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color is set before the layout; on API 21 and above, initViews then
        // overrides it with a fixed RGB color.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_server_room);

        // initViews must run first, because initParams uses workWebView, btn_return and
        // ll_loading, which are found there.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();

        //解决透明状态栏和颜色问题
        if (Build.VERSION.SDK_INT >= 21) {
            // Window.setStatusBarColor exists only from API 21, hence the version check.
            setStatusBarColor(this, Color.rgb(0x49, 0xc5, 0x69));
        }


        workWebView = (BridgeWebView) findViewById(R.id.work_server_room_webview);
        rl_no_data_container = (RelativeLayout) findViewById(R.id.rl_no_data_container);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        btn_return = (Button) findViewById(R.id.btn_return);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.work_server_enroll));
        // Shows the progress dialog and requests a session id; the result arrives in this
        // activity's FinalNetCallBack methods.
        getSessionId();
        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings webSettings = workWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        workWebView.setDefaultHandler(new DefaultHandler());
        workWebView.setWebViewClient(new BridgeWebViewClient(workWebView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading overlay hides once the page finishes. If the session request fails,
                // no page loads and the overlay stays visible.
                ll_loading.setVisibility(View.GONE);
                // Registered after each finished page. When the page calls returnGlobalMain, the
                // activity finishes and a fixed reply string goes back to the page.
                workWebView.registerHandler("returnGlobalMain", new BridgeHandler() {
                    @Override
                    public void handler(String data, CallBackFunction function) {
                        finish();
                        function.onCallBack("submitFromWeb exe, response data from Java");
                    }

                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so the page is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });

        workWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means this activity owns the callback and must answer it, which
                // onActivityResultAboveL does.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
    }

    private void getSessionId() {
        showProgressDialog(null);
        RequestUtils requestUtils = RequestUtils.newBuilder(this);
        requestUtils.getSessionId();
    }


    private void openImageChooserActivity() {
        // Asks any app that can open image content; the pick returns through onActivityResult with
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // With no pending callback there is nothing to answer, for example when a result
            // arrives after the callback was already cleared.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // result is null when the user cancelled or no intent came back; it is used only for
            // the single-Uri callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * 沉浸状态栏
     */
    static void setStatusBarColor(Activity activity, int statusColor) {
        // Makes the status bar opaque with the given color. Translucency is cleared and the window
        // draws the bar background itself. The first content child then stops fitting system
        // windows and its insets are re-requested. Needs API 21; the only shown caller checks
        // that.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = mContentView.getChildAt(0);
        // The child is null before setContentView, in which case only the window flags and color
        // are applied.
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void finalPreExecute(Request request, int flag) {

    }

    @Override
    public void finalOnSucess(Object object, int flag) {
        BaseBean baseBean = (BaseBean) object;
        String data = baseBean.data;
        removeProgressDialog();
        // Any flag or code other than CHECK_LOGIN_FLAG with 200 only dismisses the dialog. data
        // must hold a sessionId and a user must be stored; for example, sessionId s1 and userType
        // 2 give ...studentIndex?sessionId=s1&userType=2&appType=android.
        if (flag == FlagUtils.CHECK_LOGIN_FLAG && baseBean.code == 200) {
            JSONObject jsonObject = JSON.parseObject(data);
            UserInfoBean userBean = UserInfoContext.getUserBean();
            workWebView.loadUrl(ConsUrl.SCHOOL_APP_HYBRID_Url + "/newStudent/studentIndex?sessionId=" + jsonObject.getString("sessionId") + "&userType=" + userBean.userType + "&appType=android");
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Failures only dismiss the dialog, leaving the web view empty.
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int flag) { removeProgressDialog();}

    /**
     * Builds the Uri array for the page. A ClipData selection becomes one entry per item, but a
     * non-null data string then replaces it with a single Uri. For example, two clip items and no
     * data string give length 2, while a cancel or a missing intent gives null, which the page
     * sees as no file.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so that a later result cannot answer this callback twice.
        uploadMessageAboveL = null;
    }
}
