/*
 * Builds a repair request: the user picks up to three photos, types a description and may pick a
 * reviewer, then submits. Submission validates the form, compresses the photos on a worker thread
 * and uploads them. When the upload succeeds, the returned urls and keys are sent in a second
 * request that files the application. Both requests report to this activity's network callbacks,
 * which tell them apart by flag. Each of those callbacks, success or failure, deletes the
 * compressed-image folder and clears the progress dialog.
 */
package com.soltera.smartschool.student.user;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.asset.AssetBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.RecyclerItemClickListener;
import com.soltera.smartschool.student.ui.adapter.UploadPhotoAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.photo.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * Acts as the listener for its own network requests and for EasyPermissions results, so both
 * chains of calls end in the callback methods below.
 */
public class AssetWarrantyActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {

    private RecyclerView recyclerviewAssetUpload;
    private EditText etAssetDesc;
    private RelativeLayout rlAssetAddReview;
    private LinearLayout llAssetReviewPeople;
    private TextView tvAssetReviewPeople;
    private ImageView ivAssetDeleteReview;
    private Button btnAssetSubmit;

    private UploadPhotoAdapter adapter;
    /**
     * Holds the number of free photo slots, computed when the add tile is tapped and reused in
     * onPermissionsGranted so the picker limit survives the permission dialog; for example, with 1
     * photo chosen it is 3 - 1 = 2.
     */
    private int extraSelectNum;
    /**
     * The adapter receives this same list instance, so code here changes it and then calls
     * notifyDataSetChanged to redraw the grid.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Filled on the worker thread in requestSubmit, then read on the UI thread once that loop has
     * finished.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();
    private List<String> photos = new ArrayList<>();
    private final int max = 3;//只能选三个照片

    private EduInfoBean eduInfoBean;//存储学校或老园的相关个人信息
    private AssetBean assetBean;//上传图片返回的值
    /**
     * Kept in a field so the second request, sent after the upload replies, uses the same text
     * that passed validation.
     */
    private String desc;
    private static final int RESULT_REVIEW_PEOPLE = 4000;//回调添加审核人数据到资产申请页面返回码
    private static final int COMMON_PERMISSIONS = 5000;//通用权限请求返回值code
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initParams and initListeners, because both use the view fields
        // it assigns.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_asset_warranty);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerviewAssetUpload = (RecyclerView) findViewById(R.id.recyclerview_asset_upload);
        etAssetDesc = (EditText) findViewById(R.id.et_asset_desc);
        rlAssetAddReview = (RelativeLayout) findViewById(R.id.rl_asset_add_review);
        llAssetReviewPeople = (LinearLayout) findViewById(R.id.ll_asset_review_people);
        tvAssetReviewPeople = (TextView) findViewById(R.id.tv_asset_review_people);
        ivAssetDeleteReview = (ImageView) findViewById(R.id.iv_asset_delete_review);
        btnAssetSubmit = (Button) findViewById(R.id.btn_asset_submit);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Read once here; its masterTeacher is both a validation condition and the reviewer value
        // sent on submit.
        eduInfoBean = EduInfoContext.getEduInfoBean();
        tv_center_title.setText(UIUtils.getString(R.string.asset_title));
        adapter = new UploadPhotoAdapter(this, selectedPhotos);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerviewAssetUpload.setLayoutManager(layoutManager);
        recyclerviewAssetUpload.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlAssetAddReview.setOnClickListener(this);
        ivAssetDeleteReview.setOnClickListener(this);
        btnAssetSubmit.setOnClickListener(this);
        recyclerviewAssetUpload.addOnItemTouchListener(new RecyclerItemClickListener(AssetWarrantyActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // View type 1 opens the picker; any other type is treated as a photo at the same
                // index in selectedPhotos.
                if (adapter.getItemViewType(position) == 1) {
                    extraSelectNum = max - selectedPhotos.size();
                    // Each of the three permissions must be granted; otherwise all are requested
                    // and the answer arrives through onRequestPermissionsResult.
                    if (EasyPermissions.hasPermissions(AssetWarrantyActivity.this, perms)) {
                        PhotoPicker.builder()
                                .setPhotoCount(extraSelectNum)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(true)
                                .start(AssetWarrantyActivity.this);
                    } else {
                        //被拒绝
                        EasyPermissions.requestPermissions(AssetWarrantyActivity.this, getString(R.string.camera_not_use_reset), COMMON_PERMISSIONS, perms);
                    }
                } else {
                    // The tapped cell's measured size is passed to the preview screen along with
                    // the whole list and the tapped index.
                    CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    CirclePreImageActivity.startImagePagerActivity(AssetWarrantyActivity.this, selectedPhotos, position, imageSize, true, true, true);
                }

            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_asset_add_review://跳转到添加审核人
                dealClickAddReview();
                break;
            case R.id.iv_asset_delete_review://删除已经添加的审核人
                dealClickDeleteReviewPeople();
                break;
            case R.id.btn_asset_submit://提交审核
                dealClickSubmitReview();
                break;

        }
    }

    private void dealClickAddReview() {
        // Request code 3000 is not checked on return; onActivityResult reacts to result code 4000
        // instead.
        Intent intentAddReview = new Intent(AssetWarrantyActivity.this, AddReviewActivity.class);
        startActivityForResult(intentAddReview, 3000);//回调添加数据到资产申请页面的
    }

    private void dealClickDeleteReviewPeople() {
        // Only hides the row; the reviewer text stays in tvAssetReviewPeople, and the submit
        // request does not read it.
        llAssetReviewPeople.setVisibility(View.GONE);
    }

