/*
 * Runs the login screen. It restores the saved username and password, strips spaces as the user
 * types, and on submit checks the input and hands the login to LoginPresenter, which reports back
 * through the LoginCallback methods. onRequestSuccess picks the next presenter call from the
 * response's flag and code, so one login can pass through several requests. On success, the
 * credentials go to preferences and PasswordCache, and the user data goes to its holders before
 * MainActivity starts. On failure, showLoginError can still let the user in when the typed
 * password matches the cached one.
 */
package com.soltera.smartschool.student.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.http.client.HttpManager;
import com.net.http.client.Logger;
import com.net.http.client.cookie.CookieManager;
import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.constent.Constants;
import com.soltera.smartschool.student.cache.AccountSession;
import com.soltera.smartschool.student.cache.PasswordCache;
import com.soltera.smartschool.student.cache.UserInfoCache;
import com.soltera.smartschool.student.cache.UserInfoHolder;
import com.soltera.smartschool.student.presenter.LoginCallback;
import com.soltera.smartschool.student.presenter.LoginPresenter;
import com.soltera.smartschool.student.utils.NetworkUtil;
import com.soltera.smartschool.student.utils.PasswordUtil;
import com.soltera.smartschool.student.utils.PrefsUtil;
import com.soltera.smartschool.student.utils.ResUtil;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.view.toast.ToastUtil;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.Map;

import okhttp3.Request;

public class LoginActivity extends BaseActivity implements LoginCallback {

	private ImageView headerImage;
	private RelativeLayout userRow;
	private RelativeLayout passwordRow;
	private ImageView userIcon;
	private EditText usernameEdit;

	private ImageView passwordIcon;
	private EditText passwordEdit;

	private LinearLayout rememberMeLayout;
	private ImageView rememberMeIcon;
	private TextView forgetPasswordText;

	private ImageView eyeIcon;

	private Button loginButton;
	private TextView registText;

	/**
	 * When true, the password is masked and the closed-eye icon is shown. The value is kept in
	 * preferences under KEY_PASSWORD_VISIBLE.
	 */
	private boolean passwordVisible = false;

	/**
	 * Set in doLogin from the trimmed inputs and read by the callbacks and showLoginError, so they
	 * always refer to the last submitted attempt. Both stay null until the first submit.
	 */
	private String username;
	private String password;

