/*
 * Wraps a content view in a FrameLayout and takes over horizontal drags once the content can
 * scroll no further that way, moving the content by half the finger distance and showing a label
 * in the gap. onInterceptTouchEvent decides whether a gesture is a pull, and onTouchEvent then
 * moves the content through setOffset. A release past the threshold calls the listener and holds
 * the content at the threshold until onRefreshComplete resets it. While refreshing, interception
 * stays off, so touches reach the content normally.
 */
package com.soltera.smartschool.student.view.horizontalrecycleview.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

/**
 * 横向拉动刷新的容器: 内容在开头(PULL_FROM_START)或末尾(PULL_FROM_END)被继续拖动时跟手移动,
 * 露出提示文字; 拖过阈值后松手回调 OnRefreshListener, 调用 onRefreshComplete() 复位。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger distance is divided by this: with 2, a 120 px drag shifts the content 60 px.
     */
    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final TextView mStartLabel;
    private final TextView mEndLabel;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels; at density 2 that is 120 px of content shift, so 240 px of finger travel.
     */
    private final int mThreshold;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mListener;
    /**
     * mDownX is moved to where a pull starts, so offsets count from there and not from the first
     * touch.
     */
    private float mDownX, mDownY;
    private boolean mDragging, mFromEnd, mRefreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Must be set before the labels are built, since each label is this wide.
        mThreshold = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        mStartLabel = label(context, Gravity.START | Gravity.CENTER_VERTICAL);
        mEndLabel = label(context, Gravity.END | Gravity.CENTER_VERTICAL);
        // Added after both labels, so the content draws over them and a label shows only in the
        // gap the translation opens.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private TextView label(Context context, int gravity) {
        TextView tv = new TextView(context);
        // One em wide, so the text wraps into a vertical column down the narrow label.
        tv.setEms(1);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF999999);
        tv.setVisibility(GONE);
        // At a full pull the gap is exactly as wide as the label.
        addView(tv, new LayoutParams(mThreshold, LayoutParams.MATCH_PARENT, gravity));
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已滚到开头, 再向右拖就是拉动 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已滚到末尾, 再向左拖就是拉动 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        // Cleared before setOffset so the label leaves the refreshing text; it also lets
        // onInterceptTouchEvent accept new pulls.
        mRefreshing = false;
        setOffset(0);
    }

    private void setOffset(float offset) {
        mRefreshableView.setTranslationX(offset);
        // A positive offset moves the content right and opens the gap at the start; a negative one
        // opens the end gap.
        mStartLabel.setVisibility(offset > 0 ? VISIBLE : GONE);
        mEndLabel.setVisibility(offset < 0 ? VISIBLE : GONE);
        boolean release = Math.abs(offset) >= mThreshold;
        // Refreshing text wins; otherwise the release text once |offset| reaches the threshold. At
        // offset 0 the hidden end label gets the text.
        int text = mRefreshing ? R.string.pull_to_refresh_refreshing_label
                : release ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label;
        (offset > 0 ? mStartLabel : mEndLabel).setText(text);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No interception while disabled or refreshing; the content handles the gesture.
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Each gesture starts as a non-pull.
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // Needs travel past the touch slop and more horizontal than vertical: with slop
                // 16, dx 30 and dy 10 qualifies, dx 30 and dy 40 does not.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    if (dx > 0 && mMode.allowsStart() && isReadyForPullStart()) {
                        mDragging = true;
                        mFromEnd = false;
                    } else if (dx < 0 && mMode.allowsEnd() && isReadyForPullEnd()) {
                        mDragging = true;
                        mFromEnd = true;
                    }
                    if (mDragging) {
                        // Rebasing here keeps the content from jumping by the slop distance on the
                        // first move.
                        mDownX = ev.getX();
                    }
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the child.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            // Touches outside a pull are not consumed.
            return false;
        }
        float offset = (ev.getX() - mDownX) / FRICTION;
        // Clamped to the pull's side: pulling from the start and then dragging back past the
        // rebased point gives 0, never a negative offset.
        offset = mFromEnd ? Math.min(0, offset) : Math.max(0, offset);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setOffset(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Only ACTION_UP past the threshold with a listener refreshes; ACTION_CANCEL, a
                // short pull or no listener springs back to 0.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= mThreshold && mListener != null) {
                    // Set before setOffset so the label shows the refreshing text while the
                    // content is held at the threshold.
                    mRefreshing = true;
                    setOffset(mFromEnd ? -mThreshold : mThreshold);
                    mListener.onRefresh(this);
                } else {
                    setOffset(0);
                }
                break;
            default:
                break;
        }
        // Every event of an active pull is consumed.
        return true;
    }
}
