/*
 * Connects MyBankCardActivity's package-private view fields to the views in its layout, and clears
 * them again. The constructor looks each field up by id under a root view, which defaults to the
 * window's decor view. It fails if a view is missing or has the wrong type. unbind nulls every
 * field and drops the target, so a second call throws.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private MyBankCardActivity target;

  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    // Uses the whole window as the search root, so it has to run after setContentView, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public MyBankCardActivity_ViewBinding(MyBankCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class; the
    // quoted field name identifies the binding in that error.
    target.myBankCardHuaxia = Utils.findRequiredViewAsType(source, R.id.my_bank_card_huaxia, "field 'myBankCardHuaxia'", LinearLayout.class);
    target.myBankCardHuaxiaAddBtn = Utils.findRequiredViewAsType(source, R.id.my_bank_card_huaxia_add_btn, "field 'myBankCardHuaxiaAddBtn'", TextView.class);
    target.myBankCardHuaxiaAdd = Utils.findRequiredViewAsType(source, R.id.my_bank_card_huaxia_add, "field 'myBankCardHuaxiaAdd'", LinearLayout.class);
    target.myBankCardOther = Utils.findRequiredViewAsType(source, R.id.my_bank_card_other, "field 'myBankCardOther'", LinearLayout.class);
    target.myBankCardOtherAddBtn = Utils.findRequiredViewAsType(source, R.id.my_bank_card_other_add_btn, "field 'myBankCardOtherAddBtn'", TextView.class);
    target.myBankCardOtherAdd = Utils.findRequiredViewAsType(source, R.id.my_bank_card_other_add, "field 'myBankCardOtherAdd'", LinearLayout.class);
    target.myBankCardHuaxiaCardno = Utils.findRequiredViewAsType(source, R.id.my_bank_card_huaxia_cardno, "field 'myBankCardHuaxiaCardno'", TextView.class);
    target.otherBankCardIcon = Utils.findRequiredViewAsType(source, R.id.other_bank_card_icon, "field 'otherBankCardIcon'", ImageView.class);
    target.otherBankCardName = Utils.findRequiredViewAsType(source, R.id.other_bank_card_name, "field 'otherBankCardName'", TextView.class);
    target.otherBankCardNo = Utils.findRequiredViewAsType(source, R.id.other_bank_card_no, "field 'otherBankCardNo'", TextView.class);
    target.mIvOtherBankCardBg = Utils.findRequiredViewAsType(source, R.id.activity_my_bank_other_card_bg, "field 'mIvOtherBankCardBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyBankCardActivity target = this.target;
    // Guards against a second unbind. Clearing the target first makes the guard trip on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity keeps no view references after
    // unbinding.
    target.myBankCardHuaxia = null;
    target.myBankCardHuaxiaAddBtn = null;
    target.myBankCardHuaxiaAdd = null;
    target.myBankCardOther = null;
    target.myBankCardOtherAddBtn = null;
    target.myBankCardOtherAdd = null;
    target.myBankCardHuaxiaCardno = null;
    target.otherBankCardIcon = null;
    target.otherBankCardName = null;
    target.otherBankCardNo = null;
    target.mIvOtherBankCardBg = null;
  }
}
