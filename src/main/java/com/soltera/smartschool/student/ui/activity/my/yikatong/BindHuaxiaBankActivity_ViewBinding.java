/*
 * Connects each view field of BindHuaxiaBankActivity to its layout view by resource ID, and clears
 * those fields again when unbind runs. The one-argument constructor searches the activity's decor
 * view, so the layout must already have been set. Each lookup is required and throws if the ID is
 * missing or the view has a different type. After one unbind call, the activity's fields are null,
 * and a second call throws.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class BindHuaxiaBankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private BindHuaxiaBankActivity target;

  @UiThread
  public BindHuaxiaBankActivity_ViewBinding(BindHuaxiaBankActivity target) {
    // The decor view is the root of the whole window, so the search reaches the content that
    // setContentView attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindHuaxiaBankActivity_ViewBinding(BindHuaxiaBankActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when a lookup fails; the layout ID, the
    // field name and the view class must all match the layout for binding to succeed.
    target.tvBindBankCardName = Utils.findRequiredViewAsType(source, R.id.tv_bind_bank_card_name, "field 'tvBindBankCardName'", TextView.class);
    target.tvBindBankCardIdcard = Utils.findRequiredViewAsType(source, R.id.tv_bind_bank_card_idcard, "field 'tvBindBankCardIdcard'", TextView.class);
    target.etBindBankCard = Utils.findRequiredViewAsType(source, R.id.et_bind_bank_card, "field 'etBindBankCard'", EditText.class);
    target.ivBindBankCard = Utils.findRequiredViewAsType(source, R.id.iv_bind_bank_card, "field 'ivBindBankCard'", ImageView.class);
    target.rlBindBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bind_bank_card, "field 'rlBindBankCard'", RelativeLayout.class);
    target.otherBankSelectMyselfPhone = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_phone, "field 'otherBankSelectMyselfPhone'", EditText.class);
    target.otherBankSelectMyselfReadLay = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_read_lay, "field 'otherBankSelectMyselfReadLay'", CheckBox.class);
    target.bindBankCardProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_protocol, "field 'bindBankCardProtocol'", TextView.class);
    target.btnBindBankCardSubmit = Utils.findRequiredViewAsType(source, R.id.btn_bind_bank_card_submit, "field 'btnBindBankCardSubmit'", Button.class);
    target.bindBankCardProtocol1 = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_protocol1, "field 'bindBankCardProtocol1'", TextView.class);
  }

  @Override
  public void unbind() {
    BindHuaxiaBankActivity target = this.target;
    // A repeated unbind fails loudly instead of silently nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases the activity's references to the views; any listener that touches these
    // fields after this point would hit null.
    target.tvBindBankCardName = null;
    target.tvBindBankCardIdcard = null;
    target.etBindBankCard = null;
    target.ivBindBankCard = null;
    target.rlBindBankCard = null;
    target.otherBankSelectMyselfPhone = null;
    target.otherBankSelectMyselfReadLay = null;
    target.bindBankCardProtocol = null;
    target.btnBindBankCardSubmit = null;
    target.bindBankCardProtocol1 = null;
  }
}
