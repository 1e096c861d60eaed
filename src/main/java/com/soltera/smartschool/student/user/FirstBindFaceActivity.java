/*
 * Entry screen for face capture. The close control finishes the screen, and the start control goes
 * through the camera permission check. Once the permission is held, it opens FaceDetectExpActivity
 * with the index and isfrist extras this screen received, then finishes itself.
 * requestPermissions(int, String) either asks the system for camera and external storage write or
 * launches right away; onRequestPermissionsResult launches when camera was granted, or asks again
 * while the system still allows a rationale. Below API 23 the launch happens with no permission
 * check.
 */
package com.soltera.smartschool.student.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.user.face.FaceDetectExpActivity;

import qiu.niorgai.StatusBarCompat;

public class FirstBindFaceActivity extends BaseActivity {
    @BindView(R.id.stat_get_face_closs)
    ImageView statGetFaceCloss;
    @BindView(R.id.stat_get_face)
    TextView statGetFace;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    /**
     * Read once in onCreate and passed through unchanged to FaceDetectExpActivity. The defaults
     * are 0 here and false for isfrist.
     */
    int index = 0;
    private boolean isfrist = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_first_face);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        ButterKnife.bind(this);
        index = getIntent().getIntExtra("index", 0);
        isfrist = getIntent().getBooleanExtra("isfrist", false);
    }


    @OnClick({R.id.stat_get_face_closs, R.id.stat_get_face})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stat_get_face_closs:
                finish();
                break;
            case R.id.stat_get_face:
                // 99 is the request code for the system dialog. onRequestPermissionsResult does
                // not check the code.
                requestPermissions(99, Manifest.permission.CAMERA);
                break;
        }
    }

    public void requestPermissions(int requestCode, final String permission) {
        // A null or empty permission makes this call do nothing.
        if (permission == null || permission.length() <= 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                //1.判断是否获取权限
                if (this.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    this.shouldShowRequestPermissionRationale(permission);
                    //没有获取，则动态申请权限
                    requestPermissions(new String[]{permission, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                } else {
                    // The permission is already granted, so both extras are forwarded and this
                    // screen finishes, which keeps it out of the back stack.
                    Intent intent = new Intent(FirstBindFaceActivity.this, FaceDetectExpActivity.class);
                    intent.putExtra("isfrist", isfrist);
                    intent.putExtra("index", index);
                    startActivity(intent);
                    finish();
                }
            } else {
                Intent intent = new Intent(FirstBindFaceActivity.this, FaceDetectExpActivity.class);
                intent.putExtra("index", index);
                intent.putExtra("isfrist", isfrist);
                startActivity(intent);
                finish();
            }

        } catch (Exception e) {
            // Any exception from the permission calls or the launch is only printed, and the
            // screen stays open.
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The value 0 is PackageManager.PERMISSION_GRANTED. Granting the camera permission
        // is enough to continue.
        boolean isPermission = false;
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == 0) {
                isPermission = true;
            }
        }
        // Without the camera permission, including an empty result array, the request is issued
        // again through the same path while the system can still show the dialog.
        if (!isPermission) {
            // Once the user has chosen not to be asked again, this returns false and the screen
            // stays as it is with no prompt.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                requestPermissions(99, Manifest.permission.CAMERA);
            }
        } else {
            Intent intent = new Intent(FirstBindFaceActivity.this, FaceDetectExpActivity.class);
            intent.putExtra("index", index);
            intent.putExtra("isfrist", isfrist);
            startActivity(intent);
            finish();
        }

    }
}
