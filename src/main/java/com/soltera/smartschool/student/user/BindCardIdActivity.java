/*
 * Screen where the signed-in user enters a real name and ID number, optionally attaches an ID
 * photo, and submits both to bind them to the account. Tapping the image checks camera and storage
 * permissions and opens a PortraitDialog. Its results come back through onActivityResult, which
 * crops, compresses or directly uploads the photo. A successful upload stores the returned
 * photoUrl in mIdPic, which the later bind request sends with the validated name and ID. Both
 * requests report through the FinalNetCallBack methods, which tell them apart by FlagUtils request
 * codes and remove the progress dialog shown in finalPreExecute.
 */
package com.soltera.smartschool.student.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.utils.input.EditTextUtils;
import com.soltera.smartschool.student.view.photo.PortraitDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * 绑定身份证信息界面
 */

public class BindCardIdActivity extends BaseActivity implements View.OnClickListener,
        View.OnFocusChangeListener, FinalNetCallBack, EasyPermissions.PermissionCallbacks {


    private TextView tv_bind_id_username;
    private TextView tv_bind_id_phone;
    private EditText et_bind_id_real_name;
    private ImageView iv_bind_id_real_name;
    private EditText et_bind_id_real_id;
    private ImageView iv_bind_id_real_id;
    private ImageView iv_bind_id_id_img;
    private Button btn_bind_id_bind;

    /**
     * Null until dealClickIDImage or onPermissionsGranted creates it; onActivityResult and the
     * upload success path read its camera file through it.
     */
    private PortraitDialog portraitDialog;//摄像机或相册
    private File picPath;

    /**
     * Read from SsoUserInfoContext in initParams and used only to fill the username and phone
     * labels.
     */
    private SsoUserBean ssoUserBean;

    /**
     * Set from the trimmed field text each time submit is tapped.
     */
    private String mRealName;
    private String mRealID;
    /**
     * Holds the photoUrl from the last successful upload; it keeps its default null until then,
     * and requestSubmit sends whatever value it has.
     */
    private String mIdPic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_card_id);

        // The order matters: initParams and initListeners use the view fields that initViews
        // assigns.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_bind_id_username = (TextView) findViewById(R.id.tv_bind_id_username);
        tv_bind_id_phone = (TextView) findViewById(R.id.tv_bind_id_phone);
        et_bind_id_real_name = (EditText) findViewById(R.id.et_bind_id_real_name);
        iv_bind_id_real_name = (ImageView) findViewById(R.id.iv_bind_id_real_name);
        et_bind_id_real_id = (EditText) findViewById(R.id.et_bind_id_real_id);
        iv_bind_id_real_id = (ImageView) findViewById(R.id.iv_bind_id_real_id);
        iv_bind_id_id_img = (ImageView) findViewById(R.id.iv_bind_id_id_img);
        btn_bind_id_bind = (Button) findViewById(R.id.btn_bind_id_bind);
    }

    @Override
    protected void initParams() {
        super.initParams();

        tv_center_title.setText(UIUtils.getString(R.string.bind_card_id_title));
        ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        tv_bind_id_username.setText(ssoUserBean.username);
        // The phone number goes through Utils.hidePhone before display rather than being shown as
        // stored.
        tv_bind_id_phone.setText(Utils.hidePhone(ssoUserBean.phone));

        // Focus is requested before listeners exist, so the explicit onFocusChange call in
        // initListeners is what draws the name field's selected icon and background.
        et_bind_id_real_name.requestFocus();
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        iv_bind_id_id_img.setOnClickListener(this);
        btn_bind_id_bind.setOnClickListener(this);
        setInputListener(et_bind_id_real_name);
        setInputListener(et_bind_id_real_id);
        et_bind_id_real_name.setOnFocusChangeListener(this);
        et_bind_id_real_id.setOnFocusChangeListener(this);
        // No focus-change event fires for focus gained before the listener was set, so the current
        // state is applied by hand once.
        onFocusChange(et_bind_id_real_name, et_bind_id_real_name.hasFocus());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_bind_id_id_img:
                dealClickIDImage();
                break;
            case R.id.btn_bind_id_bind:
                dealClickSubmit();
                break;
        }

    }

    /**
     * One watcher per field, routed by view id so a single anonymous class serves both inputs.
     */
    private void setInputListener(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editTextContent = s.toString();
                switch (editText.getId()) {
                    case R.id.et_bind_id_real_name:
                        dealRealNameInput(editTextContent);
                        break;
                    case R.id.et_bind_id_real_id:
                        dealIdInput(editTextContent);
                        break;

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void dealRealNameInput(String content) {
        // Leading or trailing whitespace is removed as it is typed, and the cursor is moved to the
        // end. For example, " Li " becomes "Li" with the cursor at 2. The setText fires this
        // watcher again with "Li", which equals its own trim, so the recursion stops after one
        // extra pass.
        if (!content.equals(content.trim())) {
            et_bind_id_real_name.setText(content.trim());
            et_bind_id_real_name.setSelection(content.trim().length());
        }
        // Resetting to the focus shape on every edit clears the red error shape that
        // dealClickSubmit may have set.
        EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_focus_shape);
    }


    private void dealIdInput(String content) {
        // Same trimming rule as the name field: setText re-enters the watcher once with
        // already-trimmed text.
        if (!content.equals(content.trim())) {
            et_bind_id_real_id.setText(content.trim());
            et_bind_id_real_id.setSelection(content.trim().length());
        }
        EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_focus_shape);
    }

    @Override
    public void onFocusChange(View view, boolean hasfocus) {
        // Icon and background follow focus, so only the focused field shows the selected icon and
        // focus shape.
        switch (view.getId()) {
            case R.id.et_bind_id_real_name:
                if (hasfocus) {
                    iv_bind_id_real_name.setImageResource(R.mipmap.input_user_icon_selected);
                    EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_id_real_name.setImageResource(R.mipmap.input_user_icon);
                    EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_normal_shape);
                }
                break;
            case R.id.et_bind_id_real_id:
                if (hasfocus) {
                    iv_bind_id_real_id.setImageResource(R.mipmap.input_card_id_icon_select);
                    EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_focus_shape);
                } else {
                    iv_bind_id_real_id.setImageResource(R.mipmap.input_card_id_icon);
                    EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_normal_shape);
                }
                break;

        }

    }

    /**
     * 照片弹窗,选择身份证照片
     */
    private void dealClickIDImage() {
        // Ignores rapid repeat taps so the dialog or permission request is not started twice.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        //检测是否有权限
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // All three permissions must already be held to open the dialog directly. Otherwise
        // EasyPermissions asks for them with request code 5000, and the answer arrives in
        // onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限的操作
            portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            // 申请权限
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset),
                    5000, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only non-cancelled results are handled. Code 0 passes the picked image URI to the
        // dialog's crop step, code 1 compresses the dialog's camera file before uploading, and
        // code 2 uploads the camera file as is.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 0:
                    // 裁剪选中的图片
                    portraitDialog.startPhotoZoom(data.getData());
                    break;
                case 1:
                    LogUtil.d("main", "::::::::::::::" + portraitDialog.getPickCameraFile().toString());
                    CompressTakePhoto(portraitDialog.getPickCameraFile());
                    break;
                case 2:
                    uploadPic(picPath = portraitDialog.getPickCameraFile());
                    break;
            }
        }
        // Called after the switch, so every result, handled or not, still reaches the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void CompressTakePhoto(File params) {
        // Scales the photo to fit within 720 by 960 and writes it as a JPEG at quality 80 into
        // COMPRESS_IMAGE_PATH under its original name. That directory is deleted once the upload's
        // response or failure arrives.
        File file = new CompressHelper.Builder(this)
                .setMaxWidth(720f)  // 最大宽度720
                .setMaxHeight(960f) // 最大高度960
                .setQuality(80)    // 压缩质量80
                .setFileName(params.getName()) // 设置你需要修改的文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)//设置压缩文件存储路径
                .build()
                .compressToFile(params);

        // The compressed copy, not the original camera file, is what gets uploaded.
        uploadPic(file);
    }

    /**
     * 校验姓名和身份证号格式,通过后提交
     */
    private void dealClickSubmit() {
        mRealName = et_bind_id_real_name.getText().toString().trim();
        mRealID = et_bind_id_real_id.getText().toString().trim();

        // The name is checked first, so when both are invalid only the name error and its red
        // field appear. For example, a valid name with a malformed ID skips the first two branches
        // and marks the ID field. Each validator may run twice because the else-if branches
        // re-evaluate it.
        if (Utils.isRealName(mRealName) && Utils.isIdCard(mRealID)) {
            requestSubmit(mRealName, mRealID);
        } else if (!Utils.isRealName(mRealName)) {
            CustomToast.show(getString(R.string.real_name_style_error), 1);
            EditTextUtils.setBackground(et_bind_id_real_name, R.drawable.custom_editext_error_shape);
        } else if (!Utils.isIdCard(mRealID)) {
            CustomToast.show(getString(R.string.id_style_error), 1);
            EditTextUtils.setBackground(et_bind_id_real_id, R.drawable.custom_editext_error_shape);
        }
    }

    /**
     * 上传图片
     */
    private void uploadPic(File file) {
        // Its result comes back through the callbacks under the upload request code, where the
        // compressed directory is removed.
        RequestUtils.newBuilder(this).requestYjfUploadIdPic(file.getAbsolutePath());
    }

    /**
     * 请求绑定身份证信息
     *
     * @param realName 真实姓名
     * @param realId   身份证号
     */
    private void requestSubmit(String realName, String realId) {
        // mIdPic is sent as it stands, null if no photo upload has succeeded.
        RequestUtils.newBuilder(this).requestYjfBindId(realName, realId, mIdPic);
    }

    /**
     * 处理有网络情况
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // The shared header tip is hidden while a network connection is available.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /**
     * 处理无网络情况
     */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        // The shared header tip is shown while there is no network connection.
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The same progress dialog covers both the upload and the bind request.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        LogUtil.d("main", "成功。。。。。。。。。。。" + requestCode);
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) object;
        if (requestCode == FlagUtils.YJF_UPLOAD_ID_PIC_FLAG) {//上传图片
            //删除上传图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            if (baseBean.code == 200) {
                try {
                    // The response data is parsed as JSON for photoUrl; on a JSONException the
                    // dialog is closed and mIdPic keeps its previous value.
                    JSONObject jsonObject = new JSONObject(baseBean.data);
                    mIdPic = jsonObject.getString("photoUrl");

                    // The preview is loaded from the dialog's camera file path, not from the
                    // compressed upload, and the success toast appears only when that bitmap is
                    // ready.
                    Glide.with(this).load(portraitDialog.getPickCameraFile().getAbsolutePath())
                            .asBitmap().placeholder(R.mipmap.identity_default_img)
                            .error(R.mipmap.identity_default_img).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv_bind_id_id_img.setImageBitmap(resource);
                            removeProgressDialog();
                            CustomToast.showOne(UIUtils.getString(R.string.bind_card_submit_pic_success), 1);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            removeProgressDialog();
                        }
                    });
                } catch (JSONException e) {
                    removeProgressDialog();
                }
            } else {
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.bind_card_submit_pic_fail), 1);
            }
        } else if (requestCode == FlagUtils.YJF_BIND_ID_FLAG) {//实名认证完毕
            // Both 200 and 201 count as a completed bind. The stored user is replaced only when
            // data is neither empty nor the literal text "null", and the screen then closes.
            if (baseBean.code == 200 || baseBean.code == 201) {
                if (!TextUtils.isEmpty(baseBean.data) && !"null".equals(baseBean.data)) {
                    SsoUserInfoContext.setSsoUserBean(baseBean.data);
                }
                CustomToast.show(UIUtils.getString(R.string.bind_card_submit_id_success), 1);
                finish();
            } else {
                // Any other code shows the server's desc text and keeps the screen open for
                // correction.
                CustomToast.show(baseBean.desc, 1);
            }
            removeProgressDialog();
        }

    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Mirrors the success handling for server errors: an upload failure removes the compressed
        // files and shows the photo failure toast, and a bind failure shows a generic server
        // error.
        removeProgressDialog();
        if (requestCode == FlagUtils.YJF_UPLOAD_ID_PIC_FLAG) {//上传图片
            //删除上传图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.bind_card_submit_pic_fail), 1);
        } else if (requestCode == FlagUtils.YJF_BIND_ID_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Same handling as finalOnException, applied when the request fails for lack of network.
        removeProgressDialog();
        if (requestCode == FlagUtils.YJF_UPLOAD_ID_PIC_FLAG) {//上传图片
            //删除上传图片
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.bind_card_submit_pic_fail), 1);
        } else if (requestCode == FlagUtils.YJF_BIND_ID_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions reports the granted subset, which may be only part of the request, so
        // all three permissions are checked again before the dialog opens.
        if (EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            //有权限的操作
            portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), 0);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the same hint toast and does not open the dialog.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), 0);
    }
}
