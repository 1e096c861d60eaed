/*
 * Shows a bottom menu with one option per string as soon as it is constructed, untitled and
 * closable by back or an outside touch. The menu is a separate ActionSheetDialog built in the
 * constructor; this object only holds the listener, which each option reads when tapped and calls
 * with its 1-based number.
 */
package com.soltera.smartschool.student.view.photo;

import android.content.Context;

import java.util.ArrayList;

/**
 * 选择登录方式的底部菜单：构造时即显示，选项从 1 开始编号，点击回调 setOnclickItemListener 设置的监听。
 */
public class LoginStyleDialog extends ActionSheetDialog {

    private OnClickItemListener listener;

    public LoginStyleDialog(Context context, ArrayList<String> items) {
        super(context);
        ActionSheetDialog dialog = new ActionSheetDialog(context)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setTitleHide();
        // Options follow list order; an empty list shows only the cancel button.
        for (String item : items) {
            dialog.addSheetItem(item, SheetItemColor.Blue, new OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // 监听在点击时读取，构造后再设置也有效
                    if (listener != null) {
                        listener.onClick(which);
                    }
                }
            });
        }
        dialog.show();
    }

    public void setOnclickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickItemListener {
        void onClick(int itemIndex);
    }
}
