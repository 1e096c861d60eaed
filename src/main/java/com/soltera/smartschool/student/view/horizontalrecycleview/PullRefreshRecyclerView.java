/*
 * Supplies a horizontal RecyclerView as the content of the pull container and reports when it sits
 * at either edge, so a further drag there becomes a pull. Edge checks ask the list whether it can
 * still scroll: -1 tests toward the start, 1 toward the end.
 */
package com.soltera.smartschool.student.view.horizontalrecycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.soltera.smartschool.student.view.horizontalrecycleview.lib.PullToRefreshBase;

/**
 * 可在两端拉动的横向 RecyclerView。
 */
public class PullRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    public PullRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // Called from the base constructor before this subclass's constructor body runs, so it
        // must not read any field of this class.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollHorizontally(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollHorizontally(1);
    }

    /**
     * Goes straight to the inner RecyclerView; the container keeps no adapter of its own.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
