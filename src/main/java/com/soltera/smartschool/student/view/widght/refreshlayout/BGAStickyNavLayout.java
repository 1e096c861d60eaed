/*
 * Vertical layout that scrolls itself by up to the header's height, so the nav child sticks at the
 * top while the content child goes on scrolling on its own. onMeasure sizes the content to the
 * layout height minus the nav. onInterceptTouchEvent decides when a drag belongs to the header
 * rather than the content. onTouchEvent turns that drag into scrollBy calls, or into an
 * OverScroller fling that computeScroll plays out frame by frame. Every position change goes
 * through the clamping scrollTo, which also notifies the OnScrollTopListener.
 */
package com.soltera.smartschool.student.view.widght.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 放在 BGARefreshLayout 里的吸顶布局，三个子 View 依次为：头部、导航（吸顶）、内容（列表等）。
 * 上滑时先把头部滑走，导航停在顶部后由内容自己滚动；内容回到顶部后下拉再把头部拉回来。
 * 头部滑出的距离通过 OnScrollTopListener 通知。
 */
public class BGAStickyNavLayout extends LinearLayout {

    /**
     * These three are assigned only in onFinishInflate, so the layout must be inflated with its
     * three children before it is measured.
     */
    private View mHeaderView;
    private View mNavView;
    private View mContentView;
    private OnScrollTopListener mOnScrollTopListener;
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    /**
     * Y of the previous handled event, used for incremental drag deltas; mDownY keeps the down
     * point so the slop test measures total travel.
     */
    private float mLastY;
    private float mDownY;

    public BGAStickyNavLayout(Context context) {
        this(context, null);
    }

    public BGAStickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() != 3) {
            throw new IllegalStateException("BGAStickyNavLayout 需要且只能有三个子 View：头部、导航、内容");
        }
        mHeaderView = getChildAt(0);
        mNavView = getChildAt(1);
        mContentView = getChildAt(2);
    }

    public void setOnScrollTopListener(OnScrollTopListener listener) {
        mOnScrollTopListener = listener;
    }

    /** 回到初始位置，头部重新完整显示 */
    public void reset() {
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 内容的高度 = 本布局高度 - 导航高度，头部滑走后导航和内容正好占满
        int contentHeight = getMeasuredHeight() - mNavView.getMeasuredHeight();
        // Example: a layout 800 px tall with a 100 px nav gives content exactly 700 px, so once a
        // 200 px header is fully scrolled off, the nav and content fill the 800 px; max(0, …)
        // covers a nav taller than the layout.
        mContentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight), MeasureSpec.EXACTLY));
    }

    private int getMaxScroll() {
        // A GONE header leaves nothing to scroll, while an INVISIBLE one still counts by its
        // measured height.
        return mHeaderView.getVisibility() == GONE ? 0 : mHeaderView.getMeasuredHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        // x is always forced to 0 and y is clamped to 0..header height; View.scrollBy lands here
        // too, so scrollBy(0, 50) at 180 with a 200 px header stops at 200.
        y = Math.max(0, Math.min(y, getMaxScroll()));
        // The listener fires only on a real change, so drags that keep pushing past a limit do not
        // repeat callbacks.
        if (y != getScrollY()) {
            super.scrollTo(0, y);
            if (mOnScrollTopListener != null) {
                mOnScrollTopListener.onScrollTop(y);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction < 0) {
            // Upward scrollability holds while any of the header is hidden or the content can
            // still scroll up; a parent sees this layout at its top only when both are exhausted.
            return getScrollY() > 0 || BGARefreshLayout.canScroll(mContentView, -1);
        }
        return getScrollY() < getMaxScroll() || BGARefreshLayout.canScroll(mContentView, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mScroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                boolean headerShowing = getScrollY() < getMaxScroll();
                // 上滑且头部未滑走，或下拉且内容已在顶部而头部已滑走（部分），由本布局滚动
                if ((dy < -mTouchSlop && headerShowing)
                        || (dy > mTouchSlop && getScrollY() > 0 && !BGARefreshLayout.canScroll(mContentView, -1))) {
                    // Restarting mLastY here keeps the first scrollBy in onTouchEvent from jumping
                    // by the slop distance already travelled.
                    mLastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Consuming DOWN keeps the rest of the gesture coming here when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta: last Y 300 and now 280 scrolls the
                // header 20 px further out.
                scrollBy(0, (int) (mLastY - ev.getY()));
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) mVelocityTracker.getYVelocity();
                if (Math.abs(velocityY) > mMinFlingVelocity) {
                    // Velocity is negated because an upward finger (negative Y velocity) must
                    // increase scrollY; the fling is bounded to 0..getMaxScroll, so it only moves
                    // the header.
                    mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, getMaxScroll());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    public interface OnScrollTopListener {
        /** @param scrollTop 头部已滑出的像素数 */
        void onScrollTop(int scrollTop);
    }
}
