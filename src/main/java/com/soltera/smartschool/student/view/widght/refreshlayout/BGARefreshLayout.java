/*
 * A vertical LinearLayout whose first inflated child is the content. setRefreshViewHolder then
 * adds a header above it, hidden by a negative top margin equal to its height, and a gone footer
 * below it. Pull-down refresh is driven by touch interception. Load-more is driven by
 * dispatchTouchEvent and by a RecyclerView scroll-idle listener. Both consult canScroll on the
 * first scrollable descendant to tell whether the content is at its top or bottom edge. Nothing
 * starts until setRefreshViewHolder has run. A pull does not start while a refresh or load is
 * running, and load-more does not start during a refresh.
 */
package com.soltera.smartschool.student.view.widght.refreshlayout;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 下拉刷新、上拉加载更多的容器，包住一个内容 View（列表、ScrollView 或 BGAStickyNavLayout）。
 * 内容已在顶部时下拉超过刷新头高度并松手，调用代理的 onBGARefreshLayoutBeginRefreshing，
 * 直到 endRefreshing；内容已到底部时继续上拉，调用代理的 onBGARefreshLayoutBeginLoadingMore，
 * 代理返回 true 时显示加载更多尾直到 endLoadingMore，返回 false 表示没有更多。
 */
public class BGARefreshLayout extends LinearLayout {

    /** 内容是 BGAStickyNavLayout 时即为它 */
    public BGAStickyNavLayout mStickyNavLayout;

