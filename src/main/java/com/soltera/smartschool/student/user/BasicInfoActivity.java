/*
 * Shows the signed-in user's account screen and lets them change the avatar, nickname, password,
 * phone, email or face binding, or log out or clear the account. The cached SSO profile and
 * account bean fill the views first. initParams then asks for face-enrollment status, and onResume
 * asks for a fresh SSO profile. Every request goes through RequestUtils with this activity as the
 * FinalNetCallBack. The three callback methods branch on the request code to update views, the
 * shared user contexts and the negativeBean field, and to remove the progress dialog that
 * finalPreExecute shows. Avatar changes pass through a permission check, PortraitDialog,
 * onActivityResult, compression and upload, and logout chains an SSO logout, a login-device delete
 * and the local exit() cleanup.
 */
package com.soltera.smartschool.student.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.attendance.StudentFaceNegativeBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.event.StudentClockEvent;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.user.face.FaceShowChangeActivity;
import com.soltera.smartschool.student.utils.ActivityUtil;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.dialog.ChangNickNameDialog;
import com.soltera.smartschool.student.view.photo.PortraitDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * 账号中心界面
 */

public class BasicInfoActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    private RelativeLayout rl_basic_info_header_container;// 容器
    private RelativeLayout rl_basic_info_nickname;
    private RelativeLayout rl_basic_info_change_pwd;// 修改密码
    private RelativeLayout rl_basic_info_repeat_bind_phone;// 重新绑定手机
    private RelativeLayout rl_basic_info_repeat_bind_email;// 重新绑定邮箱
    private RelativeLayout rl_basic_info_repeat_bind_face;// 人脸-重新人脸绑定
    private RelativeLayout rl_basic_info_verified;// 是否实名认证
    private RelativeLayout rl_basic_info_clear_account;// 清除当前账号

    private TextView tv_basic_info_nickname;
    private TextView tv_basic_info_username;
    private TextView tv_basic_info_realname;
    private TextView tv_basic_info_verified;
    private TextView tv_basic_info_repeat_bind_phone;
    private TextView tv_basic_info_repeat_bind_email;
    private TextView tv_basic_info_repeat_bind_face;// 人脸-重新人脸绑定
    private ImageView iv_basic_info_identity_status;
    private ImageView iv_basic_info_header;
    private Button btn_basic_info_exit;

    /**
     * Built only once the camera and storage permissions are held (in dealUserHeader or
     * onPermissionsGranted); onActivityResult uses it without a null check, so it must exist
     * before any photo result comes back.
     */
    private PortraitDialog portraitDialog;

    /**
     * Read once in initParams, defaulting to 0. clearAccountInfo uses it to pick the login screen:
     * 0 opens LoginActivity1, 1 opens LoginActivity2, and any other value opens LoginActivity3.
     */
    private int mType;// 登录类型
    /**
     * Stays null until the STUDENTFACENEGATIVE response is parsed in finalOnSucess; while null,
     * tapping the face row does nothing.
     */
    private StudentFaceNegativeBean negativeBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initParams and initListeners, because both of those write into
        // the view fields and would hit null references if run earlier.
        setContentView(R.layout.activity_basic_info);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        initViews();
        initParams();
        initListeners();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StudentClockEvent event){
        if(event.getType() == 3){
            showMassage("您已成功注册人脸图像，可以刷脸进行身份验证了");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_basic_info_header_container = (RelativeLayout) findViewById(R.id.rl_basic_info_header_container);
        iv_basic_info_header = (ImageView) findViewById(R.id.iv_basic_info_header);
        iv_basic_info_identity_status = (ImageView) findViewById(R.id.iv_basic_info_identity_status);
        tv_basic_info_nickname = (TextView) findViewById(R.id.tv_basic_info_nickname);
        rl_basic_info_nickname = (RelativeLayout) findViewById(R.id.rl_basic_info_nickname);
        tv_basic_info_username = (TextView) findViewById(R.id.tv_basic_info_username);
        tv_basic_info_realname = (TextView) findViewById(R.id.tv_basic_info_realname);
        rl_basic_info_change_pwd = (RelativeLayout) findViewById(R.id.rl_basic_info_change_pwd);
        rl_basic_info_verified = (RelativeLayout) findViewById(R.id.rl_basic_info_verified);
        tv_basic_info_verified = (TextView) findViewById(R.id.tv_basic_info_verified);
        btn_basic_info_exit = (Button) findViewById(R.id.btn_basic_info_exit);
        rl_basic_info_repeat_bind_phone = (RelativeLayout) findViewById(R.id.rl_basic_info_repeat_bind_phone);
        tv_basic_info_repeat_bind_phone = (TextView) findViewById(R.id.tv_basic_info_repeat_bind_phone);
        rl_basic_info_repeat_bind_email = (RelativeLayout) findViewById(R.id.rl_basic_info_repeat_bind_email);
        tv_basic_info_repeat_bind_email = (TextView) findViewById(R.id.tv_basic_info_repeat_bind_email);
        rl_basic_info_repeat_bind_face = (RelativeLayout) findViewById(R.id.rl_basic_info_repeat_bind_face);
        tv_basic_info_repeat_bind_face = (TextView) findViewById(R.id.tv_basic_info_repeat_bind_face);
        rl_basic_info_clear_account = (RelativeLayout) findViewById(R.id.rl_basic_info_clear_account);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.basic_info_title));
        // Missing preference falls back to 0, so clearing the account then reopens the
        // account/password login screen.
        mType = SharedPreferenceUtil.getInstance().getInt(Const.LOGIN_TYPE, 0);
        // Cached beans are shown at once; the face-status reply arrives later through
        // finalOnSucess with the STUDENTFACENEGATIVE code and sets the face row text.
        showUserInfo();
        RequestUtils.newBuilder(this).requestStudentFaceNegativ();
    }

    /**
     * Fills the header and detail rows from SsoUserInfoContext and UserAccountContext. It is
     * called once at startup and again whenever an SSO profile refresh succeeds, so it must
     * tolerate being rerun over views it has already filled.
     */
    private void showUserInfo() {
        // 用户身份状态：0认证失败、1已认证、4认证中、5未认证
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // Only states 0, 1, 4 and 5 set and show an icon; any other value leaves the status icon
        // as the layout or an earlier call left it.
        switch (ssoUserBean.auditState) {
            case 0:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_fail);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);
                break;
            case 1:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_succeed);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);
                break;
            case 4:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_wait);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);
                break;
            case 5:
                iv_basic_info_identity_status.setImageResource(R.mipmap.identity_no);
                iv_basic_info_identity_status.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        tv_basic_info_username.setText(ssoUserBean.username);
        // ID number, phone and email are passed through Utils masking helpers, so the raw values
        // are never put into the text views here.
        tv_basic_info_verified.setText(Utils.hideID(ssoUserBean.idcardNo));// 此处展示隐藏身份证
        tv_basic_info_repeat_bind_phone.setText(Utils.hidePhone(ssoUserBean.phone));
        tv_basic_info_repeat_bind_email.setText(Utils.hideEmail(ssoUserBean.email));
        UserAccountBean userBean = UserAccountContext.getUserBean();
        // Loads through a SimpleTarget, so the header ImageView only gets a bitmap in
        // onResourceReady when the load succeeds.
        Glide.with(this).
                load(Utils.replaceImageUrl(userBean.headImg))
                .asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        iv_basic_info_header.setImageBitmap(resource);
                    }
                });
        tv_basic_info_nickname.setText(userBean.nickName);
        tv_basic_info_realname.setText(ssoUserBean.realName);
    }


    @Override
    protected void onResume() {
        super.onResume();
        requestSsoUserInfo();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Every row and the exit button send clicks to this activity's onClick, which dispatches
        // on the view id.
        rl_basic_info_header_container.setOnClickListener(this);
        rl_basic_info_nickname.setOnClickListener(this);
        rl_basic_info_change_pwd.setOnClickListener(this);
        rl_basic_info_verified.setOnClickListener(this);
        btn_basic_info_exit.setOnClickListener(this);
        rl_basic_info_repeat_bind_phone.setOnClickListener(this);
        rl_basic_info_repeat_bind_email.setOnClickListener(this);
        rl_basic_info_repeat_bind_face.setOnClickListener(this);
        rl_basic_info_clear_account.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not listed below fall to the empty default
        // branch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_basic_info_header_container:// 用户头像
                dealUserHeader();
                break;
            case R.id.rl_basic_info_nickname:// 用户昵称
                dealNickName();
                break;
            case R.id.rl_basic_info_change_pwd:// 修改用户密码
                dealChangePwd();
                break;
            case R.id.rl_basic_info_verified:// 是否实名认证
                dealVerified();
                break;
            case R.id.btn_basic_info_exit:// 退出
                dealExitLogin();
                break;
            case R.id.rl_basic_info_repeat_bind_phone:// 更换手机
                dealRepeatBindPhone();
                break;
            case R.id.rl_basic_info_repeat_bind_email:// 更换邮箱
                dealRepeatBindEmail();
                break;
            case R.id.rl_basic_info_repeat_bind_face:// 更换人脸
                dealRepeatBindFace();
                break;
            case R.id.rl_basic_info_clear_account:// 清除当前账号
                clearAccount();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation before clearing; the cancel listener is empty and only closes the
     * dialog, and the positive button runs dealClearAccount.
     */
    private void clearAccount() {
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.dialog_normal_clear_account_msg));
        dialog.setPositiveButton(UIUtils.getString(R.string.basic_info__clear_account), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealClearAccount();
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();

    }

    /**
     * Does the same local cleanup as exit() but sends no logout request to the server. It then
     * calls clearAccountInfo, so a second login screen chosen by mType is started after
     * LoginActivity4.
     */
    private void dealClearAccount() {
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, "");
        startActivity(new Intent(this, LoginActivity4.class));
        ActivityUtil.removeAll();
        Utils.clearCookies();
        clearAccountInfo();
    }

    public void clearAccountInfo() {
            // Example: mType 1, from a student-card login, opens LoginActivity2 without a
            // transition animation and finishes this screen.
            if (mType == 0) {// 账号密码登录
                dealNormalLogin();
            } else if (mType == 1) {// 学生卡号密码登录
                dealStudentIdLogin();
            } else {// 身份证密码登录
                dealIdcardLogin();
            }
    }

    /**
     * 身份证密码登录
     */
    private void dealIdcardLogin() {
        // Unlike the other two branches, this one neither suppresses the transition animation nor
        // finishes this activity.
        startActivity(new Intent(this, LoginActivity3.class));
    }

    /**
     * 处理直接使用学生卡号登录
     */
    private void dealStudentIdLogin() {
        startActivity(new Intent(this, LoginActivity2.class));
        // Passing 0 for both animations switches off the transition; finish() then takes this
        // screen off the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 处理直接使用一般账号登录
     */
    private void dealNormalLogin() {
        startActivity(new Intent(this, LoginActivity1.class));
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 执行退出登录
     */
    private void dealExitLogin() {
        // Positive button starts the server logout chain in dealExit; cancel does nothing.
        AlertCustomDialog dialog = new AlertCustomDialog(this)
                .builder();
        dialog.setTitle(UIUtils.getString(R.string.tip));
        dialog.setMsg(UIUtils.getString(R.string.dialog_normal_exit_msg));
        dialog.setPositiveButton(UIUtils.getString(R.string.exit), new OnClickListener() {
            @Override
            public void onClick(View v) {
                dealExit();
            }
        }).setNegativeButton(UIUtils.getString(R.string.cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * 处理修改密码
     */
    private void dealChangePwd() {
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        Intent mainIntent = new Intent(this, ResetPwdActivity.class);
        // The phone may be empty or null if none is bound; type 1 is passed to ResetPwdActivity as
        // the mode for this call.
        mainIntent.putExtra("phone", ssoUserBean.phone);
        mainIntent.putExtra("type", 1);
        startActivity(mainIntent);
    }


    /**
     * 处理是否实名验证
     */
    private void dealVerified() {
            startActivity(new Intent(this, BindCardIdActivity.class));
    }

    /**
     * 处理重新绑定手机号
     */
    private void dealRepeatBindPhone() {
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // TextUtils.isEmpty counts both null and "" as empty, so a user with no bound phone goes
        // to the first-bind screen rather than the rebind screen.
        if (TextUtils.isEmpty(ssoUserBean.phone)) {
            startActivity(new Intent(this, FirstBindPhoneActivity.class));
        } else {
            startActivity(new Intent(this, BindNewPhoneActivity.class));
        }
    }

    /**
     * 处理重新绑定邮箱
     */
    private void dealRepeatBindEmail() {
        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        // Same rule as phone: a null or empty email opens the first-bind screen.
        if (TextUtils.isEmpty(ssoUserBean.email)) {
            startActivity(new Intent(this, FirstBindEmailActivity.class));
        } else {
            startActivity(new Intent(this, BindNewEmailActivity.class));
        }
    }

    /**
     * 处理重新绑定人脸
     */
    private void dealRepeatBindFace() {
        // Before the face-status reply arrives, or if parsing gave null, the tap is silently
        // ignored.
        if (negativeBean != null){
            if (!negativeBean.isPhotoExist()) {
                // No photo enrolled yet: opens the enrollment screen with index 0 and the isfrist
                // flag set to true.
                Intent intent = new Intent(this, FirstBindFaceActivity.class);
                intent.putExtra("index",0);
                intent.putExtra("isfrist",true);
                startActivity(intent);
            }else {
                startActivity(new Intent(this, FaceShowChangeActivity.class));
            }
        }
    }

    /**
     * 请求服务器，获取并更新用户信息
     */
    private void requestSsoUserInfo() {
        RequestUtils.newBuilder(this).requestSsoUserInfo();
    }

    /**
     * 选择图片
     */
    private void dealUserHeader() {
        // Stops a quick second tap from building a second PortraitDialog or starting a second
        // permission request.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        // Visitor accounts may not change the avatar and get a toast instead.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            // All three permissions must be held together; if any is missing, all three are
            // requested with code 5000, and the answer comes back through
            // onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied.
            String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            if (EasyPermissions.hasPermissions(this, perms)) {
                // The current time in milliseconds is passed as a string, so each tap gives the
                // dialog a different value.
                portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
            } else {
                // Always show warnning and request permission automatically everytime
                EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset),
                        5000, perms);
            }
        }
    }

    /**
     * 更改昵称
     */
    private void dealNickName() {
        // Visitor accounts may not rename and get a toast.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            final ChangNickNameDialog dialog = new ChangNickNameDialog(this)
                    .builder();
            dialog.setCancelable(true);
            dialog.setTitle(UIUtils.getString(R.string.basic_info_change_nickname));
            dialog.setPositiveButton(UIUtils.getString(R.string.tip_confirm), new ChangNickNameDialog.OnConfirmListener() {

                                                 @Override
                                                 public void onConfirm(String nickName) {
                                                     // An empty entry keeps the dialog open and shows a
                                                     // warning; only a non-empty name closes it and sends
                                                     // the request.
                                                     if (TextUtils.isEmpty(nickName)) {
                                                         CustomToast.show(UIUtils.getString(R.string.basic_info_nickname_not_null), Toast.LENGTH_LONG);
                                                     } else {
                                                         dialog.disMiss();
                                                         requestModifyNickname(nickName);
                                                     }
                                                 }
                                             }
            ).setNegativeButton(UIUtils.getString(R.string.tip_cancel), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }
            ).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity.RESULT_CANCELED is 0, so a cancelled pick or capture is skipped. Request code 0
        // passes the returned Uri to startPhotoZoom, 1 compresses the captured file and uploads
        // it, and 2 uploads the dialog's file as it stands, without compressing it here.
        if (resultCode != 0) {
            switch (requestCode) {
                case 0:
                    portraitDialog.startPhotoZoom(data.getData());
                    break;
                case 1:
                    LogUtil.d("main","::::::::::::::"+portraitDialog.getPickCameraFile().toString());
                    CompressTakePhoto(portraitDialog.getPickCameraFile());
                    break;
                case 2:// 压缩后的图片地址
                    uploadPic(portraitDialog.getPickCameraFile());
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 压缩图片
     *
     * @param imagePath
     */
    public void CompressTakePhoto(final File imagePath) {
        // Writes a JPEG at quality 80 with the same file name into
        // PathStorage.COMPRESS_IMAGE_PATH, bounded by a 720 by 960 maximum; for example, a capture
        // named a.jpg becomes COMPRESS_IMAGE_PATH/a.jpg. That directory is deleted when the upload
        // succeeds or fails.
        File file = new CompressHelper.Builder(this)
                .setMaxWidth(720f)
                .setMaxHeight(960f)
                .setQuality(80)
                .setFileName(imagePath.getName())
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                .build()
                .compressToFile(imagePath);
        uploadPic(file);
    }

    /**
     * 上传图片
     */
    private void uploadPic(File file) {
        // Reply is handled under ZHIHUI_UPLOAD_HEADER_FLAG in the callbacks below.
        RequestUtils.newBuilder(this).requestZhihuiUploadHeader(file);
    }


    /**
     * 请求服务器：修改昵称
     */
    private void requestModifyNickname(String nickName) {
        RequestUtils.newBuilder(this).requestModifyNickname(nickName);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Every request made from this screen shows the progress dialog, so each callback branch
        // is responsible for removing it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        if (requestCode == FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG) {
            // The compressed copy is deleted before the response code is checked, so it is gone
            // whether or not the server accepted it.
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            BaseBean bean = (BaseBean) object;
            if (bean.code == 200) {
                String headImgUrl = Utils.replaceImageUrl(bean.data);
                UserAccountBean userBean = UserAccountContext.getUserBean();
                // The raw server value is stored in the shared account bean, while the Glide load
                // uses the Utils.replaceImageUrl form, the same split showUserInfo uses.
                userBean.headImg = bean.data;
                UserAccountContext.setUserBean(userBean);
                Glide.with(this).
                        load(headImgUrl)
                        .asBitmap()
                        .error(R.mipmap.default_header)
                        .placeholder(R.mipmap.default_header)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                LogUtil.d("main", "成功。。。。。。。");
                                // On success the progress dialog is removed only after the new
                                // avatar has downloaded or failed, so it stays up during the image
                                // fetch.
                                removeProgressDialog();
                                iv_basic_info_header.setImageBitmap(resource);
                            }
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                removeProgressDialog();
                                LogUtil.d("main", "失败。。。。。。。");
                            }
                        });
                // Server message is shown at once, before the image load finishes.
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            } else {
                removeProgressDialog();
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.MODIFY_NICKNAME_FLAG) {
            removeProgressDialog();
            BaseBean bean = (BaseBean) object;
            if (bean.code == 200) {
                UserAccountBean userBean = UserAccountContext.getUserBean();
                // The nickname shown and stored is the one the server returns in data, not the
                // text typed into the dialog.
                userBean.nickName = bean.data;
                UserAccountContext.setUserBean(userBean);
                tv_basic_info_nickname.setText(bean.data);
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            } else {
                CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.SSO_USERINFO_FLAG) {
            removeProgressDialog();
            BaseBean bean = (BaseBean) object;
            // A non-200 reply is ignored, leaving the earlier profile on screen without any
            // message.
            if (bean.code == 200) {
                SsoUserInfoContext.setSsoUserBean(bean.data);
                showUserInfo();
            }
        } else           if (requestCode == FlagUtils.SSO_LOUT_FLAG) {
            // Logout success moves straight to deleting the login device; the progress dialog
            // stays up until that second reply removes it.
            requestLoginDeviceDelete();
        } else if (requestCode == FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG) {
            removeProgressDialog();
            // The final step of the logout chain clears local login state.
            exit();
        }else if (requestCode == FlagUtils.STUDENTFACENEGATIVE){
            BaseBean bean = (BaseBean) object;
            // data is parsed with fastjson into the face-status bean. No photo shows the
            // not-enabled text in red; a photo shows the enabled text and leaves the text colour
            // unchanged.
            negativeBean = JSON.parseObject(bean.data, StudentFaceNegativeBean.class);
            if (negativeBean != null) {
                if (!negativeBean.isPhotoExist()) {
                    tv_basic_info_repeat_bind_face.setText("未启用");
                    tv_basic_info_repeat_bind_face.setTextColor(UIUtils.getColor(R.color.comm_red));
                }else {
                    tv_basic_info_repeat_bind_face.setText("已启用");

                }
            }
        }
        else {
            // Any reply code not matched above is treated as a server error and shows the generic
            // exception toast.
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        if (requestCode == FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG) {
            // A failed upload still removes the progress dialog and deletes the compressed image
            // directory.
            removeProgressDialog();
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        } else if (requestCode == FlagUtils.SSO_LOUT_FLAG) {
            // A failed server logout still carries on with the device delete, and that step then
            // calls exit(), so a server error never stops the local logout.
            requestLoginDeviceDelete();
        } else if (requestCode == FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG) {
            removeProgressDialog();
            exit();
        } else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        LogUtil.d("main", "s获取配置:::" + requestCode);
        // Network failures follow the same branches as finalOnException; only the fallback toast
        // differs, using net_error.
        if (requestCode == FlagUtils.ZHIHUI_UPLOAD_HEADER_FLAG) {
            removeProgressDialog();
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        } else if (requestCode == FlagUtils.SSO_LOUT_FLAG) {
            requestLoginDeviceDelete();
        } else if (requestCode == FlagUtils.USER_LOGIN_DEVICE_EDIT_FLAG) {
            removeProgressDialog();
            exit();
        }
         else {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }


    /**
     * 请求退出登录接口
     */
    private void dealExit() {
        // Starts the logout chain: SSO logout, then requestLoginDeviceDelete (called from the
        // SSO_LOUT_FLAG branch of all three callbacks), then exit().
        RequestUtils.newBuilder(this).requestSsoLoginOut();
    }

    private void requestLoginDeviceDelete(){
        RequestUtils.newBuilder(BasicInfoActivity.this).requestLoginDeviceDelete();
    }

    /**
     * Local logout: sets the is_user_exsit flag, blanks the stored password, opens LoginActivity4,
     * removes activities through ActivityUtil.removeAll and clears cookies.
     */
    private void exit() {
        SharedPreferenceUtil.getInstance().setBoolean("is_user_exsit", true);
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, "");
        startActivity(new Intent(BasicInfoActivity.this, LoginActivity4.class));
        ActivityUtil.removeAll();
        Utils.clearCookies();
    }


    /**
     * 权限 回掉
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 结果集
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted list may hold only some of the three permissions, so all three are checked
        // again; the photo dialog opens only when every one is held.
        if (EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial only shows a toast; nothing retries the request here.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /*-----------------------------人脸识别-----------------------------------------------*/


    public void showMassage(String message) {

        // Inflates the message layout, puts the text in it and shows it as a focusable popup
        // centred on the screen.
        View relativeLayout = LayoutInflater.from(getBaseContext()).inflate(R.layout.pop_message_show, null, false);

        final TextView tvMessage = (TextView) relativeLayout.findViewById(R.id.message_tv);
        tvMessage.setText(message);
        final PopupWindow popupWindow = new PopupWindow(relativeLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable, set together with focusable, lets a tap outside the
        // popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the activity window's alpha to 0.2 while the popup is open; the dismiss listener
        // sets it back to 1.0.
        params.alpha = 0.2f;
        getWindow().setAttributes(params);

        popupWindow.setFocusable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch reach the popup's normal handling.
                return false;
            }
        });


        popupWindow.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full window opacity however the popup is dismissed.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

}
