/*
 * Downloads a new APK and hands it to the system installer. showDownloadDialog, which must run on
 * the UI thread, shows a non-cancelable progress dialog and starts a background thread running
 * downloadApk. That thread streams the HTTP body into a fixed file name and posts progress,
 * dismissal, the install intent or a failure toast back through a main-looper Handler. The only
 * link between the threads is the volatile mCancel flag, which the dialog's cancel button sets and
 * the copy loop checks before each read.
 */
package com.soltera.smartschool.student.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 应用更新：showDownloadDialog() 显示下载进度框，后台下载 apk 到 PathStorage.APKPATH，下载完成后打开安装界面。
 * “取消”停止下载并删除未下完的文件。
 */
public class UpdateManager {

    /**
     * Fixed file name, so each download overwrites the previous APK in PathStorage.APKPATH.
     */
    private static final String APK_NAME = "smartschoolstudent.apk";

    private final Context mContext;
    private final String mApkUrl;
    /**
     * All view and dialog work from the download thread is posted here, because views may only be
     * touched on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written on the UI thread and read on the download thread; volatile makes the change visible
     * to the loop without locking.
     */
    private volatile boolean mCancel = false;

    private Dialog mDownloadDialog;
    private ProgressBar mProgress;
    private TextView mProgressText;

    public UpdateManager(Context context, String apkUrl) {
        this.mContext = context;
        this.mApkUrl = apkUrl;
    }

    public void showDownloadDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_update_progress, null);
        mProgress = (ProgressBar) view.findViewById(R.id.pb_update_progress);
        mProgressText = (TextView) view.findViewById(R.id.tv_update_progress);
        view.findViewById(R.id.btn_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sets the flag; the download thread sees it at its next read, stops, deletes
                // the partial file and posts nothing more, since the dialog is already gone.
                mCancel = true;
                mDownloadDialog.dismiss();
            }
        });
        mDownloadDialog = new Dialog(mContext, R.style.AlertDialogStyle);
        mDownloadDialog.setContentView(view);
        // Back presses and outside taps cannot close the dialog, so the cancel button is the only
        // way to stop the download from the UI.
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();
        // The thread starts after mDownloadDialog is assigned and shown, so the dismiss calls it
        // posts later never see a null dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    private void downloadApk() {
        File dir = new File(PathStorage.APKPATH);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the directory cannot be made, opening the
            // output stream fails and the catch block reports the failure.
            dir.mkdirs();
        }
        final File apkFile = new File(dir, APK_NAME);
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(mApkUrl).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                // The response is closed before throwing, because the throw skips the finally
                // below; the catch then deletes the file and shows the failure toast.
                throw new java.io.IOException("HTTP " + response.code());
            }
            OutputStream os = null;
            try {
                // contentLength is -1 when the server sends no length, and the total > 0 check
                // below then skips progress updates.
                long total = response.body().contentLength();
                InputStream is = response.body().byteStream();
                os = new FileOutputStream(apkFile);
                byte[] buf = new byte[8192];
                long count = 0;
                int len;
                // mCancel is tested before each read, so a cancel stops the loop after at most one
                // more 8 KB chunk.
                while (!mCancel && (len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    count += len;
                    if (total > 0) {
                        // count is a long, so count * 100 cannot overflow before the division:
                        // 4,096,000 of 8,192,000 bytes gives 50. Every chunk posts a runnable,
                        // even when the percentage has not changed.
                        setProgress((int) (count * 100 / total));
                    }
                }
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } finally {
                    response.close();
                }
            }
            if (mCancel) {
                // The file is closed by now, so the partial download can be deleted.
                apkFile.delete();
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed before the installer starts, on the main thread.
                    mDownloadDialog.dismiss();
                    installApk(apkFile);
                }
            });
        } catch (Exception e) {
            LogUtil.e("UpdateManager", "download failed: " + e);
            // Any failure, including a bad URL, a non-2xx status or an I/O error, ends here and
            // removes the partial or empty file.
            apkFile.delete();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDownloadDialog.dismiss();
                    // When the user cancelled and the read then failed, no toast is shown;
                    // dismissing an already dismissed dialog has no effect.
                    if (!mCancel) {
                        CustomToast.show(mContext.getString(R.string.update_download_fail), Toast.LENGTH_LONG);
                    }
                }
            });
        }
    }

    private void setProgress(final int percent) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgress.setProgress(percent);
                mProgressText.setText(percent + "%");
            }
        });
    }

    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext.getApplicationContext(), "com.soltera.smartschool.student.provider", apkFile);
            // Gives the installer read access to the content URI; without it the installer cannot
            // open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets this start even when mContext is not an Activity.
        mContext.startActivity(intent);
    }
}
