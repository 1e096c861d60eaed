/*
 * Adds a full-size translucent view to the anchor's root view just before the popup shows and
 * removes it on dismiss. The popup has its own window, so the layer dims only the window beneath.
 * At most one layer exists; showing again while it is present adds nothing.
 */
package com.soltera.smartschool.student.view.popwindow;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * 显示时把所在窗口的其余部分盖上一层半透明暗色，关闭时移除。
 * setDarkColor 设暗层颜色，setDarkStyle 设暗层出现的动画（-1 无动画），resetDarkPosition 让暗层铺满整个窗口。
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    /**
     * Alpha 0x80, about half opaque.
     */
    private int mDarkColor = Color.parseColor("#80000000");
    /**
     * -1 means no animation; otherwise an animation resource id.
     */
    private int mDarkStyle = -1;
    private View mDarkView;
    private ViewGroup mDarkParent;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setDarkStyle(int style) {
        mDarkStyle = style;
    }

    public void setDarkColor(int color) {
        mDarkColor = color;
        // Also recolors a layer already showing.
        if (mDarkView != null) {
            mDarkView.setBackgroundColor(color);
        }
    }

    public void resetDarkPosition() {
        if (mDarkView != null) {
            // Does nothing before the first show.
            mDarkView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The layer goes in before the popup window opens.
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void dismiss() {
        removeDark();
        super.dismiss();
    }

    private void showDark(View anchor) {
        View root = anchor.getRootView();
        // Skips when a layer is already present or the root cannot hold children.
        if (mDarkView != null || !(root instanceof ViewGroup)) {
            return;
        }
        mDarkParent = (ViewGroup) root;
        mDarkView = new View(anchor.getContext());
        mDarkView.setBackgroundColor(mDarkColor);
        resetDarkPosition();
        // Added last, so it sits above the root's other children.
        mDarkParent.addView(mDarkView);
        if (mDarkStyle != -1) {
            mDarkView.startAnimation(AnimationUtils.loadAnimation(anchor.getContext(), mDarkStyle));
        }
    }

    private void removeDark() {
        if (mDarkView != null) {
            // Both references are cleared so the next show adds a new layer.
            mDarkParent.removeView(mDarkView);
            mDarkView = null;
            mDarkParent = null;
        }
    }
}
