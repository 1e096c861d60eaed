/*
 * Runs a form where a student applies for quality credit: choose a scoring item, optionally attach
 * a photo, type a reason, then submit. onNewIntent reads the chosen item from intent extras, fills
 * the score or teacher fields and shows a summary row. A photo goes through a permission check,
 * PortraitDialog, onActivityResult, optional compression and an upload; the upload response
 * supplies the server picture name kept in mIdPic. Both network calls report back through the
 * FinalNetCallBack methods, told apart by request code, and apply sends the score fields, the
 * reason and mIdPic.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.SpannableStringUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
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
 * 素质学分提交申请
 */
public class QualityCreditApplyActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.activity_quality_credit_apply_ed_reason)
    EditText mApplyEdReason;
    @BindView(R.id.activity_quality_credit_apply_rl_one)
    RelativeLayout mRlOne;
    @BindView(R.id.activity_quality_credit_apply_tv_one)
    TextView mTvOne;
    @BindView(R.id.activity_quality_credit_apply_rl_two)
    RelativeLayout mRlTwo;
    @BindView(R.id.activity_quality_credit_apply_tv_two)
    TextView mTvTwo;
    @BindView(R.id.activity_quality_credit_apply_btn_apply)
    Button mBtnApply;
    /**
     * Shows the photo from the local camera file once its upload has succeeded.
     */
    @BindView(R.id.iv_bind_id_id_img)
    ImageView bindImg;
    /**
     * Stays hidden until an upload succeeds; the success branch makes it visible.
     */
    @BindView(R.id.activity_quality_credit_apply_add_pic_item)
    RelativeLayout layoutPicItem;
    /**
     * Created only after the camera and storage permissions are held. onActivityResult and the
     * upload success branch both read its camera file, so they depend on it having been created
     * first.
     */
    private PortraitDialog portraitDialog;
    /**
     * Set only by the uncompressed upload path in onActivityResult.
     */
    private File picPath;

    /**
     * 图片的在服务器上的名字
     */
    private String mIdPic;
    private String status;
    private String des;
    /**
     * The three score fields are set from type "0" extras and reset to "" by the first delete
     * button; apply requires all three to be non-empty.
     */
    private String socreName;
    private String socreNameSub;
    private String qualityScore;
    /**
     * Set from type "1" extras and reset to "" by the second delete button; apply does not send
     * them.
     */
    private String teacherId;
    private String teacherName;
    @BindView(R.id.activity_quality_credit_apply_add_project)
    RelativeLayout mRlAddProject;
    @BindView(R.id.activity_quality_credit_apply_tv_one_del)
    TextView mTvOneDel;
    @BindView(R.id.activity_quality_credit_apply_tv_two_del)
    TextView mTvTwoDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        // setContentView must run before ButterKnife.bind, or the annotated views cannot be found
        // in the layout.
        setContentView(R.layout.activity_quality_credit_apply);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs after the green color set in onCreate, so this white setting is the one the user
        // sees.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 70);
        tv_center_title.setText(getString(R.string.quality_credit_apply_credit));
    }

    @Override
    protected void initParams() {
        super.initParams();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {

    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Each request from this screen shows the dialog; the success and exception handlers are
        // what remove it.
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object resultObject, int requestCode) {
        BaseBean bs = (BaseBean) resultObject;
        final String data = bs.data;
        removeProgressDialog();
        // An apply with code 200 closes the screen. Any other code leaves the form as it is and
        // shows no message.
        if (requestCode == FlagUtils.QUALITY_CREDIT_APPLY_ADD) {
            //提交申请操作   申请发送成功或者失败
            if (bs.code == 200) {
                finish();
            }
        } else if (requestCode == FlagUtils.REQUEST_STUDENT_POST_FACE) {
            // The compressed-image directory is cleared whether or not the upload succeeded.
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            if (bs.code == 200) {
                try {
                    // The response data must be a JSON object with a "url" key. If the key is
                    // missing, the exception skips the assignment and mIdPic keeps its previous
                    // value.
                    JSONObject object = new JSONObject(bs.data);
                    layoutPicItem.setVisibility(View.VISIBLE);
                    mIdPic = object.getString("url");
                    // Loads the local camera file rather than the server copy. Both target
                    // callbacks remove the progress dialog as well.
                    Glide.with(this).load(portraitDialog.getPickCameraFile().getAbsolutePath())
                            .asBitmap().placeholder(R.mipmap.identity_default_img).error(R.mipmap.identity_default_img)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    bindImg.setImageBitmap(resource);
                                    removeProgressDialog();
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
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // The dialog is removed for every request. Only a failed photo upload clears the
        // compressed directory and shows a toast, so a failed apply gives no message.
        removeProgressDialog();
        if (requestCode == FlagUtils.REQUEST_STUDENT_POST_FACE) {
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    /**
     * Type "0" builds a path line. For example, scoreName "Sport", subScoreSubName "Run" and
     * qualityScore "2" give "Sport > Run > " in tv_52c96d, then "2分" in tv_e80c16. Type "1" builds
     * "departName > teacherName" in one color. Any other type, or no extras, changes nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String type = bundle.getString("type");
                if ("0".equals(type)) {
                    mRlOne.setVisibility(View.VISIBLE);
                    socreName = bundle.getString("scoreName");
                    socreNameSub = bundle.getString("subScoreSubName");
                    qualityScore = bundle.getString("qualityScore");
                    SpannableStringBuilder builder = SpannableStringUtils.getBuilder(socreName + " > " + socreNameSub + " > ")
                            .setForegroundColor(ContextCompat.getColor(this, R.color.tv_52c96d))
                            .append(qualityScore + "分")
                            .setForegroundColor(ContextCompat.getColor(this, R.color.tv_e80c16))
                            .create();
                    mTvOne.setText(builder);
                } else if ("1".equals(type)) {
                    mRlTwo.setVisibility(View.VISIBLE);
                    teacherId = bundle.getString("teacherId");
                    teacherName = bundle.getString("teacherName");
                    String departName = bundle.getString("departName");
                    SpannableStringBuilder builder = SpannableStringUtils.getBuilder(departName + " > " + teacherName)
                            .setForegroundColor(ContextCompat.getColor(this, R.color.tv_52c96d))
                            .create();
                    mTvTwo.setText(builder);
                }
            }
        }
        // The superclass is called only after the extras have been applied.
        super.onNewIntent(intent);
    }

    @OnClick({R.id.activity_quality_credit_apply_add_project, R.id.activity_quality_credit_apply_tv_one_del, R.id.activity_quality_credit_apply_tv_two_del, R.id.activity_quality_credit_apply_btn_apply, R.id.activity_quality_credit_apply_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_quality_credit_apply_add_pic:
                dealClickImage();
                break;
            case R.id.activity_quality_credit_apply_add_project:
                // Opens the first selection step with an empty bundle, so that screen gets no
                // preselected values.
                Intent intent = new Intent(this, QCApplyStepOneActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.activity_quality_credit_apply_tv_one_del:
                mRlOne.setVisibility(View.GONE);
                // Resetting to "" rather than null still trips apply's TextUtils.isEmpty check, so
                // a deleted item must be chosen again.
                socreName = "";
                socreNameSub = "";
                qualityScore = "";
                break;
            case R.id.activity_quality_credit_apply_tv_two_del:
                mRlTwo.setVisibility(View.GONE);
                teacherId = "";
                teacherName = "";
                break;
            case R.id.activity_quality_credit_apply_btn_apply:
                apply();
                break;
        }
    }

    public void apply() {
        // Validates only the score fields. The reason may be empty, and the picture is optional.
        if (TextUtils.isEmpty(socreName) || TextUtils.isEmpty(socreNameSub) || TextUtils.isEmpty(qualityScore)) {
            CustomToast.show("请选择加分项", Toast.LENGTH_LONG);
        } else {
            String remark = mApplyEdReason.getText().toString();
            // The literal "0" is passed through unchanged with the score fields, the reason text
            // and mIdPic.
            RequestUtils.newBuilder(this).requestQualityCreditApplyAdd(socreName, socreNameSub, qualityScore, "0", remark, mIdPic);
        }
    }

    private void dealClickImage() {
        // Drops a repeated tap so that two dialogs or permission requests do not open in a row.
        if (CommUtils.isFastDoubleClick()) {
            return;
        }
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Constructed with the current time in milliseconds as text.
            portraitDialog = new PortraitDialog(QualityCreditApplyActivity.this, String.valueOf(System.currentTimeMillis()));
        } else {
            // Shows a rationale string under request code 5000; the outcome comes back through
            // onRequestPermissionsResult to the EasyPermissions callbacks below.
            EasyPermissions.requestPermissions(QualityCreditApplyActivity.this, getString(R.string.camera_not_use_reset),
                    5000, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled pick or capture does
        // nothing. Request 0 hands the picked content URI to startPhotoZoom. Request 1 compresses
        // the dialog's camera file before uploading it. Request 2 uploads that camera file as it
        // is and records it in picPath.
        if (resultCode != 0) {
            switch (requestCode) {
                case 2:
                    uploadPic(picPath = portraitDialog.getPickCameraFile());
                    break;
                case 0:
                    Uri imageContentUri = data.getData();
                    portraitDialog.startPhotoZoom(imageContentUri);
                    break;
                case 1:
                    LogUtil.d("main", "::::::::::::::" + portraitDialog.getPickCameraFile().toString());
                    CompressTakePhoto(portraitDialog.getPickCameraFile());
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void CompressTakePhoto(File portraitFile) {
        // Scales the image to fit within 720 by 960, re-encodes it as JPEG at quality 80 and keeps
        // the source file name. The copy goes into COMPRESS_IMAGE_PATH, which the upload handlers
        // clear afterwards.
        File compressFile = new CompressHelper.Builder(this)
                .setMaxWidth(720) // 最大宽度为720
                .setMaxHeight(960) // 最大高度为960
                .setQuality(80) // 压缩质量为80
                .setFileName(portraitFile.getName()) // 设置你需要修改的文件名
                .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置压缩为jpg格式
                .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                .build()
                .compressToFile(portraitFile);
        uploadPic(compressFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Passes the grant results to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, QualityCreditApplyActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions can report a grant when only some of the requested permissions were
        // allowed. All three are checked again before the dialog is created.
        boolean hasPermission = EasyPermissions.hasPermissions(QualityCreditApplyActivity.this,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasPermission) {
            //已经打开权限
            portraitDialog = new PortraitDialog(QualityCreditApplyActivity.this, String.valueOf(System.currentTimeMillis()));
        } else {
            //没有打开相关权限
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows the same message as a partial grant and does not ask again.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }

    private void uploadPic(File path) {
        // Sends only the absolute path. The file comes either straight from portraitDialog or from
        // its compressed copy.
        RequestUtils.newBuilder(this).requestStudentPostFace(path.getAbsolutePath());
    }
}
