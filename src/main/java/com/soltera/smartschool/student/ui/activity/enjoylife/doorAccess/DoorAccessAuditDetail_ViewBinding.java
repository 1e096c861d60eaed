/*
 * Connects fifteen views of the audit detail layout to the fields of DoorAccessAuditDetail that
 * carry @BindView, and clears them again. The activity's onCreate triggers the binding through
 * ButterKnife.bind after setContentView. That order matters, because the lookups search the decor
 * view. unbind nulls the same fields and throws if called a second time.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class DoorAccessAuditDetail_ViewBinding implements Unbinder {
    /**
     * The bound activity; null after unbind, which is how a repeated unbind is detected.
     */
    private DoorAccessAuditDetail target;

    public DoorAccessAuditDetail_ViewBinding(DoorAccessAuditDetail target) {
        // Searches from the decor view, so the layout must already be set on the window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of the wrong class makes
     * findRequiredViewAsType throw, naming the field in its message.
     */
    public DoorAccessAuditDetail_ViewBinding(DoorAccessAuditDetail target, View source) {
        this.target = target;

        target.leaveType = Utils.findRequiredViewAsType(source, R.id.leave_type, "field 'leaveType'", TextView.class);
        target.leaveArea = Utils.findRequiredViewAsType(source, R.id.leave_area, "field 'leaveArea'", TextView.class);
        target.leaveTimeBegin = Utils.findRequiredViewAsType(source, R.id.leave_time_begin, "field 'leaveTimeBegin'", TextView.class);
        target.leaveTimeEnd = Utils.findRequiredViewAsType(source, R.id.leave_time_end, "field 'leaveTimeEnd'", TextView.class);
        target.llLeaveTimeNormal = Utils.findRequiredViewAsType(source, R.id.ll_leave_time_normal, "field 'llLeaveTimeNormal'", LinearLayout.class);
        target.llLeaveTimeCourse = Utils.findRequiredViewAsType(source, R.id.ll_leave_time_course, "field 'llLeaveTimeCourse'", LinearLayout.class);
        target.tvLeaveTimeLength = Utils.findRequiredViewAsType(source, R.id.leave_time_length, "field 'tvLeaveTimeLength'", TextView.class);
        target.tvLeaveTimeCourseLength = Utils.findRequiredViewAsType(source, R.id.leave_time_course_length, "field 'tvLeaveTimeCourseLength'", TextView.class);
        target.tv_center_layout_title = Utils.findRequiredViewAsType(source, R.id.tv_center_layout_title, "field 'tv_center_layout_title'", TextView.class);
        // The reason view is bound as an EditText, the type the activity declares for it when it
        // disables typing.
        target.leaveReason = Utils.findRequiredViewAsType(source, R.id.leave_reason, "field 'leaveReason'", EditText.class);
        target.tvLeaveReasonStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_reason_status, "field 'tvLeaveReasonStatus'", TextView.class);
        target.leaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'leaveFile'", ImageView.class);
        target.leaveFileStatus = Utils.findRequiredViewAsType(source, R.id.tv_leave_file_status, "field 'leaveFileStatus'", TextView.class);
        target.leaveRevoke = Utils.findRequiredViewAsType(source, R.id.leave_revoke, "field 'leaveRevoke'", TextView.class);
        // The handler list's RecyclerView; the activity attaches its adapter and layout manager
        // only after this binding has run.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * Clears the reference to the activity first, then every field set in the constructor, so no
     * view outlives the binding through these fields.
     */
    @Override
    public void unbind() {
        DoorAccessAuditDetail target = this.target;
        // Calling unbind twice is treated as an error rather than ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leaveType = null;
        target.leaveArea = null;
        target.leaveTimeBegin = null;
        target.leaveTimeEnd = null;
        target.llLeaveTimeNormal = null;
        target.llLeaveTimeCourse = null;
        target.tvLeaveTimeLength = null;
        target.tvLeaveTimeCourseLength = null;
        target.tv_center_layout_title = null;
        target.leaveReason = null;
        target.tvLeaveReasonStatus = null;
        target.leaveFile = null;
        target.leaveFileStatus = null;
        target.leaveRevoke = null;
        target.recyclerView = null;
    }
}
