/*
 * Uses the default layout and behaviour unchanged; builder() returns this subclass type so calls
 * can chain.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;

/**
 * 实名认证提示（购买或上网前未认证时弹出），与 AlertCustomDialog 同样的内容和按钮。
 */
public class AuthenticateDialog extends AlertCustomDialog {

    public AuthenticateDialog(Context context) {
        super(context);
    }

    @Override
    public AuthenticateDialog builder() {
        super.builder();
        return this;
    }
}
