/*
 * Connects AttendanceDetailsAcvtivity to its layout through ButterKnife. The constructor looks up
 * each of the activity's view fields by resource id under a root view and assigns it, and unbind
 * clears those fields again. ButterKnife.bind(this) in onCreate creates this binding with the
 * window's decor view as root, so setContentView must already have run. A lookup throws an
 * exception naming the field when the view is missing or has the wrong type, so a layout change
 * that drops or retypes one of these ids breaks onCreate.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classattendance;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

public class AttendanceDetailsAcvtivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private AttendanceDetailsAcvtivity target;

  /**
   * Uses the window's decor view as the root, so the lookups search all the content set by
   * setContentView.
   */
  public AttendanceDetailsAcvtivity_ViewBinding(AttendanceDetailsAcvtivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned directly, so they must stay non-private in the activity; each quoted text
   * only feeds the error message for a failed lookup.
   */
  public AttendanceDetailsAcvtivity_ViewBinding(AttendanceDetailsAcvtivity target, View source) {
    this.target = target;

    target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.leaveCount = Utils.findRequiredViewAsType(source, R.id.leave_count, "field 'leaveCount'", TextView.class);
    target.leaveBottom = Utils.findRequiredViewAsType(source, R.id.leave_bottom, "field 'leaveBottom'", ImageView.class);
    target.signCount = Utils.findRequiredViewAsType(source, R.id.sign_count, "field 'signCount'", TextView.class);
    target.signBottom = Utils.findRequiredViewAsType(source, R.id.sign_bottom, "field 'signBottom'", ImageView.class);
    target.unsignCount = Utils.findRequiredViewAsType(source, R.id.unsign_count, "field 'unsignCount'", TextView.class);
    target.unsignBottom = Utils.findRequiredViewAsType(source, R.id.unsign_bottom, "field 'unsignBottom'", ImageView.class);
    target.leaveearlyCount = Utils.findRequiredViewAsType(source, R.id.leaveearly_count, "field 'leaveearlyCount'", TextView.class);
    target.leaveearlyBottom = Utils.findRequiredViewAsType(source, R.id.leaveearly_bottom, "field 'leaveearlyBottom'", ImageView.class);
    target.lateCount = Utils.findRequiredViewAsType(source, R.id.late_count, "field 'lateCount'", TextView.class);
    target.lateBottom = Utils.findRequiredViewAsType(source, R.id.late_bottom, "field 'lateBottom'", ImageView.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlTempNoData = Utils.findRequiredViewAsType(source, R.id.rl_temp_no_data, "field 'rlTempNoData'", RelativeLayout.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
    target.rlLeave = Utils.findRequiredViewAsType(source, R.id.rl_leave, "field 'rlLeave'", RelativeLayout.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rl_sign, "field 'rlSign'", RelativeLayout.class);
    target.rlUnsign = Utils.findRequiredViewAsType(source, R.id.rl_unsign, "field 'rlUnsign'", RelativeLayout.class);
    target.rlLeaveearly = Utils.findRequiredViewAsType(source, R.id.rl_leaveearly, "field 'rlLeaveearly'", RelativeLayout.class);
    target.rlLate = Utils.findRequiredViewAsType(source, R.id.rl_late, "field 'rlLate'", RelativeLayout.class);
  }

  /**
   * Releases every view reference held by the activity; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    AttendanceDetailsAcvtivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that the guard trips on any later call.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so adding a binding means adding it
    // in both places.
    target.headBg = null;
    target.back = null;
    target.userHead = null;
    target.courseName = null;
    target.userName = null;
    target.leaveCount = null;
    target.leaveBottom = null;
    target.signCount = null;
    target.signBottom = null;
    target.unsignCount = null;
    target.unsignBottom = null;
    target.leaveearlyCount = null;
    target.leaveearlyBottom = null;
    target.lateCount = null;
    target.lateBottom = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlTempNoData = null;
    target.rlNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
    target.rlLeave = null;
    target.rlSign = null;
    target.rlUnsign = null;
    target.rlLeaveearly = null;
    target.rlLate = null;
  }
}
