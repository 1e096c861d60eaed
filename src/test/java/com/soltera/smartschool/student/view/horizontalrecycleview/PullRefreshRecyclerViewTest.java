/*
 * Checks that dragging a PullRefreshRecyclerView leftward past the end of a short row fires the
 * refresh listener only under PULL_FROM_END, not under DISABLED or PULL_FROM_START. pullLeft
 * builds a fresh view in a new activity for each mode, lays it out, plays one synthetic drag and
 * returns the count that its listener wrote into the shared field refreshes, which it zeroes
 * first.
 */
package com.soltera.smartschool.student.view.horizontalrecycleview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.soltera.smartschool.student.view.horizontalrecycleview.lib.PullToRefreshBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The campus-net screen rests on this: dragging the package row on past its end calls the refresh
 * listener (which opens the full package list) only when the mode allows pulling from the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullRefreshRecyclerViewTest {

    /**
     * Written by the listener of the view that pullLeft last built; read back as pullLeft's
     * result.
     */
    private int refreshes;

    private int pullLeft(PullToRefreshBase.Mode mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullRefreshRecyclerView view = new PullRefreshRecyclerView(activity);
        view.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(parent.getContext());
                // Two cells 100 px wide fill only 200 of the 480 px width, so the row cannot
                // scroll and already sits at its end when the drag starts.
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, -1));
                return new RecyclerView.ViewHolder(cell) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 2; }
        });
        view.setMode(mode);
        refreshes = 0;
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshes++;
                view.onRefreshComplete();
            }
        });
        // Measured and laid out by hand because the view is never attached to a window; the touch
        // events below need real bounds.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 200);
        long t = SystemClock.uptimeMillis();
        // One gesture: down at x 400, twenty moves from 380 to 0 in 20 px steps, then up at 0, so
        // 400 px of leftward drag in all.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        for (float x = 380; x >= 0; x -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 100, 0));
        return refreshes;
    }

    @Test
    public void pullPastEndRefreshesOnlyWhenModeAllows() {
        // Each call builds its own view, so the three modes cannot affect one another.
        assertEquals(1, pullLeft(PullToRefreshBase.Mode.PULL_FROM_END));
        assertEquals(0, pullLeft(PullToRefreshBase.Mode.DISABLED));
        assertEquals(0, pullLeft(PullToRefreshBase.Mode.PULL_FROM_START));
    }
}
