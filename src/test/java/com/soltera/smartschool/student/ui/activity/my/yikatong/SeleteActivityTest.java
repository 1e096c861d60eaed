/*
 * Tests the bill time filter screen: pressing the right title button finishes it with result code
 * 21, returning either the current month or a validated day range. Neither test needs a server,
 * and the second edits the date TextViews directly.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SeleteActivityTest {

    /** 账单时间筛选默认按本月，确定后以结果码 21 返回 ismoon=true 和 moon（yyyy-MM） */
    @Test
    public void monthFilterAnswersMoon() {
        // With nothing changed the filter is by month.
        SeleteActivity activity = Robolectric.buildActivity(SeleteActivity.class).setup().get();
        activity.findViewById(R.id.tv_right_title_layout).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(21, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertTrue(data.getBooleanExtra("ismoon", false));
        // moon is the current month formatted as yyyy-MM in Locale.CHINA.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date()), data.getStringExtra("moon"));
    }

    /** 按日期范围：开始晚于结束时提示且不返回；否则返回 ismoon=false 和起止日期 */
    @Test
    public void dayRangeMustBeOrdered() {
        SeleteActivity activity = Robolectric.buildActivity(SeleteActivity.class).setup().get();
        // Switches to the day-range tab.
        activity.findViewById(R.id.tv_selete_day_tab).performClick();
        ((TextView) activity.findViewById(R.id.tv_selete_startday)).setText("2026-03-10");
        ((TextView) activity.findViewById(R.id.tv_selete_endday)).setText("2026-03-01");
        // A start later than the end is refused with a toast and the screen stays open.
        activity.findViewById(R.id.tv_right_title_layout).performClick();
        assertFalse(activity.isFinishing());
        assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.tv_selete_startday)).setText("2026-02-20");
        // With the start now before the end, the screen returns both dates as typed and ismoon
        // false.
        activity.findViewById(R.id.tv_right_title_layout).performClick();
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(21, shadowOf(activity).getResultCode());
        assertFalse(data.getBooleanExtra("ismoon", true));
        assertEquals("2026-02-20", data.getStringExtra("startday"));
        assertEquals("2026-03-01", data.getStringExtra("endday"));
    }
}
