/*
 * Shows a dimming overlay on the activity's decor view, with a transparent cut-out over one target
 * view and component views placed around it. show reads the GuideBuilder settings, sets the hole
 * from the target's location, inflates and tags each component, then attaches the mask. MaskView
 * draws the hole and lays out the children from their tags. dismiss detaches the mask and notifies
 * the listener, and one Guide holds at most one mask at a time.
 */
package com.soltera.smartschool.student.view.Guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导层: 盖在整个窗口上的半透明遮罩, 目标 View 处留出高亮区域, 部件按各自的锚点摆在它旁边。
 */
public class Guide {

    private final GuideBuilder mConfig;
    private boolean mShouldCheckLocInWindow = true;
    private MaskView mMask;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /** true 按窗口内坐标定位目标 View, false 按屏幕坐标 */
    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        // A second show while the mask exists does nothing, and so does a null activity.
        if (mMask != null || activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mMask = new MaskView(activity);
        View target = activity.findViewById(mConfig.targetViewId);
        // If there is no target or overlayTarget is set, the hole stays empty. The whole window is
        // then dimmed and components are placed relative to point (0,0).
        if (target != null && !mConfig.overlayTarget) {
            int[] loc = new int[2];
            // Window coordinates match the decor view the mask is added to; screen coordinates
            // also include any window offset.
            if (mShouldCheckLocInWindow) {
                target.getLocationInWindow(loc);
            } else {
                target.getLocationOnScreen(loc);
            }
            float pad = mMask.dp(mConfig.paddingDp);
            // The hole grows by the padding on each side. A 50x40 view at (100,200) with 16 px
            // padding gives (84,184)-(166,256).
            mMask.hole.set(loc[0] - pad, loc[1] - pad, loc[0] + target.getWidth() + pad, loc[1] + target.getHeight() + pad);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mConfig.components) {
            View view = component.getView(inflater);
            // onLayout reads this tag back to find each view's placement.
            view.setTag(component);
            mMask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Added last, so the mask sits above all existing decor content.
        decor.addView(mMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.listener != null) {
            mConfig.listener.onShown();
        }
    }

    public void dismiss() {
        if (mMask == null) {
            return;
        }
        if (mMask.getParent() != null) {
            ((ViewGroup) mMask.getParent()).removeView(mMask);
        }
        // Clearing mMask lets the same Guide be shown again.
        mMask = null;
        if (mConfig.listener != null) {
            mConfig.listener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {

        final RectF hole = new RectF();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        MaskView(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; this turns it on so the mask gets painted.
            setWillNotDraw(false);
            // Being clickable makes the mask consume taps instead of passing them to the views
            // beneath.
            setClickable(true);
            // alpha becomes the alpha of black, so 204 gives 0xCC000000.
            mPaint.setColor(mConfig.alpha << 24);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mConfig.outsideTouchable) {
                        dismiss();
                    }
                }
            });
        }

        float dp(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            // With even-odd fill, the inner shape inside the full rectangle stays unpainted, and
            // that forms the hole.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!hole.isEmpty()) {
                if (mConfig.graphStyle == 1) {
                    // The radius is half the longer side, so the circle spans the padded
                    // rectangle's longer dimension.
                    mPath.addCircle(hole.centerX(), hole.centerY(), Math.max(hole.width(), hole.height()) / 2, Path.Direction.CW);
                } else {
                    float r = dp(mConfig.cornerDp);
                    mPath.addRoundRect(hole, r, r, Path.Direction.CW);
                }
            }
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                // These sizes come from FrameLayout's measure pass with WRAP_CONTENT.
                int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
                float x, y;
                if (c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT) {
                    // ANCHOR_LEFT puts the view's right edge on the hole's left edge; ANCHOR_RIGHT
                    // starts the view at the hole's right edge.
                    x = c.getAnchor() == Component.ANCHOR_LEFT ? hole.left - w : hole.right;
                    y = fit(c.getFitPosition(), hole.top, hole.bottom, h);
                } else {
                    x = fit(c.getFitPosition(), hole.left, hole.right, w);
                    // ANCHOR_OVER, and any anchor other than top and bottom, centers the view
                    // vertically on the hole.
                    y = c.getAnchor() == Component.ANCHOR_TOP ? hole.top - h
                            : c.getAnchor() == Component.ANCHOR_BOTTOM ? hole.bottom : hole.centerY() - h / 2f;
                }
                // 部件不超出窗口
                int l = Math.max(0, Math.min(getWidth() - w, Math.round(x + dp(c.getXOffset()))));
                // Offsets are converted from dp first. The position is then clamped so the view
                // stays inside the mask, and a view larger than the mask is pinned at 0.
                int t = Math.max(0, Math.min(getHeight() - h, Math.round(y + dp(c.getYOffset()))));
                child.layout(l, t, l + w, t + h);
            }
        }

        private float fit(int fit, float start, float end, int size) {
            // FIT_START aligns leading edges, FIT_END aligns trailing edges, and any other value
            // centers. A hole from 84 to 166 with a width of 40 gives 105.
            return fit == Component.FIT_START ? start : fit == Component.FIT_END ? end - size : (start + end - size) / 2f;
        }
    }
}
