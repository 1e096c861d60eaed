/*
 * Backs a GroupedRecyclerViewAdapter with three groups of differing shape, lays it out in a
 * RecyclerView tall enough to bind every row, and checks how flat positions map to header, child
 * and footer rows. The anonymous adapter records each bind in bound. A child-click listener then
 * checks that taps on child rows report group and child indexes and taps on headers report
 * nothing.
 */
package com.soltera.smartschool.student.view.groupadapter.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouped lists (notices by date, bills by month, course times by week) lay each group out as
 * header, children, footer; binding and child clicks give back the group and child indexes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GroupedRecyclerViewAdapterTest {

    /** children per group; group 1 has only a header, group 2 no header but a footer */
    private final int[] children = {2, 0, 1};
    /**
     * Bind calls in the order the RecyclerView makes them.
     */
    private final List<String> bound = new ArrayList<>();

    /**
     * Every count and flag comes from children and the group index, and all three row kinds use
     * the same platform list-item layout.
     */
    private final GroupedRecyclerViewAdapter adapter = new GroupedRecyclerViewAdapter(null) {
        public int getGroupCount() { return children.length; }
        public int getChildrenCount(int g) { return children[g]; }
        // Group 2 alone has no header, and group 1 alone has no footer.
        public boolean hasHeader(int g) { return g != 2; }
        public boolean hasFooter(int g) { return g != 1; }
        public int getHeaderLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        public int getFooterLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        public int getChildLayout(int viewType) { return android.R.layout.simple_list_item_1; }
        public void onBindHeaderViewHolder(BaseViewHolder h, int g) { bound.add("H" + g); }
        public void onBindFooterViewHolder(BaseViewHolder h, int g) { bound.add("F" + g); }
        public void onBindChildViewHolder(BaseViewHolder h, int g, int c) { bound.add("C" + g + "." + c); }
    };

    @Test
    public void positionsMapToHeaderChildrenFooterPerGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        // 2000 px is enough height for all seven rows to be bound, and
        // findViewHolderForAdapterPosition below needs them to exist.
        list.layout(0, 0, 320, 2000);

        // Group 0 has a header, two children and a footer (4), group 1 only a header (1), and
        // group 2 a child and a footer (2): 7 rows.
        assertEquals(7, adapter.getItemCount());
        // Flat order: 0 H0, 1 C0.0, 2 C0.1, 3 F0, 4 H1, 5 C2.0, 6 F2.
        assertEquals("[H0, C0.0, C0.1, F0, H1, C2.0, F2]", bound.toString());
        assertEquals(GroupedRecyclerViewAdapter.TYPE_HEADER, adapter.getItemViewType(4));
        // Position 5 is the only child of group 2.
        assertEquals(2, adapter.getGroupPositionForPosition(5));
        // Group 2 has no header, so there is no position for it and the answer is −1.
        assertEquals(-1, adapter.getPositionForGroupHeader(2));

        final List<String> clicked = new ArrayList<>();
        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter a, BaseViewHolder h, int g, int c) {
                clicked.add(g + "." + c);
            }
        });
        // Position 2 is child 1 of group 0 and position 5 is child 0 of group 2, giving "0.1" and
        // "2.0".
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        list.findViewHolderForAdapterPosition(4).itemView.performClick(); // a header: no child click
        assertEquals("[0.1, 2.0]", clicked.toString());
    }
}
