// Replacement of SuperSwipeRefreshLayout (com.github.nuptboyzhb.lib): wraps one scrolling child.
// Pulling down at the top shows the header view and, once past the trigger distance, releasing
// starts a refresh (onRefresh); pushing up at the bottom shows the footer area and starts a load
// (onLoadMore). setRefreshing(false) / setLoadMore(false) slide the child back. setEnabled(false)
// turns off pull-to-refresh.
package com.github.nuptboyzhb.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int NONE = 0, PULL = 1, PUSH = -1;

    private final FrameLayout mHeader;
    /**
     * Nothing ever fills this container here, so it measures 0 high. setLoadMore(true) and a push
     * released past the trigger both settle the child at offset 0, whereas the library's
     * setFooterView lets a footer stay in view while loading.
     */
    private final FrameLayout mFooter;
    private final int mTouchSlop;
    private int mTriggerDistance;
    private OnPullRefreshListener mPullListener;
    private OnPushLoadMoreListener mPushListener;
    private boolean mRefreshing;
    private boolean mLoadMore;
    /** How far the child is moved: > 0 pulled down (header shown), < 0 pushed up (footer shown). */
    private int mOffset;
    private int mMode = NONE;
    private boolean mPastTrigger;
    private float mDownY;
    private ValueAnimator mAnimator;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        mHeader = new FrameLayout(context);
        mFooter = new FrameLayout(context);
        addView(mHeader);
        addView(mFooter);
    }

    public void setDistanceToTriggerSync(int distance) {
        mTriggerDistance = distance;
    }

    /** The view shown above the child while pulling; replaces the previous one. */
    public void setHeaderView(View child) {
        mHeader.removeAllViews();
        if (child != null) {
            mHeader.addView(child, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (refreshing) {
            animateTo(mHeader.getMeasuredHeight());
        } else if (!mLoadMore && mMode == NONE) {
            animateTo(0);
        }
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        if (loadMore) {
            animateTo(-mFooter.getMeasuredHeight());
        } else if (!mRefreshing && mMode == NONE) {
            animateTo(0);
        }
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int exactWidth = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);
        View target = target();
        if (target != null) {
            target.measure(exactWidth, MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.measure(exactWidth, free);
        mFooter.measure(exactWidth, free);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop() + mOffset;
        int bottom = getMeasuredHeight() - getPaddingBottom() + mOffset;
        View target = target();
        if (target != null) {
            target.layout(left, top, right, bottom);
        }
        mHeader.layout(left, top - mHeader.getMeasuredHeight(), right, top);
        mFooter.layout(left, bottom, right, bottom + mFooter.getMeasuredHeight());
    }

    private void setOffset(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
    }

    private void animateTo(int offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** Whether the view, or the scrolling view inside it, can still scroll in that direction. */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (!(view instanceof ViewGroup) || view instanceof ScrollingView
                || view instanceof AbsListView || view instanceof ScrollView) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == VISIBLE && canScroll(child, direction)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a pull or a push once the finger has moved past the touch slop. */
    private void startDrag(float dy) {
        View target = target();
        if (target == null || mRefreshing || mLoadMore) {
            return;
        }
        if (dy > mTouchSlop && isEnabled() && mPullListener != null && !canScroll(target, -1)) {
            mMode = PULL;
            mDownY += mTouchSlop;
        } else if (dy < -mTouchSlop && mPushListener != null && !canScroll(target, 1)) {
            mMode = PUSH;
            mDownY -= mTouchSlop;
        }
        if (mMode != NONE && mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private void drag(float dy) {
        int distance = (int) Math.max(0, mMode * dy * DRAG_RATE);
        setOffset(mMode * distance);
        boolean past = distance >= mTriggerDistance;
        if (mMode == PULL) {
            mPullListener.onPullDistance(distance);
            if (past != mPastTrigger) {
                mPullListener.onPullEnable(past);
            }
        } else {
            mPushListener.onPushDistance(distance);
            if (past != mPastTrigger) {
                mPushListener.onPushEnable(past);
            }
        }
        mPastTrigger = past;
    }

    private void release() {
        int mode = mMode;
        boolean past = mPastTrigger;
        mMode = NONE;
        mPastTrigger = false;
        if (mode == PULL && past) {
            mRefreshing = true;
            animateTo(mHeader.getMeasuredHeight());
            mPullListener.onRefresh();
        } else if (mode == PUSH && past) {
            mLoadMore = true;
            animateTo(-mFooter.getMeasuredHeight());
            mPushListener.onLoadMore();
        } else if (mode != NONE) {
            animateTo(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == NONE) {
                    startDrag(ev.getY() - mDownY);
                }
                break;
            default:
                break;
        }
        return mMode != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mMode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == NONE) {
                    startDrag(ev.getY() - mDownY);
                }
                if (mMode != NONE) {
                    drag(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        return true;
    }
}
