/*
 * Collects a parent's name, ID number and two ID-card photos, then passes all four to
 * BindOtherCardParentCardActivity. Tapping a photo slot calls selectPic, which opens an
 * IDCardDialog once camera and storage permissions are held, and imgFlag records which slot asked.
 * The picture comes back through onActivityResult: a camera shot or gallery pick is sent on to
 * cropping, and the crop result is stored in frontpath or afterpath and shown in that slot's
 * image. showImage does the same store-and-show step for a path handed in from any thread.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.photo.IDCardDialog;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * @desc 绑定他行卡
 */
public class BindOtherCardParentMessageActivity extends BaseActivity {

    EditText bindOtherCardName;
    EditText bindOtherCardIdcard;
    TextView bindOtherParentCardNext;
    LinearLayout bindOtherCardNegative;
    LinearLayout bindOtherCardPositive;
    ImageView bindOtherCardPositiveImg;
    ImageView bindOtherCardNegativeImg;
    /**
     * Replaced by each selectPic call that holds the permissions; onActivityResult ignores every
     * result while it is null.
     */
    private IDCardDialog portraitDialog;
    private String frontpath;
    private String afterpath;
    /**
     * 0 means no slot chosen yet, 1 the front photo and 2 the back; with 0 a crop result is logged
     * but stored nowhere.
     */
    private int imgFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_other_card_parent_message);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.bind_other_card_title));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        bindOtherParentCardNext.setOnClickListener(this);
        bindOtherCardPositive.setOnClickListener(this);
        bindOtherCardNegative.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bind_other_card_negative:
                selectPic();
                // Setting the flag after selectPic still comes before any result, because
                // onActivityResult can only arrive after this click handler has returned.
                imgFlag = 2;
                break;
            case R.id.bind_other_card_positive:
                selectPic();
                imgFlag = 1;
                break;
            case R.id.bind_other_parent_card_next:
                String name = bindOtherCardName.getText().toString().trim();
                String idcard = bindOtherCardIdcard.getText().toString().trim();
                // Checks run in the order name, ID number, front photo, back photo; the first one
                // missing shows its toast and stops. Input is trimmed, so text of only spaces
                // counts as missing.
                if (name == null || name.length() == 0) {
                    Toast.makeText(BindOtherCardParentMessageActivity.this, UIUtils.getString(R.string.bind_other_card_no_name_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (idcard == null || idcard.length() == 0) {
                    Toast.makeText(BindOtherCardParentMessageActivity.this, UIUtils.getString(R.string.bind_other_card_no_idcard_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (frontpath == null || frontpath.length() == 0) {
                    Toast.makeText(BindOtherCardParentMessageActivity.this, UIUtils.getString(R.string.bind_other_card_no_frontpic_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (afterpath == null || afterpath.length() == 0) {
                    Toast.makeText(BindOtherCardParentMessageActivity.this, UIUtils.getString(R.string.bind_other_card_no_afterpic_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getBaseContext(), BindOtherCardParentCardActivity.class);
                Bundle bundle = new Bundle();
                // The values travel under fixed keys, and isparent is always the string "2" from
                // this screen; the receiving activity must read the same keys.
                bundle.putString("isparent", "2");
                bundle.putString("name", name);
                bundle.putString("idcard", idcard);
                bundle.putString("frontpath", frontpath);
                bundle.putString("afterpath", afterpath);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    public void selectPic() {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // All three permissions must be held. Otherwise they are requested with code 5000 and the
        // rationale string, and no dialog opens, so the user has to tap the slot again after
        // granting.
        if (EasyPermissions.hasPermissions(this, perms)) {
            portraitDialog = new IDCardDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // resultCode 0 means the user cancelled
        if (resultCode != 0 && portraitDialog != null) {
            // Request codes: 1 is a camera capture, 0 a gallery pick and 2 a finished crop; any
            // other code goes straight to super.
            switch (requestCode) {
                case 1:
                    LogUtil.d("main", "::::::::::::::" + portraitDialog.getPickCameraFile().toString());
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri uri = FileProvider.getUriForFile(this, "com.soltera.smartschool.student.provider", portraitDialog.getPickCameraFile());
                        portraitDialog.startPhotoZoom(uri, portraitDialog.getPickCameraFile());
                    } else {
                        portraitDialog.startPhotoZoom(Uri.fromFile(portraitDialog.getPickCameraFile()), portraitDialog.getPickCameraFile());
                    }
                    break;
                case 0:
                    // The picked image arrives as the result intent's data Uri; null is passed
                    // where the camera case passes its capture file.
                    Uri userPortraitUri = intent.getData();
                    portraitDialog.startPhotoZoom(userPortraitUri, null);
                    break;
                case 2:
                    if (imgFlag == 1) {
                        // Both slots read the same crop output file; imgFlag decides which path
                        // field and image view receive it.
                        frontpath = portraitDialog.getPickCorpFile().getAbsolutePath();
                        Glide.with(getBaseContext()).load(frontpath).into(bindOtherCardPositiveImg);
                    } else if (imgFlag == 2) {
                        afterpath = portraitDialog.getPickCorpFile().getAbsolutePath();
                        Glide.with(getBaseContext()).load(afterpath).into(bindOtherCardNegativeImg);
                    }
                    Log.e("main", "onActivityResult: " + portraitDialog.getPickCorpFile().getAbsolutePath());
                    break;
            }
        }
        // super runs after this handling and for every request code, so the base class still
        // receives each result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void showImage(final String path) {
        // Posted to the UI thread because Glide's into must be called on the main thread; imgFlag
        // is read when the Runnable runs, not when showImage is called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (imgFlag == 1) {
                    frontpath = path;
                    Glide.with(getBaseContext()).load(frontpath).into(bindOtherCardPositiveImg);
                } else if (imgFlag == 2) {
                    afterpath = path;
                    Glide.with(getBaseContext()).load(afterpath).into(bindOtherCardNegativeImg);
                }
            }
        });
    }

}
