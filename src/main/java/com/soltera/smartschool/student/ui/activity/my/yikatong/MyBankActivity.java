/*
 * Shows the bound bank card screen and lets the user unbind the card after entering the payment
 * password. The background image is sized to one third of the screen width. Tapping delete opens a
 * six-digit PasswordKeypad. The typed digits go straight into the unbind request, so checking the
 * password and unbinding happen in one server call. On a 200 reply, the cached YikatongDetailBean
 * loses its card list and the screen closes. Other codes show the server's message in the keypad,
 * and exceptions for the unbind request show a long toast. Every request shows a progress dialog
 * that each result callback removes.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.yikatong.YikatongDetailBean;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.yikatong.Callback;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 我的银行卡页面
 */
public class MyBankActivity extends BaseActivity implements Callback, FinalNetCallBack {

  private ImageView ivMyBankIcon, ivMyBankBg;
  private TextView tvMyBankName, tvMyBankStyle, tvMyBankNumber, tvMyBankDelete;
  /**
   * Built once in initViews and shown again on every delete tap, so the same instance is reused
   * after each dismiss.
   */
  private PasswordKeypad mKeypad;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
    setContentView(R.layout.activity_my_bank);
    initViews();
    initParams();
    initListeners();
  }

  @Override
  protected void initViews() {
    super.initViews();

    ivMyBankBg = (ImageView) findViewById(R.id.iv_my_bank_bg);
    ivMyBankIcon = (ImageView) findViewById(R.id.iv_my_bank_icon);
    tvMyBankName = (TextView) findViewById(R.id.tv_my_bank_name);
    tvMyBankStyle = (TextView) findViewById(R.id.tv_my_bank_style);
    tvMyBankNumber = (TextView) findViewById(R.id.tv_my_bank_number);
    tvMyBankDelete = (TextView) findViewById(R.id.tv_my_bank_delete);

    /**
     * 设置背景图宽高比例：3:1
     */
    int screenWidth = Utils.getScreenWidth();
    // The cast requires the image's parent to be a RelativeLayout; any other parent throws
    // ClassCastException here.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivMyBankBg.getLayoutParams();
    // Rounds a third of the screen width to the nearest pixel. The 1.0 factor makes the division
    // floating-point, so adding 0.5 and truncating rounds it. For example, 1080 / 3 = 360.0 + 0.5
    // → 360, and 1000 / 3 = 333.33 + 0.5 = 333.83 → 333.
    layoutParams.height = (int) ((1.0 * screenWidth / 3) + 0.5);
    ivMyBankBg.setLayoutParams(layoutParams);

    // Set up here, ahead of initListeners, so the keypad already exists when the delete listener
    // can first fire.
    mKeypad = new PasswordKeypad();
    mKeypad.setPasswordCount(6);
    mKeypad.setCallback(this);
  }

  @Override
  protected void initParams() {
    super.initParams();

    tv_center_title.setText(UIUtils.getString(R.string.my_bank_title));

    /**
     * 获取绑定的银行卡信息
     */
    YikatongInfoContext.getYikatongDetailBean();
  }

  @Override
  protected void initListeners() {
    super.initListeners();

    tvMyBankDelete.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    switch (v.getId()) {
      case R.id.tv_my_bank_delete://解除绑定银行卡：支付密码验证页
        dealDeleteBank();
        break;
    }
  }

  private void dealDeleteBank() {
    // Each tap shows the same fragment under a fixed tag.
    mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
  }

  @Override
  public void onForgetPassword() {
    // Unlike onCancel, this also opens ForgetPwdActivity. This screen is not finished, so Back
    // returns here.
    mKeypad.dismiss();
    startActivity(new Intent(MyBankActivity.this, ForgetPwdActivity.class));
  }

  private void requestUnbindBank(String pwdNumber) {
    // The digits are sent untrimmed as the password, with null as the second argument.
    RequestUtils.newBuilder(this).requestYikatongUnbindBank(pwdNumber, null);
  }

  @Override
  public void onInputCompleted(CharSequence pwdNumber) {
    requestUnbindBank(pwdNumber.toString());
  }

  @Override
  public void onPasswordCorrectly() {
    // Only closes the dialog. The success path in finalOnSucess already dismisses it and finishes
    // the screen.
    mKeypad.dismiss();
  }

  @Override
  public void onCancel() {
    mKeypad.dismiss();
  }

  @Override
  public void finalPreExecute(Request request, int what) {
    showProgressDialog(null);
  }

  @Override
  public void finalOnSucess(Object result, int what) {
    removeProgressDialog();

    // The cast happens before the request-code check, so any reply delivered here has to be a
    // BaseBean.
    BaseBean baseBean = (BaseBean) result;

    if(what == FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG){//解除绑定银行卡
      if (baseBean.code == 200) {
        /**
         * 清空本地保存的银行卡信息
         */
        YikatongDetailBean bean = YikatongInfoContext.getYikatongDetailBean();
        // Requires the cached bean and its cardNoList to be non-null, or this line throws. The
        // list is cleared in place, and the bean is written back so that later reads of
        // YikatongInfoContext see no bound card.
        bean.cardNoList.clear();
        YikatongInfoContext.setYikatongDetailBean(bean);

        // Marks the keypad as accepted before dismissing it and closing the screen.
        mKeypad.setPasswordState(true);
        mKeypad.dismiss();
        finish();
      } else {
        mKeypad.setPasswordState(false, baseBean.desc);
      }
    }
  }

  @Override
  public void finalOnException(int errorCode, int requestCode) {//加载异常
    removeProgressDialog();

    // Only the unbind request produces a toast. Failures of other requests just close the progress
    // dialog.
    if(requestCode == FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG){
      CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }
  }

  @Override
  public void finalOnNetworkException(int what) {
    removeProgressDialog();

    // Same filter as finalOnException: only the unbind request produces a long toast.
    if(what == FlagUtils.ONECARD_VCARD_UNBIND_BANK_FLAG){
      CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
    }
  }
}
