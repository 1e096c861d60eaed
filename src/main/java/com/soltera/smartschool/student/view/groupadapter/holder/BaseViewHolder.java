/*
 * Caches each child view looked up by id inside a holder's item view, so repeated binds avoid
 * repeated searches.
 */
package com.soltera.smartschool.student.view.groupadapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 分组列表的通用 ViewHolder：按 id 查找子 View 并缓存。
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        // A missing id stores null, which looks the same as absent, so it is searched again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
