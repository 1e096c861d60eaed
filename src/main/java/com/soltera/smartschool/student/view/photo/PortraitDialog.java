/*
 * Shows a titled two-option menu on construction; each option starts an activity on the given
 * Activity, so results return to its onActivityResult. The output file under
 * PathStorage.IMAGE_PATH is fixed at construction and serves as the target for both the camera and
 * the crop, so a crop of a taken photo replaces it. From API 24 the file goes out as a
 * FileProvider content Uri, before that as a plain file Uri.
 */
package com.soltera.smartschool.student.view.photo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.utils.GUIDGenerator;

import java.io.File;

/**
 * 选图菜单：构造时即显示“从相册选择 / 拍照”。结果回到调用方的 onActivityResult：
 * 相册为请求码 0（得到的 Uri 交给 startPhotoZoom 裁剪），拍照为 1，裁剪为 2；
 * 拍照和裁剪的结果都写入 getPickCameraFile()。
 */
public class PortraitDialog extends ActionSheetDialog {

    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int RESULT_REQUEST_CODE = 2;

    /**
     * getUriForFile needs this to match a FileProvider authority registered for the app.
     */
    private static final String AUTHORITY = "com.soltera.smartschool.student.provider";

    private Activity mActivity;
    private File mCameraFile;

    public PortraitDialog(Activity context, String filePathName) {
        super(context);
        this.mActivity = context;
        File fileParent = new File(PathStorage.IMAGE_PATH);
        // The folder must exist before the camera or crop app writes into it.
        if (!fileParent.exists()) fileParent.mkdirs();
        // A null or empty name gets a fresh GUID; a given name reuses the same file each time.
        String name = (filePathName == null || filePathName.length() == 0) ? GUIDGenerator.generate() : filePathName;
        mCameraFile = new File(PathStorage.IMAGE_PATH, name + ".jpg");
        showDialog();
    }

    public File getPickCameraFile() {
        return mCameraFile;
    }

    private Uri getCameraFileUri() {
        // From API 24, passing a file Uri to another app throws FileUriExposedException, so a
        // content Uri is used.
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(mActivity.getApplicationContext(), AUTHORITY, mCameraFile);
        }
        return Uri.fromFile(mCameraFile);
    }

    private void showDialog() {
        new ActionSheetDialog(mActivity).builder()
                .setTitle(mActivity.getString(R.string.portrait_dialog_title))
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(mActivity.getString(R.string.portrait_dialog_choose_local_image), SheetItemColor.Blue,
                        new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                mActivity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
                            }
                        })
                .addSheetItem(mActivity.getString(R.string.portrait_dialog_take_photo), SheetItemColor.Blue,
                        new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraFileUri());
                                // Lets the camera app write to the content Uri.
                                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                mActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
                            }
                        })
                .show();
    }

    /**
     * 调用系统裁剪，裁剪结果写入 getPickCameraFile()，回到请求码 2。
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a 600 x 600 px result.
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        // The image goes to EXTRA_OUTPUT, not into the result intent's extras.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getCameraFileUri());
        // Grant flags cover only the data and ClipData Uris, so the output Uri is put in ClipData
        // to get write access too.
        if (Build.VERSION.SDK_INT >= 24) intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, getCameraFileUri()));
        intent.putExtra("outputFormat", "JPEG");
        // Read for the source image, write for the output file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mActivity.startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
}