    /**
     * The first child at inflation. The touch and scroll checks search inside it for the view that
     * actually scrolls.
     */
    private View mContentView;
    private BGANormalRefreshViewHolder mRefreshViewHolder;
    private View mHeaderView;
    private View mFooterView;
    /**
     * 50dp in pixels. It is the header and footer height, the reveal needed to arm a refresh, and
     * half the maximum reveal.
     */
    private int mHeaderHeight;
    private BGARefreshLayoutDelegate mDelegate;
    private boolean mPullDownRefreshEnable = true;
    /**
     * mRefreshing is true from beginRefreshing until endRefreshing. mLoadingMore is true from
     * beginLoadingMore until endLoadingMore or a false reply from the delegate.
     */
    private boolean mRefreshing;
    private boolean mLoadingMore;
    /**
     * True from the move that starts a pull until up or cancel. While it is set, this view handles
     * the gesture and the drag-based load-more check is skipped.
     */
    private boolean mPulling;
    /** 一次手势（含其后的惯性滑动）只触发一次加载更多 */
    private boolean mLoadMoreAsked;
    /**
     * The Y of the last down event. It is moved to the point where a pull starts, so the header
     * reveal is measured from there.
     */
    private float mDownY;
    /**
     * The system touch slop in pixels: the finger travel a move needs before it counts as a pull
     * or an upward drag.
     */
    private final int mTouchSlop;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no child nothing is wired, and canScroll then treats the null content as unable to
        // scroll either way.
        if (getChildCount() > 0) {
            mContentView = getChildAt(0);
            // 内容占满刷新头与加载更多尾之外的空间
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            // Height 0 with weight 1 is how a vertical LinearLayout gives a child the remaining
            // space. The cast holds because the child was inflated into this layout.
            lp.height = 0;
            lp.weight = 1;
            if (mContentView instanceof BGAStickyNavLayout) {
                mStickyNavLayout = (BGAStickyNavLayout) mContentView;
            }
            // Only the first RecyclerView found depth-first gets the idle listener. Other list
            // types rely on the touch path alone.
            RecyclerView list = findRecyclerView(mContentView);
            if (list != null) {
                // 惯性滑动停下时已到底部，也加载更多
                list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // canScroll with direction 1 returning false means the content cannot
                        // scroll further down, so it is at the bottom.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && !canScroll(mContentView, 1)) {
                            beginLoadingMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * Depth-first search in child order that returns the view itself or its first RecyclerView
     * descendant, or null if there is none.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = findRecyclerView(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Removes any earlier header and footer, so a holder can be swapped in later. Both are
     * re-added at the top and bottom of the child list.
     */
    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
            removeView(mFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density);
        mHeaderView = refreshViewHolder.getHeaderView();
        LayoutParams headerLp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // A negative top margin equal to the height pushes the header fully above the layout's top
        // edge. setHeaderOffset later moves this margin.
        headerLp.topMargin = -mHeaderHeight;
        addView(mHeaderView, 0, headerLp);
        mFooterView = refreshViewHolder.getFooterView();
        // The footer stays gone until beginLoadingMore shows it, so until then it takes no space.
        mFooterView.setVisibility(GONE);
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setPullDownRefreshEnable(boolean pullDownRefreshEnable) {
        mPullDownRefreshEnable = pullDownRefreshEnable;
    }

    /**
     * Also runs when a pull ends short of the threshold or is cancelled. It resets the header text
     * and hides the header whether or not a refresh was running.
     */
    public void endRefreshing() {
        mRefreshing = false;
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.changeToPullDown();
            setHeaderOffset(0);
        }
    }

    /**
     * Hides the footer and clears the flag. mLoadMoreAsked stays set until the next down event, so
     * another load-more waits for a new touch.
     */
    public void endLoadingMore() {
        mLoadingMore = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    /**
     * The header stays at full height, showing the spinner, until endRefreshing. The delegate is
     * called only after that view state is set.
     */
    private void beginRefreshing() {
        mRefreshing = true;
        setHeaderOffset(mHeaderHeight);
        mRefreshViewHolder.changeToRefreshing();
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    private void beginLoadingMore() {
        // Skips when this gesture has already asked, a load or refresh is running, or load-more is
        // disabled or not set up. For example, a fling that stops at the bottom right after a drag
        // that already asked does not ask again.
        if (mLoadMoreAsked || mLoadingMore || mRefreshing || mDelegate == null || mRefreshViewHolder == null
                || !mRefreshViewHolder.mLoadingMoreEnabled) {
            return;
        }
        // Both flags are set before the delegate is called, so a delegate that calls
        // endLoadingMore straight away still leaves the footer hidden and the flag cleared.
        mLoadMoreAsked = true;
        mLoadingMore = true;
        mFooterView.setVisibility(VISIBLE);
        // A false reply hides the footer at once. mLoadMoreAsked stays set, so the delegate is not
        // asked again until the next touch.
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    /** 刷新头露出的高度 */
    private void setHeaderOffset(int visible) {
        // Writes the margin as visible minus the height: 0 hides the header, mHeaderHeight shows
        // it fully, and larger values push it and the content further down. With a height of 150
        // and visible 60, the margin is -90.
        LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
        lp.topMargin = visible - mHeaderHeight;
        mHeaderView.setLayoutParams(lp);
    }

    /** 真正滚动的 View：内容本身或其中第一个可滚动的后代 */
    private static View findScrollTarget(View view) {
        // These types count as the scroller and are not searched further, so a ScrollView that
        // wraps a list is chosen over the list.
        if (view instanceof BGAStickyNavLayout || view instanceof RecyclerView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Invisible and gone children are skipped, so only a shown scroller decides the
                // edge.
                View target = child.getVisibility() == VISIBLE ? findScrollTarget(child) : null;
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * Direction -1 asks whether the content can still scroll up (it is not at the top), and 1
     * whether it can still scroll down (it is not at the bottom). Returns false when no scrollable
     * view is found.
     */
    static boolean canScroll(View content, int direction) {
        View target = content == null ? null : findScrollTarget(content);
        return target != null && target.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 列表会禁止父布局拦截，所以在分发时判断“已到底部还在上拉”
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            // Each new gesture re-arms load-more.
            mLoadMoreAsked = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mPulling
                && mDownY - ev.getY() > mTouchSlop && !canScroll(mContentView, 1)) {
            // Fires once the finger has moved up more than the slop since the down event while the
            // content is at its bottom. For example, with a slop of 24px and a down at y 800, a
            // move to 770 qualifies.
            beginLoadingMore();
        }
        // The event is always passed on, so children still receive it after the load-more check.
        return super.dispatchTouchEvent(ev);
    }

    /** 内容已在顶部时手指下移超过触摸阈值，开始下拉 */
    private boolean startPulling(MotionEvent ev) {
        if (!mPulling && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop
                && mPullDownRefreshEnable && mRefreshViewHolder != null && !mRefreshing && !mLoadingMore
                && !canScroll(mContentView, -1)) {
            mPulling = true;
            // Resetting the start point here makes the header reveal begin at 0 instead of jumping
            // by the slop distance.
            mDownY = ev.getY();
        }
        return mPulling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a pull starts, returning true takes the rest of the gesture from the child, and
        // later events go to onTouchEvent.
        return startPulling(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 没有子 View 接住按下事件时由这里接住，后续的移动才能开始下拉
        if (!startPulling(ev)) {
            // When no pull is active, the down event is consumed so later moves reach this method.
            // Other events get the default handling.
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
        }
        // 手指移动距离的一半作为刷新头露出的高度
        int visible = (int) Math.max(0, Math.min((ev.getY() - mDownY) / 2, mHeaderHeight * 2));
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderOffset(visible);
                // At or beyond the header height the text switches to release-to-refresh. Below it
                // the text returns to pull-down, so moving back up disarms the refresh.
                if (visible >= mHeaderHeight) {
                    mRefreshViewHolder.changeToReleaseRefresh();
                } else {
                    mRefreshViewHolder.changeToPullDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                // A cancel never refreshes. An up refreshes only when the reveal reached the
                // header height, and otherwise the header snaps back hidden.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && visible >= mHeaderHeight) {
                    beginRefreshing();
                } else {
                    endRefreshing();
                }
                break;
        }
        return true;
    }

    public interface BGARefreshLayoutDelegate {
        /** 开始刷新 */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** 开始加载更多；返回 false 表示没有更多数据 */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
