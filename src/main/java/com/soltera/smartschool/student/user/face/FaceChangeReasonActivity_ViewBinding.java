/*
 * ButterKnife binder that looks up the reason input field in FaceChangeReasonActivity's view tree
 * and assigns it, then clears it again on unbind.
 */
package com.soltera.smartschool.student.user.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class FaceChangeReasonActivity_ViewBinding implements Unbinder {
  private FaceChangeReasonActivity target;

  @UiThread
  public FaceChangeReasonActivity_ViewBinding(FaceChangeReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceChangeReasonActivity_ViewBinding(FaceChangeReasonActivity target, View source) {
    this.target = target;

    // Throws if R.id.et_my_facechange_desc is missing from the layout or is not an EditText.
    target.etMyFacechangeDesc = Utils.findRequiredViewAsType(source, R.id.et_my_facechange_desc, "field 'etMyFacechangeDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceChangeReasonActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMyFacechangeDesc = null;
  }
}
