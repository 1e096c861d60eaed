/*
 * Places children in rows left to right, wrapping when the next child would cross the right
 * padding edge, and hides children on rows past the limit. One pass, arrange, serves both
 * measuring (sizes only) and layout (positions), so the two phases agree on where rows break. Only
 * this class's margin-aware LayoutParams are accepted, so child margins can be read in that pass.
 */
package com.soltera.smartschool.student.view.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局: 子 View 从左到右排列, 一行放不下就换行; 最多显示 maxLines 行, 多出的子 View 不显示。
 */
public class FlowLayout extends ViewGroup {

    /**
     * No row limit unless setMaxLines is called.
     */
    private int mMaxLines = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        // The row limit changes both the measured size and the placement, so a full relayout is
        // needed.
        requestLayout();
    }

    /** 排列一遍子 View; layout 为 true 时同时摆放它们。返回 {所用宽度, 所用高度}。 */
    private int[] arrange(int maxWidth, boolean layout) {
        // right is the content edge in this view's own coordinates.
        int left = getPaddingLeft(), right = maxWidth - getPaddingRight();
        int x = left, y = getPaddingTop(), lineHeight = 0, lines = 1, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds a child, so one wider than the row sits alone
            // on it. With left 0 and right 100: x 60, w 50 wraps; x 0, w 150 stays and overflows.
            if (x > left && x + w > right) {
                lines++;
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // Rows count from 1; with a limit of 2, every child from the third row on is hidden.
            boolean shown = lines <= mMaxLines;
            if (layout) {
                // A hidden child gets a zero-size box at 0,0, so it draws nothing.
                int cl = shown ? x + lp.leftMargin : 0, ct = shown ? y + lp.topMargin : 0;
                child.layout(cl, ct, cl + (shown ? child.getMeasuredWidth() : 0), ct + (shown ? child.getMeasuredHeight() : 0));
            }
            if (!shown) {
                // Hidden children leave x, lineHeight and usedWidth unchanged; x stays at left, so
                // no further wrap happens and all later children land on the same hidden row.
                continue;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
            usedWidth = Math.max(usedWidth, x);
        }
        // Height is the top of the last row plus its height and the bottom padding; a hidden row
        // adds nothing, since its lineHeight stays 0.
        return new int[]{usedWidth + getPaddingRight(), y + lineHeight + getPaddingBottom()};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because arrange reads their measured sizes.
        measureChildrenWithMargins(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything fits on one row; half of Integer.MAX_VALUE leaves room
        // for x + w without int overflow.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE / 2 : widthSize;
        int[] size = arrange(maxWidth, false);
        // resolveSize keeps the parent's exact size or upper bound when it gives one.
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    private void measureChildrenWithMargins(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // No width is marked as used, so each child may be as wide as the whole row; gone
                // children are skipped here as in arrange.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width given at layout time, the same one measuring used when the parent set it
        // exactly.
        arrange(r - l, true);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the source carries them; otherwise they start at zero.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
