/*
 * Collects a feedback form: a type from a radio group, a required description, optional phone and
 * QQ, and up to three photos. The form is posted along with the stored user's campus and identity.
 * Tapping a photo slot records the slot in flag, checks camera and storage permissions, and
 * creates a PortraitDialog; the result comes back through onActivityResult, which stores the image
 * path in picList at index flag - 1 and reveals the next slot. dealClickSubmit validates the form
 * and sends it through RequestUtils with this activity as the FinalNetCallBack, and the progress
 * dialog opened in finalPreExecute is removed in each outcome callback. The compression output
 * directory is handed to Utils.deleteFile when the activity is destroyed.
 */
package com.soltera.smartschool.student.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.view.photo.PortraitDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    private RadioGroup radiogroup_feedback;
    private EditText et_feedback_suggestion_content;
    private ImageView iv_feedback_upload_pic_one;
    private ImageView iv_feedback_upload_pic_two;
    private ImageView iv_feedback_upload_pic_three;
    private EditText et_feedback_qq;
    private EditText et_feedback_phone;
    private Button btn_feedback_submit;

    /**
     * Category code sent with the request. It starts as "1" and changes only in onCheckedChanged,
     * so it stays "1" if the user never touches the radio group.
     */
    private String type ="1";//1为建议   2   为问题    3为请求
    private String mDes;
    private String mPhone;
    private String mQQ;
    /**
     * Absolute image paths indexed by slot number minus one. The add at index flag - 1 needs every
     * lower index filled first; onActivityResult reveals slots two and three only after the slot
     * before them has received a picture.
     */
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Recreated on each photo tap and on each permission grant, with the current time in
     * milliseconds as its string argument. onActivityResult works with the most recent instance,
     * both for cropping and for getPickCameraFile.
     */
    private PortraitDialog portraitDialog;
    /**
     * Set when a slot is tapped and read when the picture comes back. For example, tapping the
     * third image sets 3, so the path goes to picList index 2 and loads into the third ImageView.
     */
    private int flag = 1;//1代表第一，2代表第二，3代表第三

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_feedback);
        // The views must be bound before initParams and initListeners use them.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        radiogroup_feedback = (RadioGroup) findViewById(R.id.radiogroup_feedback);
        et_feedback_suggestion_content = (EditText) findViewById(R.id.et_feedback_suggestion_content);
        iv_feedback_upload_pic_one = (ImageView) findViewById(R.id.iv_feedback_upload_pic_one);
        iv_feedback_upload_pic_two = (ImageView) findViewById(R.id.iv_feedback_upload_pic_two);
        iv_feedback_upload_pic_three = (ImageView) findViewById(R.id.iv_feedback_upload_pic_three);
        et_feedback_phone = (EditText) findViewById(R.id.et_feedback_phone);
        et_feedback_qq = (EditText) findViewById(R.id.et_feedback_qq);
        btn_feedback_submit = (Button) findViewById(R.id.btn_feedback_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // tv_center_title is a header view inherited from BaseActivity.
        tv_center_title.setText(UIUtils.getString(R.string.feedback_title));
        //.如果是6.0或以上，针对危险权限要判断是否已经允许，没允许就要弹框，让用户点击，进行允许
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks up front through Utils.requestPermission. Photo taps still check all three
            // permissions on their own before opening the dialog.
            Utils.requestPermission(this);
        }

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        iv_feedback_upload_pic_one.setOnClickListener(this);
        iv_feedback_upload_pic_two.setOnClickListener(this);
        iv_feedback_upload_pic_three.setOnClickListener(this);
        btn_feedback_submit.setOnClickListener(this);
        radiogroup_feedback.setOnCheckedChangeListener(this);
    }

    /**
     * 监听RadioGroup的选择的值的变化
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed here leave type unchanged.
        switch (checkedId) {
            case R.id.rb_feedback_suggestion://建议
                type = "1";
                break;
            case R.id.rb_feedback_problem://问题
                type = "2";
                break;
            case R.id.rb_feedback_request://请求
                type = "3";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Camera permission plus external storage read and write are all required before a
        // PortraitDialog is created. Request code 5000 is used for the request, and the answer
        // goes to EasyPermissions through onRequestPermissionsResult.
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        switch (v.getId()) {
            case R.id.iv_feedback_upload_pic_one://点击上传照片
                flag = 1;
                if (EasyPermissions.hasPermissions(this, perms)) {
                    portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
                } else {
                    // flag is already updated when permission is asked for, so
                    // onPermissionsGranted later opens the dialog for the slot the user tapped.
                    EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                }
                break;

            case R.id.iv_feedback_upload_pic_two://点击上传照片
                flag = 2;
                if (EasyPermissions.hasPermissions(this, perms)) {
                    portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                }
                break;

            case R.id.iv_feedback_upload_pic_three://点击上传照片
                flag = 3;
                if (EasyPermissions.hasPermissions(this, perms)) {
                    portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
                }
                break;

            case R.id.btn_feedback_submit://提交
                dealClickSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result leaves picList and the images untouched. The super call at the end
        // runs either way.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                //裁剪图片
                case 0:
                    // Request code 0 hands the returned URI to the dialog's startPhotoZoom. No
                    // slot is filled at this step.
                    portraitDialog.startPhotoZoom(data.getData());
                    break;
                //压缩图片后显示
                case 1:
                    // Writes a JPEG copy of the dialog's camera file, under the same name, into
                    // COMPRESS_IMAGE_PATH. onDestroy passes that directory to Utils.deleteFile, so
                    // the stored path is meant for use while this screen is alive.
                    File files = new CompressHelper.Builder(this)
                            .setMaxWidth(720.0F)  // 最大宽度为720
                            .setMaxHeight(960.0F) // 最大高度为960
                            .setQuality(80)    // 压缩质量为80
                            .setFileName(portraitDialog.getPickCameraFile().getName()) // 设置你需要修改的文件名
                            .setCompressFormat(Bitmap.CompressFormat.JPEG) // 设置默认压缩为jpg格式
                            .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                            .build()
                            .compressToFile(portraitDialog.getPickCameraFile());
                    // The add-image icon is both the placeholder and the error image, so a failed
                    // load shows the slot as empty even though its path is already in picList.
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(this).load(
                            files.getAbsolutePath()).placeholder(
                            R.mipmap.feedback_add_image).error(
                            R.mipmap.feedback_add_image);
                    // 重新选择同一位置的图片时替换原图
                    if (flag - 1 < picList.size()) {
                        // Re-picking a slot replaces its entry. For example, with two paths
                        // stored, re-picking slot one sets index 0, while a first pick for slot
                        // three appends at index 2.
                        picList.set(flag - 1, files.getAbsolutePath());
                    } else {
                        picList.add(flag - 1, files.getAbsolutePath());
                    }
                    // Any flag other than 1 or 2 goes to the third slot. The third slot reveals
                    // nothing further, which caps the form at three pictures.
                    if (flag == 1) {
                        thumbnailRequest.into(iv_feedback_upload_pic_one);
                        iv_feedback_upload_pic_two.setVisibility(View.VISIBLE);
                    } else if (flag == 2) {
                        thumbnailRequest.into(iv_feedback_upload_pic_two);
                        iv_feedback_upload_pic_three.setVisibility(View.VISIBLE);
                    } else {
                        thumbnailRequest.into(iv_feedback_upload_pic_three);
                    }
                    break;
                //直接显示图片
                case 2:
                    // Code 2 stores and shows the dialog's camera file as it is, with no
                    // compression. Slot replacement and the reveal of the next slot work the same
                    // way as for code 1.
                    File pickCameraFile = portraitDialog.getPickCameraFile();
                    // 重新选择同一位置的图片时替换原图
                    if (flag - 1 < picList.size()) {
                        picList.set(flag - 1, pickCameraFile.getAbsolutePath());
                    } else {
                        picList.add(flag - 1, pickCameraFile.getAbsolutePath());
                    }
                    DrawableRequestBuilder<String> cameraRequest = Glide.with(this).load(
                            pickCameraFile.getAbsolutePath()).placeholder(
                            R.mipmap.feedback_add_image).error(
                            R.mipmap.feedback_add_image);
                    if (flag == 1) {
                        cameraRequest.into(iv_feedback_upload_pic_one);
                        iv_feedback_upload_pic_two.setVisibility(View.VISIBLE);
                    } else if (flag == 2) {
                        cameraRequest.into(iv_feedback_upload_pic_two);
                        iv_feedback_upload_pic_three.setVisibility(View.VISIBLE);
                    } else {
                        cameraRequest.into(iv_feedback_upload_pic_three);
                    }
                    break;

            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 处理点击提交按钮
     */
    private void dealClickSubmit() {

        // The fields are read at submit time into members that requestSubmit sends. Phone and QQ
        // may be empty strings.
        mDes = et_feedback_suggestion_content.getText().toString().trim();
        mPhone = et_feedback_phone.getText().toString().trim();
        mQQ = et_feedback_qq.getText().toString().trim();

        //判断是否输入描述
        if (!TextUtils.isEmpty(mDes)) {
          // A description made only of spaces counts as empty after trim. A non-empty one is still
          // rejected if Utils.containsEmoji finds emoji in it.
          if (Utils.containsEmoji(mDes)){
              CustomToast.show(UIUtils.getString(R.string.feedback_desc_no_emoji), Toast.LENGTH_LONG);
          }else {
              //提交
              requestSubmit();
          }
        } else {
            CustomToast.show(UIUtils.getString(R.string.feedback_not_write_des), Toast.LENGTH_LONG);
        }

    }

    /**
     * 请求提交
     */
    private void requestSubmit() {
        // Campus id, campus name, user name and user id all come from the stored user bean.
        // Without that bean, only an error toast is shown and nothing is sent.
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        if (userBean!=null) {
            // picList may be empty or hold up to three paths. The outcome arrives in
            // finalOnSucess, finalOnException or finalOnNetworkException.
            RequestUtils.newBuilder(this).requestFeedback(picList, type, mDes, mPhone, mQQ, String.valueOf(userBean.campusId), userBean.campusName, userBean.username, userBean.userId);
        }else {
            CustomToast.show(UIUtils.getString(R.string.data_exception), Toast.LENGTH_LONG);
        }
    }


    /**
     * 当网络连接了
     */
    @Override
    protected void dealHaveNetWork() {
        super.dealHaveNetWork();
        // ll_header_net_state_tip is the header's no-network banner, inherited from BaseActivity.
        // It is shown or hidden as connectivity changes.
        ll_header_net_state_tip.setVisibility(View.GONE);
    }

    /**
     * 当网络没连接
     */
    @Override
    protected void dealNoNetWork() {
        super.dealNoNetWork();
        ll_header_net_state_tip.setVisibility(View.VISIBLE);
    }


    /**
     * Opens the progress dialog before the request. Each of the three outcome callbacks below
     * closes it.
     */
    @Override
    public void finalPreExecute(Request request, int requestCode) {
        //展示
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        removeProgressDialog();

        // Compressed copies are kept until the screen is destroyed, so a failed submission can be
        // retried with the same photos.

        BaseBean baseBean = (BaseBean) response;

        // Only code 200 closes the screen. Any other code shows the server's desc and keeps the
        // form filled in.
        if (baseBean.code == 200) {
            CustomToast.show(UIUtils.getString(R.string.feedback_submit_success), Toast.LENGTH_LONG);
            finish();
        } else {
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {

        //关闭
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {

        //关闭
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
    }

    @Override
    protected void onDestroy() {
        // Passes the compression output path to Utils.deleteFile before the base class tears down.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        super.onDestroy();
    }


    /**
     * 用于回调此Activity;
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions can report a grant when only some of the requested permissions were
        // given, so all three are checked again before the dialog opens.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            portraitDialog = new PortraitDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }


}
