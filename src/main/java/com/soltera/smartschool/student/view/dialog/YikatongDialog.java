/*
 * Same layout and buttons as the base dialog; builder() returns this subclass type for chaining.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;

/**
 * 开通一卡通提示，与 AlertCustomDialog 同样的内容和按钮。
 */
public class YikatongDialog extends AlertCustomDialog {

    public YikatongDialog(Context context) {
        super(context);
    }

    @Override
    public YikatongDialog builder() {
        super.builder();
        return this;
    }
}
