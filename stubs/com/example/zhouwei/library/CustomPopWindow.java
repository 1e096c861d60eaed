// Replacement of the CustomPopWindow library (com.example.zhouwei.library): a PopupWindow built from
// a content view, optionally dimming the activity behind it while shown.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {

    private static final float DIM_ALPHA = 0.7f;

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mAnimationStyle = -1;
    private boolean mIsBackgroundDark;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setOutsideTouchable(true);
        if (mAnimationStyle != -1) mPopupWindow.setAnimationStyle(mAnimationStyle);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        // 调用方有时传入弹窗自己的（尚未显示的）内容视图，这时挂到 Activity 的窗口上
        if (parent.getWindowToken() == null && mContext instanceof Activity) {
            // The library itself shows the popup at the given parent unchanged; only this stub
            // falls back to the activity's decor view.
            parent = ((Activity) mContext).getWindow().getDecorView();
        }
        dimBackground();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor) {
        dimBackground();
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        dimBackground();
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null) mPopupWindow.dismiss();
    }

    private void dimBackground() {
        if (mIsBackgroundDark) setWindowAlpha(DIM_ALPHA);
    }

    private void setWindowAlpha(float alpha) {
        // A context that is not an Activity skips dimming here, whereas the library casts it to
        // Activity; the library also lets the dim alpha be set, while this stub always uses 0.7.
        if (!(mContext instanceof Activity)) return;
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mPopWindow;

        public PopupWindowBuilder(Context context) {
            mPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View view) {
            mPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mPopWindow.mIsBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(@StyleRes int animationStyle) {
            mPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mPopWindow.mWidth = width;
            mPopWindow.mHeight = height;
            return this;
        }

        public CustomPopWindow create() {
            return mPopWindow.build();
        }
    }
}
