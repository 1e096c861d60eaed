/*
 * Builds the "my" profile screen and keeps it in step with the signed-in user. onCreateView binds
 * every widget once, shows the size of the cache folder and wires the click handlers. Each time
 * the fragment becomes visible, onVisible refreshes several things from the shared user contexts
 * and preferences: the title, the identity section, the audit badge, the username, the avatar, the
 * nickname and the customer-service dot. For non-visitors it also schedules a one-time guide over
 * the record icon. Taps on the rows go through one onClick switch to small methods that open
 * activities or clear the cache, and the status bar is tinted green on API 21 and above.
 */
package com.soltera.smartschool.student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.qrcode.MyQrCodeActivity;
import com.soltera.smartschool.student.ui.activity.my.ExamArrangeActivity;
import com.soltera.smartschool.student.ui.activity.my.QueryGradeActivity;
import com.soltera.smartschool.student.ui.activity.my.RecordSoundActivity;
import com.soltera.smartschool.student.ui.activity.my.RelateUserInfoTwoActivity;
import com.soltera.smartschool.student.ui.activity.my.msg.MessageActivity;
import com.soltera.smartschool.student.user.AboutActivity;
import com.soltera.smartschool.student.user.AgreementActivity;
import com.soltera.smartschool.student.user.BasicInfoActivity;
import com.soltera.smartschool.student.user.SettingActivity;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.VibrateHelp;
import com.soltera.smartschool.student.view.Guide.Guide;
import com.soltera.smartschool.student.view.Guide.GuideBuilder;
import com.soltera.smartschool.student.view.Guide.style.MyComponent;
import com.soltera.smartschool.student.view.dialog.RecordSoundDialog;
import com.soltera.smartschool.student.view.point.BGABadgeRelativeLayout;
import com.soltera.smartschool.student.view.tablayout.widget.MsgView;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;

import okhttp3.Request;

/**
 * 我的
 */
