/*
 * Shows the app version and handles the version-check, dial, feedback and online-customer buttons.
 * Tapping the version-check text requests the pulled config. On success, the config is parsed into
 * configBean, passed to PullConfigContext and, unless is_new is set, an update dialog opens.
 * Starting the download needs external storage read and write permissions; when they are missing,
 * EasyPermissions requests them and onPermissionsGranted later starts the download from
 * configBean's downloadUrl.
 */
package com.soltera.smartschool.student.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UpdateManager;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.updateview.UpdateDialog;

import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * Title: AboutActivity
 * Description:
 * 关于我们
 *
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, FinalNetCallBack, EasyPermissions.PermissionCallbacks {

	private TextView tv_about_version_name;
	private TextView tv_about_check_new_version ;
	/**
	 * Set only by a successful config response; checkUpdateState and onPermissionsGranted read it,
	 * so both depend on that response having arrived.
	 */
	private PullConfigDataBean configBean ;
	private Button btn_about_call_phone;
	private Button btn_about_check_suggestion_feedback;
	private Button btn_about_online_customer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));   //设置状态栏颜色
		setContentView(R.layout.activity_about);
		// Views must be looked up first, because initParams and initListeners use the fields set
		// here.
		initViews();
		initParams();
		initListeners();
	}

	@Override
	protected void initViews() {
		super.initViews();
		tv_about_version_name = (TextView) findViewById(R.id.tv_about_version_name);
		tv_about_check_new_version = (TextView) findViewById(R.id.tv_about_check_new_version);
		btn_about_call_phone = (Button) findViewById(R.id.btn_about_call_phone);
		btn_about_check_suggestion_feedback = (Button) findViewById(R.id.btn_about_check_suggestion_feedback);
		btn_about_online_customer = (Button) findViewById(R.id.btn_about_online_customer);
		
		//下划线
		tv_about_check_new_version.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
	}
	
	@Override
	protected void initParams() {
		super.initParams();
		tv_center_title.setText(UIUtils.getString(R.string.about_title));
		
		String current_version_name = Utils.getVersion(this, getPackageName());
		// The shown text is the version tip string followed by the version name that
		// Utils.getVersion returns for this package.
		String version = UIUtils.getString(R.string.about_version_tip) + current_version_name;
		tv_about_version_name.setText(version);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();

		tv_about_check_new_version.setOnClickListener(this);
		btn_about_call_phone.setOnClickListener(this);
		btn_about_check_suggestion_feedback.setOnClickListener(this);
		btn_about_online_customer.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every click goes to the base class before the id switch; ids not listed below do nothing
		// more here.
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_about_check_new_version:  //检查新版本
				dealClickCheckVersion();
				break;
			case R.id.btn_about_call_phone:         //客服电话
				dealClickCallPhone();
				break;
			case R.id.btn_about_check_suggestion_feedback:   //建议反馈
				dealClickFeedback();
				break;
			case R.id.btn_about_online_customer:     //在线客服
				dealClickOnlineCustomer();
				break;
		}
	}

	private void dealClickOnlineCustomer() {
		//在线客服
	}

	private void dealClickCallPhone() {
		//调用系统拨号界面
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-010-0000"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void dealClickCheckVersion(){
		// The response arrives in finalOnSucess under PULL_CONFIG_FLAG, and finalPreExecute shows
		// the progress dialog until then.
		RequestUtils.newBuilder(this).requestConfig() ;
	}

	private void dealClickFeedback() {  //建议反馈
      startActivity(new Intent(AboutActivity.this, FeedBackActivity.class));
	}

	/**
	 * 检查更新状态
	 */
	private void checkUpdateState() {
		// When is_new is true, only a toast is shown; otherwise forceUpdate just picks which
		// dialog variant to build.
		if (configBean.is_new){
			//已是最新版
			CustomToast.show(UIUtils.getString(R.string.about_current_is_newest), Toast.LENGTH_LONG);
		} else {
			//不是最新版
			if (! configBean.forceUpdate) {
				//提示更新
				updateDialog(configBean.downloadUrl, false);
			} else {
				//强制更新
				updateDialog(configBean.downloadUrl, true);
			}
		}
	}

	/**
	 * 更新信息弹出框.
	 *
	 * @param url   文件下载地址
	 * @param flag  是否强制更新  true(强制更新)  false(提示更新)
	 */
	private void updateDialog(final String url, boolean flag) {
		// Both variants are non-cancelable and run the same permission-gated download; only the
		// prompted variant adds a negative button.
		final UpdateDialog updateDialog = new UpdateDialog(this).builder();

		if (flag) {
			updateDialog.setMsg(getString(R.string.update_dialog_forced_update));
			updateDialog.setCancelable(false);
			updateDialog.setPositiveButton(getString(R.string.update_dialog_immediately_play), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDialog.disMiss();
					/**立即下载更新**/
					String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
					// Both storage permissions must already be held to download at once; otherwise
					// request code 1001 is used and the answer returns through
					// onRequestPermissionsResult.
					if (EasyPermissions.hasPermissions(AboutActivity.this , perms)){
						UpdateManager updateManager = new UpdateManager(AboutActivity.this, url);
						updateManager.showDownloadDialog();
					} else {
						// Ask for both permissions
						EasyPermissions.requestPermissions(
								AboutActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission),
								1001, perms);
					}
				}
			});
		} else {  //提示更新.
			updateDialog.setMsg(getString(R.string.update_dialog_select_update));  //内容
			updateDialog.setCancelable(false);
			updateDialog.setPositiveButton(getString(R.string.update_dialog_current_update), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					updateDialog.disMiss();
					/**立即下载更新**/
					String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
					// Same permission check as the forced variant, with the same request code, so
					// onPermissionsGranted handles both.
					if (EasyPermissions.hasPermissions(AboutActivity.this , perms)){
						UpdateManager updateManager = new UpdateManager(AboutActivity.this, url);
						updateManager.showDownloadDialog();
					} else {
						// Ask for both permissions
						EasyPermissions.requestPermissions(
								AboutActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission),
								1001, perms);
					}
				}
			});
			updateDialog.setNegativeButton(getString(R.string.update_dialog_later_play), new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
		updateDialog.show();
	}

	@Override
	public void finalPreExecute(Request request, int requestCode) {
		// The dialog is shown for every request, and each of the three result callbacks removes
		// it.
		showProgressDialog(null);
	}

	@Override
	public void finalOnSucess(Object bean, int requestCode) {
		// Removed first, so the update dialog or toast is not left under the progress dialog.
		removeProgressDialog();
		BaseBean baseBean = (BaseBean) bean ;
		String data = baseBean.data ;
		switch (requestCode) {
			case FlagUtils.PULL_CONFIG_FLAG:  //检查更新
				if (baseBean.code == 200) {
					configBean = JSON.parseObject(data, PullConfigDataBean.class);
					// Besides the field, the parsed config is also handed to PullConfigContext
					// before the update check.
					PullConfigContext.setPullConfigDataBean(configBean);
					checkUpdateState();   //检查更新状态
				} else {
					CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
				}
				break;
		}
	}

	@Override
	public void finalOnException(int errorCode, int requestCode) {
		// Server errors and network errors differ only in the toast text.
		removeProgressDialog();
		String info = UIUtils.getString(R.string.request_server_exception);
		CustomToast.show(info, Toast.LENGTH_LONG);
	}

	@Override
	public void finalOnNetworkException(int requestCode) {
		removeProgressDialog();
		String info = UIUtils.getString(R.string.net_error);
		CustomToast.show(info, Toast.LENGTH_LONG);
	}

	@Override
	protected void dealHaveNetWork() {
		super.dealHaveNetWork();
		// The header banner from the base class tracks network state: hidden here, shown in
		// dealNoNetWork.
		ll_header_net_state_tip.setVisibility(View.GONE);
	}

	@Override
	protected void dealNoNetWork() {
		super.dealNoNetWork();
		ll_header_net_state_tip.setVisibility(View.VISIBLE);
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Forward results to EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, AboutActivity.this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// updateDialog is only reached from checkUpdateState with configBean.downloadUrl, so this
		// is the same url the dialog was given.
		UpdateManager updateManager = new UpdateManager(AboutActivity.this, configBean.downloadUrl);
		updateManager.showDownloadDialog();
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		// Denial only shows a toast; the user must tap update again to be asked again.
		CustomToast.show(UIUtils.getString(R.string.down_need_read_fail), Toast.LENGTH_SHORT);
	}
}
