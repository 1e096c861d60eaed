/*
 * Collects the holder's name, ID number and cropped photos of both sides of an ID card, then
 * forwards them to BOCMyselfCardActivity. initParams prefills the name, ID number and phone fields
 * from the signed-in user. Tapping the front or back panel calls selectPic and sets imgFlag to
 * mark the side. The camera, gallery and crop results then arrive in onActivityResult, and the
 * crop result is stored as frontpath or afterpath according to imgFlag. The bank chooser popup
 * reports the chosen bank back through clickcall.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.yikatong.BankBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.photo.IDCardDialog;
import com.soltera.smartschool.student.view.popwindow.SelectBankPopupWindow;

import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/**
 * 绑定他行银行卡--本人身份证
 */
public class BindOtherCardMyselfCardActivity extends BaseActivity implements OnclickCallBack {
    EditText otherBankSelectMyselfName;
    EditText otherBankSelectMyselfIdcard;
    TextView otherBankName;
    ImageView otherBankIcon;
    RelativeLayout otherBankSelect;
    EditText etBindBankCard;
    ImageView ivBindBankCard;
    RelativeLayout rlBindBankCard;
    EditText otherBankSelectMyselfPhone;
    ImageView bindOtherCardPositiveImg;
    LinearLayout bindOtherCardPositive;
    ImageView bindOtherCardNegativeImg;
    LinearLayout bindOtherCardNegative;
    CheckBox otherBankSelectMyselfReadLay;
    TextView bindBankCardProtocol;
    TextView otherBankMyselfCanfirm;
    TextView mTvCommissionProtocol;
    TextView getmTvCommissionProtocol;
    /**
     * Starts as the bank looked up by a fixed code, so a bank is shown before the user picks one;
     * clickcall replaces it.
     */
    BankBean selectbank = BankBean.getBankBean("ICBC");
    /**
     * Read only when a crop finishes or showImage runs, so it decides which side receives the
     * picture.
     */
    private int imgFlag = 0;// 0.没点 1.正面 2.反面
    /**
     * Both must be non-empty before the confirm button will move on; each is set from a crop file
     * path or from showImage.
     */
    private String frontpath, afterpath;
    /**
     * Stays null until selectPic runs with permissions granted; while it is null, onActivityResult
     * ignores every result.
     */
    private IDCardDialog portraitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bind_other_card_myself_card);
        // Binding has to come before initViews and initParams because both read the bound view
        // fields, which are null until bound.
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
        // getSsoUserBean must return a user here, because its fields are read directly.
        SsoUserBean user = SsoUserInfoContext.getSsoUserBean();
        tv_center_title.setText(UIUtils.getString(R.string.bind_other_card_title));
        otherBankIcon.setImageResource(selectbank.getAccticon());
        otherBankName.setText(selectbank.getAcctname());
        otherBankSelectMyselfName.setText(user.realName);
        otherBankSelectMyselfIdcard.setText(user.idcardNo);
        otherBankSelectMyselfPhone.setText(user.phone);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        otherBankMyselfCanfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = otherBankSelectMyselfPhone.getText().toString().trim();
                String idcard = otherBankSelectMyselfIdcard.getText().toString().trim();
                String cardno = etBindBankCard.getText().toString().trim();
                String name = otherBankSelectMyselfName.getText().toString().trim();
                // Only the two photo paths are checked; the first missing one shows its toast and
                // the click stops there.
                if (frontpath == null || frontpath.length() == 0) {
                    Toast.makeText(BindOtherCardMyselfCardActivity.this, UIUtils.getString(R.string.bind_other_card_no_frontpic_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (afterpath == null || afterpath.length() == 0) {
                    Toast.makeText(BindOtherCardMyselfCardActivity.this, UIUtils.getString(R.string.bind_other_card_no_afterpic_remark), Toast.LENGTH_SHORT).show();
                    return;
                }
                // name, idcard, frontpath and afterpath are the extras passed on to the next
                // screen.
                Intent intent = new Intent(getBaseContext(), BOCMyselfCardActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("idcard", idcard);
                bundle.putString("frontpath", frontpath);
                bundle.putString("afterpath", afterpath);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        otherBankSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the bank name view, and this activity is its callback,
                // so the choice lands in clickcall.
                SelectBankPopupWindow sbpw = new SelectBankPopupWindow(getBaseContext(), otherBankName);
                sbpw.setCallBack(BindOtherCardMyselfCardActivity.this);
                sbpw.popopshow();
            }
        });
        // 佣金协议
        getmTvCommissionProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The protocolType int selects the agreement ProtocolWebActivity shows: 5 for this
                // link, 1 for the card service agreement, 3 for the other commission link.
                Intent intent = new Intent(BindOtherCardMyselfCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 5);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // 银行卡服务协议
        bindBankCardProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindOtherCardMyselfCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 1);//银行卡绑定服务协议
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mTvCommissionProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindOtherCardMyselfCardActivity.this, ProtocolWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("protocolType", 3);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        bindOtherCardPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgFlag is set even when permissions are missing and no dialog opens; the crop
                // result comes later, so the flag is already set when it is read.
                selectPic();
                imgFlag = 1;
            }
        });
        bindOtherCardNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
                imgFlag = 2;
            }
        });
    }

    @Override
    public void clickcall(int index, Object object) {
        selectbank = (BankBean) object;
        otherBankIcon.setImageResource(selectbank.getAccticon());
        otherBankName.setText(selectbank.getAcctname());
    }

    /**
     * Checks camera and storage permissions together; with all granted it opens a new
     * IDCardDialog, otherwise it asks for them under request code 5000.
     */
    public void selectPic() {
        String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                .READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Each tap replaces portraitDialog, so later results are read against the newest
            // dialog's files.
            portraitDialog = new IDCardDialog(this, String.valueOf(System.currentTimeMillis()));
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.camera_not_use_reset), 5000,
                    perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A resultCode of 0 is Activity.RESULT_CANCELED, so cancelled camera, gallery or crop
        // results leave the stored paths unchanged.
        if (resultCode != 0 && portraitDialog != null) {
            switch (requestCode) {
                // 拍照
                case 1:
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri imageUri = FileProvider.getUriForFile(this, "com.soltera.smartschool.student.provider",
                                portraitDialog.getPickCameraFile());
                        portraitDialog.startPhotoZoom(imageUri, portraitDialog.getPickCameraFile());
                    } else {
                        portraitDialog.startPhotoZoom(Uri.fromFile(portraitDialog.getPickCameraFile()),
                                portraitDialog.getPickCameraFile());
                    }
                    break;
                // 相册选图
                case 0:
                    // A gallery result carries the picked image's URI in the intent data, and no
                    // camera file is passed to the cropper.
                    Uri uri = intent.getData();
                    portraitDialog.startPhotoZoom(uri, null);
                    break;
                // 裁剪完成
                case 2:
                    // For example, tapping the back panel sets imgFlag to 2, so the cropped file
                    // becomes afterpath and loads into the back image; with imgFlag 0 nothing is
                    // stored.
                    if (imgFlag == 1) {
                        frontpath = portraitDialog.getPickCorpFile().getAbsolutePath();
                        Glide.with(getBaseContext()).load(frontpath).into(bindOtherCardPositiveImg);
                    } else if (imgFlag == 2) {
                        afterpath = portraitDialog.getPickCorpFile().getAbsolutePath();
                        Glide.with(getBaseContext()).load(afterpath).into(bindOtherCardNegativeImg);
                    }
                    Log.e("main", "onActivityResult: " + portraitDialog.getPickCorpFile().getAbsolutePath());
                    break;
                default:
                    break;
            }
        }
        // The super call comes after handling, so the base class still receives every result.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Posts to the UI thread because Glide's into must run on the main thread; it routes the path
     * by imgFlag in the same way as the crop result.
     */
    public void showImage(final String path) {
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
