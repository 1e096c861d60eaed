/*
 * Shows a class photo wall in a three-column grid, pages through it from the server and lets the
 * student upload newly picked photos. Every load goes through requestPhotos, which records the
 * mode in animFlag and sets page; the network callbacks then read animFlag to choose between
 * dismissing a dialog, ending a refresh or ending a load-more, and between replacing or appending
 * to classPhotoBeanList. Each parsed response of a first load or refresh is written to a file
 * cache, so a failed or rejected load can show the last cached list instead of an empty screen.
 * Uploading runs a permission check, the photo picker, compression on a worker thread and then an
 * upload request, whose result deletes the compressed copies and, on code 200, reloads page one.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.classes.ClassPhotoBean;
import com.soltera.smartschool.student.bean.classes.TotalClassPhotoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.adapter.PhotoAdapter;
import com.soltera.smartschool.student.utils.AnimationUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.utils.compresshelper.CompressHelper;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;
import com.photo.lib.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * Acts as its own network callback for both the photo page request and the upload request, tells
 * them apart by request code, and also handles refresh-layout gestures and permission results.
 */
public class ClassActivity extends BaseActivity implements FinalNetCallBack, BGARefreshLayout.BGARefreshLayoutDelegate,EasyPermissions.PermissionCallbacks {

    private ImageView iv_class_upload;
    private TextView tv_class_date;
    private RecyclerView recyclerview_class;
    private LinearLayout ll_circle_item_bottom_tip;
    private PhotoAdapter photoAdapter;
    private BGARefreshLayout bga_refershlayout;

    /**
     * Absolute paths returned by the photo picker for the current upload batch; replaced on each
     * picker result.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Paths of the compressed copies actually sent in the upload; filled by the worker thread in
     * requestUploadPic and emptied at the start of each batch.
     */
    private ArrayList<String> compressPhotos = new ArrayList<>();

    /**
     * Next page to request, not the last page loaded: after a response it is set to currentPage +
     * 1, and first load and refresh reset it to 1.
     */
    private int page = 1;
    /**
     * Page count reported by the last response; load-more stops once page exceeds it.
     */
    private int totalPage = 1;

    /**
     * Backing list shared with photoAdapter and passed to the image preview, so it must be changed
     * in place and followed by notifyDataSetChanged.
     */
    private ArrayList<ClassPhotoBean> classPhotoBeanList = new ArrayList<>();
    private TextView tv__class_upload_tip;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private ImageView iv_no_data_tip;

