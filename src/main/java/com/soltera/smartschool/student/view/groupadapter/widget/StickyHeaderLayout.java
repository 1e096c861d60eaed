/*
 * Adds an overlay above its RecyclerView child and keeps it showing the header of the group at the
 * top of the list. Scroll and global-layout callbacks both call updateStickyHeader(). It finds the
 * first visible position and asks the adapter for that position's group. It binds a private header
 * holder when the group or item count changes, and it shifts the overlay up as the next header
 * approaches. The data observer only clears the remembered group, so the next update rebinds.
 */
package com.soltera.smartschool.student.view.groupadapter.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.soltera.smartschool.student.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;

/**
 * 吸顶分组头：包住一个使用 GroupedRecyclerViewAdapter 的 RecyclerView，
 * 在列表上方显示当前第一个可见组的头部，下一组的头部到达时把它顶上去。
 */
public class StickyHeaderLayout extends FrameLayout {

    private RecyclerView mRecyclerView;
    private FrameLayout mStickyContainer;
    /**
     * Created on first use from the adapter's header layout and reused for every group.
     */
    private BaseViewHolder mStickyHolder;
    /**
     * The group currently bound to the overlay; -1 forces a rebind.
     */
    private int mStickyGroup = -1;
    /**
     * Item count at the last bind, so a change in size also triggers a rebind.
     */
    private int mItemCount = -1;
    // 适配器数据变化后，吸顶头需要重新绑定
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mStickyGroup = -1;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mStickyGroup = -1;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mStickyGroup = -1;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mStickyGroup = -1;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mStickyGroup = -1;
        }
    };

    public StickyHeaderLayout(Context context) {
        this(context, null);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set-up happens only when the RecyclerView is the first child declared inside this
        // layout; otherwise nothing is wired.
        if (getChildCount() > 0 && getChildAt(0) instanceof RecyclerView) {
            mRecyclerView = (RecyclerView) getChildAt(0);
            mStickyContainer = new FrameLayout(getContext());
            mStickyContainer.setVisibility(GONE);
            // Added after the RecyclerView, so it is drawn on top of the list.
            addView(mStickyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // 列表滚动和每次重新布局（数据变化）后都会回调 onScrolled
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    updateStickyHeader();
                }
            });
            // 数据变化后的重新布局不一定回调 onScrolled，布局完成后也刷新吸顶头
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    updateStickyHeader();
                }
            });
        }
    }

    private void updateStickyHeader() {
        if (!(mRecyclerView.getAdapter() instanceof GroupedRecyclerViewAdapter) || mRecyclerView.getChildCount() == 0) {
            mStickyContainer.setVisibility(GONE);
            return;
        }
        GroupedRecyclerViewAdapter adapter = (GroupedRecyclerViewAdapter) mRecyclerView.getAdapter();
        // Adapter position of the first attached child. During animations this can be -1, which
        // maps to group -1 and hides the overlay below.
        int first = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
        int group = adapter.getGroupPositionForPosition(first);
        if (adapter.getPositionForGroupHeader(group) < 0) {
            mStickyContainer.setVisibility(GONE);
            return;
        }
        if (mStickyHolder == null) {
            mStickyHolder = adapter.onCreateViewHolder(mStickyContainer, GroupedRecyclerViewAdapter.TYPE_HEADER);
            mStickyContainer.addView(mStickyHolder.itemView);
            // The observer is registered once, on the adapter present when the holder is first
            // made.
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        if (group != mStickyGroup || adapter.getItemCount() != mItemCount) {
            adapter.onBindHeaderViewHolder(mStickyHolder, group);
            mStickyGroup = group;
            mItemCount = adapter.getItemCount();
        }
        mStickyContainer.setVisibility(VISIBLE);
        // 下一组头部进入吸顶区域时，把当前吸顶头往上推
        int offset = 0;
        // This is -1 past the last group or when the next group has no header, which leaves the
        // overlay in place.
        int nextHeader = adapter.getPositionForGroupHeader(group + 1);
        RecyclerView.ViewHolder next = nextHeader < 0 ? null : mRecyclerView.findViewHolderForAdapterPosition(nextHeader);
        if (next != null) {
            // With a 48 px overlay and the next header's top at 30 px, the offset is -18, pushing
            // the overlay up; at 100 px it stays 0.
            offset = Math.min(0, next.itemView.getTop() - mStickyContainer.getHeight());
        }
        mStickyContainer.setTranslationY(offset);
    }
}
