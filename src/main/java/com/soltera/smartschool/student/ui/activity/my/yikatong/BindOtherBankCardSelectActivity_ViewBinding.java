/*
 * Connects each view field of BindOtherBankCardSelectActivity to its layout view by resource ID,
 * and clears those fields again when unbind runs. The one-argument constructor searches the
 * activity's decor view, so setContentView must already have run. Every lookup is required and
 * fails with an error naming the field if the ID is absent or the view has a different class.
 * unbind nulls the target first and then each field, so a second call throws.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class BindOtherBankCardSelectActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private BindOtherBankCardSelectActivity target;

  @UiThread
  public BindOtherBankCardSelectActivity_ViewBinding(BindOtherBankCardSelectActivity target) {
    // The decor view holds the full window hierarchy, so the search covers the layout attached by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindOtherBankCardSelectActivity_ViewBinding(BindOtherBankCardSelectActivity target,
      View source) {
    this.target = target;

    // The view class passed must match the layout: for example, other_bank_select_next is
    // requested as a TextView, and the lookup fails if the layout uses another type for that ID.
    target.otherBankSelect = Utils.findRequiredViewAsType(source, R.id.other_bank_select, "field 'otherBankSelect'", TextView.class);
    target.otherBankSelectParentPic = Utils.findRequiredViewAsType(source, R.id.other_bank_select_parent_pic, "field 'otherBankSelectParentPic'", ImageView.class);
    target.otherBankSelectParentTxt = Utils.findRequiredViewAsType(source, R.id.other_bank_select_parent_txt, "field 'otherBankSelectParentTxt'", TextView.class);
    target.otherBankSelectParent = Utils.findRequiredViewAsType(source, R.id.other_bank_select_parent, "field 'otherBankSelectParent'", RelativeLayout.class);
    target.otherBankSelectMyselfPic = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_pic, "field 'otherBankSelectMyselfPic'", ImageView.class);
    target.otherBankSelectMyselfTxt = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_txt, "field 'otherBankSelectMyselfTxt'", TextView.class);
    target.otherBankSelectMyself = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself, "field 'otherBankSelectMyself'", RelativeLayout.class);
    target.otherBankSelectNext = Utils.findRequiredViewAsType(source, R.id.other_bank_select_next, "field 'otherBankSelectNext'", TextView.class);
    target.otherBankSelectParentSelete = Utils.findRequiredViewAsType(source, R.id.other_bank_select_parent_selete, "field 'otherBankSelectParentSelete'", ImageView.class);
    target.otherBankSelectMyselfSelete = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_selete, "field 'otherBankSelectMyselfSelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    BindOtherBankCardSelectActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, and a later click that
    // reaches onClick would find null fields.
    target.otherBankSelect = null;
    target.otherBankSelectParentPic = null;
    target.otherBankSelectParentTxt = null;
    target.otherBankSelectParent = null;
    target.otherBankSelectMyselfPic = null;
    target.otherBankSelectMyselfTxt = null;
    target.otherBankSelectMyself = null;
    target.otherBankSelectNext = null;
    target.otherBankSelectParentSelete = null;
    target.otherBankSelectMyselfSelete = null;
  }
}
