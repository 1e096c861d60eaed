/*
 * Connects FaceShowActivity's annotated fields to views found by id under a root view, and routes
 * clicks on the change and delete views to onViewClicked through debouncing listeners. unbind
 * reverses this, clearing the fields and listeners, and may be called only once.
 */
package com.soltera.smartschool.student.user.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class FaceShowActivity_ViewBinding implements Unbinder {
  private FaceShowActivity target;

  private View activityFaceChangeView;

  private View activityFaceDeleteView;

  @UiThread
  public FaceShowActivity_ViewBinding(FaceShowActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view, so
    // setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceShowActivity_ViewBinding(final FaceShowActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the layout lacks this id or the view has a
    // different type.
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.activityFaceShow = Utils.findRequiredViewAsType(source, R.id.activity_face_show, "field 'activityFaceShow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_face_change, "field 'activityFaceChange' and method 'onViewClicked'");
    target.activityFaceChange = Utils.castView(view, R.id.activity_face_change, "field 'activityFaceChange'", TextView.class);
    // Kept so unbind can detach this listener later.
    activityFaceChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_face_delete, "field 'activityFaceDelete' and method 'onViewClicked'");
    target.activityFaceDelete = Utils.castView(view, R.id.activity_face_delete, "field 'activityFaceDelete'", TextView.class);
    activityFaceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceShowActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCenterTitle = null;
    target.activityFaceShow = null;
    target.activityFaceChange = null;
    target.activityFaceDelete = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    activityFaceChangeView.setOnClickListener(null);
    activityFaceChangeView = null;
    activityFaceDeleteView.setOnClickListener(null);
    activityFaceDeleteView = null;
  }
}
