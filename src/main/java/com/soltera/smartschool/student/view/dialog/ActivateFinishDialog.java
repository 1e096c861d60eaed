/*
 * Shows the base dialog with its own layout; builder() is overridden only to return this subclass
 * type for chaining.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;

import com.soltera.smartschool.student.R;

/**
 * 激活完成提示：布局自带“激活成功”说明和一个按钮。
 */
public class ActivateFinishDialog extends AlertCustomDialog {

    public ActivateFinishDialog(Context context) {
        super(context, R.layout.view_activate_finish_dialog);
    }

    @Override
    public ActivateFinishDialog builder() {
        super.builder();
        return this;
    }
}
