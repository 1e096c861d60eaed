/*
 * Looks up ten views of BindOtherCardParentCardActivity by resource id under a root view and
 * stores each in the matching activity field, then clears those fields on unbind. The one-argument
 * constructor passes the window's decor view as that root, so it must run after the content view
 * is set. Each lookup fails with an exception whose message uses the given description when the id
 * is absent or the view has another type. A binding clears only once; a second unbind throws.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class BindOtherCardParentCardActivity_ViewBinding implements Unbinder {
  private BindOtherCardParentCardActivity target;

  public BindOtherCardParentCardActivity_ViewBinding(BindOtherCardParentCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches below source, so source must contain the layout that holds all ten ids.
   */
  public BindOtherCardParentCardActivity_ViewBinding(BindOtherCardParentCardActivity target, View source) {
    this.target = target;

    target.otherBankBindCanfirm = Utils.findRequiredViewAsType(source, R.id.other_bank_bind_canfirm, "field 'otherBankBindCanfirm'", TextView.class);
    target.otherBankSelect = Utils.findRequiredViewAsType(source, R.id.other_bank_select, "field 'otherBankSelect'", RelativeLayout.class);
    target.otherBankName = Utils.findRequiredViewAsType(source, R.id.other_bank_name, "field 'otherBankName'", TextView.class);
    target.otherBankIcon = Utils.findRequiredViewAsType(source, R.id.other_bank_icon, "field 'otherBankIcon'", ImageView.class);
    target.bindBankCardProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_protocol, "field 'bindBankCardProtocol'", TextView.class);
    target.mTvServiceProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_service_protocol, "field 'mTvServiceProtocol'", TextView.class);
    target.getOtherBankBindCanfirm = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_service_protocol1, "field 'getOtherBankBindCanfirm'", TextView.class);
    target.otherBankCardno = Utils.findRequiredViewAsType(source, R.id.other_bank_cardno, "field 'otherBankCardno'", EditText.class);
    target.otherBankPhoneno = Utils.findRequiredViewAsType(source, R.id.other_bank_phoneno, "field 'otherBankPhoneno'", EditText.class);
    target.otherBankReadlay = Utils.findRequiredViewAsType(source, R.id.other_bank_readlay, "field 'otherBankReadlay'", CheckBox.class);
  }

  @Override
  public void unbind() {
    BindOtherCardParentCardActivity target = this.target;
    // target doubles as the bound flag: it is nulled before the fields are cleared, so a repeated
    // unbind reaches this throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so anything reading them
    // after unbind sees null.
    target.otherBankBindCanfirm = null;
    target.otherBankSelect = null;
    target.otherBankName = null;
    target.otherBankIcon = null;
    target.bindBankCardProtocol = null;
    target.mTvServiceProtocol = null;
    target.getOtherBankBindCanfirm = null;
    target.otherBankCardno = null;
    target.otherBankPhoneno = null;
    target.otherBankReadlay = null;
  }
}
