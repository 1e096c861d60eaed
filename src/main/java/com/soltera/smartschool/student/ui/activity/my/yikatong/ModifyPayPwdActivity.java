/*
 * Checks the user's current payment password before letting them go on to set a new one.
 * initParams opens a six-digit PasswordKeypad dialog right away, and onInputCompleted sends the
 * typed digits to the server. The reply comes back in finalOnSucess, or in one of the failure
 * callbacks, and each of them reports the verdict to the keypad through setPasswordState. The
 * Callback method onPasswordCorrectly is where the screen moves on to YikatongResetPwdActivity.
 * The forget and remember links, the dialog's own forget link and its cancel button each leave for
 * another screen or close this one.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.yikatong.Callback;
import com.soltera.smartschool.student.view.yikatong.PasswordKeypad;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 依卡通支付密码修改页面：需要验证旧密码，并进入设置新密码页面
 */
public class ModifyPayPwdActivity extends BaseActivity implements Callback, FinalNetCallBack {

  /**
   * Created and shown in initParams. The network callbacks report their results through it, and
   * the only request is sent from its own input callback, so it always exists by then.
   */
  private PasswordKeypad mKeypad;
  private TextView yikatongResetPwdForget, tvYikatongResetPwdRemember;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
    setContentView(R.layout.activity_modify_paypwd);
    // initViews has to run before initListeners, because the listeners are attached to the
    // TextViews that initViews looks up.
    initViews();
    initParams();
    initListeners();
  }

  @Override
  protected void initViews() {
    super.initViews();

    yikatongResetPwdForget = (TextView) findViewById(R.id.yikatong_reset_pwd_forget);
    tvYikatongResetPwdRemember = (TextView) findViewById(R.id.tv_yikatong_reset_pwd_remember);
  }

  @Override
  protected void initParams() {
    super.initParams();

    tv_center_title.setText(UIUtils.getString(R.string.yikatong_reset_pwd_title));

    mKeypad = new PasswordKeypad();
    mKeypad.setPasswordCount(6);
    mKeypad.setCallback(this);
    // Shown as soon as the screen is set up, so the old password is asked for without any tap; the
    // tag names the fragment in the support FragmentManager.
    mKeypad.show(getSupportFragmentManager(), "PasswordKeypad");
  }

  @Override
  protected void initListeners() {
    super.initListeners();

    yikatongResetPwdForget.setOnClickListener(this);
    tvYikatongResetPwdRemember.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);

    // Routes the two on-page links by view id, after BaseActivity has handled the click in
    // super.onClick.
    switch (v.getId()) {

      case R.id.yikatong_reset_pwd_forget://点击“忘记密码”：进入忘记密码界面
        dealClickForget();
        break;

      case R.id.tv_yikatong_reset_pwd_remember://点击“记得密码”：进入记得密码界面
        dealClickRemember();
        break;
    }
  }

  /**
   * Each navigation helper calls finish() after startActivity, so Back from the next screen does
   * not return to the old-password prompt.
   */
  private void dealClickForget() {
    startActivity(new Intent(ModifyPayPwdActivity.this, ForgetPwdActivity.class));
    finish();
  }

  private void dealClickRemember() {
    startActivity(new Intent(ModifyPayPwdActivity.this, RememberPwdActivity.class));
    finish();
  }

  /**
   * 请求校验支付密码
   *
   * @param oldPwdNumber 原密码
   */
  public void requestCheckPwd(CharSequence oldPwdNumber) {
    // The password is trimmed before it is sent, and the literal "3" is passed unchanged as the
    // second argument. finalOnSucess acts only on replies tagged ONECARD_VCARD_CHECKPASS_FLAG.
    RequestUtils.newBuilder(this).requestCheckYikatongPwd(oldPwdNumber.toString().trim(), "3");
  }

  @Override
  public void onForgetPassword() {//对话框：点击“忘记密码”
    // Same destination as the on-page forget link, reached from inside the keypad dialog; this
    // screen is finished here as well.
    startActivity(new Intent(ModifyPayPwdActivity.this, ForgetPwdActivity.class));
    finish();
  }

  @Override
  public void onInputCompleted(CharSequence pwdNumber) {//对话框：完成密码输入
    requestCheckPwd(pwdNumber);
  }

  @Override
  public void onPasswordCorrectly() {//原密码校验正确，进入下一步：设置新密码界面
    // The dialog is dismissed first. The next screen gets the extra "type" set to 7, and this
    // screen finishes, so Back skips the old-password check.
    mKeypad.dismiss();

    Intent intent = new Intent(ModifyPayPwdActivity.this, YikatongResetPwdActivity.class);
    intent.putExtra("type", 7);
    startActivity(intent);
    finish();
  }

  @Override
  public void onCancel() {//点击对话框中的取消按钮
    // Cancelling ends the whole flow: the dialog is dismissed and the activity is finished.
    mKeypad.dismiss();
    finish();
  }

  @Override
  public void finalPreExecute(Request request, int what) {}//加载前

  @Override
  public void finalOnSucess(Object result, int what) {//加载成功
    // Code 200 marks the password as accepted. Any other code marks it as wrong and shows the
    // server's desc text in the keypad.
    if (what == FlagUtils.ONECARD_VCARD_CHECKPASS_FLAG) {
      BaseBean baseBean = (BaseBean) result;
      if (baseBean.code == 200) {
        mKeypad.setPasswordState(true);
      } else {
        mKeypad.setPasswordState(false, baseBean.desc);
      }
    }
  }

  @Override
  public void finalOnException(int errorCode, int requestCode) {//加载异常
    // A failed request is reported as a rejected password with the server-error text. Unlike
    // finalOnSucess, this method does not check the request code.
    mKeypad.setPasswordState(false, UIUtils.getString(R.string.request_server_exception));
  }

  @Override
  public void finalOnNetworkException(int what) {//网络异常
    mKeypad.setPasswordState(false, UIUtils.getString(R.string.net_error));
  }
}
