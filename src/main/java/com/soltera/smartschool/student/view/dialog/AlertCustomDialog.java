/*
 * Wraps an Android Dialog around an inflated layout, used in a fixed order: construct, call
 * builder() to inflate and find the views, call the setters, then show(). The setters only record
 * which parts were asked for, and show() turns those flags into visibility just before displaying.
 * Every button listener goes through dismissAfter, so the caller's callback runs and then the
 * dialog closes. Views that a subclass layout lacks come back null from findViewById and are
 * skipped by setLayout.
 */
package com.soltera.smartschool.student.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

/**
 * 仿 iOS 的提示对话框：new X(context).builder() 填充布局并返回自身，setXxx 配置，show()/disMiss()。
 * 按钮点击先回调监听再关闭对话框。本包其他对话框继承它，各用自己的布局（布局里没有的控件不参与）。
 */
public class AlertCustomDialog {

    protected Context context;
    protected Dialog dialog;
    protected View view;
    /**
     * Layout resource inflated by builder(); subclasses pass their own.
     */
    private final int layoutId;

    protected TextView txt_title;
    protected TextView txt_msg;
    protected Button btn_neg;
    protected Button btn_pos;
    protected View img_line;
    protected View iv_cancel;

    /**
     * These flags are set by the setters and read only by setLayout() at show time.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public AlertCustomDialog(Context context) {
        this(context, R.layout.view_alert_custom_dialog);
    }

    protected AlertCustomDialog(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public AlertCustomDialog builder() {
        // Inflated without a parent; the dialog window supplies the layout parameters.
        view = LayoutInflater.from(context).inflate(layoutId, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        iv_cancel = view.findViewById(R.id.iv_cancel);
        // The close icon dismisses the dialog even when no listener is set.
        if (iv_cancel != null) {
            setCancelImage(null);
        }

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 宽度取屏幕的 85%
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Requires builder() first. An empty title still makes the title visible, showing whatever
     * text the layout holds.
     */
    public AlertCustomDialog setTitle(String title) {
        showTitle = true;
        if (!TextUtils.isEmpty(title)) {
            txt_title.setText(title);
        }
        return this;
    }

    public AlertCustomDialog setMsg(String msg) {
        showMsg = true;
        if (!TextUtils.isEmpty(msg)) {
            txt_msg.setText(msg);
        }
        return this;
    }

    /**
     * Calls the Dialog directly, so builder() must have run first.
     */
    public AlertCustomDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 空文字时保留布局里的按钮文字。
     */
    public AlertCustomDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        if (!TextUtils.isEmpty(text)) {
            btn_pos.setText(text);
        }
        btn_pos.setOnClickListener(dismissAfter(listener));
        return this;
    }

    public AlertCustomDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        if (!TextUtils.isEmpty(text)) {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(dismissAfter(listener));
        return this;
    }

    /**
     * 右上角关闭按钮：回调后关闭对话框。
     */
    public void setCancelImage(final View.OnClickListener listener) {
        iv_cancel.setOnClickListener(dismissAfter(listener));
    }

    /**
     * Wraps a listener so it runs first and the dialog is dismissed afterwards; a null listener
     * just dismisses.
     */
    protected View.OnClickListener dismissAfter(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        };
    }

    private void setLayout() {
        if (txt_title != null) {
            // 标题和内容都没设置时显示默认标题“提示”
            txt_title.setVisibility(showTitle || !showMsg ? View.VISIBLE : View.GONE);
        }
        if (txt_msg != null) {
            txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        }
        if (btn_pos == null) {
            return;
        }
        if (!showPosBtn && !showNegBtn) {
            // 一个按钮都没设置时，只显示“确定”，点击关闭
            btn_pos.setOnClickListener(dismissAfter(null));
        }
        // The positive button shows when it was set, or when neither button was set. For example,
        // calling only setNegativeButton hides it and shows the negative button alone.
        btn_pos.setVisibility(showPosBtn || !showNegBtn ? View.VISIBLE : View.GONE);
        if (btn_neg != null) {
            btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        }
        if (img_line != null) {
            // The divider between the buttons appears only when both are shown.
            img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
        }
    }

    public void show() {
        // Visibility is applied here, so setter calls made after show() change nothing on screen
        // until show() runs again.
        setLayout();
        dialog.show();
    }

    public void disMiss() {
        dialog.dismiss();
    }
}
