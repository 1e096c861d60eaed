/*
 * Offers an action sheet for supplying a card photo, either picked from the gallery or taken with
 * the camera, and turns the image into a compressed JPEG for the hosting activity. The constructor
 * shows the sheet and fixes two files under PathStorage.IMAGE_PATH: the camera output file and the
 * compressed result file. Both options start activities with IMAGE_REQUEST_CODE or
 * CAMERA_REQUEST_CODE, so their results return to the activity. startPhotoZoom is the step that
 * processes an image: it downsamples and re-encodes it into the result file, then calls showImage
 * when the activity is one of the two card-binding screens.
 */
package com.soltera.smartschool.student.view.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.my.yikatong.BindOtherCardMyselfCardActivity;
import com.soltera.smartschool.student.ui.activity.my.yikatong.BindOtherCardParentMessageActivity;
import com.soltera.smartschool.student.utils.GUIDGenerator;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IDCardDialog extends ActionSheetDialog {

    private Activity mActivity;

    private static final String TAG = IDCardDialog.class.getName();
    /**
     * Destination the camera app writes to through EXTRA_OUTPUT; getBitmap reads it back.
     */
    private File mCameraFile;
    /**
     * Output of compressBitmap; its absolute path is what showImage receives.
     */
    private File mCorpFile;

    public IDCardDialog(Activity context,String filePathName) {
        super(context);
        this.mActivity = context;
        // The sheet appears before the files are set, but neither option touches them until
        // tapped, which is after the constructor has finished.
        showDialog();
        File fileParent = new File(PathStorage.IMAGE_PATH);
        // The directory must exist before the camera app or the FileOutputStream can create files
        // in it.
        if(! fileParent.exists()) fileParent.mkdirs();
        // A null or empty filePathName gives each file its own random GUID name; otherwise both
        // share it, e.g. "front" yields front.jpg and front_corp.jpg.
        if(filePathName == null || filePathName.length() == 0){
            mCameraFile = new File(PathStorage.IMAGE_PATH, GUIDGenerator.generate()+".jpg");
            mCorpFile = new File(PathStorage.IMAGE_PATH, GUIDGenerator.generate()+"_corp.jpg");
        }else{
            mCameraFile = new File(PathStorage.IMAGE_PATH, filePathName+".jpg");
            mCorpFile = new File(PathStorage.IMAGE_PATH, filePathName+"_corp.jpg");
        }
        // Only the raw camera file is marked for deletion at JVM exit; the compressed file is not.
        mCameraFile.deleteOnExit();//程序退出时删除
    }
    public Uri getPickPathUri(){
        Uri pickPath = Uri.fromFile(mCameraFile);
        LogUtil.d("main",".."+pickPath.toString());
        return pickPath;

    }    public Uri getPickPathUri2(){
        Uri pickPath = Uri.fromFile(mCorpFile);
        LogUtil.d("main",".."+pickPath.toString());
        return pickPath;

    }

    public Uri getPickPathUriOther(){
        Uri pickPath = FileProvider.getUriForFile(mActivity.getApplicationContext(), "com.soltera.smartschool.student.provider", mCameraFile);
        LogUtil.d("main",".."+pickPath.toString());
        return pickPath;

    }    public Uri getPickPathUriOther2(){
        // Same as getPickPathUriOther but for the compressed file.
        Uri pickPath = FileProvider.getUriForFile(mActivity.getApplicationContext(), "com.soltera.smartschool.student.provider", mCorpFile);
        LogUtil.d("main",".."+pickPath.toString());
        return pickPath;

    }
    public File getPickCameraFile(){
        return mCameraFile;
    }
    public File getPickCorpFile(){
        return mCorpFile;
    }

    private void showDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(mActivity).builder();
        actionSheetDialog.setTitle(mActivity.getResources().getString(R.string.set_head_idcard));
        actionSheetDialog.setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(mActivity.getResources().getString(R.string.choose_local_image), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                //系统常量， 启动相册的 Action
                                Intent intent = new Intent(Intent.ACTION_PICK);
                                // ACTION_PICK on the external images collection lets the user
                                // choose an existing photo; its content Uri comes back with
                                // IMAGE_REQUEST_CODE.
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                //返回一个Uri数据
                                mActivity.startActivityForResult(intent, IMAGE_REQUEST_CODE);
                            }
                        }).addSheetItem(mActivity.getResources().getString(R.string.take_photo), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The camera is not opened directly; a confirmation dialog comes first and starts
                // it only on confirm.
                showTipsDialog();
            }
        })
                .show();
    }

    private String getPath(){
        String path = PathStorage.IMAGE_PATH;
        // mkdirs returns false both when the directory already exists and when creation fails;
        // either way the path is returned.
        if (new File(path).mkdirs()) {
        }
        return path;
    }

    /**
     * 压缩选中的图片并显示
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri,File file) {
        // With no file given, the Uri is resolved to a filesystem path through the MediaStore DATA
        // column. If the query finds no row, the path is empty, decoding fails and compressBitmap
        // returns false, so nothing is shown.
        if(file == null){
            String path = "";
            String[] proj = {MediaStore.Images.Media.DATA};
            //查询图片在媒体库中的路径
            Cursor cursor = mActivity.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                //最后根据索引值获取图片路径
                path = cursor.getString(column_index);
            } else {
                path = "";
            }
            if (cursor != null) {
                cursor.close();
            }
            // getString can return null, which is mapped to an empty path here.
            file = new File(path == null ? "" : path);
        }
        final File finalFile = file;
        // Posting defers the compression to a later turn of the message loop of the thread that
        // built this Handler, so the current callback returns first.
        new Handler().post(new Runnable() {
             @Override
             public void run() {
                 // Target size is 200 KB; when compression fails the activity is not notified.
                 if (!compressBitmap(finalFile.getAbsolutePath(), 200, mCorpFile.getAbsolutePath())) {
                     return;
                 }
                 // Only these two activity types get the result; any other host gets no callback
                 // even though the file was written.
                 if(mActivity instanceof BindOtherCardMyselfCardActivity){
                     ((BindOtherCardMyselfCardActivity)mActivity).showImage(mCorpFile.getAbsolutePath());
                 }else if(mActivity instanceof BindOtherCardParentMessageActivity){
                     ((BindOtherCardParentMessageActivity)mActivity).showImage(mCorpFile.getAbsolutePath());
                 }
             }
         }
        );


    }

    /**
     * 压缩图片
     * @param file
     */
    private void compress(File file) {
        // Alternative compression path through Luban that writes into getPath() instead of
        // mCorpFile. ignoreBy(200) leaves images of 200 KB or less uncompressed, and the filter
        // drops empty paths.
        Luban.with(mActivity)
                .load(file)                     //传人要压缩的图片
                .ignoreBy(200)                  // 忽略不压缩图片的大小
                .setTargetDir(getPath())        // 设置压缩后文件存储位置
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
                        long size = file.length();
                        Log.e("**********", size + "");
                        // Only results of at most 200*1024 bytes are shown, under or over 100 KB
                        // alike; the toast gives the size in KB via size >> 10, e.g. 150000 bytes
                        // gives 146. A larger result is neither shown nor reported.
                        if(size <= (200*1024)){
                            if(size < (100*1024)){
                                Toast.makeText(mActivity.getApplicationContext(), "" + (size >> 10), Toast.LENGTH_LONG).show();
                                //显示图片
                                if(mActivity instanceof BindOtherCardMyselfCardActivity){
                                    ((BindOtherCardMyselfCardActivity)mActivity).showImage(file.getAbsolutePath());
                                }else if(mActivity instanceof BindOtherCardParentMessageActivity){
                                    ((BindOtherCardParentMessageActivity)mActivity).showImage(file.getAbsolutePath());
                                }

                            }else{
                                Toast.makeText(mActivity.getApplicationContext(), "" + (size >> 10), Toast.LENGTH_LONG).show();
                                //显示图片
                                if(mActivity instanceof BindOtherCardMyselfCardActivity){
                                    ((BindOtherCardMyselfCardActivity)mActivity).showImage(file.getAbsolutePath());
                                }else if(mActivity instanceof BindOtherCardParentMessageActivity){
                                    ((BindOtherCardParentMessageActivity)mActivity).showImage(file.getAbsolutePath());
                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用

                    }
                }).launch();    //启动压缩
    }

    /**
     * Request codes given to startActivityForResult, so the activity's onActivityResult can tell
     * gallery results from camera results.
     */
    public static final int IMAGE_REQUEST_CODE = 0;
    public static final int CAMERA_REQUEST_CODE = 1;
    public static final int RESULT_REQUEST_CODE = 2;

    private void showTipsDialog(){
        AlertCustomDialog alertCustomDialog = new AlertCustomDialog(mActivity).builder();
        alertCustomDialog.setTitle(UIUtils.getString(R.string.tip));
        alertCustomDialog.setMsg(UIUtils.getString(R.string.yikatong_dialog_camera_dialog));
        alertCustomDialog.setPositiveButton(UIUtils.getString(R.string.tip_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // EXTRA_OUTPUT makes the camera app save the full-size photo to mCameraFile; API
                // 24 and above need the FileProvider Uri, lower levels the file Uri.
                if (Build.VERSION.SDK_INT >= 24) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getPickPathUriOther());
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getPickPathUri());
                }
                mActivity.startActivityForResult(intent, CAMERA_REQUEST_CODE);

            }
        });
        alertCustomDialog.setNegativeButton(UIUtils.getString(R.string.tip_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no activity is started.
                alertCustomDialog.disMiss();
            }
        });
        alertCustomDialog.show();

    }

    public Bitmap getBitmap() throws IOException {
        // Decodes the camera file at full resolution through its file Uri; throws IOException if
        // it cannot be read.
        return  MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(),getPickPathUri());
    }


    /**
     * 压缩图片
     *
     * @param srcPath   原图路径
     * @param maxSizeKB 压缩 至 大小 KB
     * @param desPath   目标路径
     * @return bitmap 为空时返回 false
     */
    public boolean compressBitmap(String srcPath, int maxSizeKB, String desPath) {
        // Works in two stages: downsample the decode toward 1024x720, then lower JPEG quality
        // until the encoded bytes fit within maxSizeKB. Returns true only when the bytes were
        // written to desPath; a null decode or a write error gives false.
        Log.i(TAG, "图片处理开始..");
        // 获取 按分辨率压缩图片
        Bitmap bitmap = compressByResolution(srcPath, 1024, 720);
        if (bitmap == null) {
            Log.i(TAG, "bitmap 为空");
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at full quality, so an image that already fits after downsampling is written with
        // no extra loss.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        Log.i(TAG, "图片分辨率压缩后：" + baos.toByteArray().length / 1024 + "KB");

        // Each pass re-encodes the same bitmap at a lower quality, with the step picked from the
        // current size in whole KB. E.g. at 900 KB the step is 8, so quality goes from 100 to 92;
        // at 400 KB it is 2.
        while (baos.toByteArray().length > maxSizeKB * 1024) {
            int substractSize = setSubstractSize((baos.toByteArray().length / 1024));
            // reset discards the previous encoding so that the next compress fills an empty buffer
            // instead of appending.
            baos.reset();
            options = options - substractSize;
            Log.i(TAG, "图片压缩质量值：" + options);
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            Log.i(TAG, "图片压缩后：" + baos.toByteArray().length / 1024 + "KB");
        }

        Log.i(TAG, "图片处理完成!" + baos.toByteArray().length / 1024 + "KB");
        // The toast shows the final size in whole KB, rounded down.
        Toast.makeText(mActivity.getApplicationContext(), "" + (baos.toByteArray().length / 1024), Toast.LENGTH_LONG).show();
        boolean written = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(desPath));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            // Setting the stream to null after a successful close keeps the finally block from
            // closing it a second time.
            fos = null;
            written = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (bitmap != null) {//bitmap 非空时，将其释放
            // Recycled only after the bytes are written, since every compress call needs the
            // pixels.
            bitmap.recycle();
        }

        return written;
    }


    /**
     * 按分辨率压缩图片
     * @param imgPath
     * @param destWidth
     * @param destHeight
     * @return
     */
    private static Bitmap compressByResolution(String imgPath,int destWidth,int destHeight) {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // 表示不去加载图片，只是去获取宽高
        op.inJustDecodeBounds = true;
        // 根据图片的具体地址获取传进来的给图片的宽高属性
        BitmapFactory.decodeFile(imgPath, op);

        int oriWidth = op.outWidth;
        int oriHeight = op.outHeight;

        // 计算压缩比例 此处确定压缩比例，宽高一致
        int scale = 1;
        // Integer ratios against 1024x720; the smaller one is taken so that neither side falls
        // below the target. E.g. 4000x3000 gives 3 and 4, so scale is 3 and the decode is about
        // 1333x1000.
        int scaleWidth = oriWidth / destWidth;
        int scaleHeight = oriHeight / destHeight;
        scale = scaleWidth >= scaleHeight ? scaleHeight : scaleWidth;
        // An image smaller than the target in either dimension gives 0, which is clamped to 1 for
        // a full-size decode. An unreadable file also ends up at 1, and its second decode returns
        // null.
        if (scale < 1) {
            scale = 1;
        }
        Log.i(TAG, "图片分辨率压缩比例：" + scale);

        op.inSampleSize = scale;
        // The second pass decodes the pixels with the sample size applied.
        op.inJustDecodeBounds = false;//重新设为false
        return BitmapFactory.decodeFile(imgPath, op);
    }


    /**
     * Maps the current encoded size in KB to the quality step: over 1000 gives 10, over 750 gives
     * 8, over 500 gives 5, otherwise 2, so steps shrink as the image nears the target.
     */
    private static int setSubstractSize(int beforeSize) {
        int substractSize = 10;

        if (beforeSize > 1000) {
            substractSize = 10;
        } else if (beforeSize > 750) {
            substractSize = 8;
        } else if (beforeSize > 500) {
            substractSize = 5;
        } else {
            substractSize = 2;
        }
        return substractSize;
    }
}
