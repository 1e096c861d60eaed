/*
 * A form for submitting a cancellation request, sent with applyTypeCode "PunishmentCancelApply".
 * The user attaches up to three photos, enters a description and may pick a reviewer. On submit
 * the photos are compressed on a background thread and uploaded. The upload response supplies the
 * URL list, which is then posted with the description and the parent application id. Both requests
 * report back through finalOnSucess, told apart by requestID, and the second request is only built
 * from state (desc, assetBean) set during the first.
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
 * Network results for both requests arrive through FinalNetCallBack, and permission outcomes for
 * the photo picker arrive through EasyPermissions.PermissionCallbacks.
 */
public class AuditCancelActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {
    private RecyclerView recyclerviewAssetUpload;
    private EditText etAssetDesc;
    private RelativeLayout rlAssetAddReview;
    private LinearLayout llAssetReviewPeople;
    private TextView tvAssetReviewPeople;
    private ImageView ivAssetDeleteReview;
    private Button btnAssetSubmit;
    private UploadPhotoAdapter adapter;
    private EduInfoBean eduInfoBean;
    /**
     * Paths of the chosen original photos in display order. This same list object is passed to the
     * adapter and to the image preview, and it is changed in place, followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<String>();
    /**
     * Holds only the latest picker or preview result; it is replaced on each result before being
     * appended to selectedPhotos.
     */
    private List<String> photos = new ArrayList<>();
    private int extraSelectNum; //需要额外选择的图片个数
    /**
     * Used both as the photo limit and as the grid's span count, so the grid shows three columns.
     */
    private final int max = 3;
//拍照权限
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Parsed from the upload response; its urls field is a JSON array string read by
     * requestAssetSubmit.
     */
    private AssetBean assetBean;
    /**
     * Compressed file paths, in the same order as selectedPhotos, filled on the worker thread and
     * uploaded as one batch.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();
    /**
     * Captured at submit time and reused later, when the second request is built after the upload
     * returns.
     */
    private String desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_audit_cancel);
        // initViews must run before initParams, which configures recyclerviewAssetUpload.
        // initListeners comes last because its item click reads the adapter.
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
        eduInfoBean = EduInfoContext.getEduInfoBean();
        tv_center_title.setText(UIUtils.getString(R.string.cancel_audit_title));
        adapter = new UploadPhotoAdapter(this, selectedPhotos);
        recyclerviewAssetUpload.setLayoutManager(new StaggeredGridLayoutManager(max, StaggeredGridLayoutManager.VERTICAL));
        recyclerviewAssetUpload.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        rlAssetAddReview.setOnClickListener(this);
        ivAssetDeleteReview.setOnClickListener(this);
        btnAssetSubmit.setOnClickListener(this);
        recyclerviewAssetUpload.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 类型 1 为添加图片的选择项
                if (adapter.getItemViewType(position) == 1) {
                    // For example, with one photo already chosen, the picker allows 3 - 1 = 2
                    // more. The value is kept in the field so onPermissionsGranted can reopen the
                    // picker with the same limit.
                    extraSelectNum = max - selectedPhotos.size();
                    if (EasyPermissions.hasPermissions(AuditCancelActivity.this, perms)) {
                        PhotoPicker.builder()
                                .setPhotoCount(extraSelectNum)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(true)
                                .start(AuditCancelActivity.this);
                    } else {
                        // If the user grants access, onPermissionsGranted opens the picker instead
                        // of this branch.
                        EasyPermissions.requestPermissions(AuditCancelActivity.this, getString(R.string.camera_not_use_reset), 5000, perms);
                    }
                } else {
                    CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    CirclePreImageActivity.startImagePagerActivity(AuditCancelActivity.this, selectedPhotos, position, imageSize, true, true, true);
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_asset_add_review:
                dealClickAddReview();
                break;
            case R.id.iv_asset_delete_review:
                dealClickDeleteReviewPeople();
                break;
            case R.id.btn_asset_submit:
                dealClickSubmitReview();
                break;
        }
    }

    /**
     * 点击添加评价人
     */
    private void dealClickAddReview() {
        Intent intent = new Intent(this, AddReviewActivity.class);
        // The chosen reviewer comes back in onActivityResult, matched on resultCode 4000 rather
        // than on this request code 3000.
        startActivityForResult(intent, 3000);
    }

    /**
     * 点击删除评价人
     */
    private void dealClickDeleteReviewPeople() {
        // Only hides the row; tvAssetReviewPeople keeps its text until a new reviewer is chosen.
        llAssetReviewPeople.setVisibility(View.GONE);
    }

    /**
     * 点击提交
     */
    private void dealClickSubmitReview() {
        desc = etAssetDesc.getText().toString().trim();
        // The checks run in this order: photos, then empty text, then emoji. Only the first
        // failing check shows a toast.
        if (selectedPhotos.size() <= 0) {
            CustomToast.show(UIUtils.getString(R.string.asset_photo), 1);
        } else if (TextUtils.isEmpty(desc)) {
            CustomToast.show(UIUtils.getString(R.string.asset_desc_is_null), 1);
        } else {
            if (Utils.containsEmoji(desc)) {
                CustomToast.show(UIUtils.getString(R.string.asset_desc_no_emoji), 1);
            } else {
                requestSubmit();
            }
        }
    }

    /**
     * 请求提交
     */
    private void requestSubmit() {
        LogUtil.d("main", selectedPhotos.toString());
        // compressPhotos is reused across submit attempts, so it is emptied here. Otherwise paths
        // from an earlier attempt would be uploaded again.
        compressPhotos.clear();
        showProgressDialog(null);
        // The photos are compressed on a background thread, so the progress dialog shows and the
        // screen keeps responding. The request is then sent from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    File file = new File(selectedPhotos.get(i));
                    //压缩图片并存放到压缩目录
                     File compressedImage = new CompressHelper.Builder(AuditCancelActivity.this)
                            .setMaxWidth(720)
                            .setMaxHeight(960)
                            .setQuality(80)
                            .setFileName(compressPhotos.contains(new File(PathStorage.COMPRESS_IMAGE_PATH, file.getName()).getAbsolutePath()) ? i + "_" + file.getName() : file.getName())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)//存放的路径
                            .build()
                            .compressToFile(file);//原路径的对象
                    compressPhotos.add(compressedImage.getAbsolutePath());
                }
                LogUtil.d("main", compressPhotos.toString());
                // The upload call runs back on the UI thread. Its response arrives in
                // finalOnSucess with ASSET_UPLOAD_IMAGE_FLAG.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RequestUtils.newBuilder(AuditCancelActivity.this).requestAssetUploadImages(compressPhotos);
                    }
                });
            }
        }).start();
    }

    /**
     * 提交取消申请
     */
    private void requestAssetSubmit() {
        Map<String, String> map = new HashMap<>();
        // urls is a JSON array string that is joined with commas. For example, ["u1","u2"] becomes
        // "u1,u2", and an empty string leaves applyFile as "".
        String photoUrl = assetBean.urls;
        String urls = "";
        if (!photoUrl.equals("")) {
            List<Object> list = JSON.parseArray(assetBean.urls);
            for (int i = 0; i < list.size(); i++) {
                urls += list.get(i);
                if (i != list.size() - 1) {
                    urls += ",";
                }
            }
        }
        map.put("des", desc);
        map.put("applyFile", urls);
        map.put("applyTypeCode", "PunishmentCancelApply");
        // The parent application id comes from the "id" extra of the launching intent, so this
        // screen must be started with that extra.
        map.put("parentApplyId",getIntent().getExtras().getString("id"));
        String param = JSON.toJSONString(map);
        RequestUtils.newBuilder(this).requestAuditCancelSubmit(param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233：选择图片，666：预览图片
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // Results from both request codes are appended, so picks add up across visits to the
            // picker. Each pick is limited to extraSelectNum.
            photos.clear();
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            selectedPhotos.addAll(photos);
            requestNetData();
        } else if (resultCode == 4000) {
            String review = data.getStringExtra("review");
            llAssetReviewPeople.setVisibility(View.VISIBLE);
            tvAssetReviewPeople.setText(review);
        }
    }

    /**
     * 处理完数据后需要更新已选照片
     */
    private void requestNetData() {
        // Once three photos are chosen, the add tile is hidden so no more can be picked.
        if (selectedPhotos.size() == 3) {
            adapter.setShowSelectView(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 处理删除的图片
     *
     * @param postion
     */
    @Override
    protected void dealDeleteImages(int postion) {
        selectedPhotos.remove(postion);
        // The add tile's visibility is recomputed from the new count. With fewer than three photos
        // the tile shows again.
        if (selectedPhotos.size() == 3) {
            adapter.setShowSelectView(false);
        } else {
            adapter.setShowSelectView(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalPreExecute(Request request, int requestID) {

    }

    @Override
    public void finalOnSucess(Object result, int requestID) {
        // The compressed folder is cleared on every response, including the upload step. Those
        // files are no longer needed once the upload has returned.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) result;
        // Step one of the chain: a successful upload stores the URLs in assetBean, and only then
        // is the cancellation request sent.
        if (requestID == FlagUtils.ASSET_UPLOAD_IMAGE_FLAG) {//上传图片成功是第一步
            if (baseBean.code == 200) {
                assetBean = JSON.parseObject(baseBean.data, AssetBean.class);
                requestAssetSubmit();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (requestID == 68) {
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, 1);
                finish();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        } else if (requestID == FlagUtils.AUSIT_CANCEL_SUBMIT_FLAG) {//纪律取消申请
            if (baseBean.code == 200) {
                CustomToast.show(baseBean.desc, 1);
                Intent intent = new Intent();
                intent.putExtra("id",getIntent().getExtras().getString("id"));
                // Result code 10086 carries back the same "id" extra, so the caller can tell which
                // application was cancelled.
                setResult(10086, intent);
                finish();
            } else {
                CustomToast.show(baseBean.desc, 1);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Clearing the compressed files on failure means the next submit compresses again from
        // selectedPhotos.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestID) {
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        CustomToast.show(UIUtils.getString(R.string.net_error), 1);
        removeProgressDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // All three permissions are checked again because onPermissionsGranted can be called when
        // only some of them were granted. Without all three, a message is shown and the picker is
        // not opened.
        if (EasyPermissions.hasPermissions(AuditCancelActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PhotoPicker.builder()
                    .setPhotoCount(extraSelectNum)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(AuditCancelActivity.this);
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On any denial a message is shown and the picker stays closed; the user must tap the add
        // tile again to retry.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
}
