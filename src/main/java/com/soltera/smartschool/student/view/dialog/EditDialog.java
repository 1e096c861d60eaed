/*
 * Adds a remarks field and a save button from its own layout; the save button works apart from the
 * base button handling.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.soltera.smartschool.student.R;

/**
 * 修改备注：输入框 + 保存按钮 + 右上角关闭图标。保存把输入（去掉首尾空格）交给 OnSaveListener，
 * 是否关闭由调用方决定；关闭图标回调后关闭。
 */
public class EditDialog extends AlertCustomDialog {

    private EditText et_remarks;
    private Button btn_save;

    public EditDialog(Context context) {
        super(context, R.layout.view_edit_dialog);
    }

    @Override
    public EditDialog builder() {
        super.builder();
        et_remarks = (EditText) view.findViewById(R.id.et_remarks);
        btn_save = (Button) view.findViewById(R.id.btn_save);
        return this;
    }

    /**
     * Requires builder() first. Unlike the base buttons, a save click does not dismiss the dialog,
     * and its visibility is left to the layout because show() does not manage it.
     */
    public void setSaveButton(final OnSaveListener listener) {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSave(et_remarks.getText().toString().trim());
                }
            }
        });
    }

    public interface OnSaveListener {
        void onSave(String remarks);
    }
}
