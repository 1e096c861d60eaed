/*
 * Binds the card-number input and the next button of the second quick-pay step onto the activity,
 * looking both up by id under the given root, which is the window decor view when none is passed.
 * unbind clears the target before the two fields, so a second call throws.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class OpenQuickPayTwoActivity_ViewBinding implements Unbinder {
  private OpenQuickPayTwoActivity target;

  public OpenQuickPayTwoActivity_ViewBinding(OpenQuickPayTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenQuickPayTwoActivity_ViewBinding(OpenQuickPayTwoActivity target, View source) {
    this.target = target;

    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_two_et_card, "field 'mEtCardNum'", EditText.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_two_tv_next, "field 'mTvNext'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenQuickPayTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCardNum = null;
    target.mTvNext = null;
  }
}
