/*
 * Finds the activity's date row and date label by id and assigns them to its fields; unbind clears
 * them again. The one-argument constructor searches from the window's decor view.
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class DoorAccessOpenListActivity_ViewBinding implements Unbinder {
  private DoorAccessOpenListActivity target;

  public DoorAccessOpenListActivity_ViewBinding(DoorAccessOpenListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoorAccessOpenListActivity_ViewBinding(DoorAccessOpenListActivity target, View source) {
    this.target = target;

    target.relativeLayoutDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'relativeLayoutDate'", RelativeLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DoorAccessOpenListActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutDate = null;
    target.tvDate = null;
  }
}
