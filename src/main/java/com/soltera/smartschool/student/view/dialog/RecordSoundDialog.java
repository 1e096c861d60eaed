/*
 * Keeps the default layout and behaviour; builder() is overridden only so chained calls keep this
 * subclass type.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;

/**
 * 录音提示对话框，与 AlertCustomDialog 同样的内容和按钮。
 */
public class RecordSoundDialog extends AlertCustomDialog {

    public RecordSoundDialog(Context context) {
        super(context);
    }

    @Override
    public RecordSoundDialog builder() {
        super.builder();
        return this;
    }
}
