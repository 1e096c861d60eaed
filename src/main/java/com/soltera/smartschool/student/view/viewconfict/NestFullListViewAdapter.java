/*
 * A generic base that holds a row layout id and a caller-owned list for NestFullListView.
 * Subclasses fill each row in onBind.
 */
package com.soltera.smartschool.student.view.viewconfict;

import java.util.List;

/**
 * NestFullListView 的适配器：每行用同一个布局，数据列表由调用方持有，改动后调用 updateUI 刷新。
 */
public abstract class NestFullListViewAdapter<T> {

    private final int mItemLayoutId;
    /**
     * The list reference is stored as given, so changes the caller makes show up on the next
     * updateUI.
     */
    private final List<T> mDatas;

    public NestFullListViewAdapter(int itemLayoutId, List<T> datas) {
        mItemLayoutId = itemLayoutId;
        mDatas = datas;
    }

    /**
     * Called once per item on each updateUI, with the item's index, the item itself and a holder
     * over that row's newly inflated view.
     */
    public abstract void onBind(int pos, T t, NestFullViewHolder holder);

    int getItemLayoutId() {
        return mItemLayoutId;
    }

    List<T> getDatas() {
        return mDatas;
    }
}
