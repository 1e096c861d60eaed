/*
 * Lays out a CourseTableView with one course and checks where the course view lands against the
 * section labels of the side column, then taps it. The course is on Wednesday, sections 2 and 3,
 * so its left edge must be two cell widths past the side column and its height two rows. The tap
 * must hand the listener the same view and bean, with the weekday and section.
 */
package com.soltera.smartschool.student.view.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.bean.schedule.ScheduleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The timetable rests on this: a course sits in the column of its weekday (week_no, Monday = 1),
 * in the row of its section, spans spanNum sections, and a tap hands that course to the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CourseTableViewTest {

    /**
     * Holds the four arguments of the last click: view, day, time, bean.
     */
    private Object[] clicked;

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * if there is none. The test relies on the first "2" and "3" found being the side column's
     * section labels.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void placesCourseByWeekdayAndSection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CourseTableView table = new CourseTableView(activity);
        ScheduleBean bean = new ScheduleBean();
        bean.course_name = "高数";
        bean.week_no = 3;
        bean.section = 2;
        bean.spanNum = 2;
        ArrayList<ScheduleBean> list = new ArrayList<>();
        list.add(bean);
        // A single course bean; setTotalJC then gives the table eight sections, so rows 2 and 3
        // both exist.
        table.updateCourseViews(list);
        table.setTotalJC(8);
        table.setOnCourseItemClickListener(new CourseTableView.OnCourseItemClickListener() {
            public void onCourseItemClick(TextView v, int day, int time, ScheduleBean info) {
                clicked = new Object[]{v, day, time, info};
            }
        });
        // Exactly 728 by 2000, so the column widths below can be computed from known numbers.
        table.measure(View.MeasureSpec.makeMeasureSpec(728, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 728, 2000);

        TextView course = find(table, "高数");
        TextView period2 = find(table, "2");
        TextView period3 = find(table, "3");
        int side = period2.getWidth();
        // Seven weekday columns share what the side column leaves, by integer division; for
        // example, a 56 px side gives (728 − 56) / 7 = 96 px per column.
        int cellWidth = (728 - side) / 7;
        // Row height is the distance between two neighbouring section labels.
        int cellHeight = period3.getTop() - period2.getTop();
        // third column (Wednesday), from the top of section 2 to the bottom of section 3
        assertEquals(side + 2 * cellWidth, course.getLeft(), 2);
        assertEquals(period2.getTop(), course.getTop(), 2);
        assertEquals(period3.getBottom(), course.getBottom(), 2);
        // spanNum 2 gives two rows; the margin of 4 allows for rounding in both edges.
        assertEquals(2 * cellHeight, course.getBottom() - course.getTop(), 4);

        course.performClick();
        assertSame(course, clicked[0]);
        // day comes from week_no and time from section.
        assertEquals(3, clicked[1]);
        assertEquals(2, clicked[2]);
        assertSame(bean, clicked[3]);
    }
}
