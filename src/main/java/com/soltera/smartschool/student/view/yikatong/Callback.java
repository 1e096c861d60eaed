package com.soltera.smartschool.student.view.yikatong;

/**
 * 支付密码键盘 PasswordKeypad 的回调。
 */
public interface Callback {

    /** 点击“忘记密码” */
    void onForgetPassword();

    /** 输满密码位数，text 为输入的密码，调用方校验后调 setPasswordState */
    void onInputCompleted(CharSequence text);

    /** setPasswordState(true) 后回调 */
    void onPasswordCorrectly();

    /** 点击关闭 */
    void onCancel();
}
