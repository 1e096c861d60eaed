/*
 * Lets a student write a class-circle post of text and up to nine photos and send it for their
 * class. Tapping the add tile opens PhotoPicker, first asking for camera and storage permissions
 * through EasyPermissions when any is missing. Picked paths come back in onActivityResult and are
 * put at the front of selectedPhotos, the list given to the UploadPhotoAdapter, and notifying the
 * adapter redraws the grid. Send checks the input, compresses every photo on a worker thread into
 * compressPhotos, then issues the request from the UI thread. The FinalNetCallBack methods clear
 * the compressed folder, hide the progress dialog and, on code 200, finish with result 2222.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.UploadPhotoAdapter;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.photo.lib.PhotoPicker;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

public class ClassCircleUploadActivity extends BaseActivity implements FinalNetCallBack, EasyPermissions.PermissionCallbacks {
    private RecyclerView recyclerview_class_circle_upload;
    private EmojiconEditText et_class_circle_upload_desc;
    private UploadPhotoAdapter adapter;
    /**
     * Paths of the original photos chosen so far. The adapter is built on this list, and the list
     * is changed in place and then followed by notifyDataSetChanged; its size drives the
     * nine-photo limit and the add tile.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Paths of the compressed copies, rebuilt on every send by the worker thread and then handed
     * to the upload request; the name-collision check reads this list while it grows.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();
    //还可以选择的图片数量
    private int extraSelectNum;
    /**
     * Upper bound used to work out how many more photos may be picked; the hide-the-add-tile
     * checks use the literal 9 rather than this field, so both must change together.
     */
    private final int max = 9;
    private List<String> photos = new ArrayList<>();
    /**
     * Camera plus both storage permissions; the picker is started only when all three are held.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化标题栏
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class_circle_upload);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerview_class_circle_upload = (RecyclerView) findViewById(R.id.recyclerview_class_circle_upload);
        et_class_circle_upload_desc = (EmojiconEditText) findViewById(R.id.et_class_circle_upload_desc);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.class_circle_upload_title));
        tv_right_title.setText(UIUtils.getString(R.string.send));
        tv_right_title.setVisibility(View.VISIBLE);
        adapter = new UploadPhotoAdapter(this, selectedPhotos);
        // Four columns in a vertical staggered grid.
        recyclerview_class_circle_upload.setLayoutManager(new StaggeredGridLayoutManager(4, OrientationHelper.VERTICAL));
        recyclerview_class_circle_upload.setAdapter(adapter);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        recyclerview_class_circle_upload.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter reports view type 1 for the add tile; every other type is treated as
                // a chosen photo and opens the preview.
                int viewType = adapter.getItemViewType(position);
                //添加图片的条目
                if (viewType == 1) {
                    // Remaining capacity, e.g. 3 chosen gives 9 - 3 = 6. It is kept in a field so
                    // onPermissionsGranted can start the picker with the same limit after the
                    // permission dialog.
                    extraSelectNum = max - selectedPhotos.size();
                    if (EasyPermissions.hasPermissions(ClassCircleUploadActivity.this, perms)) {
                        PhotoPicker.builder()
                                .setPhotoCount(extraSelectNum)
                                .setShowCamera(true)
                                .setShowGif(true)
                                .setPreviewEnabled(true)
                                .start(ClassCircleUploadActivity.this);
                    } else {
                        // Request code 5000 marks this permission request; the answer comes back
                        // through onRequestPermissionsResult and then the granted or denied
                        // callback.
                        EasyPermissions.requestPermissions(ClassCircleUploadActivity.this, getString(R.string.camera_not_use_reset),
                                5000, perms);
                    }

                } else {
                    //图片显示的大小
                    CirclePreImageActivity.ImageSize screenShot = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                    // Opens the preview at the tapped index over the whole selectedPhotos list,
                    // passing the tile's measured width and height in pixels.
                    CirclePreImageActivity.startImagePagerActivity(ClassCircleUploadActivity.this, selectedPhotos, position, screenShot, true, true, true);
                }
            }
        }));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                dealClickSend();

                break;

        }
    }

    private void dealClickSend() {
        // Returns early when CommUtils reports a fast double click, so a repeated tap does not
        // send a second post.
        if (CommUtils.isFastDoubleClick()) {
            return;
        } else {
            String content = et_class_circle_upload_desc.getText().toString().trim();
            // A post needs text or at least one photo; text made only of spaces counts as empty
            // because of the trim above.
            if (TextUtils.isEmpty(content) && selectedPhotos.size() <= 0) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_upload_no_data), Toast.LENGTH_LONG);
                return;
            } else {
                StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
                if (studentInfoBean != null) {
                    // The post is tied to the class id on the cached student profile; with no
                    // profile, nothing is sent.
                    int classId = studentInfoBean.clasz;
                    requestDynamicsAdd(selectedPhotos, content, classId);
                } else {
                    CustomToast.show(UIUtils.getString(R.string.data_exception), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * 请求发布
     *
     * @param selectPhotos
     * @param content
     * @param classId
     */
    private void requestDynamicsAdd(ArrayList<String> selectPhotos, String content, int classId) {
        LogUtil.d("main", selectPhotos.toString());
        // Cleared first so a second send after a failure does not keep paths from the earlier
        // attempt.
        compressPhotos.clear();
        showProgressDialog(null);
        // Every photo is compressed before upload: JPEG, within 720x960, quality 80, under its own
        // file name, prefixed with its index when an earlier photo already took that name. This
        // runs on a background thread, so the progress dialog shows and the screen keeps
        // responding. The request is then sent from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selectPhotos.size(); i++) {
                    File actualImageFile = new File(selectPhotos.get(i));
                    CompressHelper compressHelper = new CompressHelper.Builder(ClassCircleUploadActivity.this)
                            .setMaxWidth(720)  // 最大宽度720
                            .setMaxHeight(960) // 最大高度960
                            .setQuality(80)    // 压缩质量80
                            .setFileName(compressPhotos.contains(new File(PathStorage.COMPRESS_IMAGE_PATH, actualImageFile.getName()).getAbsolutePath()) ? i + "_" + actualImageFile.getName() : actualImageFile.getName()) // 使用原文件名，重名时加序号
                            .setCompressFormat(Bitmap.CompressFormat.JPEG) // 压缩为jpg格式
                            .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                            .build();
                    // compressToFile writes into PathStorage.COMPRESS_IMAGE_PATH; the network
                    // callbacks delete that directory once the request ends.
                    File compressedImageFile = compressHelper.compressToFile(actualImageFile);
                    compressPhotos.add(compressedImageFile.getAbsolutePath());
                }
                LogUtil.d("main", compressPhotos.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the loop has finished, so the request gets the full list
                        // in the same order as selectPhotos.
                        RequestUtils.newBuilder(ClassCircleUploadActivity.this).requestDynamicsAdd(compressPhotos, classId, content);
                    }
                });
            }
        }).start();
    }

    /**
     * 处理相册图片的返回数据
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only results with request code 233 or 666 are taken as photo picks; any other result
            // is ignored.
            if (requestCode == 233 || requestCode == 666) {
                photos.clear();
                if (data != null) {
                    // The picker returns the chosen paths under the SELECTED_PHOTOS key; with no
                    // Intent, photos stays the emptied list and nothing is added.
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // Inserted at index 0, so the newest picks appear ahead of the earlier ones.
                selectedPhotos.addAll(0, photos);
                requestNetData();
            }
        }
    }

    /**
     * 处理返回的数据
     */
    private void requestNetData() {
        // Exactly nine photos hides the add tile; below that, the tile state is left as it was.
        if (selectedPhotos.size() == 9) {
            adapter.setShowSelectView(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dealDeleteImages(int position) {
        // position indexes selectedPhotos directly. After a removal the count normally drops below
        // nine, so the add tile comes back, e.g. 9 becomes 8 and the tile shows again.
        selectedPhotos.remove(position);
        if (selectedPhotos.size() == 9) {
            adapter.setShowSelectView(false);
        } else {
            adapter.setShowSelectView(true);
        }
        CustomToast.show(UIUtils.getString(R.string.delete_success), Toast.LENGTH_LONG);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object bean, int requestCode) {
        // Compressed copies are removed on any success, whatever the request code, before the
        // reply is read.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) bean;
        switch (requestCode) {
            case FlagUtils.DYNAMICS_ADD_FLAG:
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                // Only code 200 counts as posted and returns result code 2222 to the calling
                // screen; other codes leave this screen open with its inputs intact so the user
                // can send again.
                if (baseBean.code == 200) {
                    Intent intent = new Intent();
                    setResult(2222, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        switch (requestCode) {
            case FlagUtils.DYNAMICS_ADD_FLAG:
                // Failure paths also clear the compressed folder, so each send starts from fresh
                // copies.
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
                removeProgressDialog();
                break;

        }

    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        switch (requestCode) {
            case FlagUtils.DYNAMICS_ADD_FLAG:
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
                removeProgressDialog();
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted and/or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, ClassCircleUploadActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // EasyPermissions can report a partial grant here, so all three permissions are checked
        // again before the picker opens with the count kept in extraSelectNum.
        if (EasyPermissions.hasPermissions(ClassCircleUploadActivity.this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PhotoPicker.builder()
                    .setPhotoCount(extraSelectNum)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(ClassCircleUploadActivity.this);
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
}