    // 1 = first load, 2 = pull-down refresh, 3 = load more
    private int animFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        iv_class_upload = (ImageView) findViewById(R.id.iv_class_upload);
        tv_class_date = (TextView) findViewById(R.id.tv_class_date);
        recyclerview_class = (RecyclerView) findViewById(R.id.recyclerview_class);
        ll_circle_item_bottom_tip = (LinearLayout) findViewById(R.id.ll_circle_item_bottom_tip);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv__class_upload_tip = (TextView) findViewById(R.id.tv__class_upload_tip);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
    }

    @Override
    protected void initParams() {
        super.initParams();
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        tv_center_title.setText(studentInfoBean.className);

        photoAdapter = new PhotoAdapter(this, classPhotoBeanList);
        // Three columns, vertical. Returning false here stops the grid from scrolling by itself,
        // so vertical drags are left to the views around it.
        recyclerview_class.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerview_class.setAdapter(photoAdapter);

        bga_refershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getApplicationContext(), true));
        bga_refershlayout.setDelegate(this);
        // Starts the first load in mode 1, which is the only mode that shows a progress dialog.
        requestPhotos(1);
    }

    private void requestPhotos(int animFlag) {
        this.animFlag = animFlag;
        // First load and refresh always start from page 1; load-more keeps the page set by the
        // last response.
        if (animFlag == 1 || animFlag == 2) {
            page = 1;
        }
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        // Without the user or student info no request is sent, so no callback fires for this call.
        if(userBean==null){
            return;
        }
        if(studentInfoBean==null){
            return;
        }
        RequestUtils.newBuilder(this).requestClassPhotoPage("", "", userBean.campusId, "", studentInfoBean.collegeId, "", studentInfoBean.majorId, "", studentInfoBean.clasz, "", page);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        iv_class_upload.setOnClickListener(this);
        // A tap opens the preview screen with the whole list, the tapped position and the tapped
        // view's measured size.
        recyclerview_class.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ClassPreImageActivity.ImageSize imageSize = new ClassPreImageActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                ClassPreImageActivity.startImagePagerActivity(ClassActivity.this, classPhotoBeanList, position, imageSize);

            }
        }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_class_upload:
                dealUpload();
                break;
        }
    }

    /**
     * Camera and storage permissions, all three of which must be held before the picker opens.
     */
    private String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void dealUpload() {

        // With every permission held, the picker opens for up to 10 photos with camera, GIFs and
        // preview; otherwise the request code 5000 result comes back through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            PhotoPicker.builder()
                    .setPhotoCount(10)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(ClassActivity.this);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择结果回调
        if (resultCode == RESULT_OK && (requestCode == 233 || requestCode == 666)) {
            // The picker's list under "SELECTED_PHOTOS" replaces the old batch; the uploading tip
            // is shown before compression starts.
            selectedPhotos.clear();
            if (data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            }
            showView();
            requestUploadPic();
        }
    }

    private void requestUploadPic() {
        LogUtil.d("main", selectedPhotos.toString());
        compressPhotos.clear();
        // Each picked image is re-encoded as a JPEG at quality 80, fitted within 720x960, and
        // written under COMPRESS_IMAGE_PATH with its original file name. The upload sends these
        // copies, not the originals.
        // The photos are compressed on a background thread, so the uploading tip shows and the
        // screen keeps responding. The request is then sent from the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < selectedPhotos.size(); i++) {
                    File file = new File(selectedPhotos.get(i));
                    File actualImage = new File(selectedPhotos.get(i));
                    // If compressPhotos already holds the path COMPRESS_IMAGE_PATH/name, the index
                    // is prefixed to the name, e.g. two picks both named a.jpg at positions 0 and
                    // 3 are written as a.jpg and 3_a.jpg, so the second does not overwrite the
                    // first.
                    File compressedImage = new CompressHelper.Builder(ClassActivity.this)
                            .setMaxWidth(720.0F)
                            .setMaxHeight(960.0F)
                            .setQuality(80)
                            .setFileName(compressPhotos.contains(new File(PathStorage.COMPRESS_IMAGE_PATH, file.getName()).getAbsolutePath()) ? i + "_" + file.getName() : file.getName())
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(PathStorage.COMPRESS_IMAGE_PATH)
                            .build()
                            .compressToFile(actualImage);
                    compressPhotos.add(compressedImage.getAbsolutePath());
                }
                LogUtil.d("main", compressPhotos.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
                        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
                        // The upload is sent only when both the student and user info exist; the
                        // ids are passed as strings.
                        if(studentInfoBean!=null&&userBean!=null){
                            RequestUtils.newBuilder(ClassActivity.this).requestClassUploadPhoto(compressPhotos,"", "",String.valueOf(userBean.campusId), "",String.valueOf(studentInfoBean.collegeId), "",String.valueOf(studentInfoBean.majorId), "",String.valueOf(studentInfoBean.clasz), "");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Slides the tip in with the uploading text; hideView later swaps in the result text and
     * slides it out.
     */
    public void showView(){
        tv__class_upload_tip.setText(UIUtils.getString(R.string.class_is_uploading));
        tv__class_upload_tip.startAnimation(AnimationUtil.moveToViewLocation());
        tv__class_upload_tip.setVisibility(View.VISIBLE);
    }

    public void hideView(String descString){
        tv__class_upload_tip.setText(descString);
        tv__class_upload_tip.startAnimation(AnimationUtil.moveToViewBottom());
        tv__class_upload_tip.setVisibility(View.GONE);
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The upload shows no dialog because the sliding tip already shows its progress; the page
        // request shows one only on a first load, since refresh and load-more have their own
        // spinners.
        switch (requestCode) {
            case FlagUtils.CLASS_UPLOAD_PIC_FLAG:
                break;
            case FlagUtils.CLASS_PHOTO_PAGE_FLAG:
                if(animFlag==1){
                    showProgressDialog(null);
                }
                break;
            default:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object data, int requestCode) {
        BaseBean baseBean = (BaseBean) data;
        switch (requestCode) {
            // Compressed copies are deleted whatever the result code; the tip is hidden with the
            // server's message, and only code 200 reloads page one.
            case FlagUtils.CLASS_UPLOAD_PIC_FLAG:
                Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
                hideView(baseBean.desc);
                if (baseBean.code == 200) {
                    requestPhotos(1);
                }
                break;
            case FlagUtils.CLASS_PHOTO_PAGE_FLAG:
                // First load and refresh both replace the list through showPhotoView on code 200,
                // or fall back to the cache through noData otherwise; they differ only in which
                // indicator is dismissed.
                if(animFlag==1){
                    removeProgressDialog();
                    if (baseBean.code == 200) {
                        showPhotoView(baseBean.data);
                    }else{
                        noData(baseBean.desc);
                    }
                }else if(animFlag==2){
                    bga_refershlayout.endRefreshing();
                    if (baseBean.code == 200) {
                        showPhotoView(baseBean.data);
                    }else{
                        noData(baseBean.desc);
                    }
                }else if(animFlag==3){
                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        TotalClassPhotoBean totalClassPhotoBean = JSON.parseObject(baseBean.data,TotalClassPhotoBean.class);
                        page = totalClassPhotoBean.currentPage+1;
                        totalPage = totalClassPhotoBean.pageNum;
                        classPhotoBeanList.addAll(totalClassPhotoBean.list);
                        // page > 2 means at least a second page was loaded, so a list with only
                        // one page never shows the end tip.
                        if(page>2){
                            if(totalClassPhotoBean.currentPage==totalClassPhotoBean.pageNum){
                                ll_circle_item_bottom_tip.setVisibility(View.VISIBLE);
                            }else{
                                ll_circle_item_bottom_tip.setVisibility(View.GONE);
                            }
                        }else{
                            ll_circle_item_bottom_tip.setVisibility(View.GONE);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }else {
                        CustomToast.show(baseBean.desc,1);
                    }
                }
                break;
            case 80:
                removeProgressDialog();
                break;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        showErrorView(requestCode,UIUtils.getString(R.string.request_server_exception));
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        showErrorView(requestCode,UIUtils.getString(R.string.net_error));
    }

    /**
     * Upload failures only delete the compressed copies and hide the tip with the message. Other
     * failures toast the message and dismiss the dialog; a failed page request also ends whichever
     * spinner its mode started and falls back to the cache.
     */
    public void showErrorView(int requestCode,String descStirng){

        if(requestCode==FlagUtils.CLASS_UPLOAD_PIC_FLAG){
            Utils.deleteFile(PathStorage.COMPRESS_IMAGE_PATH);
            hideView(descStirng);
        }else{
            CustomToast.show(descStirng,1);
            removeProgressDialog();
            if(requestCode==FlagUtils.CLASS_PHOTO_PAGE_FLAG){
                if(animFlag==2){
                    bga_refershlayout.endRefreshing();
                }else if(animFlag==3){
                    bga_refershlayout.endLoadingMore();
                }
                noData(descStirng);
            }
        }
    }

    /**
     * Falls back to the list last saved by showPhotoView. With no cached photos the empty view
     * shows the given message; otherwise the cached page replaces the current list and page and
     * totalPage are restored from it, so load-more continues after the cached page.
     */
    private void noData(String descString){

        TotalClassPhotoBean totalClassPhotoBean = FileCache.getCacheObjcet(PathStorage.CLASS_PHOTO_PATH, TotalClassPhotoBean.class);
        if(totalClassPhotoBean==null||totalClassPhotoBean.list==null||totalClassPhotoBean.list.size()<=0){
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(descString);
            iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.no_photo_image));
        } else{
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = totalClassPhotoBean.currentPage+1;
            totalPage = totalClassPhotoBean.pageNum;
            classPhotoBeanList.clear();
            classPhotoBeanList.addAll(totalClassPhotoBean.list);
            if(page>2){
                if(totalClassPhotoBean.currentPage==totalClassPhotoBean.pageNum){
                    ll_circle_item_bottom_tip.setVisibility(View.VISIBLE);
                }else{
                    ll_circle_item_bottom_tip.setVisibility(View.GONE);
                }
            }else{
                ll_circle_item_bottom_tip.setVisibility(View.GONE);
            }
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Caches the parsed response before checking it, so an empty result also replaces the cache
     * and a later fallback then shows the empty view.
     */
    private void showPhotoView(String classPhotoJson){
        classPhotoBeanList.clear();
        TotalClassPhotoBean totalClassPhotoBean = JSON.parseObject(classPhotoJson,TotalClassPhotoBean.class);
        FileCache.setCache(PathStorage.CLASS_PHOTO_PATH,totalClassPhotoBean);
        // An empty or missing list hides the grid and shows the no-photo message and image.
        if(totalClassPhotoBean==null||totalClassPhotoBean.list==null||totalClassPhotoBean.list.size()<=0){
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.class_photo_no_photo));
            iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.no_photo_image));
        } else{
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = totalClassPhotoBean.currentPage+1;
            totalPage = totalClassPhotoBean.pageNum;
            classPhotoBeanList.addAll(totalClassPhotoBean.list);
            if(page>2){
                if(totalClassPhotoBean.currentPage==totalClassPhotoBean.pageNum){
                    ll_circle_item_bottom_tip.setVisibility(View.VISIBLE);
                }else{
                    ll_circle_item_bottom_tip.setVisibility(View.GONE);
                }
            }else{
                ll_circle_item_bottom_tip.setVisibility(View.GONE);
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        requestPhotos(2);
    }

    /**
     * Returns true only when a load-more request was sent.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // page and totalPage are both 1 before any page has loaded, so there is nothing to
        // continue from.
        if(page==totalPage&&page==1){
            return false;
        }

        // E.g. a single-page list (currentPage 1, pageNum 1) leaves page 2 > totalPage 1: it stops
        // without a toast because page is not above 2. With pageNum 3 fully loaded, page 4 > 3 and
        // the no-more toast shows.
        if(page>totalPage){
            if(page>2){
                CustomToast.show(getString(R.string.no_more),0);
            }
            return false;
        }else{
            requestPhotos(3);
        }
        return true;
    }

    @Override
    protected void dealDeleteImages(int pos) {
        super.dealDeleteImages(pos);
        LogUtil.d("main","classPhotoBeanList:old:"+classPhotoBeanList.size());
        classPhotoBeanList.remove(pos);
        LogUtil.d("main","classPhotoBeanList:new:"+classPhotoBeanList.size());
        if(classPhotoBeanList.size()<=0){
            bga_refershlayout.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.class_photo_no_photo));
            iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.no_photo_image));
        } else{
            bga_refershlayout.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            photoAdapter.notifyDataSetChanged();
            requestPhotos(1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Checked again because the granted callback can report only some of the requested
        // permissions; the picker opens only when all three are held.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PhotoPicker.builder()
                    .setPhotoCount(10)
                    .setShowCamera(true)
                    .setShowGif(true)
                    .setPreviewEnabled(true)
                    .start(this);
        } else {
            CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), 0);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Any denial only shows a toast; the picker is not opened.
        CustomToast.show(UIUtils.getString(R.string.camera_not_use_reset), 0);
    }
}
