/*
 * Adds a nickname field from its own layout and a confirm callback that receives the trimmed text.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.soltera.smartschool.student.R;

/**
 * 修改昵称：标题 + 输入框。确定按钮把输入（去掉首尾空格）交给 OnConfirmListener，是否关闭由调用方决定；
 * 取消按钮关闭对话框。
 */
public class ChangNickNameDialog extends AlertCustomDialog {

    private EditText et_nickname;

    public ChangNickNameDialog(Context context) {
        super(context, R.layout.view_chang_nickname_dialog);
    }

    @Override
    public ChangNickNameDialog builder() {
        super.builder();
        et_nickname = (EditText) view.findViewById(R.id.et_nickname);
        return this;
    }

    /**
     * Requires builder() first. The base call marks the button as shown and sets its text; then
     * its dismissing listener is replaced. As a result, a confirm click leaves the dialog open,
     * and a null listener makes the button do nothing.
     */
    public ChangNickNameDialog setPositiveButton(String text, final OnConfirmListener listener) {
        super.setPositiveButton(text, null);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(et_nickname.getText().toString().trim());
                }
            }
        });
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(String nickName);
    }
}
