/*
 * ButterKnife binder that assigns FaceComparisonActivity's animated image view from its view tree
 * and clears it on unbind.
 */
package com.soltera.smartschool.student.user.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class FaceComparisonActivity_ViewBinding implements Unbinder {
  private FaceComparisonActivity target;

  @UiThread
  public FaceComparisonActivity_ViewBinding(FaceComparisonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceComparisonActivity_ViewBinding(FaceComparisonActivity target, View source) {
    this.target = target;

    // Throws if R.id.gif_img is missing from the layout or is not an ImageView.
    target.gifImg = Utils.findRequiredViewAsType(source, R.id.gif_img, "field 'gifImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceComparisonActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImg = null;
  }
}
