/*
 * Checks that NestFullListView redraws from the very list given to its adapter: after the list is
 * cleared and refilled and updateUI is called, there is one child row per item, bound with its
 * index. A click listener set afterwards gets the index of the tapped row.
 */
package com.soltera.smartschool.student.view.viewconfict;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Screens hand the list to the adapter once, refill it in place and call updateUI (recent card
 * bills, today's schedule); a tapped row reports its index in that list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NestFullListViewTest {

    @Test
    public void updateUiFollowsTheSharedListAndClicksGiveItsIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NestFullListView listView = new NestFullListView(activity);
        // A mutable list, kept so the same instance can be refilled below.
        final List<String> data = new ArrayList<>(Arrays.asList("a"));
        listView.setAdapter(new NestFullListViewAdapter<String>(android.R.layout.simple_list_item_1, data) {
            @Override
            public void onBind(int pos, String s, NestFullViewHolder holder) {
                // Each row shows its index followed by its item, so row 1 of x, y, z reads "1y".
                holder.setText(android.R.id.text1, pos + s);
            }
        });
        assertEquals(1, listView.getChildCount());

        // The list is refilled in place rather than replaced, and only updateUI tells the view of
        // the change.
        data.clear();
        data.addAll(Arrays.asList("x", "y", "z"));
        listView.updateUI();
        assertEquals(3, listView.getChildCount());
        assertEquals("1y", ((TextView) listView.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        // A one-element array, so that the anonymous listener can write the position back to the
        // test.
        final int[] clicked = {-1};
        listView.setOnItemClickListener(new NestFullListView.OnItemClickListener() {
            @Override
            public void onItemClick(NestFullListView parent, View view, int position) {
                clicked[0] = position;
            }
        });
        // The third row, index 2, is clicked.
        listView.getChildAt(2).performClick();
        assertEquals(2, clicked[0]);
    }
}
