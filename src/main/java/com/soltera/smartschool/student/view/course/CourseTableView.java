/*
 * Builds a week timetable from plain views: a header row with the month and the seven dates, and
 * below it a scrolling Grid that places section labels and course cells by hand. Each child of
 * Grid carries an int[] tag of {weekday, start section, span}. rebuild() writes that tag and
 * Grid's measure and layout passes read it back, so the tag is the only link between them.
 * setTotalJC and updateCourseViews store state and call rebuild(), which discards and recreates
 * every child. resetDatesOfMonth only rewrites header text and can be called at any time.
 */
package com.soltera.smartschool.student.view.course;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltera.smartschool.student.bean.schedule.ScheduleBean;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 周课表: 顶部一行是月份和周一到周日的日期, 左侧一列是节次, 每门课按星期(week_no, 周一为 1)
 * 放在对应列, 按节次(section)放在对应行, 占 spanNum 节高。点击课程回调 OnCourseItemClickListener。
 */
public class CourseTableView extends LinearLayout {

    public interface OnCourseItemClickListener {
        void onCourseItemClick(TextView courseItemView, int day, int time, ScheduleBean courseInfo);
    }

    private static final String[] WEEK_NAMES = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Each course cell's colour is picked by course_id modulo the array length, so a course keeps
     * the same colour every week; for example course_id 9 gives index 2.
     */
    private static final int[] COURSE_COLORS = {0xFF5C9DF2, 0xFF3DBE8C, 0xFFFFA24C, 0xFFEF6D6D, 0xFF9B7FE6, 0xFF40B8C8, 0xFFE57FB0};

    /**
     * Width of the left section-label column and of the month cell above it. getResources() works
     * here because field initializers run after the superclass constructor.
     */
    private final int mSideWidth = dp(28);
    /**
     * Height of one section row; a course spanning n sections is n times this tall, minus its
     * gaps.
     */
    private final int mCellHeight = dp(60);
    private final TextView mMonthView;
    private final TextView[] mDayViews = new TextView[7];
    private final Grid mGrid;
    /**
     * Minimum number of section rows; rebuild() adds rows when a course ends later.
     */
    private int mTotalJC = 10;
    private final ArrayList<ScheduleBean> mCourses = new ArrayList<>();
    private OnCourseItemClickListener mListener;

    public CourseTableView(Context context) {
        this(context, null);
    }