	private UserIdInfoBean userIdInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initData();
		initListener();
	}


	@Override
	protected void initView() {
		headerImage = (ImageView)findViewById(R.id.iv_login_header);

		userRow = (RelativeLayout)findViewById(R.id.rl_login_user);
		passwordRow = (RelativeLayout)findViewById(R.id.rl_login_password);

		userIcon = (ImageView)findViewById(R.id.iv_login_user);
		usernameEdit = (EditText)findViewById(R.id.et_login_user);

		passwordIcon = (ImageView)findViewById(R.id.iv_login_password);
		passwordEdit = (EditText)findViewById(R.id.et_login_password);

		rememberMeLayout = (LinearLayout)findViewById(R.id.ll_login_remember_me);
		rememberMeIcon = (ImageView)findViewById(R.id.iv_login_remember_me);
		forgetPasswordText = (TextView)findViewById(R.id.tv_forget_password);
		loginButton = (Button) findViewById(R.id.btn_login_commit);

		registText = (TextView)findViewById(R.id.tv_login_regist);
		forgetPasswordText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		eyeIcon = (ImageView)findViewById(R.id.iv_login_eye);
	}

	@Override
	protected void initData() {
		super.initData();
		String oldUsername = PrefsUtil.getInstance().getString(Constants.KEY_USERNAME, "");
		// The stored password is kept encrypted and is decrypted here before it fills the field.
		String oldPassword = PasswordUtil.decrypt(PrefsUtil.getInstance().getString(Constants.KEY_PASSWORD, ""));
		usernameEdit.setText(oldUsername);
		passwordEdit.setText(oldPassword);

		// This local variable hides the username field, which is left untouched here. A non-empty
		// username extra from the intent replaces the saved name and clears the password field.
		// Without that extra, a true is_user_exsit flag keeps the saved name but also clears the
		// password.
		String username = getIntent().getStringExtra("username");
		if(!TextUtils.isEmpty(username)){
			usernameEdit.setText(username);
			passwordEdit.setText("");
		}else{
			boolean is_user_exsit = PrefsUtil.getInstance().getBoolean("is_user_exsit", false);
			if(is_user_exsit){
				usernameEdit.setText(oldUsername);
				passwordEdit.setText("");
			}
		}

		// Defaults to true, so the password starts masked when no choice has been saved yet.
		passwordVisible = PrefsUtil.getInstance().getBoolean(Constants.KEY_PASSWORD_VISIBLE, true);
		if(passwordVisible){
			eyeIcon.setBackgroundResource(R.mipmap.close_eye_icon);
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else{
			eyeIcon.setBackgroundResource(R.mipmap.open_eye_icon);
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	@Override
	protected void initListener() {
		rememberMeLayout.setOnClickListener(this);
		eyeIcon.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registText.setOnClickListener(this);

		addInputWatcher(usernameEdit);
		addInputWatcher(passwordEdit);

		// The two focus listeners swap the header picture: open eyes while the username has focus,
		// closed eyes while the password has focus.
		usernameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					headerImage.setImageResource(R.mipmap.login_head_open_eye);
				}else{
					headerImage.setImageResource(R.mipmap.login_head_close_eye);
				}
			}
		});

		passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					headerImage.setImageResource(R.mipmap.login_head_close_eye);
				}else{
					headerImage.setImageResource(R.mipmap.login_head_open_eye);
				}
			}
		});
	}

	private void addInputWatcher(final EditText editText){
		editText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Calling setText from the trim methods fires this callback again. The second pass
				// finds no space and stops, so there is only one extra call.
				String content = s.toString();
				switch (editText.getId()) {
				case R.id.et_login_user:
					trimUsername(content);
					break;
				case R.id.et_login_password:
					trimPassword(content);
					break;
				}
				 
			}
		});
	}
	
	/**
	 * Removes every space and moves the cursor to the end. For example, "ab c" becomes "abc" with
	 * the cursor at 3.
	 */
	private void trimPassword( String content){
		if(content.contains(" ")){
			passwordEdit.setText(content.replace(" ", ""));
			passwordEdit.setSelection(content.replace(" ", "").length());
		}
	}
	
	private void trimUsername(String content){
		if(content.contains(" ")){
			usernameEdit.setText(content.replace(" ", ""));
			usernameEdit.setSelection(content.replace(" ", "").length());
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks from views not listed here are ignored.
		switch (v.getId()){
			case R.id.iv_login_eye:
				togglePasswordVisible();
				break;
			case R.id.ll_login_remember_me:
				rememberMe();
				break;
			case R.id.tv_forget_password:
				goFoundPwd();
				break;
			case R.id.btn_login_commit:
				doLogin();
				break;
			case R.id.tv_login_regist:
				goRegist();
				break;
		}
	}

	private void doLogin() {
		// With no network, the method returns before any check or message in this method.
		if(!NetworkUtil.isNetworkAvailable()){
			return;
		}
		PasswordUtil.reset();
		// Clears stored cookies so the new attempt does not send cookies from an earlier session.
		// The cast assumes the client's cookie jar is a CookieManager.
		CookieManager cookieJar = (CookieManager) HttpManager.getInstance().getClient().getCookieJar();
		if (cookieJar != null) {
			Logger.d("main", "清除cookies..........");
			cookieJar.getStore().clear();
		}
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();

		// An empty username is reported before an empty password, so only one toast shows. A
		// password that fails PasswordUtil.isValidPassword never reaches the presenter.
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)){
			if(TextUtils.isEmpty(username)){
				ToastUtil.show(getString(R.string.username_not_null), 1);
			}else{
				ToastUtil.show(getString(R.string.pwd_not_null), 1);
			}
			
		}else{
			if(PasswordUtil.isValidPassword(password)){
				goMain();
			}else{
				ToastUtil.show(getString(R.string.pwd_style_error), 1);
			}
		}
	}

	private void goRegist() {
		Intent intent = new Intent(this, RegistActivity.class);
		startActivity(intent);
	}

	private void goFoundPwd() {
		Intent intent = new Intent(this, FoundPwdActivity.class);
		startActivity(intent);
	}

	private void togglePasswordVisible() {
		passwordVisible = !passwordVisible;
		if(passwordVisible){
			eyeIcon.setBackgroundResource(R.mipmap.close_eye_icon);
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}else{
			eyeIcon.setBackgroundResource(R.mipmap.open_eye_icon);
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		// Saving the new state lets initData restore it the next time the screen opens.
		PrefsUtil.getInstance().putBoolean(Constants.KEY_PASSWORD_VISIBLE, passwordVisible);
	}

	private void rememberMe() {

	}

	private void goMain(){
		LoginPresenter.getInstance(this).requestLogin();
	}

	private void loginWithTicket(LoginTicketBean loginTicketBean){
		// Passes the ticket to the presenter together with the last submitted username and
		// password.
		LoginPresenter.getInstance(this).loginWithTicket(loginTicketBean, username, password);
	}

	private void requestLoginWithData(String data){
		LoginPresenter.getInstance(this).loginWithData(data);
	}


	@Override
	public void onRequestError(Request request, int flag) {
		dismissLoading();
	}

	@Override
	public void onRequestSuccess(Object response, int flag) {
		Logger.d("main", "成功。。。。。。。。。。。" + flag);
		// The response must be a BaseBean, or this cast throws. With flag 83: code 301 carries a
		// ticket for loginWithTicket, 200 carries data for loginWithData, 302 calls requestLogin
		// again, and any other code goes to showLoginError.
		BaseBean baseBean = (BaseBean) response;
		Logger.d("main", "response。。。" + baseBean.code + "。。。。。。。。" + baseBean.data);
		if(flag == 83){
			if(baseBean.code == 301){
				LoginTicketBean loginTicketBean = JSON.parseObject(baseBean.data, LoginTicketBean.class);
				loginWithTicket(loginTicketBean);
			}else if(baseBean.code == 200){
				requestLoginWithData(baseBean.data);
			}else if (baseBean.code == 302){
				goMain();
			}else{
				showLoginError(baseBean.desc);
			}
		}else if(flag == 85){
			// With flag 85, only code 200 moves on to loginWithData. Code 501 drops this user's
			// cached password, so the fallback in showLoginError no longer applies, and then shows
			// the server's desc.
			if(baseBean.code == 200){
				requestLoginWithData(baseBean.data);
			}else if((baseBean.code == 501)){
				PasswordCache.remove(username);
				dismissLoading();
				ToastUtil.show(baseBean.desc, 1);
			}else{
				showLoginError(baseBean.desc);
			}
		}else if(flag == 87){
			if(baseBean.code == 200){
				userIdInfo = JSON.parseObject(baseBean.data, UserIdInfoBean.class);

				// Reads the old name before KEY_USERNAME is overwritten, so the check below can
				// detect a change of user.
				String oldName = PrefsUtil.getInstance().getString(Constants.KEY_USERNAME, "");

				PrefsUtil.getInstance().putString(Constants.KEY_USERNAME, username);
				PrefsUtil.getInstance().putString(Constants.KEY_PASSWORD, PasswordUtil.encrypt(password));

				// Caching the password here lets showLoginError accept the same username and
				// password after a later failed request.
				PasswordCache.save(username, password);

				if(!username.equals(oldName)){
					Unicorn.setUserInfo(null);//清空Unicorn用户信息
				}
				Constants.clearLoginState();

				// showLoginError needs UserInfoHolder to hold this object before its fallback
				// opens MainActivity.
				UserInfoHolder.set(userIdInfo);
				AccountSession.save(userIdInfo.account);
				UserInfoCache.save(userIdInfo.userInfo);

				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
				dismissLoading();
			} else if ((baseBean.code == 501) || (baseBean.code == 422)) {
				PasswordCache.remove(username);//移除已经缓存的数据
				dismissLoading();
				ToastUtil.show(baseBean.desc, 1);
			} else{
				showLoginError(baseBean.desc);
			}
		}
	}

	@Override
	public void onRequestFailed(int failedCode, int flag) {
		// failedCode 10000 selects the app_is_not_exsit message, and every other code gets
		// request_server_exception. Both go through showLoginError.
		if(failedCode == 10000){
			showLoginError(ResUtil.getString(R.string.app_is_not_exsit));
		}else{
			showLoginError(ResUtil.getString(R.string.request_server_exception));
		}
	}

	@Override
	public void onNetError(int flag) {
		showLoginError(ResUtil.getString(R.string.net_error));
	}


	/**
	 * With no cached password for the username, or a different one, only mess is shown. When the
	 * cached password equals the submitted one, the credentials are saved as after a normal
	 * success, and MainActivity opens only if UserInfoHolder still holds user data. Example: with
	 * cache {"user1":"p1"}, input user1/p1 plus a held user shows the success tip and opens
	 * MainActivity, while user1/p2 shows mess. dismissLoading runs in every case.
	 */
	public void showLoginError(String mess){
		Map<String, String> userMap = PasswordCache.getAll();
		String cachePwd = userMap.get(username);
		if(TextUtils.isEmpty(cachePwd)){
			ToastUtil.show(mess, 1);
		}else if(cachePwd.equals(password)){
			String oldName = PrefsUtil.getInstance().getString(Constants.KEY_USERNAME, "");

			PrefsUtil.getInstance().putString(Constants.KEY_USERNAME, username);
			PrefsUtil.getInstance().putString(Constants.KEY_PASSWORD, PasswordUtil.encrypt(password));

			if(!username.equals(oldName)){
				Unicorn.setUserInfo(null);//清空Unicorn用户信息
			}
			Constants.clearLoginState();

			UserIdInfoBean userIdInfoBean = UserInfoHolder.get();
			if(userIdInfoBean != null){
				ToastUtil.show(ResUtil.getString(R.string.login_success_tip), 0);
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}else{
				ToastUtil.show(mess, 1);
			}

		}else{
			ToastUtil.show(mess, 1);
		}
		dismissLoading();
	}

}
