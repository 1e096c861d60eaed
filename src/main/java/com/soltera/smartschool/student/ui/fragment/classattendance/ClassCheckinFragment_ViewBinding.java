/*
 * Binds the check-in fragment's view fields to the views of its inflated layout, and later
 * releases them. The constructor looks up each view by resource id under the given root and stores
 * it straight into the matching fragment field. The fragment can use those fields once
 * construction finishes, and not after unbind. unbind drops its own fragment reference first, then
 * nulls every field it set, so the fragment holds no views once its layout is gone.
 */
package com.soltera.smartschool.student.ui.fragment.classattendance;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

/**
 * Implements butterknife's Unbinder. The single target field links construction to the one
 * permitted unbind call.
 */
public class ClassCheckinFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. It becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private ClassCheckinFragment target;

  /**
   * Each lookup goes through findRequiredViewAsType. It throws an IllegalStateException naming the
   * quoted field if the id is absent under source or the view has another type. If one lookup
   * fails, the fields set before it stay set. The fragment's fields must be reachable from this
   * class, since they are assigned directly.
   */
  public ClassCheckinFragment_ViewBinding(ClassCheckinFragment target, View source) {
    this.target = target;

    target.checkInLeave = Utils.findRequiredViewAsType(source, R.id.check_in_leave, "field 'checkInLeave'", LinearLayout.class);
    target.checkInBack = Utils.findRequiredViewAsType(source, R.id.check_in_back, "field 'checkInBack'", ImageView.class);
    target.checkInScheduleName = Utils.findRequiredViewAsType(source, R.id.check_in_schedule_name, "field 'checkInScheduleName'", TextView.class);
    target.checkInScheduleTime = Utils.findRequiredViewAsType(source, R.id.check_in_schedule_time, "field 'checkInScheduleTime'", TextView.class);
    target.checkInScheduleLl = Utils.findRequiredViewAsType(source, R.id.check_in_schedule_ll, "field 'checkInScheduleLl'", LinearLayout.class);
    target.checkInBluetooth = Utils.findRequiredViewAsType(source, R.id.check_in_bluetooth, "field 'checkInBluetooth'", ImageView.class);
    target.checkInStatus = Utils.findRequiredViewAsType(source, R.id.check_in_status, "field 'checkInStatus'", TextView.class);
    target.checkInFlagStatus = Utils.findRequiredViewAsType(source, R.id.check_in_flag_status, "field 'checkInFlagStatus'", TextView.class);
    target.checkInFlagLl = Utils.findRequiredViewAsType(source, R.id.check_in_flag_ll, "field 'checkInFlagLl'", LinearLayout.class);
    target.checkInScheduleNameBottom = Utils.findRequiredViewAsType(source, R.id.check_in_schedule_name_bottom, "field 'checkInScheduleNameBottom'", TextView.class);
    target.checkInScheduleNumber = Utils.findRequiredViewAsType(source, R.id.check_in_schedule_number, "field 'checkInScheduleNumber'", TextView.class);
    target.checkInSuccessPercentage = Utils.findRequiredViewAsType(source, R.id.check_in_success_percentage, "field 'checkInSuccessPercentage'", TextView.class);
    target.checkInSuccessCount = Utils.findRequiredViewAsType(source, R.id.check_in_success_count, "field 'checkInSuccessCount'", TextView.class);
    target.checkInSuccessProgress = Utils.findRequiredViewAsType(source, R.id.check_in_success_progress, "field 'checkInSuccessProgress'", ProgressBar.class);
    target.checkInFailPercentage = Utils.findRequiredViewAsType(source, R.id.check_in_fail_percentage, "field 'checkInFailPercentage'", TextView.class);
    target.checkInFailCount = Utils.findRequiredViewAsType(source, R.id.check_in_fail_count, "field 'checkInFailCount'", TextView.class);
    target.checkInFailProgress = Utils.findRequiredViewAsType(source, R.id.check_in_fail_progress, "field 'checkInFailProgress'", ProgressBar.class);
    target.checkInLeavePercentage = Utils.findRequiredViewAsType(source, R.id.check_in_leave_percentage, "field 'checkInLeavePercentage'", TextView.class);
    target.checkInLeaveCount = Utils.findRequiredViewAsType(source, R.id.check_in_leave_count, "field 'checkInLeaveCount'", TextView.class);
    target.checkInLeaveProgress = Utils.findRequiredViewAsType(source, R.id.check_in_leave_progress, "field 'checkInLeaveProgress'", ProgressBar.class);
    // The scroll container, message area, chronometer and the sign, unsign and leave groups are
    // looked up the same way. Each is optional in name only; a missing id stops binding here.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.checkInMessageLl = Utils.findRequiredViewAsType(source, R.id.check_in_message_ll, "field 'checkInMessageLl'", LinearLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
    target.signLl = Utils.findRequiredViewAsType(source, R.id.sign_ll, "field 'signLl'", LinearLayout.class);
    target.unsignLl = Utils.findRequiredViewAsType(source, R.id.unsign_ll, "field 'unsignLl'", LinearLayout.class);
    target.leaveLl = Utils.findRequiredViewAsType(source, R.id.leave_ll, "field 'leaveLl'", LinearLayout.class);
    // The refresh container must be the project's BGARefreshLayout class at gba_refresh, not a
    // plain layout, or the type check throws.
    target.gbaRefresh = Utils.findRequiredViewAsType(source, R.id.gba_refresh, "field 'gbaRefresh'", BGARefreshLayout.class);
    target.scheduleStatus = Utils.findRequiredViewAsType(source, R.id.schedule_status, "field 'scheduleStatus'", TextView.class);
    target.checkInLocation = Utils.findRequiredViewAsType(source, R.id.check_in_location, "field 'checkInLocation'", ImageView.class);
    // The late and leave-early groups use the same percentage, count and progress trio as the
    // success, fail and leave groups above. Each field is bound one at a time.
    target.checkInLatePercentage = Utils.findRequiredViewAsType(source, R.id.check_in_late_percentage, "field 'checkInLatePercentage'", TextView.class);
    target.checkInLateCount = Utils.findRequiredViewAsType(source, R.id.check_in_late_count, "field 'checkInLateCount'", TextView.class);
    target.checkInLateProgress = Utils.findRequiredViewAsType(source, R.id.check_in_late_progress, "field 'checkInLateProgress'", ProgressBar.class);
    target.checkInLeaveearlyPercentage = Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_percentage, "field 'checkInLeaveearlyPercentage'", TextView.class);
    target.checkInLeaveearlyCount = Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_count, "field 'checkInLeaveearlyCount'", TextView.class);
    target.checkInLeaveearlyProgress = Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_progress, "field 'checkInLeaveearlyProgress'", ProgressBar.class);
  }

  /**
   * Releases the bindings. This may be called only once per binding object.
   */
  @Override
  public void unbind() {
    ClassCheckinFragment target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object stops referencing the fragment while the local
    // copy finishes the work below.
    this.target = null;

    // Every field set in the constructor is reset here. A field added there must also be added to
    // this list, or the fragment keeps a reference to that view after unbind.
    target.checkInLeave = null;
    target.checkInBack = null;
    target.checkInScheduleName = null;
    target.checkInScheduleTime = null;
    target.checkInScheduleLl = null;
    target.checkInBluetooth = null;
    target.checkInStatus = null;
    target.checkInFlagStatus = null;
    target.checkInFlagLl = null;
    target.checkInScheduleNameBottom = null;
    target.checkInScheduleNumber = null;
    target.checkInSuccessPercentage = null;
    target.checkInSuccessCount = null;
    target.checkInSuccessProgress = null;
    target.checkInFailPercentage = null;
    target.checkInFailCount = null;
    target.checkInFailProgress = null;
    target.checkInLeavePercentage = null;
    target.checkInLeaveCount = null;
    target.checkInLeaveProgress = null;
    target.scrollView = null;
    target.checkInMessageLl = null;
    target.chronometer = null;
    target.signLl = null;
    target.unsignLl = null;
    target.leaveLl = null;
    target.gbaRefresh = null;
    target.scheduleStatus = null;
    target.checkInLocation = null;
    target.checkInLatePercentage = null;
    target.checkInLateCount = null;
    target.checkInLateProgress = null;
    target.checkInLeaveearlyPercentage = null;
    target.checkInLeaveearlyCount = null;
    target.checkInLeaveearlyProgress = null;
  }
}
