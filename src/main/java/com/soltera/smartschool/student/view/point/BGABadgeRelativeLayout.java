/*
 * Draws a red dot in the top-right corner over the children. Show and hide only set the painter's
 * flag, which redraws the view just when the flag changes.
 */
package com.soltera.smartschool.student.view.point;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可带徽章的 RelativeLayout（首页入口、消息中心的容器）：showCirclePointBadge() 在右上角显示红点（有未读），
 * hiddenBadge() 隐藏。
 */
public class BGABadgeRelativeLayout extends RelativeLayout {

    private final BadgePainter mBadge = new BadgePainter(this);

    public BGABadgeRelativeLayout(Context context) {
        this(context, null);
    }

    public BGABadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showCirclePointBadge() {
        mBadge.setShowing(true);
    }

    public void hiddenBadge() {
        mBadge.setShowing(false);
    }

    /**
     * 没有背景的 ViewGroup 跳过 draw()，所以在画完子 View 之后画徽章
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the dot covers any child in that corner.
        super.dispatchDraw(canvas);
        mBadge.draw(canvas);
    }
}
