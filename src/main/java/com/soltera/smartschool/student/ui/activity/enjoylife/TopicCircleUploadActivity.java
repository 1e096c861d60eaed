/*
 * Builds a post for a topic circle from a text description and up to nine photos, then sends it to
 * the server. The community arrives in the launching intent as a serialized bean: its name titles
 * the screen and its id goes with the post. Picked photos are put at the front of selectedPhotos,
 * which the grid adapter shows. Tapping the add tile opens the picker once camera and storage
 * permissions are held. On send, each photo is compressed into a shared folder on a worker thread
 * and the request then starts on the UI thread; the network callbacks delete that folder, close
 * the dialog and, on code 200, finish with result 3333.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.community.CommunityBean;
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

/**
 * des:话题圈发布界面
 */
public class TopicCircleUploadActivity extends BaseActivity implements FinalNetCallBack
        , EasyPermissions.PermissionCallbacks {
    /**
     * The community being posted to; its id is sent with the post from dealClickSend.
     */
    private CommunityBean communityBean;
    private RecyclerView recyclerview_class_circle_upload;
    private EmojiconEditText et_class_circle_upload_desc;
    /**
     * How many more photos the picker may return. It is set when the add tile is tapped and reused
     * by onPermissionsGranted, so a picker opened after a permission prompt keeps the same limit.
     */
    private int extraSelectNum;
    //如果有选中的图片，传入到预览界面。
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    //最多上传九张
    private final int max = 9;
    /**
     * Built over selectedPhotos; the activity edits that list, calls notifyDataSetChanged, and
     * toggles the add tile (view type 1) with setShowSelectView.
     */
    private UploadPhotoAdapter adapter;
    /**
     * Absolute paths of the compressed copies, refilled by the worker thread on each send and then
     * handed to the upload request; the compression loop also checks it to avoid file name
     * clashes.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();
    /**
     * Paths returned by the picker in the latest result, before they are merged into
     * selectedPhotos.
     */
    private List<String> photos = new ArrayList<>();
    //打开相机需要动态请求权限
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class_circle_upload);
        // Views must be found before initParams, which uses the recycler view and the title views;
        // listeners are attached last.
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
        // The launching intent must carry this extra under "bean"; its name is read on the next
        // line with no null check.
        communityBean = (CommunityBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(communityBean.name);
        tv_right_title.setText(UIUtils.getString(R.string.send));
        tv_right_title.setVisibility(View.VISIBLE);
        adapter = new UploadPhotoAdapter(this, selectedPhotos);
        recyclerview_class_circle_upload.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recyclerview_class_circle_upload.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_right_title_layout.setOnClickListener(this);
        recyclerview_class_circle_upload.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {

                    @Override
                    public void onItemClick(final View view, final int position) {
                        int type = adapter.getItemViewType(position);
                        // 类型1为添加按钮
                        if (type == 1) {
                            // Example: with 3 photos already chosen, the picker may return at most
                            // 9 - 3 = 6 more.
                            extraSelectNum = max - selectedPhotos.size();
                            //打开选择,本次最大选择数

                            if (EasyPermissions.hasPermissions(TopicCircleUploadActivity.this, perms)) {
                                PhotoPicker.builder()
                                        .setPhotoCount(extraSelectNum)
                                        .setShowCamera(true)
                                        .setShowGif(true)
                                        .setPreviewEnabled(true)
                                        .start(TopicCircleUploadActivity.this);
                            } else {
                                // Do not have permissions, request them now
                                EasyPermissions.requestPermissions(TopicCircleUploadActivity.this, getString(R.string.camera_not_use_reset), 5000, perms);
                            }
                        } else {
                            // 预览
                            // 获取当前ImageView的大小
                            CirclePreImageActivity.ImageSize imageSize = new CirclePreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                            // Opens the preview on the whole selectedPhotos list at the tapped
                            // position, passing the tile's measured size.
                            CirclePreImageActivity.startImagePagerActivity(TopicCircleUploadActivity.this, selectedPhotos, position, imageSize, true, true, true);
                        }
                    }
                }));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right_title_layout:
                //发送
                dealClickSend();
                break;
        }
    }

    private void dealClickSend() {
        // Returns early when CommUtils.isFastDoubleClick reports a rapid repeat tap, so one press
        // does not start two uploads.
        if (CommUtils.isFastDoubleClick())
            return;
        String content = et_class_circle_upload_desc.getText().toString().trim();
        // A post needs text or at least one photo. Text is trimmed first, so whitespace alone
        // counts as empty, and photos with no text are allowed.
        if (TextUtils.isEmpty(content) && selectedPhotos.size() <= 0) {
            CustomToast.show(UIUtils.getString(R.string.class_circle_upload_no_data), Toast.LENGTH_LONG);
        } else {
            //压缩tp
            requestTopicAdd(selectedPhotos, content, communityBean.id);
        }
    }

    /**
     * The parameters shadow the fields of the same names; the caller passes the selectedPhotos
     * field itself, so the worker reads the live selection.
     */
    private void requestTopicAdd(ArrayList<String> selectedPhotos, String content, int id) {
        LogUtil.d("main", selectedPhotos.toString());
        // Cleared first so that paths from an earlier send attempt are not uploaded again.
        compressPhotos.clear();
        // The dialog stays up through compression and the request; the network callbacks remove
        // it.
        showProgressDialog(null);
        // The photos are compressed on a background thread, so the progress dialog shows and the
        // screen keeps responding. The request is then sent from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty selection skips the loop, so a text-only post is sent with an empty
                // compressPhotos list.
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    File file = new File(selectedPhotos.get(i));
                    // Each copy is scaled to fit 720 by 960 and saved as JPEG at quality 80 in
                    // COMPRESS_IMAGE_PATH. If compressPhotos already holds the path that name
                    // would get in that folder, the index is put in front. For example, two photos
                    // named a.jpg at positions 0 and 2 become a.jpg and 2_a.jpg.
                    File compressFile = new CompressHelper.Builder(TopicCircleUploadActivity.this)
                            .setMaxWidth(720)
                            .setMaxHeight(960)
                            .setQuality(80)
                            .setFileName(compressPhotos.contains(new File(PathStorage.COMPRESS_IMAGE_PATH, file.getName()).getAbsolutePath()) ? i + "_" + file.getName() : file.getName())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                            .build()
                            .compressToFile(file);
                    compressPhotos.add(compressFile.getAbsolutePath());
                }
                LogUtil.d("main", compressPhotos.toString());
                // The request starts on the UI thread only after every photo has been compressed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RequestUtils.newBuilder(TopicCircleUploadActivity.this).requestTopicAdd(compressPhotos, id, content);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理返回的图片数据此处需要进行很多的判断：是否选中照片，返回按钮等。
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            photos.clear();
            // With no data, the cleared list stays empty and nothing is added.
            if (data != null) {
                photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            // New picks go in front of the photos already chosen; for example, [c] plus picks [a,
            // b] gives [a, b, c].
            selectedPhotos.addAll(0, photos);
            requestNetData();
        }

    }

    private void requestNetData() {
        // Hides the add tile when nine photos are held; below nine the current setting is left
        // alone.
        if (selectedPhotos.size() == 9) {
            //最多显示9张（只有添加和删除才会用到）
            adapter.setShowSelectView(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void dealDeleteImages(int position) {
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
    public void finalPreExecute(Request request, int taskId) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object object, int taskId) {
        // Deletes the whole compressed-photo folder, whatever the task id, before the reply is
        // read.
        Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);//删除压缩图片文件
        removeProgressDialog();
        BaseBean bean = (BaseBean) object;
        if (taskId == FlagUtils.TOPIC_ADD_FLAG) {
            CustomToast.show(bean.desc, Toast.LENGTH_LONG);
            // Only code 200 returns result 3333 and closes the screen; any other code shows the
            // server's message and leaves the draft in place.
            if (bean.code == 200) {
                //发布成功
                setResult(3333, new Intent());
                finish();
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.TOPIC_ADD_FLAG) {
            // On failure the compressed copies are removed too; the next send makes them again
            // from selectedPhotos.
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);//删除压缩图片文件
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnNetworkException(int taskId) {
        if (taskId == FlagUtils.TOPIC_ADD_FLAG) {
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);//删除压缩图片文件
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            removeProgressDialog();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the system's answer into a call to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, TopicCircleUploadActivity.this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The granted callback can report only some of the permissions, so all three are checked
        // again before the picker opens with the limit saved when the add tile was tapped.
        if (EasyPermissions.hasPermissions(this,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Have permissions, do the thing!
            PhotoPicker.builder()
                    .setPhotoCount(extraSelectNum)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this);

        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), Toast.LENGTH_SHORT);
    }
}
