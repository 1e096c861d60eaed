/*
 * Base for the dropdown menus under the title bar. Subclasses supply a layout and wire its items,
 * and showPopuptWindow inflates the layout, lets initContent set it up, then shows it below the
 * anchor. closeReplyPopupWindow dismisses the window from the latest show.
 */
package com.soltera.smartschool.student.ui.activity.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 标题栏右侧“更多”下拉菜单的共同部分：showPopuptWindow 在锚点下方弹出菜单，点外面或 closeReplyPopupWindow 关闭。
 */
abstract class BasePopWindow {

    /**
     * Holds the window from the latest showPopuptWindow call, and stays null until the first call.
     */
    public PopupWindow feedbackPopwindow;

    protected abstract int getLayoutId();

    /** 找到菜单项并设置点击 */
    protected abstract void initContent(Context context, View contentView);

    /**
     * Each call builds a new window and overwrites feedbackPopwindow.
     */
    public void showPopuptWindow(Context context, View anchor) {
        View contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        initContent(context, contentView);
        // The window is created focusable, so it takes key and touch input while shown.
        feedbackPopwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        feedbackPopwindow.setOutsideTouchable(true);
        // A background drawable is set because, on older platform versions, PopupWindow ignores
        // outside touches when it has none.
        feedbackPopwindow.setBackgroundDrawable(new ColorDrawable());
        feedbackPopwindow.showAsDropDown(anchor);
    }

    public void closeReplyPopupWindow(Context context) {
        if (feedbackPopwindow != null && feedbackPopwindow.isShowing()) {
            feedbackPopwindow.dismiss();
        }
    }
}
