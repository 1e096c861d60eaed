/*
 * Applies MyProgressDialogStyle through the super constructor before setContentView, so the theme
 * is in place when the layout is inflated; nothing else is added to Dialog.
 */
package com.soltera.smartschool.student.view.progressdialog;

import android.app.Dialog;
import android.content.Context;

import com.soltera.smartschool.student.R;

/**
 * 加载中对话框：居中的转圈和“加载中...”，背景透明。显示/取消等用 Dialog 自身的方法。
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.MyProgressDialogStyle);
        setContentView(R.layout.dialog_my_progress);
    }
}
