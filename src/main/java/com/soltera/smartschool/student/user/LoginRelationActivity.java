/*
 * Lets a user pick one of several linked accounts passed in by the login screen, enter a password,
 * and then signs in through a chain of network requests: account bind, then login ticket, then
 * server ticket if needed, then the login check. Each response comes back through finalOnSucess,
 * which uses the request code to pick the next request or end the chain. The steps share mLoginId,
 * mPwd and mSelectPos, which earlier steps set. A successful check saves the credentials, fills
 * the user contexts and opens either MainActivity or ActivateActivity1.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.sso.LoginTicketBean;
import com.soltera.smartschool.student.bean.user.RelationUserBean;
import com.soltera.smartschool.student.bean.user.LoginUserInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.viewconfict.NestFullListView;
import com.soltera.smartschool.student.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.student.view.viewconfict.NestFullViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class LoginRelationActivity extends BaseActivity implements View.OnClickListener,FinalNetCallBack {

	private EditText et_login_relation_pwd;
	private ImageView iv_login_relation_pwd;
	private NestFullListView list_login_relation_user;
	private Button btn_login_relation_submit;
	private TextView tv_login_relation_cancel;

	/**
	 * Holds the accounts passed in the "list" extra; the adapter keeps this same list, so changes
	 * to it show on the next updateUI.
	 */
	private List<RelationUserBean> userInfoList = new ArrayList<>();
	/**
	 * Index into userInfoList of the account whose userId the bind request sends.
	 */
	private int mSelectPos = 0;
	private String mUsername;
	private String mPwd;
	/**
	 * Login screen variant read from preferences; it decides where cancel returns to and whether
	 * the school number is saved.
	 */
	private int mType;
	private String mSchoolNumber;
	private UserIdInfoBean mUserIdInfoBean;
	/**
	 * Set from the bind response and needed later by the server ticket request.
	 */
	private String mLoginId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_relation);
		
		// initParams sets an adapter on the list view, so the views must be looked up first.
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void initViews() {
		et_login_relation_pwd = (EditText) findViewById(R.id.et_login_relation_pwd);
		iv_login_relation_pwd = (ImageView) findViewById(R.id.iv_login_relation_pwd);
		list_login_relation_user = (NestFullListView) findViewById(R.id.list_login_relation_user);
		btn_login_relation_submit = (Button) findViewById(R.id.btn_login_relation_submit);
		tv_login_relation_cancel = (TextView) findViewById(R.id.tv_login_relation_cancel);
	}

	@Override
	protected void initParams() {
		mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
		mUsername = getIntent().getStringExtra("username");
		mSchoolNumber = getIntent().getStringExtra("school_number");
		// A missing extra leaves the list empty rather than null.
		List<RelationUserBean> list = (List<RelationUserBean>) getIntent().getSerializableExtra("list");
		if (list != null) {
			userInfoList.addAll(list);
		}
		
		list_login_relation_user.setAdapter(new NestFullListViewAdapter<RelationUserBean>(R.layout.item_login_relation, userInfoList) {
			@Override
			public void onBind(int pos, RelationUserBean t, NestFullViewHolder holder) {
				if (t.isSelect) {
					holder.setImageResource(R.id.iv_login_relation_status, R.mipmap.login_relation_select_icon);
				} else {
					holder.setImageResource(R.id.iv_login_relation_status, R.mipmap.login_relation_normal_icon);
				}
				StringBuilder sb = new StringBuilder();
				// Rows are numbered from 1, so position 0 shows the account_number label followed
				// by "1:".
				sb.append(UIUtils.getString(R.string.accout_number)).append(pos + 1).append(":");
				holder.setText(R.id.tv_login_relation_name_tip, sb.toString());
				holder.setText(R.id.tv_login_relation_name, t.account);
			}
		});
		
		// Preselects the first account so a submit without tapping a row still has a selection.
		selectUserPos(0);
	}
	
	/**
	 * Marks only the given index as selected, clears the flag on every other entry, then redraws
	 * the list.
	 */
	private void selectUserPos(int position) {
		mSelectPos = position;
		for (int i = 0; i < userInfoList.size(); i++) {
			RelationUserBean userBean = userInfoList.get(i);
			if (position == i) {
				userBean.isSelect = true;
			} else {
				userBean.isSelect = false;
			}
			// Removing and re-inserting at the same index keeps the order of the list unchanged.
			userInfoList.remove(i);
			userInfoList.add(i, userBean);
		}
		list_login_relation_user.updateUI();
	}

	@Override
	protected void initListeners() {
		btn_login_relation_submit.setOnClickListener(this);
		tv_login_relation_cancel.setOnClickListener(this);
		
		setInputListener(et_login_relation_pwd);
		
		list_login_relation_user.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
			@Override
			public void onItemClick(NestFullListView parent, View view, int position) {
				selectUserPos(position);
			}
		});
	}
	
	public void setInputListener(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String input = s.toString();
				int id = editText.getId();
				switch (id) {
				case R.id.et_login_relation_pwd:
					dealPwdInput(input);
					break;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * Puts back the focus background once the user edits the field again after dealRelation set
	 * the error background.
	 */
	private void dealPwdInput(String input) {
		EditTextUtils.setBackground(et_login_relation_pwd, R.drawable.custom_editext_focus_shape);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_login_relation_submit:
			dealRelation();
			break;
		case R.id.tv_login_relation_cancel:
			dealCancel();
			break;
		}
	}

	private void dealCancel() {
		// A fast second tap is ignored, so the login screen is not opened twice.
		if (CommUtils.isFastDoubleClick()) {
			return;
		}
		
		skipLogin();
	}

	private void skipLogin() {
		Intent intent;
		// Login types 0, 1 and 2 each go back to their own login activity.
		if (mType == 0) {
			intent = new Intent(this,LoginActivity1.class);
		} else if (mType == 1) {
			intent = new Intent(this,LoginActivity2.class);
		} else if (mType == 2) {
			intent = new Intent(this,LoginActivity3.class);
		} else {
			intent = null;
		}
		startActivity(intent);
		finish();
	}
	
	private void dealRelation() {
		// The guard stops a double tap from sending two bind requests.
		if (CommUtils.isFastDoubleClick()) {
			return;
		}
		
		mPwd = et_login_relation_pwd.getText().toString().trim();
		boolean checkPassword = Utils.isCheckPassword(mPwd);
		if (!checkPassword) {// 密码格式不正确
			CustomToast.show(getString(R.string.pwd_other_style_error), 1);
			EditTextUtils.setBackground(et_login_relation_pwd, R.drawable.custom_editext_error_shape);
			return;
		}
		
		requestSubmit();
	}

	private void requestSubmit() {
		// Binds the account currently marked in the list, using the trimmed password that
		// dealRelation checked.
		RelationUserBean userBean = userInfoList.get(mSelectPos);
		RequestUtils.newBuilder(this).requestUserAccountBind(userBean.userId, mPwd);
	}
	private void requestGetLoginTicketZhihui() {
		RequestUtils.newBuilder(this).requestGetLoginTicketZhihui();
	}
	private void requestGetServerTicketZhihui(LoginTicketBean bean) {
		// Must run after the bind response, because it needs mLoginId from that response.
		RequestUtils.newBuilder(this).requestGetServericketZhihui(bean, mLoginId, mPwd);
	}
	private void requestCheckLoginZhiHui(String ticket) {
		RequestUtils.newBuilder(this).requestCheckLoginZhiHui(ticket);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void dealHaveNetWork() {
		super.dealHaveNetWork();
		ll_header_net_state_tip.setVisibility(View.GONE);
	}

	@Override
	protected void dealNoNetWork() {
		super.dealNoNetWork();
		ll_header_net_state_tip.setVisibility(View.VISIBLE);
	}

	@Override
	public void finalPreExecute(Request request, int requestCode) {
		// The dialog stays open across chained requests; only the branches that end the chain
		// remove it.
		showProgressDialog(null);
	}

	@Override
	public void finalOnSucess(Object object, int requestCode) {
		LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
		BaseBean bean = (BaseBean) object;
		// Both 200 and 223 count as a successful bind, and the data field is a JSON string. If it
		// has no "loginId", the catch closes the dialog and shows the server error toast.
		if (requestCode == FlagUtils.USER_ACCOUNT_BIND_FLAG) {
			if (bean.code == 200 || bean.code == 223) {
				try {
					JSONObject data = new JSONObject(bean.data);
					mLoginId = data.getString("loginId");
					requestGetLoginTicketZhihui();
				} catch (Exception e) {
					removeProgressDialog();
					CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
				}
			}else if (bean.code == 230) {
				removeProgressDialog();
				CustomToast.show(bean.desc, 1);
			}else {
				removeProgressDialog();
				CustomToast.show(bean.desc, 1);
			}
		}else if (requestCode == FlagUtils.GET_ZHIHUI_LOGIN_TICKET_FLAG) {
			// Code 301 returns a ticket bean that must be exchanged for a server ticket. Code 200
			// returns the ticket itself. Code 302 sends the same request again, and keeps doing so
			// for as long as the server answers 302.
			if (bean.code == 301) {
				LoginTicketBean loginTicketBean = JSON.parseObject(bean.data, LoginTicketBean.class);
				requestGetServerTicketZhihui(loginTicketBean);
			} else if (bean.code == 200) {
				String zhihuiTicket = bean.data;
				requestCheckLoginZhiHui(zhihuiTicket);
			} else if (bean.code == 302) {
				requestGetLoginTicketZhihui();
			} else {
				removeProgressDialog();
				CustomToast.show(bean.desc, 1);
			}
		}else if (requestCode == FlagUtils.GET_ZHIHUI_SERVER_TICKET_FLAG) {
			// A server ticket from code 200 goes straight to the login check; any other code ends
			// the chain and shows the server's message.
			if (bean.code == 200) {
				String zhihuiTicket = bean.data;
				requestCheckLoginZhiHui(zhihuiTicket);
			}else if (bean.code == 501){
				removeProgressDialog();
				CustomToast.show(bean.desc, 1);
			}else {
				removeProgressDialog();
				CustomToast.show(bean.desc, 1);
			}
		}else if (requestCode == FlagUtils.CHECK_LOGIN_ZHIHUI_FLAG) {
			// The login check is the last step, so the dialog is removed before any branch runs.
			removeProgressDialog();
			if (bean.code == 200 || bean.code == 201) {
				mUserIdInfoBean = JSON.parseObject(bean.data, UserIdInfoBean.class);

				String lastChooseUserName = SharedPreferenceUtil.getInstance().getString(Const.USERNAME, "");// 上次选中的账号
				SharedPreferenceUtil.getInstance().setString(Const.USERNAME, mUsername);
				if (mType == 1) {
					// The school number is saved only for login type 1.
					SharedPreferenceUtil.getInstance().setString(Const.SCHOOL_NUMBER, mSchoolNumber);
				}
				// The password is stored after passing through Utils.encode, not as typed.
				SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, Utils.encode(mPwd));

				mUsername.equals(lastChooseUserName);
				
				// 清空数据防止切换了用户后，存在别的孩子的班级
				Const.init();
				
				// The student, id info, account and user info contexts are all filled from the
				// same parsed response before any activity opens.
				StudentInfoContext.setStudentInfoBean(JSON.toJSONString(mUserIdInfoBean.student));
				UserIdInfoContext.setUserBean(mUserIdInfoBean);
				UserAccountContext.setUserBean(mUserIdInfoBean.account);
				UserInfoContext.setUserBean(mUserIdInfoBean.userInfo);
				
				// Code 200 goes to the main screen. Code 201 goes to activation with the bean,
				// school number, username and password as extras.
				if (bean.code == 200) {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, ActivateActivity1.class);
					// ActivateActivity1 reads a LoginUserInfoBean (loginId + user) and the login extras
					LoginUserInfoBean loginUserInfoBean = new LoginUserInfoBean();
					loginUserInfoBean.loginId = mLoginId;
					loginUserInfoBean.userInfo = mUserIdInfoBean;
					intent.putExtra("bean", loginUserInfoBean);
					intent.putExtra("school_number", mSchoolNumber);
					intent.putExtra("username", mUsername);
					intent.putExtra("pass", mPwd);
					startActivity(intent);
					finish();
				}
			}else if (bean.code == 501 || bean.code == 422) {
				CustomToast.show(bean.desc, 1);
			} else {
				CustomToast.show(bean.desc, 1);
			}
		}
	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {
		// Any request in the chain that fails ends the chain here, with the dialog closed and a
		// generic server error shown.
		removeProgressDialog();
		CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		// Network failures show a separate network error message instead of the server error.
		CustomToast.show(UIUtils.getString(R.string.net_error), 1);
		removeProgressDialog();
	}
}
