/*
 * Settings screen. onCreate sets the layout, then runs initViews, initParams and initListeners in
 * that order, so every field is found before text is set or listeners are attached. initParams
 * shows the cache folder size, and onResume reloads the real name and phone from the user contexts
 * each time the screen comes back. onClick sends each row to a screen or an action. Logout goes
 * through requestExit and its reply comes back through the FinalNetCallBack methods. The exitFlag
 * field carries the dialog choice to those callbacks, and every logout outcome ends in dealExit.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;

import okhttp3.Request;

/**
 * Acts as its own click listener and network callback, so one instance both sends the logout
 * request and handles the reply.
 */
public class SettingActivity extends BaseActivity implements FinalNetCallBack{


    /**
     * Clickable rows; onClick matches each one by its view id.
     */
    private RelativeLayout rl_setting_change_pwd;
    private RelativeLayout rl_setting_verified;
    /**
     * Shows the real name from UserInfoContext, refreshed in onResume.
     */
    private TextView tv_setting_verified;
    private RelativeLayout rl_setting_repeat_bind_phone;
    /**
     * Shows the phone from the SSO user bean, refreshed in onResume.
     */
    private TextView tv_setting_repeat_bind_phone;
    private RelativeLayout rl_setting_asset_warranty;
    private RelativeLayout rl_setting_about;
    private RelativeLayout rl_setting_clear_cache;
    /**
     * Shows the formatted cache size, and is set straight to 0KB after clearing.
     */
    private TextView tv_setting_cache_size;
    private Button btn_setting_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_setting_change_pwd = (RelativeLayout) findViewById(R.id.rl_setting_change_pwd);
        rl_setting_verified = (RelativeLayout) findViewById(R.id.rl_setting_verified);
        tv_setting_verified = (TextView) findViewById(R.id.tv_setting_verified);
        rl_setting_repeat_bind_phone = (RelativeLayout) findViewById(R.id.rl_setting_repeat_bind_phone);
        tv_setting_repeat_bind_phone = (TextView) findViewById(R.id.tv_setting_repeat_bind_phone);
        rl_setting_asset_warranty = (RelativeLayout) findViewById(R.id.rl_setting_asset_warranty);
        rl_setting_about = (RelativeLayout) findViewById(R.id.rl_setting_about);
        rl_setting_clear_cache = (RelativeLayout) findViewById(R.id.rl_setting_clear_cache);
        tv_setting_cache_size= (TextView) findViewById(R.id.tv_setting_cache_size);
        btn_setting_exit= (Button) findViewById(R.id.btn_setting_exit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title is inherited from BaseActivity rather than looked up in initViews.
        tv_center_title.setText(UIUtils.getString(R.string.setting_title));

        // Three cases show 0KB: the folder is missing, list() returns null (not a directory or an
        // I/O error), or the folder has no entries. Only a non-empty folder is measured.
        File file = new File(PathStorage.CACHE_PATH);
        if (!file.exists()) {
            tv_setting_cache_size.setText("0KB");
        } else {
            if (file.list()==null){
                tv_setting_cache_size.setText("0KB");
            }else {
                if ( file.list().length>0){
                    // getFolderSize gives a raw size, which getFormatSize turns into the label
                    // text.
                    String size = Utils.getFormatSize(Utils.getFolderSize(file));
                    tv_setting_cache_size.setText(""+size);
                }else{
                    tv_setting_cache_size.setText("0KB");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read here rather than in onCreate, so values changed on the bind-card or bind-phone
        // screens appear when the user returns.
        SsoUserBean bean = SsoUserInfoContext.getSsoUserBean();
        UserInfoBean userBean = UserInfoContext.getUserBean();
        tv_setting_verified.setText(userBean.realName);
        tv_setting_repeat_bind_phone.setText(bean.phone);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Every row and the exit button send their clicks to this activity's onClick.
        rl_setting_change_pwd.setOnClickListener(this);
        rl_setting_verified.setOnClickListener(this);
        rl_setting_repeat_bind_phone.setOnClickListener(this);
        rl_setting_asset_warranty.setOnClickListener(this);
        rl_setting_about.setOnClickListener(this);
        rl_setting_clear_cache.setOnClickListener(this);
        btn_setting_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids not listed below match no case and do nothing
        // here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_setting_change_pwd:
                dealChangePwd();
                break;
            case R.id.rl_setting_verified:
                dealVerified();
                break;
            case R.id.rl_setting_repeat_bind_phone:
                dealRepeatBindPhone();
                break;
            case R.id.rl_setting_asset_warranty:
                dealAssetWarranty();
                break;
            case R.id.rl_setting_about:
                dealAbout();
                break;
            case R.id.rl_setting_clear_cache:
                dealClearCache();
                break;
            case R.id.btn_setting_exit:
                dealExitLogin();
                break;
        }
    }

    /**
     * Either 0 or 1. It is set before each requestExit because the callbacks only get the request
     * id and need this value to pick their toast. It is 1 only when the user confirms in the
     * dialog.
     */
    private int exitFlag;

    private void dealExitLogin() {
        // When Const.IS_ONLINE is true, a dialog asks first. Both answers still log out: yes sends
        // flag 1 and no sends flag 0. When it is false, flag 0 is sent at once with no dialog.
        boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE,false);
        if (isOnline){
            final AlertCustomDialog dialog=new AlertCustomDialog(this).builder();
            dialog.setTitle(UIUtils.getString(R.string.tip));
            dialog.setMsg(UIUtils.getString(R.string.dialog_exit_msg));
            dialog.setPositiveButton(UIUtils.getString(R.string.yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitFlag = 1;
                    requestExit(exitFlag);
                }
            }).setNegativeButton(UIUtils.getString(R.string.no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitFlag = 0;
                    requestExit(exitFlag);
                }
            });
            dialog.show();
        }else{
            exitFlag = 0;
            requestExit(0);
        }


    }

    private void dealChangePwd() {
        Intent intent=new Intent(this,ResetPwdActivity.class);
        startActivity(intent);
    }

    private void dealVerified() {
        Intent intent=new Intent(this,BindCardIdActivity.class);
        startActivity(intent);
    }

    private void dealRepeatBindPhone() {
        Intent intent=new Intent(this,BindNewPhoneActivity.class);
        startActivity(intent);
    }

    private void dealAssetWarranty() {
        // Visitor accounts get a no-permission toast and stay on this screen; other users open the
        // asset warranty screen.
        boolean visitUser = UserPremissionUtils.isVisitUser();
        if(visitUser){
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        }else{
            Intent intent=new Intent(this,AssetWarrantyActivity.class);
            startActivity(intent);
        }
    }

    private void dealAbout() {
        Intent intent=new Intent(this,AboutActivity.class);
        startActivity(intent);
    }

    private void dealClearCache() {
        // Deletes the cache folder's contents and sets the label to 0KB without measuring the
        // folder again.
        Utils.deleteFile(PathStorage.CACHE_PATH);
        tv_setting_cache_size.setText("0KB");
    }

    @Override
    public void finalPreExecute(Request request, int id) {
        // Shows a progress dialog for any request this activity sends; each callback below removes
        // it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object obj, int id) {
        LogUtil.d("main","成功。。。。。。。。。。。" + id);
        removeProgressDialog();
        // Only the logout request id is handled. With exitFlag 1, code 200 shows the
        // exit-and-offline toast and any other code shows the offline-failure toast. With 0, the
        // plain exit toast shows. Every branch calls dealExit, so the user is logged out locally
        // whatever the server returns.
        if (id == FlagUtils.YJF_LOGINOUT_FLAG){
            BaseBean baseBean = (BaseBean) obj;
            if (exitFlag == 1){
                if (baseBean.code == 200){
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.exit_and_offline_success_tip), Toast.LENGTH_LONG);
                    dealExit();
                }else{
                    removeProgressDialog();
                    CustomToast.show(UIUtils.getString(R.string.offline_fail_tip), Toast.LENGTH_LONG);
                    dealExit();
                }
            }else{
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.exit_success_tip), Toast.LENGTH_LONG);
                dealExit();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main","s获取配置:::" + requestCode);
        removeProgressDialog();
        if (requestCode == FlagUtils.YJF_LOGINOUT_FLAG){
            if (exitFlag == 1){
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.offline_fail_tip), Toast.LENGTH_LONG);
                dealExit();
            }else{
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.exit_success_tip), Toast.LENGTH_LONG);
                dealExit();
            }
        }
    }

    @Override
    public void finalOnNetworkException(int id) {
        LogUtil.d("main","s获取配置:::" + id);
        removeProgressDialog();
        if (id == FlagUtils.YJF_LOGINOUT_FLAG){
            if (exitFlag == 1){
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.offline_fail_tip), Toast.LENGTH_LONG);
                dealExit();
            }else{
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.exit_success_tip), Toast.LENGTH_LONG);
                dealExit();
            }
        }
    }

    private void requestExit(int flag) {
        // The builder gets this activity as its callback, so the reply arrives in the final*
        // methods with the logout id.
        RequestUtils.newBuilder(this).requestYjfLoginOut(flag);
    }

    private void dealExit() {
        // Clears the stored password, starts the login screen, then calls ActivityUtil.removeAll
        // and Utils.clearCookies.
        Intent intent = new Intent(SettingActivity.this,LoginActivity1.class);
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD,"");
        startActivity(intent);
        ActivityUtil.removeAll();
        Utils.clearCookies();
    }
}
