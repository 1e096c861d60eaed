/*
 * Camera-capture screen for face entry that asks for camera and storage permission on creation,
 * keeps the schedule and teaching id passed in, and forwards both to whichever screen follows.
 * When the inherited capture flow reports a compressed image, it takes the app-wide base64 image
 * map and opens the selection screen with the file path and isfirst false. A cached confirm
 * dialog, once shown, instead opens the comparison screen with that map and closes this one.
 */
package com.soltera.smartschool.student.user.face;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.soltera.smartschool.student.app.SmartSchoolApp;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;

import java.io.File;
import java.util.HashMap;

/**
 * 入脸界面
 */


public class FaceLivenessExpActivity extends BaseFaceDetectActivity {
    private DefaultDialog mDefaultDialog;
    /**
     * Null until onCompressSuccess has run at least once; the dialog's confirm handler passes
     * whatever it holds at click time.
     */
    private HashMap<String, String> ImageMap;
    ScheduleBean currentSchedule;
    String teachingId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(99,CAMERA);
        // Either extra may be absent, leaving the field null; both are forwarded unchanged to the
        // next screen.
        currentSchedule= (ScheduleBean) getIntent().getSerializableExtra("schedule");
        teachingId=getIntent().getStringExtra("teachingid");
    }


    @Override
    public void onCompressSuccess(File file) {
        // This assigns the reference held by SmartSchoolApp, so later changes to that map are seen
        // here too.
        ImageMap=SmartSchoolApp.base64ImageMap;
        Intent intent=new Intent(FaceLivenessExpActivity.this,FaceShowSeleteActivity.class);
        intent.putExtra("filePath",file.getPath());
        intent.putExtra("isfirst",false);
        intent.putExtra("schedule",currentSchedule);
        intent.putExtra("teachingid",teachingId);
        startActivity(intent);

    }

    private void showMessageDialog(String title, String message) {
        // The dialog is built only once, so the title and message of the first call stay; later
        // calls only re-show it.
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mDefaultDialog.dismiss();
                            Intent intent=new Intent(FaceLivenessExpActivity.this,FaceComparisonActivity.class);
                            intent.putExtra("schedule",currentSchedule);
                            intent.putExtra("face",ImageMap);
                            intent.putExtra("teachingid",teachingId);
                            startActivity(intent);
                            finish();
                        }
                    });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
    }
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    // 判断是否有某项权限，没有则申请
    public  void requestPermissions(int requestCode, String permission){
        if (permission != null && permission.length() > 0) {
            try {
                // Below API 23 permissions are granted at install, so nothing is requested and the
                // method simply returns.
                if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M){
                    //检查当前Activity是否已经获得了对应的权限，返回0 获得 返回为-1 表示没有
                    if((checkSelfPermission(permission)) != PackageManager.PERMISSION_GRANTED)
                    {
                        shouldShowRequestPermissionRationale(permission);
                        // Storage is always asked for alongside the given permission, and the
                        // answer arrives in onRequestPermissionsResult with the same requestCode.
                        requestPermissions(new String[] {permission,WRITE_EXTERNAL_STORAGE}, requestCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        boolean hasPermission = false;
        // Counts as granted only if the camera permission was granted. For example, camera granted
        // and storage denied still counts.
        for (int i = 0; i < permissions.length; i++) {
            if (CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                hasPermission = true;
            }
        }
        // Re-asks only while the system would still show a rationale; once the user has chosen not
        // to be asked again this is false and the loop stops.
        if (!hasPermission && shouldShowRequestPermissionRationale(CAMERA)) {
            // 没有获得相机权限时重新申请
            requestPermissions(99,CAMERA);

        }



    }

}