    /**
     * Checks run in order: class teacher, at least one photo, non-empty description, no emoji. The
     * first failure shows a toast and stops. Trimming makes a whitespace-only description count as
     * empty.
     */
    private void dealClickSubmitReview() {
        desc = etAssetDesc.getText().toString().trim();
        if (TextUtils.isEmpty(eduInfoBean.masterTeacher))//老师不存在
        {
            CustomToast.show(UIUtils.getString(R.string.asset_desc_this_no_masterteacher), 1);
        } else {
            if (selectedPhotos.size() <= 0) {
                CustomToast.show(UIUtils.getString(R.string.asset_photo), 1);
            } else {
                if (TextUtils.isEmpty(desc)) {
                    CustomToast.show(UIUtils.getString(R.string.asset_desc_is_null), 1);
                } else {
                    if (Utils.containsEmoji(desc)) {
                        CustomToast.show(UIUtils.getString(R.string.asset_desc_no_emoji), 1);
                    } else {
                        requestSubmit();
                    }
                }
            }
        }
    }

    private void requestSubmit() {
        LogUtil.d("main", selectedPhotos.toString());
        // Cleared first so that a repeat submit does not append to the previous attempt's paths.
        compressPhotos.clear();
        showProgressDialog(null);
        // The photos are compressed on a background thread, so the progress dialog shows and the
        // screen keeps responding. The request is then sent from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    File file = new File(selectedPhotos.get(i));
                    // Each photo is scaled to at most 720×960 and written as a JPEG at quality 80
                    // into the shared compress folder.
                    File newFile = new CompressHelper.Builder(AssetWarrantyActivity.this)
                            .setMaxWidth(720)
                            .setMaxHeight(960)
                            .setQuality(80)
                            .setFileName(compressPhotos.contains(new File(PathStorage.COMPRESS_IMAGE_PATH, file.getName()).getAbsolutePath()) ? i + "_" + file.getName() : file.getName())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                            .build()
                            .compressToFile(file);
                    compressPhotos.add(newFile.getAbsolutePath());
                }
                LogUtil.d("main", compressPhotos.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The upload's result returns to finalOnSucess with
                        // ASSET_UPLOAD_IMAGE_FLAG.
                        RequestUtils.newBuilder(AssetWarrantyActivity.this).requestAssetUploadImages(compressPhotos);
                    }
                });
            }
        }).start();
    }

    /**
     * The second step; assetBean must already hold the upload response, so this is called only
     * from the upload success branch.
     */
    private void requestAssetSubmit() {
        Map<String, String> paramsMark = new HashMap<>();
        paramsMark.put("desc", desc);//报修描述
        // Produces a one-key JSON object, such as {"desc":"broken lamp"}.
        String mark = JSON.toJSONString(paramsMark);
        RequestUtils.newBuilder(this).requestAssetApplicationSubmit(assetBean.urls, assetBean.keys, desc, eduInfoBean.masterTeacher, mark);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233: photo picker, 666: photo preview
        if (RESULT_OK == resultCode && (requestCode == 233 || requestCode == 666)) {
            photos.clear();
            if (data != null) photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // New paths are appended to the photos already chosen; the picker was limited to the
            // free slots.
            selectedPhotos.addAll(photos);
            requestNetData();
        } else if (resultCode == RESULT_REVIEW_PEOPLE)//添加审核人的回调
        {
            String reviewPeople = data.getStringExtra("review");
            // The reviewer name returned by AddReviewActivity is shown in the row that
            // dealClickDeleteReviewPeople hides.
            llAssetReviewPeople.setVisibility(View.VISIBLE);
            tvAssetReviewPeople.setText(reviewPeople);
        }
    }

    private void requestNetData() {
        // Hides the add tile once the grid holds three photos; this method never shows it again,
        // only dealDeleteImages does.
        if (selectedPhotos.size() == max) {
            adapter.setShowSelectView(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dealDeleteImages(int imgPosition) {
        selectedPhotos.remove(imgPosition);
        // After a removal the list is normally below three, so the add tile is shown again.
        if (selectedPhotos.size() == max) {
            adapter.setShowSelectView(false);
        } else {
            adapter.setShowSelectView(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalOnSucess(Object result, int fromFlag) {
        // Runs on every response, including the upload success; by then the compressed files have
        // been sent.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        // The dialog is removed before the second request starts, so the submit step runs without
        // it.
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) result;
        if (fromFlag == FlagUtils.ASSET_UPLOAD_IMAGE_FLAG) {
            // Only code 200 counts as success; any other code shows the server's desc text.
            if (baseBean.code == 200) {
                // The data string is parsed into the urls and keys that requestAssetSubmit sends.
                assetBean = JSON.parseObject(baseBean.data, AssetBean.class);
                requestAssetSubmit();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (fromFlag == FlagUtils.ASSET_APPLICATION_SUBMIT_FLAG) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, 1);
                // The screen closes only after the application itself succeeds.
                finish();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Server failures from either request clean up the same way, with a generic message.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int fromFlag) {
        // Network failures likewise delete the compressed copies so the next submit recompresses
        // from scratch.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }

    @Override
    public void finalPreExecute(Request request, int fromFlag) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {//同意
        // Checks all three permissions again, because the granted callback can fire when only some
        // were allowed.
        if (EasyPermissions.hasPermissions(AssetWarrantyActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Opens the same picker as the tile click, using the slot count saved before the
            // dialog.
            PhotoPicker.builder()
                    .setPhotoCount(extraSelectNum)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(AssetWarrantyActivity.this);
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {//拒绝
        // Any denial only shows a toast; the picker stays closed until the tile is tapped again.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
}
