/*
 * Binds QCApplyStepOneActivity's four view fields to views found by id under a root view and
 * routes clicks on the rl_no_data panel to onViewClicked. unbind reverses all of it.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

public class QCApplyStepOneActivity_ViewBinding implements Unbinder {
  private QCApplyStepOneActivity target;

  /**
   * Keeps the clickable panel so unbind can detach its listener.
   */
  private View view2131297994;

  @UiThread
  public QCApplyStepOneActivity_ViewBinding(QCApplyStepOneActivity target) {
    // With no root given, lookup starts at the window's decor view, so setContentView must run
    // before binding, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QCApplyStepOneActivity_ViewBinding(final QCApplyStepOneActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails at once with an exception naming the field.
    target.mStepOneRecycle = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_step_one_recycle, "field 'mStepOneRecycle'", RecyclerView.class);
    target.mStepOneRlBga = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_step_one_rl_bga, "field 'mStepOneRlBga'", BGARefreshLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data' and method 'onViewClicked'");
    target.rl_no_data = Utils.castView(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    view2131297994 = view;
    // The debouncing listener drops taps arriving in quick succession, so a double tap starts one
    // retry, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QCApplyStepOneActivity target = this.target;
    // Clearing target marks the binding spent, so a second unbind throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepOneRecycle = null;
    target.mStepOneRlBga = null;
    target.tv_no_data = null;
    target.rl_no_data = null;

    // Detaching the listener drops the panel's hold on the activity.
    view2131297994.setOnClickListener(null);
    view2131297994 = null;
  }
}
