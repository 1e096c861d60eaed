/*
 * Flattens groups into one RecyclerView position space, where each group takes an optional header,
 * its children and an optional footer, in that order. locate() walks the groups from the start,
 * asking the subclass for counts, to turn a flat position into a group and a part. View types,
 * binding and click handling all go through it. Counts are asked fresh on every call, so the
 * subclass answers must match the data the RecyclerView was last notified about.
 */
package com.soltera.smartschool.student.view.groupadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;

/**
 * 分组列表适配器：每组依次为 头部(可选)、子项、尾部(可选)，按顺序排在 RecyclerView 的位置上。
 * 子类给出组数、每组子项数、有无头尾、各自的布局，并绑定数据。
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header and footer types are negative, so the default child type 0 and any other non-negative
     * child types stay distinct from them.
     */
    public static final int TYPE_HEADER = -1;
    public static final int TYPE_FOOTER = -2;
    public static final int TYPE_CHILD = 0;

    /** 位置所属的部分 */
    private static final int HEADER = 0, CHILD = 1, FOOTER = 2;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * Override to give children several layouts; the value returned is passed back to
     * getChildLayout.
     */
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /** 一组占用的条目数 */
    private int countGroupItems(int groupPosition) {
        // Example: a group with a header, 3 children and no footer takes 4 positions.
        return getChildrenCount(groupPosition) + (hasHeader(groupPosition) ? 1 : 0) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** 把列表位置换成 {组, 部分, 子项下标}；越界时返回 null */
    private int[] locate(int position) {
        if (position < 0) {
            return null;
        }
        int groupCount = getGroupCount();
        for (int group = 0; group < groupCount; group++) {
            int count = countGroupItems(group);
            // Example: group 0 holds a header, 2 children and a footer (4 items), and group 1
            // holds a header and 3 children. Position 5 skips group 0 and becomes 1; the header
            // takes 0, leaving child 0 of group 1.
            if (position < count) {
                if (hasHeader(group)) {
                    if (position == 0) {
                        return new int[]{group, HEADER, -1};
                    }
                    // From here on, the position is counted from the group's first child.
                    position--;
                }
                if (position < getChildrenCount(group)) {
                    return new int[]{group, CHILD, position};
                }
                // Anything past the children but inside the group's count can only be the footer.
                return new int[]{group, FOOTER, -1};
            }
            position -= count;
        }
        return null;
    }

    /** 列表位置所在的组，越界时为 -1 */
    public int getGroupPositionForPosition(int position) {
        int[] p = locate(position);
        return p == null ? -1 : p[0];
    }

    /** 该组头部在列表中的位置，没有头部时为 -1 */
    public int getPositionForGroupHeader(int groupPosition) {
        // Also returns -1 for group -1, so a failed getGroupPositionForPosition passes straight
        // through.
        if (groupPosition < 0 || groupPosition >= getGroupCount() || !hasHeader(groupPosition)) {
            return -1;
        }
        // The header is the first item of its group, so its position is the sum of the sizes of
        // all earlier groups.
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += countGroupItems(group);
        }
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0, n = getGroupCount(); group < n; group++) {
            count += countGroupItems(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions from RecyclerView lie inside getItemCount(), so locate() finds them here.
        int[] p = locate(position);
        if (p[1] == HEADER) {
            return TYPE_HEADER;
        } else if (p[1] == FOOTER) {
            return TYPE_FOOTER;
        }
        return getChildViewType(p[0], p[2]);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        // Inflated with the parent for layout parameters but not attached; RecyclerView attaches
        // it.
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] p = locate(position);
        if (p[1] == HEADER) {
            onBindHeaderViewHolder(holder, p[0]);
        } else if (p[1] == FOOTER) {
            onBindFooterViewHolder(holder, p[0]);
        } else {
            // The listener is set on every bind, replacing the one left from the previous position
            // this holder showed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击时按当前位置重新计算组和子项，列表变动后也不会错位
                    int[] now = locate(holder.getAdapterPosition());
                    // A NO_POSITION during removal gives a null location, so no callback fires.
                    if (mOnChildClickListener != null && now != null && now[1] == CHILD) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, now[0], now[2]);
                    }
                }
            });
            onBindChildViewHolder(holder, p[0], p[2]);
        }
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
