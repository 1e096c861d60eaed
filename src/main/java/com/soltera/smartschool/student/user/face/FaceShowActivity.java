/*
 * Screen that shows one saved face photo, loaded from a server URL or a local path, with a button
 * that leads to capturing that face again. The change button runs the camera permission check; if
 * the permission is already held, is granted afterwards, or the device is below API 23, it opens
 * FirstBindFaceActivity with isfirst false and the photo's index, then closes itself. The network
 * callbacks drive a progress dialog and an error toast, and close the screen on a successful
 * result for request 239.
 */
package com.soltera.smartschool.student.user.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.user.FirstBindFaceActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

public class FaceShowActivity extends BaseActivity implements FinalNetCallBack {
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.activity_face_show)
    ImageView activityFaceShow;
    @BindView(R.id.activity_face_change)
    TextView activityFaceChange;
    @BindView(R.id.activity_face_delete)
    TextView activityFaceDelete;

    private String path = "";
    private String url = "";
    /**
     * Defaults to 0 when the caller omits the extra, and is handed on unchanged to
     * FirstBindFaceActivity.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_show);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.white));
        // Binding must happen before initViews, which writes to tvCenterTitle and the image view.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        index = getIntent().getIntExtra("index", 0);
        url = getIntent().getStringExtra("url");
        path = getIntent().getStringExtra("path");
        tvCenterTitle.setText("照片查看");
        if(!TextUtils.isEmpty(url)) {
            Glide.with(getBaseContext()).load("http:" + url).into(activityFaceShow);
        }
        // When both extras are set, the local path is loaded second into the same ImageView and
        // replaces the URL request.
        if(!TextUtils.isEmpty(path)) {
            Glide.with(getBaseContext()).load(path).into(activityFaceShow);
        }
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
    public void finalPreExecute(Request request, int requestCode) {
        showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object result, int requestCode) {
        BaseBean iBean = (BaseBean) result;
        // Only requestCode 239 with server code 200 closes the screen. Every result is cast to
        // BaseBean, and other results only hide the progress dialog.
        if (requestCode == 239 && iBean.code == 200) {
            finish();
        }
        removeProgressDialog();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Both failure callbacks hide the progress dialog and show the same server-error toast
        // whatever the codes are.
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }

    @OnClick({R.id.activity_face_change, R.id.activity_face_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_face_change:
                requestPermissions(99,CAMERA);
                break;
        }
    }
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // 判断是否有某项权限，有则进入重新录入人脸界面
    public  void requestPermissions(int requestCode, String permission){
        // A null or empty permission does nothing; exceptions from the permission calls are
        // printed and swallowed, leaving the screen open.
        if (permission != null && permission.length() > 0) {
            try {
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M){
                    //检查当前Activity是否已经获得了对应的权限，返回0 获得 返回为-1 表示没有
                    if((checkSelfPermission(permission)) != PackageManager.PERMISSION_GRANTED)
                    {
                        shouldShowRequestPermissionRationale(permission);
                        requestPermissions(new String[] {permission,WRITE_EXTERNAL_STORAGE}, requestCode);

                        // The flow continues in onRequestPermissionsResult once the user answers
                        // the request.
                        return;
                    }
                    else
                    {
                        // Permission already held: go to the capture screen now and finish, so
                        // this viewer is removed from the back stack.
                        Intent intent=new Intent(this,  FirstBindFaceActivity.class);
                        intent.putExtra("isfirst",false);
                        intent.putExtra("index",index);
                        startActivity(intent);
                        finish();
                        return ;
                    }
                }else{
                    // Before API 23 the permission was granted at install, so it goes straight to
                    // the capture screen.
                    Intent intent=new Intent(this,  FirstBindFaceActivity.class);
                    intent.putExtra("isfirst",false);
                    intent.putExtra("index",index);
                    startActivity(intent);
                    finish();
                    return ;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Succeeds if camera permission was granted. For example, camera granted with
        // storage denied still opens the capture screen.
        boolean hasPermission = false;
        for (int i = 0; i < permissions.length; i++) {
            if (CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        }
        if (!hasPermission) {
            // 没有获得任何权限时重新申请
            if (grantResults.length > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && shouldShowRequestPermissionRationale(CAMERA)) {
                // grantResults is empty when the request was interrupted, so nothing is re-asked
                // then; otherwise it re-asks only while a rationale would still be shown, so a
                // permanent denial ends silently.
                requestPermissions(99,CAMERA);
            }
        }else{
            // Same hand-off as the already-granted branch in requestPermissions.
            Intent intent=new Intent(this,  FirstBindFaceActivity.class);
            intent.putExtra("isfirst",false);
            intent.putExtra("index",index);
            startActivity(intent);
            finish();
        }
    }
}
