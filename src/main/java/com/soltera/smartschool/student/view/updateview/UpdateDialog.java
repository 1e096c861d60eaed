/*
 * An AlertCustomDialog built with the update-dialog layout.
 */
package com.soltera.smartschool.student.view.updateview;

import android.content.Context;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;

/**
 * 版本更新提示：布局自带标题“发现新版本”，说明和按钮与 AlertCustomDialog 相同。
 */
public class UpdateDialog extends AlertCustomDialog {

    public UpdateDialog(Context context) {
        super(context, R.layout.view_update_dialog);
    }

    /**
     * Overrides builder only to narrow the return type, so chained calls keep the UpdateDialog
     * type.
     */
    @Override
    public UpdateDialog builder() {
        super.builder();
        return this;
    }
}