public class MyFragment extends BaseFragment implements View.OnClickListener,
		FinalNetCallBack {

	private RelativeLayout rl_my_basic_info; // 基本资料

	/**
	 * Avatar image; onVisible fills it through a custom Glide target rather than letting Glide
	 * bind the view.
	 */
	public ImageView iv_my_header;

	/**
	 * Badge whose image and visibility are picked from the SSO user's auditState in onVisible.
	 */
	public ImageView iv_my_identity_status;

	private TextView tv_my_nickname;

	private TextView tv_my_username;

	/**
	 * Opens the message list when tapped; being public, code outside this class can also reach it.
	 */
	public BGABadgeRelativeLayout rl_my_msg_center; // 消息中心

	private ImageView iv_my_record_sound; // 录音

	private RelativeLayout rl_my_cache; // 清除缓存
	private RelativeLayout rl_my_about; // 关于
	private RelativeLayout rl_my_user_proto; // 用户协议
	private RelativeLayout rl_my_user_private; // 隐私政策
	private TextView tv_my_cache_size; // 缓存

	private RelativeLayout rl_my_qrcode; // 二维码

	/**
	 * Shown only to visitor users, and tapping it opens the screen for linking identity info;
	 * ll_my_have_shenfen always takes the opposite visibility.
	 */
	private RelativeLayout rl_my_no_shenfen; // 我的-没有去创建身份
	private LinearLayout ll_my_have_shenfen; // 我的-有身份

	public TextView tv_my_shenfen_realname; // 我的-有身份-姓名

	/**
	 * Dot shown only while the IS_QIYU_INFO preference is true, and rechecked on every onVisible.
	 */
	public MsgView msgview_my_customer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		LogUtil.d("result", "onCreateView........MyFragment");
		// Order matters: views are bound before initParams writes the cache label and before
		// initListeners attaches handlers, because both use these fields.
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		initViews(view);
		initParams();
		initListeners();
		return view;
	}


	@Override
	protected void initViews(View view) {
		super.initViews(view);
		rl_my_basic_info = (RelativeLayout) view.findViewById(R.id.rl_my_basic_info);
		iv_my_header = (ImageView) view.findViewById(R.id.iv_my_header);
		iv_my_identity_status = (ImageView) view.findViewById(R.id.iv_my_identity_status);
		tv_my_nickname = (TextView) view.findViewById(R.id.tv_my_nickname);
		tv_my_username = (TextView) view.findViewById(R.id.tv_my_username);
		rl_my_msg_center = (BGABadgeRelativeLayout) view.findViewById(R.id.rl_my_msg_center);
		iv_my_record_sound = (ImageView) view.findViewById(R.id.iv_my_record_sound);
		rl_my_cache = (RelativeLayout) view.findViewById(R.id.rl_my_cache);
		rl_my_about = (RelativeLayout) view.findViewById(R.id.rl_my_about);
		rl_my_user_proto = (RelativeLayout) view.findViewById(R.id.rl_my_user_proto);
		rl_my_user_private = (RelativeLayout) view.findViewById(R.id.rl_my_user_private);
		tv_my_cache_size = (TextView) view.findViewById(R.id.tv_my_cache_size);
		rl_my_qrcode = (RelativeLayout) view.findViewById(R.id.rl_my_qrcode);
		rl_my_no_shenfen = (RelativeLayout) view.findViewById(R.id.rl_my_no_shenfen);
		ll_my_have_shenfen = (LinearLayout) view.findViewById(R.id.ll_my_have_shenfen);
		tv_my_shenfen_realname = (TextView) view.findViewById(R.id.tv_my_shenfen_realname);
		msgview_my_customer = (MsgView) view.findViewById(R.id.msgview_my_customer);


		
		// Window.setStatusBarColor exists only from API 21, so older devices keep their default
		// status bar.
		if (Build.VERSION.SDK_INT >= 21) {
			MyFragment.setStatusBarColor(getActivity(),
					Color.rgb(107, 213, 117));
		}
	}

	@Override
	protected void initParams() {
		super.initParams();

		initPoint();

		// 显示缓存大小
		File file = new File(PathStorage.CACHE_PATH);
		// Three cases show "0KB" without measuring: the folder is missing, list() returns null
		// (the path is not a directory or cannot be read), or the folder is empty. Only a
		// non-empty folder is summed by Utils.getFolderSize and formatted by Utils.getFormatSize.
		if (!file.exists()) {
			tv_my_cache_size.setText("0KB");
		} else {
			if (null == file.list()) {
				tv_my_cache_size.setText("0KB");
			} else {
				if (file.list().length > 0) {
					long size = Utils.getFolderSize(file);
					String cacheSize = Utils.getFormatSize(size);
					tv_my_cache_size.setText(cacheSize + "");
				} else {
					tv_my_cache_size.setText("0KB");
				}
			}
		}
	}

	@Override
	protected void onInits() {
	}

	/**
	 * Kept as a field so the component's click callback, which runs after showGuide returns, can
	 * dismiss the same guide.
	 */
	private Guide guide;

	// 显示Guide
	private void showGuide() {
		// Points the guide at the record icon, so it only lines up once that view has been laid
		// out; onVisible posts the call for that reason.
		GuideBuilder builder = new GuideBuilder();
		builder.setTargetViewId(R.id.iv_my_record_sound)
				.setHighTargetGraphStyle(1).setAlpha(150)
				.setOverlayTarget(false).setOutsideTouchable(false);
		builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
			@Override
			public void onShown() {
			}

			@Override
			public void onDismiss() {
			}
		});
		MyComponent xiaomiBottomComponent = new MyComponent();
		builder.addComponent(xiaomiBottomComponent);
		guide = builder.createGuide();
		guide.setShouldCheckLocInWindow(true);
		guide.show(getActivity());
		// The dismiss listener is attached after show, so the guide's own component is what closes
		// it.
		xiaomiBottomComponent
				.setOnclickListener(new MyComponent.OnClickListener() {
					@Override
					public void onClick() {
						guide.dismiss();
					}
				});
	}

	@Override
	protected void onInvisible() {
		super.onInvisible();
	}

	/**
	 * 替代onResume
	 */
	@Override
	protected void onVisible() {
		super.onVisible();

		LogUtil.d("result", "onVisible........MyFragment");

		((MainActivity) getActivity()).tv_center_title.setText(UIUtils
				.getString(R.string.my));

		LogUtil.d("main", "账号缓存路径::::::::" + Const.USER_ACCOUNT_CONFIG);

		SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();

		// Visitors get no record icon and see the "create identity" row; other users see their
		// real name taken from UserInfoContext.
		if (UserPremissionUtils.isVisitUser()) {
			// 游客
			iv_my_record_sound.setVisibility(View.GONE);
			ll_my_have_shenfen.setVisibility(View.GONE);
			rl_my_no_shenfen.setVisibility(View.VISIBLE);
		} else {
			iv_my_record_sound.setVisibility(View.VISIBLE);

			rl_my_no_shenfen.setVisibility(View.GONE);
			ll_my_have_shenfen.setVisibility(View.VISIBLE);

			UserInfoBean userInfoBean = UserInfoContext.getUserBean();
			tv_my_shenfen_realname.setText(userInfoBean.realName);
		}

		// Only states 1, 0, 4 and 5 change the badge. For -1, 2, 3 or any other value the badge
		// keeps whatever image and visibility it had before. Example: auditState 4 sets
		// identity_wait and shows the badge.
		switch (ssoUserBean.auditState) {
		case -1:
			break;
		case 1:
			// 已通过
			iv_my_identity_status
					.setImageResource(R.mipmap.identity_succeed);
			iv_my_identity_status.setVisibility(View.VISIBLE);
			break;
		case 0:
			// 已驳回
			iv_my_identity_status
					.setImageResource(R.mipmap.identity_fail);
			iv_my_identity_status.setVisibility(View.VISIBLE);
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			// 待审核
			iv_my_identity_status
					.setImageResource(R.mipmap.identity_wait);
			iv_my_identity_status.setVisibility(View.VISIBLE);
			break;
		case 5:
			// 未认证
			iv_my_identity_status
					.setImageResource(R.mipmap.identity_no);
			iv_my_identity_status.setVisibility(View.VISIBLE);
			break;
		}
		tv_my_username.setText(ssoUserBean.username);

		// 获取当前用户信息
		UserAccountBean userAccountBean = UserAccountContext.getUserBean();
		// Loads headImg after Utils.replaceImageUrl as a bitmap. The SimpleTarget callbacks set
		// the ImageView by hand: default_header is shown while loading starts and again if the
		// load fails, and the decoded bitmap is shown on success.
		Glide.with(this)
				.load(Utils.replaceImageUrl(userAccountBean.headImg))
				.asBitmap()
				.error(R.mipmap.default_header)
				.placeholder(R.mipmap.default_header)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onLoadStarted(Drawable placeholder) {
						iv_my_header.setImageDrawable(placeholder);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						iv_my_header.setImageDrawable(errorDrawable);
					}

					@Override
					public void onResourceReady(
							Bitmap resource,
							GlideAnimation<? super Bitmap> glideAnimation) {
						iv_my_header.setImageBitmap(resource);
					}
				});

		tv_my_nickname.setText(userAccountBean.nickName);

		// Defaults to false, so the dot stays hidden until the preference is set elsewhere.
		boolean isQiyuInfo = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_QIYU_INFO, false);
		if (isQiyuInfo) {
			// 显示小圆点
			msgview_my_customer.setVisibility(View.VISIBLE);
		} else {
			// 不显示小圆点
			msgview_my_customer.setVisibility(View.GONE);
		}

		// 显示Guide
		if (!UserPremissionUtils.isVisitUser()) {
			// The guide is delayed off the UI thread: sleep 350, give up if the fragment is no
			// longer attached (getActivity() is null), hop back to the UI thread, then post on the
			// record icon so it runs after that view's layout pass.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(350);
					} catch (InterruptedException e) {
					}
					if (getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							iv_my_record_sound.post(new Runnable() {
								@Override
								public void run() {
									// 显示Guide
									boolean isShow = SharedPreferenceUtil
											.getInstance().getBoolean(
													Const.GUIDE_ENJOY_MY, true);
									// GUIDE_ENJOY_MY defaults to true and is set to false before
									// the guide is shown, so later visits skip it for as long as
									// the preference stays false.
									if (isShow) {
										// 只显示一次Guide
										SharedPreferenceUtil.getInstance().setBoolean(
												Const.GUIDE_ENJOY_MY, false);
										showGuide();
									}
								}
							});
						}
					});
				}
			}).start();
		}
		((MainActivity) getActivity()).requestMessageNotreadNum();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		// Every row shares this fragment's onClick; the record icon gets only a long-press
		// handler.
		rl_my_basic_info.setOnClickListener(this);
		rl_my_msg_center.setOnClickListener(this);
		rl_my_cache.setOnClickListener(this);
		rl_my_about.setOnClickListener(this);
		rl_my_user_private.setOnClickListener(this);
		rl_my_user_proto.setOnClickListener(this);
		rl_my_no_shenfen.setOnClickListener(this);
		rl_my_qrcode.setOnClickListener(this);
		// The first long press, while IS_ALARM_ADD is still its default true, shows the tip dialog
		// and clears the flag. Every later long press opens RecordSoundActivity directly.
		// Returning false reports the long press as not consumed.
		iv_my_record_sound.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				//设置只震动一次
				VibrateHelp.vSimple(v.getContext(), 1000);

				boolean isAlarmAdd = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ALARM_ADD, true);
				if (isAlarmAdd) {
					dealRecordSound();
					SharedPreferenceUtil.getInstance().setBoolean(Const.IS_ALARM_ADD, false);
				} else {
					Intent intent = new Intent(getActivity(), RecordSoundActivity.class);
					startActivity(intent);
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.rl_my_basic_info:
			dealBasicInfo();
			break;
		case R.id.rl_my_msg_center:
			dealMsgCenter();
			break;
		case R.id.rl_my_cache:
			dealClearCache();
			break;
		case R.id.rl_my_about:
			dealAbout();
			break;
		case R.id.rl_my_user_private:
			dealUserPrivate();
			break;
		case R.id.rl_my_user_proto:
			dealUserProto();
			break;
		case R.id.rl_my_no_shenfen:
			dealRelateInfo();
			break;
		case R.id.rl_my_qrcode:
			qrcodeOpr();
			 break;
		}
	}

	private void dealRelateInfo() {
		startActivity(new Intent(getActivity(), RelateUserInfoTwoActivity.class));
	}

	// 关于
	private void dealAbout() {
		Intent intent = new Intent(getActivity(), AboutActivity.class);
		startActivity(intent);
	}

	// 用户协议
	private void dealUserProto() {
		Intent intent = new Intent(getActivity(), AgreementActivity.class);
		// The user agreement and the privacy policy share AgreementActivity and differ only in the
		// "type" extra, passed as the String "1" or "2", not as an int.
		intent.putExtra("type", "1");
		startActivity(intent);
	}

	// 隐私政策
	private void dealUserPrivate() {
		Intent intent = new Intent(getActivity(), AgreementActivity.class);
		intent.putExtra("type", "2");
		startActivity(intent);
	}

	/**
	 * Deletes the cache folder and sets the label to "0KB" directly instead of measuring the
	 * folder again.
	 */
	private void dealClearCache() {
		Utils.deleteFile(PathStorage.CACHE_PATH);
		tv_my_cache_size.setText("0KB");
	}

	private void dealRecordSound() {
		// Shows the record_tip message with a record_confirm button; setCancelable(true) is
		// applied before show.
		RecordSoundDialog recordSoundDialog = new RecordSoundDialog(getActivity()).builder();
		recordSoundDialog.setCancelable(true);
		recordSoundDialog.setMsg(UIUtils.getString(R.string.record_tip));
		recordSoundDialog.setPositiveButton(UIUtils.getString(R.string.record_confirm), new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		}).show();
	}

	// 基本资料
	private void dealBasicInfo() {
		Intent intent = new Intent(getActivity(), BasicInfoActivity.class);
		startActivity(intent);
	}

	// 消息中心
	private void dealMsgCenter() {
		Intent intent = new Intent(getActivity(), MessageActivity.class);
		startActivity(intent);
	}

	// 在线客服
	private void dealOnlineCustomer() {
	}

	// 二维码
	private void qrcodeOpr() {
		Intent intent = new Intent(getActivity(), MyQrCodeActivity.class);
		startActivity(intent);
	}

	// 查询成绩
	private void dealQueryGrade() {
		if (UserPremissionUtils.isVisitUser()) {
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), 0);
		} else {
			Intent intent = new Intent(getActivity(), QueryGradeActivity.class);
			startActivity(intent);
		}
	}

	// 考试安排
	private void dealExamArrange() {
		if (UserPremissionUtils.isVisitUser()) {
			CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), 0);
		} else {
			Intent intent = new Intent(getActivity(), ExamArrangeActivity.class);
			startActivity(intent);
		}
	}

	// 设置
	private void dealSetting() {
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		startActivity(intent);
	}

	// 设置状态栏颜色值
	static void setStatusBarColor(Activity activity, int statusColor) {
		// Steps run in this order because a translucent status bar ignores the colour, and
		// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
		Window window = activity.getWindow();
		// 取消状态栏透明
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// 添加Flag把状态栏设为可绘制模式
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// 设置状态栏颜色
		window.setStatusBarColor(statusColor);
		// 设置系统状态栏处于可见状态
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		// 让view不根据系统窗口来调整自己的布局
		ViewGroup mContentView = (ViewGroup) window
				.findViewById(Window.ID_ANDROID_CONTENT);
		// The first child of the content frame is the activity's root layout. Turning off
		// fitsSystemWindows and requesting insets again lets it re-lay itself out without the
		// status-bar padding; the null check covers an activity whose content view is not set yet.
		View mChildView = mContentView.getChildAt(0);
		if (mChildView != null) {
			ViewCompat.setFitsSystemWindows(mChildView, false);
			ViewCompat.requestApplyInsets(mChildView);
		}
	}

	@Override
	public void finalPreExecute(Request request, int requestId) {

	}

	@Override
	public void finalOnSucess(Object response, int requestId) {

	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
	}

	public void initPoint() {
	}

}
