/*
 * Shows a returning user's saved school name, username and avatar and asks only for the password.
 * It then runs the login as a chain of asynchronous requests whose replies all arrive in
 * finalOnSucess, routed by request id. The saved login type mType (0, 1 or 2) decides two things:
 * which other login screen opens when no user is saved, and which request goes first. Type 0 asks
 * for a login ticket at once, while types 1 and 2 first send a pre-login check whose reply
 * supplies mLoginId. A login ticket leads to a service ticket and then to a login check, whose
 * success stores the account and opens the main or activation screen. A progress dialog covers the
 * chain until an ending branch or error callback removes it.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.djn.http.okhttp.OkHttpUtils;
import com.djn.http.okhttp.callback.StringCallback;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.student.bean.user.RelationUserBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.photo.LoginStyleDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

import qiu.niorgai.StatusBarCompat;

/**
 * 登录界面(兼容学号登录、身份证登录、普通登录)
 */
public class LoginActivity4 extends BaseActivity implements FinalNetCallBack {
	private ImageView iv_login_header;
	private RelativeLayout rl_login_password;// 密码所在的布局
	private TextView tv_user_school;
	private ImageView iv_user_style;
	private TextView tv_user_style;
	private ImageView iv_login_password;
	private EditText et_login_password;
	private LinearLayout ll_login_remember_me;
	private ImageView iv_login_remember_me;
	private TextView tv_forget_password;
	private Button btn_login_commit;
	private ImageView iv_login_eye;
	private TextView tv_login_bottom_style_one;
	private TextView tv_login_bottom_style_two;
	/**
	 * Checked in initViews; dealLogin sends no request while it is unchecked and shows the
	 * not-checked toast instead.
	 */
	protected CheckBox mRbAgreement;// 同意协议的勾选按钮
	/**
	 * By the code, true goes with the masked field and the closed-eye icon; the value persists
	 * under Const.PWD_IS_VISIBLE and defaults to true, so a first launch shows the password
	 * masked.
	 */
	private boolean mPwdIsVisible = false;// 记录输入的密码是否可见

	/**
	 * Read from preferences in initParams; the pre-login request sends it only for type 1, and
	 * only a successful type 1 login writes it back.
	 */
	private String schoolNumber;
	/**
	 * Saved username shown on screen; it is reused as the starting login name, passed as an extra
	 * to the follow-up screens, and rewritten to preferences on success.
	 */
	private String username;
	/**
	 * Trimmed text captured in dealLogin and reused by every later step of the same attempt,
	 * including the service-ticket request and the extras given to the activation screen.
	 */
	private String mPassword;
	/**
	 * Set to username in requestUserLoginBefore and replaced by the loginId field of a successful
	 * pre-login reply; the service-ticket request and the activation bean read it.
	 */
	private String mLoginId;// 校内用的用户名.
	private int mType;// 记录上一次登录的类别，默认为0（普通登录），1是学号登录，2是身份证登录。

	/**
	 * Filled only when the login check succeeds; initParams reads a local of the same name, so
	 * this field stays null until then.
	 */
	private UserIdInfoBean mUserIdInfoBean = null;
	private LoginStyleDialog mSwitchDialog;// 切换登录切换的dialog
	/**
	 * Both lists are cleared before they are filled on each tap, so repeated taps never add
	 * duplicate entries.
	 */
	private ArrayList<String> mSwitchDatas = new ArrayList<>();
	private LoginStyleDialog mMoreStyleDialog;// 更多登录方式的dialog
	private ArrayList<String> mMoreStyleDatas = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews has to run before initParams, which writes into the bound views, and
		// initListeners then attaches handlers to those same views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login4);
		StatusBarCompat.setStatusBarColor(this,
				ContextCompat.getColor(this, R.color.gradient_green));
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void initViews() {
		iv_login_header = (ImageView) findViewById(R.id.iv_login_header);
		rl_login_password = (RelativeLayout) findViewById(R.id.rl_login_password);
		tv_user_school = (TextView) findViewById(R.id.tv_user_school);
		iv_user_style = (ImageView) findViewById(R.id.iv_user_style);
		tv_user_style = (TextView) findViewById(R.id.tv_user_style);
		iv_login_password = (ImageView) findViewById(R.id.iv_login_password);
		et_login_password = (EditText) findViewById(R.id.et_login_password);
		ll_login_remember_me = (LinearLayout) findViewById(R.id.ll_login_remember_me);
		iv_login_remember_me = (ImageView) findViewById(R.id.iv_login_remember_me);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		btn_login_commit = (Button) findViewById(R.id.btn_login_commit);
		iv_login_eye = (ImageView) findViewById(R.id.iv_login_eye);
		tv_login_bottom_style_one = (TextView) findViewById(R.id.tv_login_bottom_style_one);
		tv_login_bottom_style_two = (TextView) findViewById(R.id.tv_login_bottom_style_two);

		// Underlines the forget-password text through its paint flags, not through spans.
		tv_forget_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mRbAgreement = (CheckBox) findViewById(R.id.activity_login_rb_agreement);
		// 设置选中框选中
		mRbAgreement.setChecked(true);
		setStringAgreement();
	}

