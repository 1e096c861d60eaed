/*
 * Builds a bottom sheet dialog from a layout with a title, an item container and a cancel button,
 * and fills the container with one text row per added item. builder() must come first, since it
 * creates the view and the dialog that every setter and show() touch. Items are only stored until
 * show(), which builds the rows, so setters and addSheetItem may come in any order before it.
 */
package com.soltera.smartschool.student.view.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部选项菜单：builder() 后 addSheetItem 添加选项，show() 显示。
 * 选项从 1 开始编号，点击后先关闭菜单再回调 onClick(编号)。
 */
public class ActionSheetDialog {

    /**
     * Null until builder() runs.
     */
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private LinearLayout lLayout_content;
    /**
     * Re-applied in show(), so the last of setTitle and setTitleHide decides.
     */
    private boolean showTitle = false;
    /**
     * Created on the first addSheetItem; null means no items.
     */
    private List<SheetItem> sheetItemList;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        // Minimum width of the screen, so the sheet spans it.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
        view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no item listener runs.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Docks the window at the bottom, full width, with height from its content.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // Setting a title also turns it on.
        showTitle = true;
        txt_title.setVisibility(View.VISIBLE);
        txt_title.setText(title);
        return this;
    }

    public ActionSheetDialog setTitleHide() {
        showTitle = false;
        txt_title.setVisibility(View.GONE);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param color    选项文字颜色，null 为蓝色
     * @param listener 点击回调，可为 null
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        if (sheetItemList == null) {
            sheetItemList = new ArrayList<SheetItem>();
        }
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    private void setSheetItems() {
        // With no items the container keeps its inflated content and only the cancel button acts.
        if (sheetItemList == null || sheetItemList.size() <= 0) {
            return;
        }
        // Cleared first so a second show() does not add the rows twice.
        lLayout_content.removeAllViews();
        // 48 dp per row: at density 3 that is 144 px.
        int height = (int) (48 * context.getResources().getDisplayMetrics().density);
        // Counting from 1 makes the loop index the item number given to the listener; the list is
        // read at i - 1.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.dialog_btn_bg);
            // A null color falls back to blue.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            textView.setTextColor(Color.parseColor(color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the item's listener runs.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            // A 1 px divider goes before every row but the first, so n items get n - 1 dividers.
            if (i > 1) {
                View line = new View(context);
                line.setBackgroundResource(R.color.dialog_line);
                lLayout_content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            lLayout_content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void show() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        setSheetItems();
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        /**
         * Each color is kept as a hex string and parsed when a row is built.
         */
        Blue("#037BFF"), Red("#FD4A2E");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
