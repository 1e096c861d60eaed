/*
 * Shows long text in its own layout through the base message view.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;

import com.soltera.smartschool.student.R;

/**
 * 查看长文本（课程介绍、教师介绍）：标题 + 可滚动内容 + 右上角关闭图标。
 */
public class SeeContentDialog extends AlertCustomDialog {

    public SeeContentDialog(Context context) {
        super(context, R.layout.view_see_content_dialog);
    }

    @Override
    public SeeContentDialog builder() {
        super.builder();
        return this;
    }

    /**
     * setMsg marks the message visible but skips empty text, which the next line then writes
     * anyway.
     */
    public void setContent(String content) {
        setMsg(content);
        // 对话框会复用，空内容也要替换上一次的文字
        txt_msg.setText(content);
    }
}
