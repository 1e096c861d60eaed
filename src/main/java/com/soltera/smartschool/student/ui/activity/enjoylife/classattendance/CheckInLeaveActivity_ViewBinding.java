/*
 * Looks up each view of CheckInLeaveActivity by resource id and stores it in the matching activity
 * field, then nulls those fields on unbind. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Utils.findRequiredViewAsType finds
 * each view and checks its class, naming the quoted field in its error when a view is absent or of
 * another type. The binding holds the target only until unbind, which may run once.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class CheckInLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private CheckInLeaveActivity target;

  @UiThread
  public CheckInLeaveActivity_ViewBinding(CheckInLeaveActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before this
    // constructor or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInLeaveActivity_ViewBinding(CheckInLeaveActivity target, View source) {
    this.target = target;

    target.ivLeftTitle = Utils.findRequiredViewAsType(source, R.id.iv_left_title, "field 'ivLeftTitle'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tvLeftTitleLayout'", RelativeLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.ivCenterTitle = Utils.findRequiredViewAsType(source, R.id.iv_center_title, "field 'ivCenterTitle'", ImageView.class);
    target.tvCenterTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_center_title_layout, "field 'tvCenterTitleLayout'", LinearLayout.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ivRightTitle = Utils.findRequiredViewAsType(source, R.id.iv_right_title, "field 'ivRightTitle'", ImageView.class);
    target.tvRightTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_right_title_layout, "field 'tvRightTitleLayout'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewStroke is stored as a plain View, so no type check or cast is applied to it.
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.tvHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.tv_header_net_state_tip, "field 'tvHeaderNetStateTip'", TextView.class);
    target.llHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.ll_header_net_state_tip, "field 'llHeaderNetStateTip'", LinearLayout.class);
    target.tvHeaderStatus = Utils.findRequiredViewAsType(source, R.id.tv_header_status, "field 'tvHeaderStatus'", TextView.class);
    target.llHeaderStatusTip = Utils.findRequiredViewAsType(source, R.id.ll_header_status_tip, "field 'llHeaderStatusTip'", LinearLayout.class);
    target.leaveReasonEdt = Utils.findRequiredViewAsType(source, R.id.leave_reason_edt, "field 'leaveReasonEdt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInLeaveActivity target = this.target;
    // Guards against a second unbind: the first call clears target, so a repeat throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference held by the activity; these fields must not be used after this
    // point.
    target.ivLeftTitle = null;
    target.tvLeftTitle = null;
    target.tvLeftTitleLayout = null;
    target.tvCenterTitle = null;
    target.ivCenterTitle = null;
    target.tvCenterTitleLayout = null;
    target.tvRightTitle = null;
    target.ivRightTitle = null;
    target.tvRightTitleLayout = null;
    target.rlTitle = null;
    target.viewStroke = null;
    target.tvHeaderNetStateTip = null;
    target.llHeaderNetStateTip = null;
    target.tvHeaderStatus = null;
    target.llHeaderStatusTip = null;
    target.leaveReasonEdt = null;
  }
}