	@Override
	protected void initParams() {
		super.initParams();
		schoolNumber = SharedPreferenceUtil.getInstance().getString(Const.SCHOOL_NUMBER,
				"");// 学校编号
		username = SharedPreferenceUtil.getInstance().getString(Const.USERNAME);// 用户名->学号、用户名
		mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
		// This local hides the field of the same name; both holders are read as a previous
		// successful login left them.
		UserIdInfoBean mUserIdInfoBean = UserIdInfoContext.getUserBean();
		UserAccountBean mUserAccountBean = UserAccountContext.getUserBean();
		// 初始化界面数据
		if (mUserIdInfoBean != null && !TextUtils.isEmpty(username)) {
			// Entered only when a previous login left user info and a username behind; the avatar
			// then comes from the account holder's headImg, with default_header shown while it
			// loads and when it fails.
			tv_user_school.setText(mUserIdInfoBean.campusName);
			tv_user_style.setText(username);
			// 加载头像
			Glide.with(LoginActivity4.this).load(Utils.replaceImageUrl(mUserAccountBean.headImg))
					.asBitmap().error(R.mipmap.default_header)// 默认头像，加载失败时，显示的就是默认头像.
					.placeholder(R.mipmap.default_header)// 占位图
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
							iv_login_header.setImageBitmap(resource);
						}
					});
		} else {
			// With no saved user there is nothing to show, so control passes to the login screen
			// of the saved type and this screen closes.
			skipLogin();
		}

		// Restores the last eye-toggle state so the field opens masked or plain, as the user left
		// it.
		mPwdIsVisible = SharedPreferenceUtil.getInstance().getBoolean(Const.PWD_IS_VISIBLE, true);
		if (mPwdIsVisible) {
			iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
			et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
			et_login_password
					.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}

	// 可点击的登录协议文字
	private void setStringAgreement() {
		// The spans below address fixed character ranges of the login_agreement resource, so
		// changing that text means moving these indices.
		String string = getString(R.string.login_agreement);
		SpannableString ss = new SpannableString(string);

		// Indices 2 up to 8 (six characters, end exclusive) open AgreementActivity with type 1,
		// and the second span covers 8 up to 14 with type 2. SPAN_EXCLUSIVE_INCLUSIVE makes text
		// inserted at a span's end join that span.
		ss.setSpan(new SpannableClickable() {
			@Override
			public void onClick(View widget) {
				// 点中了用户协议
				Intent intent = new Intent(LoginActivity4.this, AgreementActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		}, 2, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		ss.setSpan(new SpannableClickable() {
			@Override
			public void onClick(View widget) {
				// 点中了隐私政策
				Intent intent = new Intent(LoginActivity4.this, AgreementActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
			}
		}, 8, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		// White foreground over the same two ranges, so both clickable parts are drawn alike.
		ss.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 8,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 14,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		// Clickable spans receive taps only through a movement method such as LinkMovementMethod.
		mRbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
		mRbAgreement.setText(ss);
	}

	/**
	 * 跳转到登陆界面
	 */
	private void skipLogin() {
		Intent intent;
		// Maps mType 0, 1 and 2 to LoginActivity1, 2 and 3; finish removes this screen so Back
		// does not return to an empty form.
		if (mType == 0) {
			intent = new Intent(this, LoginActivity1.class);
		} else if (mType == 1) {
			intent = new Intent(this, LoginActivity2.class);
		} else if (mType == 2) {
			intent = new Intent(this, LoginActivity3.class);
		} else {
			intent = null;
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void initListeners() {
		// All six clicks go to this activity's onClick, which dispatches by view id.
		ll_login_remember_me.setOnClickListener(this);
		iv_login_eye.setOnClickListener(this);
		tv_forget_password.setOnClickListener(this);
		btn_login_commit.setOnClickListener(this);
		tv_login_bottom_style_one.setOnClickListener(this);
		tv_login_bottom_style_two.setOnClickListener(this);

		// 设置输入框监听
		setInputListener(et_login_password);
	}

	/**
	 * 输入框输入的监听设置
	 */
	private void setInputListener(EditText editText) {
		// Only afterTextChanged acts; the id check limits space stripping to the password field
		// even if this watcher is attached to another field.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String inputString = s.toString();
				if (editText.getId() == R.id.et_login_password) {
					dealPwdInput(inputString);
				}
			}
		});
	}

	/**
	 * 去掉密码输入中的空格
	 * 
	 * @param inputString
	 */
	private void dealPwdInput(String inputString) {
		// The setText call fires afterTextChanged again, but that second pass finds no space and
		// stops. Example: typing "ab c" becomes "abc", and the cursor moves to index 3, the end.
		if (inputString.contains(" ")) {// 密码不能含有空格
			et_login_password.setText(inputString.replace(" ", ""));
			et_login_password.setSelection(inputString.replace(" ", "").length());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_login_remember_me:// 记住密码
				dealRememberPwd();
				break;

			case R.id.iv_login_eye:// 点击显示和隐藏密码
				dealClickShowHidePwd();
				break;

			case R.id.tv_forget_password:// 忘记密码
				dealFoundPwd();
				break;

			case R.id.btn_login_commit:// 登录
				dealLogin();
				break;

			case R.id.tv_login_bottom_style_one:// 切换当前登录样式
				dealSwitchCurrentLogin();
				break;

			case R.id.tv_login_bottom_style_two:// 其它登录方式
				dealMoreLogin();
				break;

			default:
				break;
		}
	}

	/**
	 * 切换当前账号
	 */
	private void dealSwitchCurrentLogin() {
		// Clearing before adding keeps the list to the single clear-account entry across taps.
		mSwitchDatas.clear();
		mSwitchDatas.add(UIUtils.getString(R.string.login_clear_account_info));
		mSwitchDialog = new LoginStyleDialog(this, mSwitchDatas);
		mSwitchDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
			@Override
			public void onClick(int position) {
				// Position 1 pairs with the only entry, the clear-account text; any other position
				// is ignored.
				if (position == 1) {
					clearAccountInfo();
				}
			}
		});
	}

	/**
	 * 切换到哪个界面
	 */
	public void clearAccountInfo() {
		// 根据上次登录的样式，跳转到相应界面
		if (mType == 0) {
			// Any mType other than 0 or 1 falls to the ID-card screen. Types 0 and 1 close this
			// screen, while the ID-card route leaves it on the back stack.
			dealNormalLogin();
		} else if (mType == 1) {
			dealStudentIdLogin();
		} else {
			dealIdcardLogin();
		}
	}

	/**
	 * 其它登录方式
	 */
	private void dealMoreLogin() {
		// The dialog lists the two styles other than the current mType. In each branch position 1
		// opens the first listed style and position 2 the second.
		mMoreStyleDatas.clear();
		if (mType == 0) {
			// 学号登录、身份证登录
			mMoreStyleDatas.add(UIUtils.getString(R.string.login_student_id_style));
			mMoreStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));
			mMoreStyleDialog = new LoginStyleDialog(this, mMoreStyleDatas);
			mMoreStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
				@Override
				public void onClick(int position) {
					switch (position) {
						case 1:// 跳转到学号登录
							dealStudentIdLogin();
							break;
						case 2:// 跳转到身份证登录
							dealIdcardLogin();
							break;
					}
				}
			});
		} else if (mType == 1) {
			// 普通登录、身份证登录
			mMoreStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
			mMoreStyleDatas.add(UIUtils.getString(R.string.login_idcard_style));
			mMoreStyleDialog = new LoginStyleDialog(this, mMoreStyleDatas);
			mMoreStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
				@Override
				public void onClick(int position) {
					switch (position) {
						case 1:// 跳转到普通登录
							dealNormalLogin();
							break;
						case 2:// 跳转到身份证登录
							dealIdcardLogin();
							break;
					}
				}
			});
		} else {
			// 普通登录、学号登录
			mMoreStyleDatas.add(UIUtils.getString(R.string.login_normal_style));
			mMoreStyleDatas.add(UIUtils.getString(R.string.login_student_id_style));
			mMoreStyleDialog = new LoginStyleDialog(this, mMoreStyleDatas);
			mMoreStyleDialog.setOnclickItemListener(new LoginStyleDialog.OnClickItemListener() {
				@Override
				public void onClick(int position) {
					switch (position) {
						case 1:// 跳转到普通登录
							dealNormalLogin();
							break;
						case 2:// 跳转到学号登录
							dealStudentIdLogin();
							break;
					}
				}
			});
		}
	}

	/**
	 * 跳转到身份证登录界面
	 */
	private void dealIdcardLogin() {
		// Unlike the student-ID and normal routes, this one keeps the default transition and does
		// not finish, so Back returns here.
		Intent intent = new Intent(this, LoginActivity3.class);
		startActivity(intent);
	}

	/**
	 * 跳转到学号登录界面
	 */
	private void dealStudentIdLogin() {
		Intent intent = new Intent(this, LoginActivity2.class);
		startActivity(intent);
		// Zero animations make the swap to the other login screen instant, and finish then drops
		// this one.
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * 跳转到普通登录界面
	 */
	private void dealNormalLogin() {
		Intent intent = new Intent(this, LoginActivity1.class);
		startActivity(intent);
		overridePendingTransition(0, 0);
		finish();
	}

	/**
	 * 测试用的登录，未被调用
	 */
	private void tempLogin() {
		// Any response body opens MainActivity and closes this screen; errors are only logged.
		OkHttpUtils.get().url("http://192.168.11.169/cjc?s=26").tag(this).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						LogUtil.d("main", "Exception::::::" + e.getMessage());
					}

					@Override
					public void onResponse(String s, int i) {
						LogUtil.d("main", "temp::::::" + s);
						Intent intent = new Intent(LoginActivity4.this, MainActivity.class);
						startActivity(intent);
						finish();
					}
				});
	}

	/**
	 * 点击eye图标后，切换密码的显示和隐藏
	 */
	private void dealClickShowHidePwd() {
		// Acts on the state before the tap: a plain field becomes masked with the closed-eye icon,
		// and a masked one becomes plain. The flipped value is then stored so initParams restores
		// it next time.
		if (!mPwdIsVisible) {
			iv_login_eye.setBackgroundResource(R.mipmap.close_eye_icon);
			et_login_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			iv_login_eye.setBackgroundResource(R.mipmap.open_eye_icon);
			et_login_password
					.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
		mPwdIsVisible = !mPwdIsVisible;
		SharedPreferenceUtil.getInstance().setBoolean(Const.PWD_IS_VISIBLE, mPwdIsVisible);
	}

	/**
	 * 点击记住密码的处理事件
	 */
	private void dealRememberPwd() {
	}

	/**
	 * 跳转到密码找回的界面
	 */
	private void dealFoundPwd() {
		startActivity(new Intent(this, FoundPwdActivity.class));
	}

	private void dealLogin() {
		// A tap that CommUtils judges a fast double click is dropped at once. Cookies are cleared
		// before the password is checked, so even a rejected tap drops them.
		if (CommUtils.isFastDoubleClick()) {
			return;// 防暴力点击
		}

		// 先清除全部cookie
		Utils.clearCookies();
		// 1.校验密码
		mPassword = et_login_password.getText().toString().trim();
		// Checks run in the order empty, format, agreement, and only the first failing one is
		// toasted; a password that passes all three starts requestUserLoginBefore.
		if (!TextUtils.isEmpty(mPassword)) {
			// 开始登录
			if (Utils.isCheckPassword(mPassword)) {
				if (mRbAgreement.isChecked()) {
					requestUserLoginBefore();
				} else {
					CustomToast
							.show(getString(R.string.login_agreement_is_not_check), Toast.LENGTH_LONG);
				}
			} else {
				CustomToast.show(getString(R.string.pwd_other_style_error), Toast.LENGTH_LONG);
			}
		} else {
			CustomToast.show(getString(R.string.pwd_not_null), Toast.LENGTH_LONG);
		}

	}

	/**
	 * 根据不同的登录方式，上送不同的参数
	 */
	private void requestUserLoginBefore() {
		// mLoginId starts as the saved username. Type 0 skips the pre-login request and asks for a
		// login ticket at once; type 1 sends the school number, and any other type sends null in
		// its place.
		mLoginId = username;
		if (mType == 0) {
			requestGetLoginTicketZhihui();
		} else if (mType == 1) {
			RequestUtils.newBuilder(this).requestUserLoginBefore(schoolNumber, username,
					mPassword);
		} else {
			RequestUtils.newBuilder(this).requestUserLoginBefore(null, username, mPassword);
		}
	}

	// --------------------------------------------智慧校园相关-------------------------------------------------------------//
	/**
	 * 获取登录凭证
	 */
	private void requestGetLoginTicketZhihui() {
		RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
	}

	/**
	 * 获取服务凭证
	 * 
	 * @param loginTicketBean
	 */
	private void requestGetServerTicketZhihui(LoginTicketBean loginTicketBean) {
		// Reads mLoginId and mPassword, so dealLogin and requestUserLoginBefore must already have
		// set both for this attempt.
		RequestUtils.newBuilder(this).requestGetServericketZhihui(loginTicketBean, mLoginId,
				mPassword);
	}

	/**
	 * 校验登录
	 * 
	 * @param logintoken
	 *            token
	 */
	private void requestCheckLoginZhiHui(String logintoken) {
		// Takes the token carried in a ticket reply's data field.
		RequestUtils.newBuilder(this).requestCheckLoginZhiHui(logintoken);
	}

	// ----------------------------------------------------智慧校园相关
	// end.-----------------------------------------------///

	// -----------------------------------------------服务器网络请求 相关
	// -------------------------------------------//

	@Override
	public void finalPreExecute(Request request, int id) {
		// One dialog stays up across the whole chain of requests; the ending branches of
		// finalOnSucess and requestError remove it.
		showProgressDialog(null);
	}

	@Override
	public void finalOnSucess(Object o, int id) {
		LogUtil.d("main", "成功。。。。。。。。。。。" + id);
		// Every reply is cast to BaseBean. The branches read code, data and desc, and id tells
		// which request the reply answers.
		BaseBean bean = (BaseBean) o;
		LogUtil.d("main", "response。。。" + bean.code + "。。。。。。。。" + bean.data);
		if (id == FlagUtils.USER_LOGINBEFORE_FLAG) {
			// 登录前判断请求
			if (bean.code == 200) {
				try {
					// data is parsed as a JSON object. A non-object data or a missing loginId
					// throws, and the catch ends the attempt with the server-exception toast.
					JSONObject object = new JSONObject(bean.data);
					mLoginId = object.getString("loginId");
					requestGetLoginTicketZhihui();
				} catch (Exception e) {
					removeProgressDialog();
					CustomToast.show(
							UIUtils.getString(R.string.request_server_exception),
							Toast.LENGTH_LONG);
				}
			} else if (bean.code == 230) {
				removeProgressDialog();
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			} else if (bean.code == 2031) {
				// 用户存在多身份，跳转到点击账号直接登录的界面
				removeProgressDialog();
				// Several identities: the data array is parsed into RelationUserBean items and
				// handed over with the username, plus the school number for type 1, and then this
				// screen closes.
				Intent intent = new Intent(LoginActivity4.this, LoginRelationActivity.class);
				intent.putExtra("list", (Serializable) com.alibaba.fastjson.JSONObject.parseArray(
						bean.data, RelationUserBean.class));
				if (mType == 1) {
					intent.putExtra("school_number", schoolNumber);
				}
				intent.putExtra("username", username);
				startActivity(intent);
				finish();
			} else if (bean.code == 2032) {
				// 当前账号未激活，直接跳转到激活界面
				removeProgressDialog();
				// Unactivated account: the parsed bean goes to ActivateActivity1 together with the
				// credentials. If parsing yields null, the screen stays and only desc is toasted.
				LoginUserInfoBean loginUserInfoBean = JSON.parseObject(bean.data,
						LoginUserInfoBean.class);
				if (loginUserInfoBean != null) {
					Intent intent = new Intent(LoginActivity4.this, ActivateActivity1.class);
					intent.putExtra("bean", loginUserInfoBean);
					if (mType == 1) {
						intent.putExtra("school_number", schoolNumber);
					}
					intent.putExtra("username", username);
					intent.putExtra("pass", mPassword);
					startActivity(intent);
					finish();
				} else {
					CustomToast.show(bean.desc, Toast.LENGTH_LONG);
				}
			} else {
				removeProgressDialog();
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}

		} else if (id == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
			// Code 301 carries a login ticket to exchange for a service ticket. Code 200 already
			// carries a token and skips the service-ticket step. Code 302 repeats the ticket
			// request, and any other code ends the attempt with desc.
			if (bean.code == 301) {
				LoginTicketBean loginTicketBean = JSON.parseObject(bean.data,
						LoginTicketBean.class);
				// 获取到登录的凭证
				requestGetServerTicketZhihui(loginTicketBean);
			} else if (bean.code == 200) {
				requestCheckLoginZhiHui(bean.data);
			} else if (bean.code == 302) {
				requestGetLoginTicketZhihui();
			} else {
				removeProgressDialog();
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}
		} else if (id == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
			// Code 200 passes the data token to the login check; 501 and any other code end the
			// attempt with desc.
			if (bean.code == 200) {
				requestCheckLoginZhiHui(bean.data);
			} else if (bean.code == 501) {
				removeProgressDialog();
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			} else {
				removeProgressDialog();
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}
		} else if (id == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
			// Removed before the codes are checked, since every outcome of the login check ends
			// the chain.
			removeProgressDialog();
			// 获取到userinfo
			if (bean.code == 200 || bean.code == 201) {
				// The parsed user info fills the field, and the context holders below read their
				// parts from it.
				mUserIdInfoBean = JSON.parseObject(bean.data, UserIdInfoBean.class);
				String lastUsername = SharedPreferenceUtil.getInstance()
						.getString(Const.USERNAME, "");

				// 将账号数据保存在本地
				SharedPreferenceUtil.getInstance().setString(Const.USERNAME, username);
				// The school number is saved only for type 1, the only type whose pre-login
				// request sends it.
				if (mType == 1) {
					// 设置学号
					SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER,
							schoolNumber);
				}
				// The password is stored through Utils.encode, not as typed.
				SharedPreferenceUtil.getInstance().setString(Const.PASSWORD,
						Utils.encode(mPassword));
				if (username.equals(lastUsername)) {
					// 不需要处理
				} else {
				}
				Const.init();

				// 1 记录学生信息
				StudentInfoContext.setStudentInfoBean(JSON.toJSONString(mUserIdInfoBean.student));
				// 2 用户id信息
				UserIdInfoContext.setUserBean(mUserIdInfoBean);
				// 3 用户account
				UserAccountContext.setUserBean(mUserIdInfoBean.account);
				// userInfo记录
				UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
				// Both 200 and 201 save the account first. Then 200 opens MainActivity, while 201
				// opens activation with a bean built from mLoginId and the user info.
				if (bean.code == 200) {
					// 跳转到主界面
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				} else if (bean.code == 201) {
					// 跳转到激活界面
					Intent intent = new Intent(this, ActivateActivity1.class);
					// ActivateActivity1 reads a LoginUserInfoBean (loginId + user) and the login extras
					LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
					loginUserInfoBean.loginId = mLoginId;
					loginUserInfoBean.userInfo = mUserIdInfoBean;
					intent.putExtra("bean", loginUserInfoBean);
					// Here the school number goes in for every login type, while the 2032 route
					// adds it only for type 1.
					intent.putExtra("school_number", schoolNumber);
					intent.putExtra("username", username);
					intent.putExtra("pass", mPassword);
					startActivity(intent);
					finish();
				}
			} else if (bean.code == 501) {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			} else if (bean.code == 422) {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			} else {
				CustomToast.show(bean.desc, Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {
		// errorCode 10000 picks the app_is_not_exsit message, and any other code gets the generic
		// server-exception text.
		if (errorCode == 10000) {
			requestError(UIUtils.getString(R.string.app_is_not_exsit));
		} else {
			requestError(UIUtils.getString(R.string.request_server_exception));
		}
	}

	@Override
	public void finalOnNetworkException(int id) {
		// Network failures also go through requestError, so the progress dialog is removed here as
		// well.
		requestError(UIUtils.getString(R.string.net_error));
	}

	/**
	 * Shows desc and removes the progress dialog; it is the shared end for failed requests.
	 */
	public void requestError(String desc) {
		CustomToast.show(desc, Toast.LENGTH_LONG);
		removeProgressDialog();
	}
}
