/*
 * Binds nine views of ElectronicAccountActivity, namely the four detail labels, the show/hide
 * control with its icon and label, and the card number label and its row, by resource id into the
 * activity's fields, and clears them on unbind. The one-argument constructor searches from the
 * window's decor view, so the content view must be set first. A missing id or a mismatched view
 * type throws with the field named in the message.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class ElectronicAccountActivity_ViewBinding implements Unbinder {
  private ElectronicAccountActivity target;

  public ElectronicAccountActivity_ViewBinding(ElectronicAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The card number label and its row come from fictcard_no and fictcard_rl_no; the activity hides
   * that row when no card number is returned.
   */
  public ElectronicAccountActivity_ViewBinding(ElectronicAccountActivity target, View source) {
    this.target = target;

    target.electronicName = Utils.findRequiredViewAsType(source, R.id.electronic_name, "field 'electronicName'", TextView.class);
    target.electronicId = Utils.findRequiredViewAsType(source, R.id.electronic_id, "field 'electronicId'", TextView.class);
    target.electronicIdcard = Utils.findRequiredViewAsType(source, R.id.electronic_idcard, "field 'electronicIdcard'", TextView.class);
    target.electronicPhone = Utils.findRequiredViewAsType(source, R.id.electronic_phone, "field 'electronicPhone'", TextView.class);
    target.showOrHideIv = Utils.findRequiredViewAsType(source, R.id.show_or_hide_iv, "field 'showOrHideIv'", ImageView.class);
    target.showOrHideTv = Utils.findRequiredViewAsType(source, R.id.show_or_hide_tv, "field 'showOrHideTv'", TextView.class);
    target.showOrHide = Utils.findRequiredViewAsType(source, R.id.show_or_hide, "field 'showOrHide'", LinearLayout.class);
    target.mTvFictCardNo = Utils.findRequiredViewAsType(source, R.id.fictcard_no, "field 'mTvFictCardNo'", TextView.class);
    target.mRlFictCard = Utils.findRequiredViewAsType(source, R.id.fictcard_rl_no, "field 'mRlFictCard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ElectronicAccountActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.electronicName = null;
    target.electronicId = null;
    target.electronicIdcard = null;
    target.electronicPhone = null;
    target.showOrHideIv = null;
    target.showOrHideTv = null;
    target.showOrHide = null;
    target.mTvFictCardNo = null;
    target.mRlFictCard = null;
  }
}
