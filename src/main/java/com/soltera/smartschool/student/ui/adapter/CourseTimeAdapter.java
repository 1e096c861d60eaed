/*
 * Shows course time slots grouped by week in a RecyclerView through a grouped adapter base class,
 * which asks for group and child counts and calls the header, child and footer binders. Each
 * ReCourseTimerBean is one group, and its list holds that group's ReCourseTimerDetailBean rows. A
 * group with no rows gets no header and no footer, so it adds no items at all. Headers show the
 * week number between two string resources. Each child shows a tip, the time and, when present, a
 * date in parentheses.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.courseselect.ReCourseTimerBean;
import com.soltera.smartschool.student.bean.courseselect.ReCourseTimerDetailBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class CourseTimeAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Group data read by every callback; null makes the group count zero.
     */
    private ArrayList<ReCourseTimerBean> mGroups;

    public CourseTimeAdapter(Context context, ArrayList<ReCourseTimerBean> groups) {
        super(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    /**
     * A null group and a null list both count as zero children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        ReCourseTimerBean reCourseTimerBean = mGroups.get(groupPosition);
        if (reCourseTimerBean == null || reCourseTimerBean.list == null) {
            return 0;
        }
        return reCourseTimerBean.list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Header and footer depend on the child count; e.g. a group whose list is empty adds no
        // header, no footer and no children.
        return getChildrenCount(groupPosition) > 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return getChildrenCount(groupPosition) > 0;
    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        return super.getChildViewType(groupPosition, childPosition);
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_course_time_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.item_course_time_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_course_time;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);
        // The text is R.string.the, then week_number, then R.string.week, joined in that order
        // with no separators added here.
        ReCourseTimerBean reCourseTimerBean = mGroups.get(groupPosition);
        TextView tv_course_time_week = (TextView) holder.get(R.id.tv_course_time_week);
        StringBuilder stringBuilder = new StringBuilder();
        tv_course_time_week.setText(stringBuilder.append(UIUtils.getString(R.string.the)).append(reCourseTimerBean.week_number).append(UIUtils.getString(R.string.week)).toString());

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        // The footer layout has nothing to bind; only the position is logged.
        LogUtil.d("main", "onBindFooterViewHolder:::::" + groupPosition);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::onBindChildViewHolder" + childPosition);
        getChildViewType(groupPosition, childPosition);
        ReCourseTimerDetailBean reCourseTimerDetailBean = mGroups.get(groupPosition).list.get(childPosition);
        TextView tv_course_time_tip = (TextView) holder.get(R.id.tv_course_time_tip);
        TextView tv_course_date = (TextView) holder.get(R.id.tv_course_date);
        TextView tv_course_time = (TextView) holder.get(R.id.tv_course_time);
        tv_course_time_tip.setText(reCourseTimerDetailBean.weekTip);
        // An empty or null date hides the date view with GONE and shows only the time. Otherwise
        // the date appears in parentheses with spaces, so a date D reads "( D )". Both branches
        // set visibility because views are reused.
        if (TextUtils.isEmpty(reCourseTimerDetailBean.date)) {
            tv_course_time.setText(reCourseTimerDetailBean.time);
            tv_course_date.setVisibility(View.GONE);
        } else {
            tv_course_date.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            tv_course_date.setText(stringBuilder.append("( ").append(reCourseTimerDetailBean.date).append(" )").toString());
            tv_course_time.setText(reCourseTimerDetailBean.time);
        }

    }


}
