/*
 * Holds a show flag and a red paint and draws a filled circle of 4 dp radius touching the owning
 * view's top and right edges. Hosts call draw after their own drawing.
 */
package com.soltera.smartschool.student.view.point;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 徽章的绘制：在所属 View 的右上角画一个红色圆点，显示与否由 show/hide 控制。
 */
class BadgePainter {

    private final View mView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    boolean mShowing;

    BadgePainter(View view) {
        mView = view;
        mPaint.setColor(Color.RED);
        // 4 dp in pixels: density 2 gives 8 px.
        mRadius = 4 * view.getResources().getDisplayMetrics().density;
    }

    void setShowing(boolean showing) {
        // Redraws only on a real change.
        if (mShowing != showing) {
            mShowing = showing;
            mView.invalidate();
        }
    }

    /** 在子类 draw/dispatchDraw 之后调用，徽章盖在内容上面 */
    void draw(Canvas canvas) {
        if (mShowing) {
            // Centre at (width - r, r): width 100 and r 8 give (92, 8), touching the top and right
            // edges.
            canvas.drawCircle(mView.getWidth() - mRadius, mRadius, mRadius, mPaint);
        }
    }
}
