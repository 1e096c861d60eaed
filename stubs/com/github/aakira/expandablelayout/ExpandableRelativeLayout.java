// Replacement of the ExpandableLayout library (com.github.aakira.expandablelayout): a
// RelativeLayout that starts closed (height 0) and animates its height open to what its children
// need, and back to 0. Calls made while it is animating are ignored.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    private static final long DURATION = 300L;

    private ExpandableLayoutListener mListener;
    private boolean mExpanded;
    private boolean mAnimating;
    /** Height shown while animating. */
    private int mShownHeight;
    /** Height the children need, from the last measure. */
    private int mFullHeight;

    public ExpandableRelativeLayout(Context context) {
        this(context, null);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        // Unlike the library's view, which reads its ael_* attributes such as ael_expanded and
        // ael_duration from the layout XML, this one passes the attributes only to RelativeLayout,
        // so it always starts closed and always animates for 300 ms.
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListener listener) {
        mListener = listener;
    }

    public void expand() {
        if (!mAnimating && !mExpanded) {
            move(true);
        }
    }

    public void collapse() {
        if (!mAnimating && mExpanded) {
            move(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mFullHeight = getMeasuredHeight();
        int shown = mAnimating ? mShownHeight : (mExpanded ? mFullHeight : 0);
        setMeasuredDimension(getMeasuredWidth(), shown);
    }

    private void move(final boolean open) {
        if (mListener != null) {
            if (open) {
                mListener.onPreOpen();
            } else {
                mListener.onPreClose();
            }
        }
        mAnimating = true;
        mShownHeight = getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(mShownHeight, open ? mFullHeight : 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownHeight = (Integer) animation.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mListener != null) {
                    mListener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                mExpanded = open;
                requestLayout();
                if (mListener != null) {
                    mListener.onAnimationEnd();
                    if (open) {
                        mListener.onOpened();
                    } else {
                        mListener.onClosed();
                    }
                }
            }
        });
        animator.start();
    }
}
