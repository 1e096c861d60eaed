/*
 * Camera screen that takes a front-camera photo, saves it, compresses it and passes the result to
 * a subclass. onCreate binds the views with ButterKnife and adds the CameraView callback; onResume
 * starts the camera and onPause stops it. The shutter button calls takePicture. mCallback's
 * onPictureTaken then writes the bytes to picture.jpg in the app's external pictures folder, and
 * compress hands that file to Luban, whose onSuccess calls the abstract onCompressSuccess.
 */
package com.soltera.smartschool.student.user.face;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.cameraview.CameraView;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.path.PathStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Subclasses only implement onCompressSuccess, which receives the compressed photo.
 */
public abstract class BaseFaceDetectActivity extends AppCompatActivity {

    private static final String TAG = BaseFaceDetectActivity.class.getName();

    @BindView(R.id.iv_left_title)
    ImageView ivLeftTitle;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.activity_base_face_detect_camera_view)
    CameraView mCameraView;
    @BindView(R.id.activity_base_face_detect_bt_take_photo)
    ImageView mTakePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_face_detect);
        ButterKnife.bind(this);
        // Added here, before onResume starts the camera, so that onCameraOpened and onPictureTaken
        // reach mCallback.
        mCameraView.addCallback(mCallback);
        tvCenterTitle.setText("人脸识别");
    }

    @Override
    protected void onResume() {
        // The camera is held only from onResume to onPause, so it is released while this screen is
        // in the background.
        mCameraView.start();
        super.onResume();
    }


    @Override
    protected void onPause() {
        mCameraView.stop();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick({R.id.activity_base_face_detect_bt_take_photo, R.id.iv_left_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.activity_base_face_detect_bt_take_photo:
                if (mCameraView != null) {
                    mCameraView.takePicture();
                }
                break;
        }
    }

    private CameraView.Callback mCallback = new CameraView.Callback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
            Log.d(TAG, "onCameraOpened");
            // Set each time the camera opens, so the photo always comes from the front lens.
            cameraView.setFacing(CameraView.FACING_FRONT);//前置摄像头
        }

        @Override
        public void onCameraClosed(CameraView cameraView) {
            Log.d(TAG, "onCameraClosed");
        }

        /**
         * 该回调方法的byte[] data参数表示摄像头返回的照片数据，如果需要显示照片，则需要将该数据转为Bitmap对象
         * @param cameraView
         * @param data
         */
        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
            Log.d(TAG, "onPictureTaken " + data.length);
            // A Handler built with no Looper argument uses the current thread's looper, so the
            // file write runs on that thread after this callback returns.
            Handler mBackgroundHandler = new Handler();
            mBackgroundHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Each photo overwrites the same picture.jpg. If the write fails, the method
                    // logs and returns before compress, so the subclass gets no callback.
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "picture.jpg");
                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(file);
                        os.write(data);
                        os.close();
                    } catch (IOException e) {
                        Log.w(TAG, "Cannot write to " + file, e);
                        return;
                    } finally {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                // Ignore
                            }
                        }
                    }
                    compress(file);
                }

            });
        }
    };

    /**
     * 压缩拍摄的照片
     *
     * @param photoFile
     */
    private void compress(File photoFile) {
        // Luban writes the smaller copy into getPath(), and the filter passes only non-empty
        // paths. onError does nothing, so a failed compression produces no onCompressSuccess call.
        Luban.with(this)
                .load(photoFile)                                   // 传入要压缩的图片
                .setTargetDir(getPath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        onCompressSuccess(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();    //启动压缩
    }

    // 创建保存压缩图片的路径
    private String getPath() {
        //创建一个文件夹来保存压缩图片
        String path = PathStorage.IMAGE_PATH;
        // mkdirs returns false when the folder already exists. The result is ignored, so the path
        // is returned either way.
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Called from Luban's onSuccess with the compressed file inside PathStorage.IMAGE_PATH.
     */
    public abstract void onCompressSuccess(File file);
}
