/*
 * Connects the views of the door access add screen to the fields of DoorAccessAddActivity, and
 * clears them again. A caller creates the binding after the activity's content view is set. Each
 * field is then filled by looking up its id under a root view. The caller keeps the returned
 * Unbinder and calls unbind once when the views are no longer needed, which nulls the same set of
 * fields.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class DoorAccessAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; set in the constructor and nulled by unbind, so a null
     * value means the bindings have already been cleared.
     */
    private DoorAccessAddActivity target;

    /**
     * Uses the window's decor view as the search root, so every id below must exist somewhere in
     * the activity's current view tree; calling it before setContentView would leave the lookups
     * with nothing to find.
     */
    public DoorAccessAddActivity_ViewBinding(DoorAccessAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Looks up each of the 26 views under source and assigns it to the matching activity field.
     * Every lookup is required: a missing id or a view of another class makes
     * findRequiredViewAsType throw, and the quoted field name is the label used in that error.
     */
    public DoorAccessAddActivity_ViewBinding(DoorAccessAddActivity target, View source) {
        this.target = target;

        // The type, area, start time, end time and reason rows each bind a text view, a companion
        // "Img" text view and, for most rows, the enclosing LinearLayout.
        target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.leave_type, "field 'tvLeaveType'", TextView.class);
        target.tvLeaveTypeImg = Utils.findRequiredViewAsType(source, R.id.leave_type_img, "field 'tvLeaveTypeImg'", TextView.class);
        target.layoutLeaveType = Utils.findRequiredViewAsType(source, R.id.layout_leave_type, "field 'layoutLeaveType'", LinearLayout.class);
        target.tvAreaType = Utils.findRequiredViewAsType(source, R.id.area_type, "field 'tvAreaType'", TextView.class);
        target.tvLeaveAreaImg = Utils.findRequiredViewAsType(source, R.id.leave_area_img, "field 'tvLeaveAreaImg'", TextView.class);
        target.layoutAreaType = Utils.findRequiredViewAsType(source, R.id.layout_area_type, "field 'layoutAreaType'", LinearLayout.class);
        target.tvLeaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.leave_time_begin, "field 'tvLeaveTimeBegin'", TextView.class);
        target.tvLeaveTimeBeginImg = Utils.findRequiredViewAsType(source, R.id.leave_time_begin_img, "field 'tvLeaveTimeBeginImg'", TextView.class);
        target.layoutLeaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_begin, "field 'layoutLeaveTimeBegin'", LinearLayout.class);
        target.tvLeaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.leave_time_end, "field 'tvLeaveTimeEnd'", TextView.class);
        target.tvLeaveTimeEndImg = Utils.findRequiredViewAsType(source, R.id.leave_time_end_img, "field 'tvLeaveTimeEndImg'", TextView.class);
        target.layoutLeaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_end, "field 'layoutLeaveTimeEnd'", LinearLayout.class);
        // The time length row is bound as a layout plus its image view, with separate day, hour
        // and minute text views in the next three lines.
        target.layoutLeaveTimeLength = Utils.findRequiredViewAsType(source, R.id.layout_leave_time_length, "field 'layoutLeaveTimeLength'", LinearLayout.class);
        target.tvLeaveTimeLengthImg = Utils.findRequiredViewAsType(source, R.id.leave_time_length_img, "field 'tvLeaveTimeLengthImg'", TextView.class);
        target.tvLeaveTimeDay = Utils.findRequiredViewAsType(source, R.id.leave_time_day, "field 'tvLeaveTimeDay'", TextView.class);
        target.tvLeaveTimeHour = Utils.findRequiredViewAsType(source, R.id.leave_time_hour, "field 'tvLeaveTimeHour'", TextView.class);
        target.tvLeaveTimeMin = Utils.findRequiredViewAsType(source, R.id.leave_time_min, "field 'tvLeaveTimeMin'", TextView.class);
        target.tvLeaveReason = Utils.findRequiredViewAsType(source, R.id.leave_reason, "field 'tvLeaveReason'", TextView.class);
        target.tvLeaveReasonImg = Utils.findRequiredViewAsType(source, R.id.leave_reason_img, "field 'tvLeaveReasonImg'", TextView.class);
        // Two image views and a status text view cover the attachment area; only the status view's
        // id carries a "tv_" prefix that differs from its field name.
        target.ivLeaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'ivLeaveFile'", ImageView.class);
        target.ivLeaveFileView = Utils.findRequiredViewAsType(source, R.id.iv_leave_file_view, "field 'ivLeaveFileView'", ImageView.class);
        target.leaveFileStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_file_status, "field 'leaveFileStatus'", TextView.class);
        // The left title area is bound as a RelativeLayout rather than a text view, despite its
        // "tv_" field name.
        target.tv_left_title_layout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tv_left_title_layout'", RelativeLayout.class);
        target.tv_center_layout_title = Utils.findRequiredViewAsType(source, R.id.tv_center_layout_title, "field 'tv_center_layout_title'", TextView.class);
        target.iv_left_title = Utils.findRequiredViewAsType(source, R.id.iv_left_title, "field 'iv_left_title'", ImageView.class);
        target.leaveSubmit = Utils.findRequiredViewAsType(source, R.id.leave_submit, "field 'leaveSubmit'", TextView.class);
    }

    /**
     * Nulls every field assigned in the constructor so the binding holds no view references after
     * teardown.
     */
    @Override
    public void unbind() {
        DoorAccessAddActivity target = this.target;
        // A second call throws instead of silently doing nothing, because target was cleared by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference before clearing the fields, so the activity is no
        // longer reachable through this object even if a later line fails.
        this.target = null;

        target.tvLeaveType = null;
        target.tvLeaveTypeImg = null;
        target.layoutLeaveType = null;
        target.tvAreaType = null;
        target.tvLeaveAreaImg = null;
        target.layoutAreaType = null;
        target.tvLeaveTimeBegin = null;
        target.tvLeaveTimeBeginImg = null;
        target.layoutLeaveTimeBegin = null;
        target.tvLeaveTimeEnd = null;
        target.tvLeaveTimeEndImg = null;
        target.layoutLeaveTimeEnd = null;
        target.layoutLeaveTimeLength = null;
        target.tvLeaveTimeLengthImg = null;
        target.tvLeaveTimeDay = null;
        target.tvLeaveTimeHour = null;
        target.tvLeaveTimeMin = null;
        target.tvLeaveReason = null;
        target.tvLeaveReasonImg = null;
        target.ivLeaveFile = null;
        target.ivLeaveFileView = null;
        target.leaveFileStatus = null;
        target.tv_left_title_layout = null;
        target.tv_center_layout_title = null;
        target.iv_left_title = null;
        target.leaveSubmit = null;
    }
}
