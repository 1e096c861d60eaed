/*
 * Attaches six views of the third quick-pay step screen to the activity's fields, then detaches
 * them. The one-argument constructor searches the activity's window decor view. The two-argument
 * one looks up each view by id under the given root, and each lookup fails if the view is missing
 * or has another type. unbind drops the stored target before nulling the fields, so a second call
 * throws instead of doing nothing.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.time.TimeButton;

public class OpenQuickPayThreeActivity_ViewBinding implements Unbinder {
  private OpenQuickPayThreeActivity target;

  public OpenQuickPayThreeActivity_ViewBinding(OpenQuickPayThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenQuickPayThreeActivity_ViewBinding(OpenQuickPayThreeActivity target, View source) {
    this.target = target;

    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_three_tv_tips, "field 'mTvTips'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_three_et_code, "field 'mEtCode'", EditText.class);
    // The layout must hold a TimeButton at this id; any other view class fails the typed lookup.
    target.mBtGetCode = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_three_bt_send_vcode, "field 'mBtGetCode'", TimeButton.class);
    target.mTvSure = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_three_tv_sure, "field 'mTvSure'", TextView.class);
    target.mTvNoCode = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_three_tv_no_code, "field 'mTvNoCode'", TextView.class);
    target.mTvWait = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_three_tv_wait, "field 'mTvWait'", TextView.class);
  }

  @Override
  public void unbind() {
    OpenQuickPayThreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;
    target.mEtCode = null;
    target.mBtGetCode = null;
    target.mTvSure = null;
    target.mTvNoCode = null;
    target.mTvWait = null;
  }
}
