/*
 * Binds the five views of IdentifyingCodeActivity to its fields, following ButterKnife's Unbinder
 * contract. The one-argument constructor uses the activity window's decor view as the lookup root.
 * findRequiredViewAsType fills each field, and it throws with the quoted field description if an
 * id is missing or the view has a different type. unbind drops the target before clearing the
 * fields.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.time.TimeButton;

public class IdentifyingCodeActivity_ViewBinding implements Unbinder {
  private IdentifyingCodeActivity target;

  public IdentifyingCodeActivity_ViewBinding(IdentifyingCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyingCodeActivity_ViewBinding(IdentifyingCodeActivity target, View source) {
    this.target = target;

    target.identifyingCodeConfirm = Utils.findRequiredViewAsType(source, R.id.identifying_code_confirm, "field 'identifyingCodeConfirm'", TextView.class);
    target.identifyingCodeNoCode = Utils.findRequiredViewAsType(source, R.id.identifying_code_no_code, "field 'identifyingCodeNoCode'", TextView.class);
    target.btnBindBankCardSendVcode = Utils.findRequiredViewAsType(source, R.id.btn_bind_bank_card_send_vcode, "field 'btnBindBankCardSendVcode'", TimeButton.class);
    target.identifyingCheckcode = Utils.findRequiredViewAsType(source, R.id.identifying_checkcode, "field 'identifyingCheckcode'", EditText.class);
    target.identifyingPhone = Utils.findRequiredViewAsType(source, R.id.identifying_phone, "field 'identifyingPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentifyingCodeActivity target = this.target;
    // A second unbind finds the target already null and throws. Clearing the reference first also
    // stops this object from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identifyingCodeConfirm = null;
    target.identifyingCodeNoCode = null;
    target.btnBindBankCardSendVcode = null;
    target.identifyingCheckcode = null;
    target.identifyingPhone = null;
  }
}
