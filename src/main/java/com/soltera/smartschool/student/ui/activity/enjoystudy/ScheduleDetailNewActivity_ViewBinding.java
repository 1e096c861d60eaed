/*
 * Looks up the views of ScheduleDetailNewActivity by id and stores them in the activity's fields,
 * then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument constructor searches any given root view. Every lookup
 * happens at once inside the constructor, so the layout must already be inflated when a binding is
 * created. unbind works only once, because it clears target and a later call finds it null.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class ScheduleDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; a null value marks the bindings as already
   * cleared.
   */
  private ScheduleDetailNewActivity target;

  public ScheduleDetailNewActivity_ViewBinding(ScheduleDetailNewActivity target) {
    // Searches from the decor view, so setContentView must have run before this constructor or the
    // lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public ScheduleDetailNewActivity_ViewBinding(ScheduleDetailNewActivity target,
      View source) {
    this.target = target;

    // viewStroke is kept as a plain View with no type check, while the other lookups also check
    // the view's class. The quoted field name is the text used in the error raised when an id is
    // missing or has the wrong type.
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.tvHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.tv_header_net_state_tip, "field 'tvHeaderNetStateTip'", TextView.class);
    target.llHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.ll_header_net_state_tip, "field 'llHeaderNetStateTip'", LinearLayout.class);
    target.tvHeaderStatus = Utils.findRequiredViewAsType(source, R.id.tv_header_status, "field 'tvHeaderStatus'", TextView.class);
    target.llHeaderStatusTip = Utils.findRequiredViewAsType(source, R.id.ll_header_status_tip, "field 'llHeaderStatusTip'", LinearLayout.class);
    target.scheduleName = Utils.findRequiredViewAsType(source, R.id.schedule_name, "field 'scheduleName'", TextView.class);
    target.scheduLocation = Utils.findRequiredViewAsType(source, R.id.schedu_location, "field 'scheduLocation'", TextView.class);
    target.scheduTeacher = Utils.findRequiredViewAsType(source, R.id.schedu_teacher, "field 'scheduTeacher'", TextView.class);
    target.scheduNumber = Utils.findRequiredViewAsType(source, R.id.schedu_number, "field 'scheduNumber'", TextView.class);
    target.scheduWeek = Utils.findRequiredViewAsType(source, R.id.schedu_week, "field 'scheduWeek'", TextView.class);
    target.tvEnjoyStudyTodayScheduleTip = Utils.findRequiredViewAsType(source, R.id.tv_enjoy_study_today_schedule_tip, "field 'tvEnjoyStudyTodayScheduleTip'", TextView.class);
    target.tvScheduleDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_schedule_detail_info, "field 'tvScheduleDetailInfo'", TextView.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvScheduleStatus = Utils.findRequiredViewAsType(source, R.id.tv_schedule_status, "field 'tvScheduleStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    ScheduleDetailNewActivity target = this.target;
    // Guards against a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views once the binding is
    // released.
    target.viewStroke = null;
    target.tvHeaderNetStateTip = null;
    target.llHeaderNetStateTip = null;
    target.tvHeaderStatus = null;
    target.llHeaderStatusTip = null;
    target.scheduleName = null;
    target.scheduLocation = null;
    target.scheduTeacher = null;
    target.scheduNumber = null;
    target.scheduWeek = null;
    target.tvEnjoyStudyTodayScheduleTip = null;
    target.tvScheduleDetailInfo = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlNoData = null;
    target.llNoData = null;
    target.tvScheduleStatus = null;
  }
}
