/*
 * Shows a service agreement page in a WebView. The protocolType extra picks one of six agreement
 * paths and the matching title, and ReplaceUrlUtils.getUrl builds the full address from the path.
 * Some types append the student, campus or parent name as query parameters. Link taps are reloaded
 * in the same WebView, and the view is paused, resumed and torn down with the activity.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.ReplaceUrlUtils;
import com.soltera.smartschool.student.http.UrlFlag;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Name:ProtocolWebActivity
 * Desc：协议的WEB界面
 */
public class ProtocolWebActivity extends BaseActivity implements FinalNetCallBack,
		com.soltera.smartschool.student.view.yikatong.Callback {

	private WebView mWebView;
	private Bundle mBundle;
	private int mProtocolType;	//协议类型
	private String campusName;	//学校名
	private String studentName;	//学生名
	/**
	 * Read only from the extras and sent only by type 2.
	 */
	private String studentFatherName;	//家长
	private String url;	//请求路径

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 先设置状态栏颜色再加载布局
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));

		setContentView(R.layout.activity_protocol_web);
		// initViews must run before initParams, which loads the page into mWebView.
		initViews();
		initParams();
		initListeners();
	}

	// 让WebView跟随activity的生命周期
	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@Override
	protected void onDestroy() {
		// Loading an empty page first stops the current content; then history is cleared and the
		// view destroyed, and nulling the field makes a second pass skip this block.
		if (mWebView != null) {
			mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebView.clearHistory();
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initListeners() {
		super.initListeners();

	}

	@Override
	protected void initViews() {
		super.initViews();
		mWebView = (WebView) findViewById(R.id.activity_protocol_web_view);
	}

	@Override
	protected void initParams() {
		super.initParams();

		mBundle = getIntent().getExtras();
		if (mBundle != null){
			// Bundle.getInt gives 0 when the key is absent, so a missing type opens the type-0
			// agreement; with no extras at all the field also keeps its default 0.
			mProtocolType = mBundle.getInt("protocolType");
			studentFatherName = mBundle.getString("studentFatherName");
		}

		// Both contexts must already hold their beans when this screen starts; the names are read
		// once here, before the switch uses them.
		campusName = UserIdInfoContext.getUserBean().campusName;
		studentName = StudentInfoContext.getStudentInfoBean().realName;
		switch (mProtocolType){
			case 0:
				url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/argument/QuickPaymentServiceAgreement");
				tv_center_title.setText(R.string.bing_other_card_quick_pay_protocol);
				break;
			case 1:
				url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/argument/HBServiceAgreement" + "?studentName=" + studentName);
				tv_center_title.setText(R.string.bind_huaxia_service_protocol);
				break;
			case 2:
				// Type 2 is the only one that sends all three names; types 1, 3 and 4 send a
				// subset, and types 0 and 5 send none.
				url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/argument/QuickPaymentServiceAgreement" + "?studentName=" + studentName + "&campusName=" + campusName + "&studentFatherName=" + studentFatherName);
				tv_center_title.setText(R.string.bind_other_card_parent_layname);
				break;
			case 3:
				//学生授权协议
				url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/argument/SCAuthorizationAgreement" + "?studentName=" + studentName + "&campusName=" + campusName);
				tv_center_title.setText(R.string.bind__protocol);
				break;
			case 4:
				//绑定华夏银行卡快捷支付协议
				url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/argument/HXBfFastPaymentAgreement" + "?campusName=" + campusName);
				tv_center_title.setText(R.string.bind_huaxia_card_quick_pay_protocol);
				break;
			case 5:
				url = ReplaceUrlUtils.getUrl(UrlFlag.APP_FLAG, "/onecard/argument/HXBInterServiceAgreement");
				tv_center_title.setText(R.string.bing_huaxia_kuahang_protocol);
				break;
			default:
				break;
		}

		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				//使所有跳转都在本webview进行 
				view.loadUrl(request.getUrl().toString());
				// Returning true after loading the address here keeps the system from handing the
				// link to another app.
				return true;
			}

			//旧版本系统调用此方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			}
		});

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
	}

	@Override
	public void finalPreExecute(Request request, int taskId) {

	}

	@Override
	public void finalOnSucess(Object result, int taskId) {

	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {

	}

	@Override
	public void finalOnNetworkException(int taskId) {

	}

	@Override
	public void onPasswordCorrectly() {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onForgetPassword() {

	}

	@Override
	public void onInputCompleted(CharSequence pwd) {

	}
}
