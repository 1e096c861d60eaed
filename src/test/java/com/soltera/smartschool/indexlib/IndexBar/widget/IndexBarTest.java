/*
 * Gives an IndexBar six contacts, checks that it sorts the list in place and sets each contact's
 * index tag, then lays the bar out and presses it. The layout manager is a subclass that records
 * the requested position instead of scrolling. A plain TextView serves as the pressed-letter hint,
 * so its text and visibility show what the press did.
 */
package com.soltera.smartschool.indexlib.IndexBar.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.bean.contacts.ContactsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The class contacts rest on this: names are sorted by pinyin under their first letter ("#" for
 * the rest, last), and pressing a letter on the bar shows it and scrolls to that letter's first
 * contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndexBarTest {

    /**
     * Only real_name is set; the tag and the sort order come from the bar.
     */
    private static ContactsBean contact(String name) {
        ContactsBean bean = new ContactsBean();
        bean.real_name = name;
        return bean;
    }

    @Test
    public void sortsByPinyinAndScrollsToPressedLetter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<ContactsBean> contacts = new ArrayList<>();
        for (String name : new String[]{"张三", "123", "李四", "阿明", "Lucy", "赵六"}) {
            contacts.add(contact(name));
        }
        final int[] scrolledTo = {-1};
        LinearLayoutManager manager = new LinearLayoutManager(activity) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                scrolledTo[0] = position;
            }
        };
        TextView hint = new TextView(activity);
        IndexBar bar = new IndexBar(activity);
        bar.setmPressedShowTextView(hint).setNeedRealIndex(true).setmLayoutManager(manager);
        bar.setmSourceDatas(contacts);

        StringBuilder order = new StringBuilder();
        for (ContactsBean bean : contacts) {
            order.append(bean.getBaseIndexTag()).append(bean.real_name).append(' ');
        }
        // The bar reorders the passed list itself; "123" has no letter, so it is tagged "#" and
        // placed last.
        assertEquals("A阿明 L李四 LLucy Z张三 Z赵六 #123 ", order.toString());

        // real index A, L, Z, #: each letter gets a quarter of the bar's height
        bar.layout(0, 0, 30, 400);
        long t = SystemClock.uptimeMillis();
        // Four letters over 400 px give 100 px each, so y = 250 falls in the third slot, Z; the
        // first Z contact, 张三, is at position 3.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 15, 250, 0));
        assertEquals("Z", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(3, scrolledTo[0]);
        // Lifting the finger hides the hint again.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 15, 250, 0));
        assertEquals(View.GONE, hint.getVisibility());
    }
}
