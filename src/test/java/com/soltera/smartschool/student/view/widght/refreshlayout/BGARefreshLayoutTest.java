/*
 * Checks the pull gestures of BGARefreshLayout around a RecyclerView. Pulling down far enough at
 * the top calls the delegate's begin-refreshing once until endRefreshing. Dragging up when the
 * list cannot scroll further calls begin-loading-more, and the footer stays visible only while
 * that call returned true and endLoadingMore has not been called. layoutWithRows builds each
 * layout, drag plays one touch gesture, and the fields refreshes, loadMores and moreToLoad are
 * shared with the delegate.
 */
package com.soltera.smartschool.student.view.widght.refreshlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The paged lists rest on this: pulling down at the top asks the screen to refresh (page 1),
 * dragging up at the end of the list asks it for the next page, and the footer stays only while
 * the screen says it is loading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BGARefreshLayoutTest {

    /**
     * Counts of delegate calls; they are never reset, so each assertion compares against the
     * running total within one test.
     */
    private int refreshes, loadMores;
    /**
     * What the delegate answers to loading more; true keeps the footer shown until endLoadingMore.
     */
    private boolean moreToLoad = true;

    /**
     * Rows are 40 px high in a 400 px layout: 3 rows fill 120 px and cannot scroll, while 50 rows
     * fill 2000 px and can.
     */
    private BGARefreshLayout layoutWithRows(int rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return rows; }
        });
        BGARefreshLayout layout = new BGARefreshLayout(activity);
        layout.addView(list, new BGARefreshLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Called by hand because the layout is built in code, and Android calls onFinishInflate
        // only after inflating a view from XML.
        layout.onFinishInflate();
        layout.setRefreshViewHolder(new BGANormalRefreshViewHolder(activity, true));
        layout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout l) { refreshes++; }
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout l) { loadMores++; return moreToLoad; }
        });
        // Measured and laid out directly, since the layout is never attached to a window.
        layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 320, 400);
        return layout;
    }

    /** one gesture from y0 through the given points */
    private static void drag(View view, float y0, float... ys) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (float y : ys) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // The up event repeats the last point, so at least one point must be given.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void pullingDownAtTheTopRefreshesOnlyWhenPulledFarEnough() {
        BGARefreshLayout layout = layoutWithRows(3);
        drag(layout, 100, 120, 130);              // header barely shown: springs back
        assertEquals(0, refreshes);
        // A 200 px drag down from y 100.
        drag(layout, 100, 120, 200, 300);         // pulled past the header height
        assertEquals(1, refreshes);
        drag(layout, 100, 120, 200, 300);         // no second refresh until endRefreshing
        assertEquals(1, refreshes);
        layout.endRefreshing();
        drag(layout, 100, 120, 200, 300);
        assertEquals(2, refreshes);
    }

    @Test
    public void draggingUpAtTheEndLoadsMoreAndTheFooterWaitsForEndLoadingMore() {
        BGARefreshLayout longList = layoutWithRows(50);
        // 50 rows overflow the layout, so the upward drag scrolls the list instead of asking for
        // more.
        drag(longList, 300, 280, 200);            // list can still scroll down: no load-more
        assertEquals(0, loadMores);

        BGARefreshLayout layout = layoutWithRows(3);
        // The footer is taken to be the layout's last child, after the list.
        View footer = layout.getChildAt(layout.getChildCount() - 1);
        // With 3 rows the list cannot scroll, so the 80 px upward drag reaches the load-more path.
        drag(layout, 300, 280, 200);
        assertEquals(1, loadMores);
        assertEquals(View.VISIBLE, footer.getVisibility());
        drag(layout, 300, 280, 200);              // still loading: not asked again
        assertEquals(1, loadMores);
        layout.endLoadingMore();
        assertEquals(View.GONE, footer.getVisibility());

        moreToLoad = false;                       // the screen has no more pages
        // The delegate is still asked, which makes the count 2, but since it answers false the
        // footer stays hidden.
        drag(layout, 300, 280, 200);
        assertEquals(2, loadMores);
        assertEquals(View.GONE, footer.getVisibility());
    }
}
