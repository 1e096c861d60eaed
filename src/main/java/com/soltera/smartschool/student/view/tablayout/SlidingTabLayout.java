/*
 * A horizontally scrolling row of TextView tabs, one per adapter page, that follows a ViewPager as
 * one of its page-change listeners. setViewPager builds the tabs and must run before any tab is
 * tapped, because clicks go straight to the pager. onPageScrolled stores the current page and
 * scroll fraction, scrolls the strip to keep that tab centred, and redraws. onDraw uses the same
 * two fields to slide the indicator between neighbouring tabs. Text colours change only when the
 * pager is set or a page becomes selected.
 */
package com.soltera.smartschool.student.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.view.tablayout.listener.OnTabSelectListener;

/**
 * 与 ViewPager 联动的可横向滑动标签栏：标题取自 PagerAdapter.getPageTitle，
 * 选中标签文字变色并在下方画指示条，点击标签切换页面。
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int COLOR_SELECTED = Color.rgb(107, 213, 117);
    private static final int COLOR_NORMAL = Color.rgb(102, 102, 102);

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint();
    private final float mDensity;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * Holds the page index and the 0-to-1 fraction toward the next page from the last
     * onPageScrolled. onDraw reads both to place the indicator.
     */
    private int mCurrentTab;
    private float mCurrentOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        // Stretches the tab container to at least the view's width, so weighted tabs can fill the
        // row when they are narrow.
        setFillViewport(true);
        // Clears the will-not-draw flag so onDraw runs and paints the indicator.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Removing before adding stops this view from being registered twice when setViewPager is
        // called again with the same pager.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter, no tabs are built, and the loop never reads the null adapter.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Padding is 15dp converted with the screen density, for example 45px at density 3.
            tab.setPadding((int) (15 * mDensity), 0, (int) (15 * mDensity), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // 标签总宽不足一屏时按权重平分
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts the indicator on the pager's current page with no offset, before any scroll event
        // arrives.
        mCurrentTab = viewPager.getCurrentItem();
        mCurrentOffset = 0;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Tapping another tab moves the pager and reports onTabSelect, while tapping the current tab
     * only reports onTabReselect. mViewPager is used without a check, so setViewPager must have
     * run.
     */
    private void onTabClick(int position) {
        if (mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position);
            if (mListener != null) {
                mListener.onTabSelect(position);
            }
        } else if (mListener != null) {
            mListener.onTabReselect(position);
        }
    }

    /**
     * Colours the tab at the pager's current item as selected and all others as normal. With no
     * pager, tab 0 counts as selected.
     */
    private void updateTabStyles() {
        int selected = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            ((TextView) mTabsContainer.getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the left-hand page and positionOffset is its fraction toward
        // the next page, so both are kept for onDraw.
        mCurrentTab = position;
        mCurrentOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // 让当前标签保持在标签栏中间
            int target = (int) (tab.getLeft() + positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
            scrollTo(target, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Colours switch once the pager reports a newly selected page, not continuously while
        // dragging.
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // While an offset is set, both indicator edges move linearly toward the next tab's edges.
        // With offset 0.5 between tabs spanning 0–200 and 200–500, the span becomes 100–350.
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentOffset > 0) {
            left += mCurrentOffset * (next.getLeft() - left);
            right += mCurrentOffset * (next.getRight() - right);
        }
        // The bar covers the middle half of that span, inset a quarter on each side, and is 2dp
        // tall along the bottom edge. For the span 100–350 it runs from 162.5 to 287.5.
        float inset = (right - left) / 4;
        canvas.drawRect(left + inset, getHeight() - 2 * mDensity, right - inset, getHeight(), mIndicatorPaint);
    }
}
