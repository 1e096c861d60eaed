/*
 * Face capture screen built on BaseFaceDetectActivity. It reads a first-time flag and an index
 * from its intent. When the base class hands over a compressed image, it forwards the image path,
 * the flag and the index to FaceShowSeleteActivity and closes.
 */
package com.soltera.smartschool.student.user.face;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.soltera.smartschool.student.R;

import java.io.File;

import qiu.niorgai.StatusBarCompat;

public class FaceDetectExpActivity extends BaseFaceDetectActivity {

    /**
     * Created on the first showMessageDialog call and reused after that, so the title and message
     * are fixed by that first call.
     */
    private DefaultDialog mDefaultDialog;
    private boolean isfrist =false;
    private int index=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.white));
// Reads the key "isfrist" and defaults to false and 0 when the extras are absent.
isfrist = getIntent().getBooleanExtra("isfrist",false);
index = getIntent().getIntExtra("index",0);
    }

    @Override
    public void onCompressSuccess( File file) {
        Intent intent=new Intent(this,FaceShowSeleteActivity.class);
        intent.putExtra("filePath",file.getPath());
        intent.putExtra("isfirst",isfrist);
        intent.putExtra("index",index);
        startActivity(intent);
        finish();
    }

    // 显示错误信息
    private void showMessageDialog(String title, String message) {
        if (mDefaultDialog == null) {
            DefaultDialog.Builder builder = new DefaultDialog.Builder(this);
            builder.setTitle(title)
                    .setMessage(message)
                    .setNegativeButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mDefaultDialog.dismiss();
                                }
                            });
            mDefaultDialog = builder.create();
            mDefaultDialog.setCancelable(true);
        }
        // Dismissing first means a dialog that is already visible is shown again rather than
        // stacked.
        mDefaultDialog.dismiss();
        mDefaultDialog.show();
    }
    @Override
    public void finish() {
        super.finish();

    }
}