    public CourseTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        // The month cell is as wide as the label column, so the seven date cells line up with the
        // grid columns below.
        mMonthView = cell(context, 11);
        header.addView(mMonthView, new LayoutParams(mSideWidth, dp(40)));
        for (int i = 0; i < 7; i++) {
            mDayViews[i] = cell(context, 11);
            header.addView(mDayViews[i], new LayoutParams(0, dp(40), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scrollView = new ScrollView(context);
        mGrid = new Grid(context);
        scrollView.addView(mGrid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the scroll view take whatever height the header leaves.
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // Shows the current week and draws the empty grid, so the view is complete before any data
        // arrives.
        resetDatesOfMonth(0);
        rebuild();
    }

    /**
     * Converts density-independent pixels to pixels, rounded to the nearest whole pixel.
     */
    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private static TextView cell(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(0xFF666666);
        return tv;
    }

    public void setOnCourseItemClickListener(OnCourseItemClickListener listener) {
        mListener = listener;
    }

    /** 每天的总节数 */
    public void setTotalJC(int totalJC) {
        mTotalJC = totalJC;
        rebuild();
    }

    /** 显示这一周的课(列表会被复制, 调用者之后改动原列表不影响已显示的课表) */
    public void updateCourseViews(ArrayList<ScheduleBean> courses) {
        // A null list just clears the table.
        mCourses.clear();
        if (courses != null) {
            mCourses.addAll(courses);
        }
        rebuild();
    }

    /**
     * 表头显示“当前时间 + offsetMillis”所在那一周(周一到周日)的日期, 今天所在列高亮。
     * 例如 offsetMillis 为一周的毫秒数时显示下一周。
     */
    public void resetDatesOfMonth(long offsetMillis) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(System.currentTimeMillis() + offsetMillis);
        // Moves back to Monday. Calendar numbers Sunday 1 through Saturday 7, so Monday gives
        // (2+5)%7 = 0 days back and Sunday gives (1+5)%7 = 6 days back.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // MONTH is zero-based, hence the +1. The label follows the Monday, so a week that crosses
        // into a new month shows the earlier one.
        mMonthView.setText((day.get(Calendar.MONTH) + 1) + "月");
        for (int i = 0; i < 7; i++) {
            // Compares year and day of year rather than instants, so the time of day inside the
            // offset does not matter.
            boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            mDayViews[i].setText(WEEK_NAMES[i] + "\n" + day.get(Calendar.DAY_OF_MONTH));
            mDayViews[i].setBackgroundColor(isToday ? 0xFFE3F0FF : Color.TRANSPARENT);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Discards every child and recreates labels and course cells from mCourses and mTotalJC; the
     * Grid reads all placement from the tags set here.
     */
    private void rebuild() {
        mGrid.removeAllViews();
        int rows = mTotalJC;
        for (ScheduleBean bean : mCourses) {
            // Extends the rows to the last section any course reaches, counting a spanNum below 1
            // as 1. For example, mTotalJC 10 and a course at section 9 spanning 3 gives 11 rows.
            rows = Math.max(rows, bean.section + Math.max(1, bean.spanNum) - 1);
        }
        for (int i = 1; i <= rows; i++) {
            TextView label = cell(getContext(), 12);
            label.setText(String.valueOf(i));
            // Weekday 0 marks a label, which Grid places in the left column with no gap.
            label.setTag(new int[]{0, i, 1});
            mGrid.addView(label);
        }
        for (final ScheduleBean bean : mCourses) {
            // Courses outside Monday to Sunday or before the first section get no cell, though
            // they still counted toward the row total above.
            if (bean.week_no < 1 || bean.week_no > 7 || bean.section < 1) {
                continue;
            }
            final TextView tv = cell(getContext(), 11);
            tv.setTextColor(Color.WHITE);
            // Shows the room after an @ only when classroom_no is non-empty.
            tv.setText(TextUtils.isEmpty(bean.classroom_no) ? bean.course_name : bean.course_name + "@" + bean.classroom_no);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setColor(COURSE_COLORS[Math.abs(bean.course_id) % COURSE_COLORS.length]);
            tv.setBackgroundDrawable(bg);
            // Span is clamped to at least 1 here too, so the cell always has a positive height.
            tv.setTag(new int[]{bean.week_no, bean.section, Math.max(1, bean.spanNum)});
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Reports the course's weekday and start section together with its cell
                        // and bean.
                        mListener.onCourseItemClick(tv, bean.week_no, bean.section, bean);
                    }
                }
            });
            mGrid.addView(tv);
        }
    }

    /** 课表格子: 每个子 View 的 tag 为 {星期(0 为节次列), 起始节次, 所占节数} */
    private class Grid extends ViewGroup {

        Grid(Context context) {
            super(context);
        }

        /**
         * Each of the seven day columns gets an equal share of the width left after the label
         * column. It reads the measured width, so it is only valid after setMeasuredDimension. For
         * example, 370 px with a 28 px label column gives 48 px columns.
         */
        private int cellWidth() {
            return (getMeasuredWidth() - mSideWidth) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The grid height comes from the children themselves: the lowest end row among all
            // tags, so it matches whatever rows rebuild() created.
            int rows = 0;
            for (int i = 0; i < getChildCount(); i++) {
                int[] cell = (int[]) getChildAt(i).getTag();
                rows = Math.max(rows, cell[1] + cell[2] - 1);
            }
            // This must run before the child loop, because cellWidth() reads the measured width
            // set here.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * mCellHeight);
            int gap = dp(1);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int[] cell = (int[]) child.getTag();
                // Course cells are inset by 1 dp on each side so neighbours show a gap; labels
                // fill their column width exactly.
                int w = cell[0] == 0 ? mSideWidth : cellWidth() - 2 * gap;
                // A course spanning 2 sections is 2 × 60 dp minus 2 dp tall; a label is one full
                // row.
                int h = cell[2] * mCellHeight - (cell[0] == 0 ? 0 : 2 * gap);
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int gap = dp(1);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int[] cell = (int[]) child.getTag();
                // Day d starts after the label column and d−1 full columns, plus the gap. For
                // week_no 3 that is the side width plus 2 column widths plus 1 dp.
                int left = cell[0] == 0 ? 0 : mSideWidth + (cell[0] - 1) * cellWidth() + gap;
                // Section s starts s−1 rows down, so a course at section 1 starts 1 dp from the
                // top.
                int top = (cell[1] - 1) * mCellHeight + (cell[0] == 0 ? 0 : gap);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }
}
