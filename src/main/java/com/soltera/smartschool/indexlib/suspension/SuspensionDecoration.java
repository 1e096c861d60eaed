/*
 * Draws a grey title bar with the tag above the first item of each run of equal tags and keeps the
 * current group's title pinned at the top of the RecyclerView. getItemOffsets reserves the space,
 * onDraw fills it beneath the items and onDrawOver paints the pinned copy over them. mDatas must
 * be the same sorted list the adapter shows, since layout positions index into it.
 */
package com.soltera.smartschool.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * 分组标题: 每组(首字母索引相同的连续项)第一项上方画一条带字母的标题栏,
 * 列表顶部悬停当前组的标题, 下一组的标题到达时把它顶上去。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        // Title height 28dp and text inset 12dp are converted to pixels once, here.
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    private String tagAt(int position) {
        // null for positions outside the list or before data is set, so callers never index past
        // it.
        return mDatas == null || position < 0 || position >= mDatas.size() ? null : mDatas.get(position).getBaseIndexTag();
    }

    /** 该位置是否是一组的第一项 */
    private boolean isGroupStart(int position) {
        String tag = tagAt(position);
        // Position 0 always starts a group; later items start one when their tag differs from the
        // item above, e.g. tags A, A, B make positions 0 and 2 starts.
        return tag != null && (position == 0 || !TextUtils.equals(tag, tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Only group starts get a top offset, leaving room for the title onDraw paints there.
        outRect.set(0, isGroupStart(position) ? mTitleHeight : 0, 0, 0);
    }

    private void drawTitle(Canvas c, RecyclerView parent, int bottom, String tag) {
        // One paint serves background and text, so its colour is set before each.
        mPaint.setColor(0xFFF2F2F2);
        c.drawRect(parent.getPaddingLeft(), bottom - mTitleHeight, parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
        mPaint.setColor(0xFF888888);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        c.drawText(tag, parent.getPaddingLeft() + mPaddingLeft, bottom - mTitleHeight / 2f - (fm.ascent + fm.descent) / 2, mPaint);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            if (isGroupStart(position)) {
                // The title's bottom is the child's top minus its top margin, so the bar fills the
                // offset reserved in getItemOffsets.
                drawTitle(c, parent, child.getTop() - params.topMargin, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = ((RecyclerView.LayoutParams) first.getLayoutParams()).getViewLayoutPosition();
        String tag = tagAt(position);
        if (tag == null) {
            return;
        }
        // save and restore confine the translate below to this pinned title.
        c.save();
        // 下一项是新的一组且当前项快要滑出顶部时, 悬停标题随之上移
        if (isGroupStart(position + 1) && first.getBottom() < mTitleHeight) {
            // With an 84 px title and the first child's bottom at 50, the shift is -34, so the
            // pinned title ends where the next group's title begins.
            c.translate(0, first.getBottom() - mTitleHeight);
        }
        drawTitle(c, parent, parent.getPaddingTop() + mTitleHeight, tag);
        c.restore();
    }
}
