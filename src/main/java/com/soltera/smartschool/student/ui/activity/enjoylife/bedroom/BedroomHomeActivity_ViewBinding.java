/*
 * Connects BedroomHomeActivity's view fields to its layout. The constructor looks up each view by
 * id in source, checks its class and stores it straight into the activity's non-private field.
 * unbind later nulls every one of those fields and drops the target. Adding a bound view therefore
 * needs a matching lookup here and a matching null in unbind.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class BedroomHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a repeated call.
   */
  private BedroomHomeActivity target;

  public BedroomHomeActivity_ViewBinding(BedroomHomeActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BedroomHomeActivity_ViewBinding(BedroomHomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from source or the view has another class,
    // and the quoted field text goes into that error message. Some ids differ from their field
    // names: mMore is activity_bedroom_home_more, mBack is check_in_back and linearLayout is
    // check_in_flag_ll.
    target.titleBedroomAddress = Utils.findRequiredViewAsType(source, R.id.title_bedroom_address, "field 'titleBedroomAddress'", TextView.class);
    target.titleTime = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'titleTime'", TextView.class);
    target.signStatus = Utils.findRequiredViewAsType(source, R.id.sign_status, "field 'signStatus'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.activity_bedroom_home_more, "field 'mMore'", LinearLayout.class);
    target.activityBedroomHomeTime = Utils.findRequiredViewAsType(source, R.id.activity_bedroom_home_time, "field 'activityBedroomHomeTime'", TextView.class);
    target.activityBedroomHomeSuccessCount = Utils.findRequiredViewAsType(source, R.id.activity_bedroom_home_success_count, "field 'activityBedroomHomeSuccessCount'", TextView.class);
    target.checkInSuccessProgress = Utils.findRequiredViewAsType(source, R.id.check_in_success_progress, "field 'checkInSuccessProgress'", ProgressBar.class);
    target.activityBedroomHomeFailCount = Utils.findRequiredViewAsType(source, R.id.activity_bedroom_home_fail_count, "field 'activityBedroomHomeFailCount'", TextView.class);
    target.checkInFailProgress = Utils.findRequiredViewAsType(source, R.id.check_in_fail_progress, "field 'checkInFailProgress'", ProgressBar.class);
    target.activityBedroomHomeLeaveCount = Utils.findRequiredViewAsType(source, R.id.activity_bedroom_home_leave_count, "field 'activityBedroomHomeLeaveCount'", TextView.class);
    target.checkInLeaveProgress = Utils.findRequiredViewAsType(source, R.id.check_in_leave_progress, "field 'checkInLeaveProgress'", ProgressBar.class);
    target.activityBedroomHomeQingjiaCount = Utils.findRequiredViewAsType(source, R.id.activity_bedroom_home_qingjia_count, "field 'activityBedroomHomeQingjiaCount'", TextView.class);
    target.checkInLateProgress = Utils.findRequiredViewAsType(source, R.id.check_in_late_progress, "field 'checkInLateProgress'", ProgressBar.class);
    target.activityBedroomHomeLongBackCount = Utils.findRequiredViewAsType(source, R.id.activity_bedroom_home_long_back_count, "field 'activityBedroomHomeLongBackCount'", TextView.class);
    target.checkInLeaveearlyProgress = Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_progress, "field 'checkInLeaveearlyProgress'", ProgressBar.class);
    target.checkInSuccessPercentage = Utils.findRequiredViewAsType(source, R.id.check_in_success_percentage, "field 'checkInSuccessPercentage'", TextView.class);
    target.checkInFailPercentage = Utils.findRequiredViewAsType(source, R.id.check_in_fail_percentage, "field 'checkInFailPercentage'", TextView.class);
    target.checkInLeavePercentage = Utils.findRequiredViewAsType(source, R.id.check_in_leave_percentage, "field 'checkInLeavePercentage'", TextView.class);
    target.checkInLatePercentage = Utils.findRequiredViewAsType(source, R.id.check_in_late_percentage, "field 'checkInLatePercentage'", TextView.class);
    target.checkInLeaveearlyPercentage = Utils.findRequiredViewAsType(source, R.id.check_in_leaveearly_percentage, "field 'checkInLeaveearlyPercentage'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.check_in_back, "field 'mBack'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.check_in_flag_ll, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BedroomHomeActivity target = this.target;
    // A second unbind throws instead of nulling the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above catch every later call; the field assignments
    // below then release the activity's references to its views.
    this.target = null;

    target.titleBedroomAddress = null;
    target.titleTime = null;
    target.signStatus = null;
    target.mMore = null;
    target.activityBedroomHomeTime = null;
    target.activityBedroomHomeSuccessCount = null;
    target.checkInSuccessProgress = null;
    target.activityBedroomHomeFailCount = null;
    target.checkInFailProgress = null;
    target.activityBedroomHomeLeaveCount = null;
    target.checkInLeaveProgress = null;
    target.activityBedroomHomeQingjiaCount = null;
    target.checkInLateProgress = null;
    target.activityBedroomHomeLongBackCount = null;
    target.checkInLeaveearlyProgress = null;
    target.checkInSuccessPercentage = null;
    target.checkInFailPercentage = null;
    target.checkInLeavePercentage = null;
    target.checkInLatePercentage = null;
    target.checkInLeaveearlyPercentage = null;
    target.mBack = null;
    target.linearLayout = null;
  }
}
