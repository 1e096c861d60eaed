/*
 * Draws a BadgePainter dot over the image after the normal draw. Only hiddenBadge is exposed and
 * the painter starts hidden.
 */
package com.soltera.smartschool.student.view.point;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 带徽章的 ImageView，hiddenBadge() 隐藏右上角的红点。
 */
public class BGABadgeImageView extends ImageView {

    private final BadgePainter mBadge = new BadgePainter(this);

    public BGABadgeImageView(Context context) {
        this(context, null);
    }

    public BGABadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hiddenBadge() {
        mBadge.setShowing(false);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // After super.draw, so the dot lies over the image.
        mBadge.draw(canvas);
    }
}
