/*
 * Draws a red dot over the text in the top-right corner; show and hide set the painter's flag,
 * which redraws only when it changes.
 */
package com.soltera.smartschool.student.view.point;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带徽章的 TextView：showCirclePointBadge() 在右上角显示红点（如未读），hiddenBadge() 隐藏。
 */
public class BGABadgeTextView extends TextView {

    private final BadgePainter mBadge = new BadgePainter(this);

    public BGABadgeTextView(Context context) {
        this(context, null);
    }

    public BGABadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showCirclePointBadge() {
        mBadge.setShowing(true);
    }

    public void hiddenBadge() {
        mBadge.setShowing(false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // After super.draw, so the dot covers the text and background.
        mBadge.draw(canvas);
    }
}
