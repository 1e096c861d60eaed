/*
 * Shows the base dialog with its own layout; builder() is overridden only so chained calls keep
 * this subclass type.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;

import com.soltera.smartschool.student.R;

/**
 * 未登记人脸提示：布局自带说明，按钮文字为空时显示“去登记”。
 */
public class RegisterFaceDialog extends AlertCustomDialog {

    public RegisterFaceDialog(Context context) {
        super(context, R.layout.view_register_face_dialog);
    }

    @Override
    public RegisterFaceDialog builder() {
        super.builder();
        return this;
    }
}
