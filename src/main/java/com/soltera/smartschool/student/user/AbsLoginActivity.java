/*
 * Base login screen that picks a school, loads that school's settings and checks whether the app
 * must be updated before login. initParams requests the school list, and onSuccessNetwork routes
 * each reply by its api code. A school list fills the auto-complete field. Picking a school saves
 * it and requests its config, which sets the base URLs and then either shows an update dialog or
 * pulls the interface config into PullConfigContext. mSchoolData, mLoginSchool and mUpdateConfig
 * are shared between these steps, and each must be set before the step that reads it.
 */
package com.soltera.smartschool.student.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.mutischool.SchoolBean;
import com.soltera.smartschool.student.bean.mutischool.SchoolConfig;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.fliter.FilterAdapter;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UpdateManager;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.updateview.UpdateDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * Subclasses supply the layout and the login action. Network replies and permission results come
 * back to this class through the two interfaces.
 */
public abstract class AbsLoginActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    /**
     * Interface config parsed from a PULL_CONFIG_FLAG reply. It is also published to
     * PullConfigContext.
     */
    private PullConfigDataBean mPullConfigDataBean;

    public AutoCompleteTextView mSchoolNameAndNum;
    /**
     * School a login will use. It is seeded from the stored school in setUpSchoolName and replaced
     * when a school is picked from the drop-down.
     */
    public SchoolBean.ListBean mLoginSchool;
    /**
     * Latest school list reply, replaced whole on each successful GET_SCHOOL_LIST reply. It is
     * null until then.
     */
    public SchoolBean mSchoolData;

    protected CheckBox mRbAgreement;//同意协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(AbsLoginActivity.this, ContextCompat.getColor(AbsLoginActivity.this, R.color.gradient_green));
    }

    @Override
    protected void initViews() {
        this.mSchoolNameAndNum = findViewById(R.id.at_login_school_number);
        this.mRbAgreement = findViewById(R.id.activity_login_rb_agreement);
        // The agreement starts out accepted, so the user does not have to tick it to log in.
        mRbAgreement.setChecked(true);
        setStringAgreement();
        setUpSchoolName();

    }

    @Override
    protected void initParams() {
        super.initParams();
        requestSchoolList();
    }

    /**
     * 设置协议标题
     */
    private void setStringAgreement() {
        // Character ranges 2–8 and 8–14 of login_agreement become two links. Each opens
        // AgreementActivity, with type "1" or "2". The string must be at least 14 characters long,
        // or setSpan throws.
        SpannableString stringAgreement = new SpannableString(getString(R.string.login_agreement));
        stringAgreement.setSpan(new SpannableClickable() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbsLoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        }, 2, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        stringAgreement.setSpan(new SpannableClickable() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AbsLoginActivity.this, AgreementActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        }, 8, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The white colour spans cover the same ranges as the click spans, so the links stand out.
        stringAgreement.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringAgreement.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps on the text would not reach the click spans.
        mRbAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mRbAgreement.setText(stringAgreement);
    }


    private void setUpSchoolName() {
        SchoolBean.ListBean schoolInformation = PullConfigContext.getSchoolInformation();
        if (schoolInformation != null) {
            // The school shown is the one a login uses until another is picked from the list.
            mLoginSchool = schoolInformation;
            mSchoolNameAndNum.setText(schoolInformation.getCampus_name());
        }
    }

    /**
     * 获取学校数据
     */
    private void requestSchoolList() {
        RequestUtils.newBuilder(this).requestSchoolList();
    }

    /**
     * 获取接口配置
     *
     * @param id 学校id
     */
    private void requestSchoolConfig(int id) {
        RequestUtils.newBuilder(this).requestSchoolConfig(id);
    }

    /**
     * 获取接口配置
     */
    private void requestOldConfig() {
        RequestUtils.newBuilder(this).requestConfig();
    }

    /**
     * Only replies with code 200 are acted on. Any other code leaves the progress dialog up and
     * the fields unchanged.
     */
    protected void onSuccessNetwork(int apiCode, BaseBean baseBean) {
        if (apiCode == FlagUtils.GET_SCHOOL_LIST) {//获取学校数据
            if (baseBean.code == 200) {
                removeProgressDialog();
                mSchoolData = JSON.parseObject(baseBean.data, SchoolBean.class);
                setUpAutoCompleteTextView();
            }
        } else if (apiCode == FlagUtils.PULL_CONFIG_FLAG) {//获取接口数据
            if (baseBean.code == 200) {
                removeProgressDialog();
                mPullConfigDataBean = JSON.parseObject(baseBean.data, PullConfigDataBean.class);
                // Published so that code outside this activity can read the config.
                PullConfigContext.setPullConfigDataBean(mPullConfigDataBean);
            }
        } else if (apiCode == FlagUtils.GET_SCHOOL_CONFIG) {//获取接口配置
            if (baseBean.code == 200) {
                removeProgressDialog();
                mUpdateConfig = JSON.parseObject(baseBean.data, SchoolConfig.class);
                // These static URLs are overwritten before checkUpdateState runs, so
                // requestOldConfig and any later request use the chosen school's addresses.
                ConsUrl.SCHOOL_BASE_URL = mUpdateConfig.getApp_service_url();
                ConsUrl.SCHOOL_APP_HYBRID_Url = mUpdateConfig.getApp_hybrid_applet_url();
                checkUpdateState();
            }
        }

    }

    /**
     * 学校列表
     */
    private List<String> getSchoolNameList() {
        List<String> data = new ArrayList<>();
        if (mSchoolData != null && mSchoolData.getList() != null) {
            for (SchoolBean.ListBean bean : mSchoolData.getList()) {
                // Each entry is the name and code joined by "&". For example, campus "North" with
                // code "0123" gives "North&0123".
                data.add(bean.getCampus_name() + "&" + bean.getCampus_code());
            }
        }
        return data;
    }


    /**
     * 创建AutoCompleteTextView
     */
    private void setUpAutoCompleteTextView() {
        FilterAdapter<String> adapter = new FilterAdapter<>(AbsLoginActivity.this,
                android.R.layout.simple_dropdown_item_1line, android.R.id.text1, getSchoolNameList());
        mSchoolNameAndNum.setAdapter(adapter);
        // The field's text is compared exactly with each campus name, and the first match wins. If
        // nothing matches, no school is saved and no config is requested.
        mSchoolNameAndNum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String string = mSchoolNameAndNum.getText().toString();
                for (SchoolBean.ListBean bean : mSchoolData.getList()) {
                    if (bean.getCampus_name().equals(string)) {
                        mLoginSchool = bean;
                        String app_service_url = mLoginSchool.getApp_service_url();
                        mLoginSchool.setApp_service_url(app_service_url);
                        // The school is stored before its config is requested, so it is kept even
                        // if that request fails.
                        saveSchoolBean();
                        requestSchoolConfig(mLoginSchool.getId());
                        break;
                    }
                }
            }
        });
    }

    /**
     * 存储学校数据
     */
    private void saveSchoolBean() {
        PullConfigContext.setSchoolInformation(JSON.toJSONString(mLoginSchool));
    }


    /**
     * Returns true when the school field is empty.
     */
    protected boolean hasInputSchool() {
        return TextUtils.isEmpty(mSchoolNameAndNum.getText().toString());
    }

    /**
     * Set only by a successful GET_SCHOOL_CONFIG reply. checkUpdateState and onPermissionsGranted
     * read it, so neither may run before that reply.
     */
    private SchoolConfig mUpdateConfig;

    /**
     * 判断更新状态：不是最新版本时显示（强制或可选）更新对话框，否则拉取接口数据
     */
    private void checkUpdateState() {
        // If is_new is true, the app is current and the interface config is pulled. If it is
        // false, the dialog shows, and force_update picks the forced or optional form.
        if (!mUpdateConfig.isIs_new()) {
            if (!mUpdateConfig.isForce_update()) {
                updateDialog(mUpdateConfig.getUrl(), false);
            } else {
                updateDialog(mUpdateConfig.getUrl(), true);
            }
        } else {
            requestOldConfig();
        }
    }

    /**
     * Storage read and write permissions, needed before UpdateManager may download.
     */
    private static final String[] mUpdatePermission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 下载更新
     */
    private void updateDialog(String url, boolean time) {

        UpdateDialog updateDialog = new UpdateDialog(AbsLoginActivity.this).builder();
        // The forced form has no negative button and cannot be cancelled, so the only way on is to
        // update.
        if (time) {
            updateDialog.setMsg(getString(R.string.update_dialog_forced_update));
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(R.string.update_dialog_immediately_play), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.disMiss();

                    // When both permissions are held, the download starts at once. Otherwise they
                    // are requested with code 1001, and the answer comes back through
                    // onRequestPermissionsResult.
                    if (EasyPermissions.hasPermissions(AbsLoginActivity.this, mUpdatePermission)) {
                        // Already have permission, do the thing
                        new UpdateManager(AbsLoginActivity.this, url).showDownloadDialog();
                    } else {
                        // Do not have permissions, request them now
                        EasyPermissions.requestPermissions(AbsLoginActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission),
                                1001, mUpdatePermission);
                    }
                }
            });
        } else {
            updateDialog.setMsg(getString(R.string.update_dialog_select_update));
            updateDialog.setCancelable(false);
            updateDialog.setPositiveButton(getString(R.string.update_dialog_current_update), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.disMiss();
                    if (EasyPermissions.hasPermissions(AbsLoginActivity.this, mUpdatePermission)) {
                        // Already have permission, do the thing
                        new UpdateManager(AbsLoginActivity.this, url).showDownloadDialog();
                    } else {
                        // Do not have permissions, request them now
                        EasyPermissions.requestPermissions(AbsLoginActivity.this, UIUtils.getString(R.string.down_need_read_and_write_permission),
                                1001, mUpdatePermission);
                    }
                }
            });
            // The "later" handler does nothing. requestOldConfig is not called on this path, so
            // the interface config is not pulled after an optional update is declined.
            updateDialog.setNegativeButton(getString(R.string.update_dialog_later_play), new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
        updateDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //请求授权成功
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is ignored, so every grant starts a download. The URL comes from
        // mUpdateConfig, which is the same URL updateDialog was given.
        new UpdateManager(this, mUpdateConfig.getUrl()).showDownloadDialog();
    }

    //请求授权失败
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // If permission is denied, the update cannot be downloaded. The dialog's only button
        // closes this activity.
        AlertCustomDialog dialog = new AlertCustomDialog(this).builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.down_need_read_fail));
        dialog.setPositiveButton(UIUtils.getString(R.string.setting_after_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).show();
    }
}
