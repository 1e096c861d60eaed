/*
 * Connects each view field of BOCMyselfCardActivity to its view in the layout and clears those
 * fields again on unbind. The one-argument constructor searches the activity's window decor view.
 * findRequiredViewAsType throws if an id is absent or the view is not of the requested class, and
 * the quoted field name goes into the error message.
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

public class BOCMyselfCardActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which marks the bindings as released.
     */
    private BOCMyselfCardActivity target;

    public BOCMyselfCardActivity_ViewBinding(BOCMyselfCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BOCMyselfCardActivity_ViewBinding(BOCMyselfCardActivity target, View source) {
        this.target = target;

        target.otherBankBindCanfirm = Utils.findRequiredViewAsType(source, R.id.other_bank_bind_canfirm, "field 'otherBankBindCanfirm'", TextView.class);
        target.otherBankSelect = Utils.findRequiredViewAsType(source, R.id.other_bank_select, "field 'otherBankSelect'", RelativeLayout.class);
        target.otherBankName = Utils.findRequiredViewAsType(source, R.id.other_bank_name, "field 'otherBankName'", TextView.class);
        target.otherBankIcon = Utils.findRequiredViewAsType(source, R.id.other_bank_icon, "field 'otherBankIcon'", ImageView.class);
        target.otherBankCardno = Utils.findRequiredViewAsType(source, R.id.other_bank_cardno, "field 'otherBankCardno'", EditText.class);
        target.otherBankPhoneno = Utils.findRequiredViewAsType(source, R.id.other_bank_phoneno, "field 'otherBankPhoneno'", EditText.class);
        target.otherBankReadlay = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_read_lay, "field 'otherBankReadlay'", CheckBox.class);
        target.bindBankCardProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_protocol, "field 'bindBankCardProtocol'", TextView.class);
        target.mTvCommissionProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_commission_protocol, "field 'mTvCommissionProtocol'", TextView.class);
        // The field named getmTvCommissionProtocol gets the view whose id ends in "protocol1",
        // while mTvCommissionProtocol gets the one without that suffix.
        target.getmTvCommissionProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_commission_protocol1, "field 'getmTvCommissionProtocol'", TextView.class);
    }

    @Override
    public void unbind() {
        BOCMyselfCardActivity target = this.target;
        // A second unbind call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the views after release.
        target.otherBankBindCanfirm = null;
        target.otherBankSelect = null;
        target.otherBankName = null;
        target.otherBankIcon = null;
        target.otherBankCardno = null;
        target.otherBankPhoneno = null;
        target.otherBankReadlay = null;
        target.bindBankCardProtocol = null;
        target.mTvCommissionProtocol = null;
        target.getmTvCommissionProtocol = null;
    }
}
