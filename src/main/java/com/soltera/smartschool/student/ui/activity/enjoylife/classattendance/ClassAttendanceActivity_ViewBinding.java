/*
 * Fills ClassAttendanceActivity's container, radio buttons and radio group from the given root
 * view, failing with the field name if a view is absent or of another type, and clears them on
 * unbind.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class ClassAttendanceActivity_ViewBinding implements Unbinder {
  private ClassAttendanceActivity target;

  @UiThread
  public ClassAttendanceActivity_ViewBinding(ClassAttendanceActivity target) {
    // The decor view covers the whole window, so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAttendanceActivity_ViewBinding(ClassAttendanceActivity target, View source) {
    this.target = target;

    target.classAttendanceContainer = Utils.findRequiredViewAsType(source, R.id.class_attendance_container, "field 'classAttendanceContainer'", FrameLayout.class);
    target.radioCheckIn = Utils.findRequiredViewAsType(source, R.id.radio_check_in, "field 'radioCheckIn'", RadioButton.class);
    target.radioStatistics = Utils.findRequiredViewAsType(source, R.id.radio_statistics, "field 'radioStatistics'", RadioButton.class);
    target.classAttendanceRg = Utils.findRequiredViewAsType(source, R.id.class_attendance_rg, "field 'classAttendanceRg'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAttendanceActivity target = this.target;
    // A repeat unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be touched.
    target.classAttendanceContainer = null;
    target.radioCheckIn = null;
    target.radioStatistics = null;
    target.classAttendanceRg = null;
  }
}
