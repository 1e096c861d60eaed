/*
 * Fills the two view fields of SaveVirtualCardNumActivity from its layout and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root, and both views
 * are required, so a missing id throws at bind time.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class SaveVirtualCardNumActivity_ViewBinding implements Unbinder {
  private SaveVirtualCardNumActivity target;

  public SaveVirtualCardNumActivity_ViewBinding(SaveVirtualCardNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveVirtualCardNumActivity_ViewBinding(SaveVirtualCardNumActivity target, View source) {
    this.target = target;

    target.mEtVirtualCardNum = Utils.findRequiredViewAsType(source, R.id.activity_save_virtual_card_et_card, "field 'mEtVirtualCardNum'", EditText.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.activity_save_virtual_card_tv_sure, "field 'mTvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    SaveVirtualCardNumActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVirtualCardNum = null;
    target.mTvSure = null;
  }
}
