/*
 * A vertical LinearLayout that rebuilds every row from its adapter whenever updateUI runs. It
 * inflates one row per data item with the adapter's layout, lets the adapter bind the row through
 * a new NestFullViewHolder, and attaches a click handler that reports the row's index.
 */
package com.soltera.smartschool.student.view.viewconfict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 不滚动、全部展开的列表（放在 ScrollView 里不冲突）：每条数据一行，纵向排列。
 * setAdapter 时即铺满，数据列表改动后调用 updateUI 重新生成各行。
 */
public class NestFullListView extends LinearLayout {

    private NestFullListViewAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(NestFullListViewAdapter adapter) {
        mAdapter = adapter;
        updateUI();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void updateUI() {
        // Each call removes and re-inflates all rows, so its cost grows with the list size and no
        // row view is reused.
        removeAllViews();
        if (mAdapter == null || mAdapter.getDatas() == null) {
            return;
        }
        List datas = mAdapter.getDatas();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < datas.size(); i++) {
            // The index is captured per row, so a click reports the position the row had when
            // updateUI last ran.
            final int position = i;
            // Inflating with this view as parent but attachToRoot false applies the row layout's
            // LayoutParams without attaching the row. addView below attaches it once.
            View row = inflater.inflate(mAdapter.getItemLayoutId(), this, false);
            mAdapter.onBind(i, datas.get(i), new NestFullViewHolder(row));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after updateUI still receives
                    // clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(NestFullListView.this, v, position);
                    }
                }
            });
            addView(row);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(NestFullListView parent, View view, int position);
    }
}
