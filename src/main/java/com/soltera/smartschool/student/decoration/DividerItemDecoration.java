/*
 * RecyclerView decoration that reserves a strip after every item and paints a drawable into it.
 * getItemOffsets makes the room, at the bottom for vertical lists and on the right for horizontal
 * ones. onDraw paints the drawable in that room for each child on screen. Both use skip, which
 * leaves out the adapter's first item when hasHead is set. The public constructor uses the theme's
 * list divider at its natural size, and subclasses can pass their own drawable and size.
 */
package com.soltera.smartschool.student.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线: 每一项下方(竖直列表)或右侧(横向列表)画一条分割线, hasHead 时第一项(头部)不画。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int mSize;
    private final int mOrientation;
    private final boolean mHasHead;

    /**
     * @param orientation LinearLayoutManager.VERTICAL(1) 或 HORIZONTAL(0); 分割线取主题的 listDivider
     */
    public DividerItemDecoration(Context context, int orientation) {
        // -1 asks the main constructor to take the size from the drawable.
        this(themeDivider(context), -1, orientation, false);
    }

    protected DividerItemDecoration(Drawable divider, int size, int orientation, boolean hasHead) {
        mDivider = divider;
        mOrientation = orientation;
        mHasHead = hasHead;
        // A negative size means the drawable's intrinsic height (vertical) or width (horizontal).
        // A drawable without one reports -1, which the clamp below turns into 0, so no room is
        // reserved.
        if (size < 0) {
            size = divider == null ? 0 : (orientation == LinearLayoutManager.VERTICAL
                    ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
        }
        mSize = Math.max(size, 0);
    }

    private static Drawable themeDivider(Context context) {
        // The theme may define no listDivider; the null drawable then yields size 0, and onDraw
        // draws nothing.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        Drawable divider = a.getDrawable(0);
        a.recycle();
        return divider;
    }

    private boolean skip(View child, RecyclerView parent) {
        // This compares the adapter position, so only the item at adapter position 0 is skipped,
        // whatever child index it has on screen.
        return mHasHead && parent.getChildAdapterPosition(child) == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (skip(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Room is reserved even when mDivider is null, as long as mSize is above 0.
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || mSize == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The bottom margin and translation are added so the strip sits just under the
                // item and follows it during item animations.
                int top = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
                // A vertical strip spans the list's width inside its horizontal padding.
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize);
            } else {
                int left = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
