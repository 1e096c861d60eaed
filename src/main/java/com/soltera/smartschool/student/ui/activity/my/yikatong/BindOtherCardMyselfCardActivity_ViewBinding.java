/*
 * ButterKnife view binding for BindOtherCardMyselfCardActivity. The constructor finds each
 * required view by id under a root view and assigns it to the matching activity field. unbind
 * clears those fields again and works only once.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class BindOtherCardMyselfCardActivity_ViewBinding implements Unbinder {
  private BindOtherCardMyselfCardActivity target;

  /**
   * Uses the activity window's decor view as the root, so every id is searched across the whole
   * content.
   */
  public BindOtherCardMyselfCardActivity_ViewBinding(BindOtherCardMyselfCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindOtherCardMyselfCardActivity_ViewBinding(BindOtherCardMyselfCardActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field name appears in that error message.
    target.otherBankSelectMyselfName = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_name, "field 'otherBankSelectMyselfName'", EditText.class);
    target.otherBankSelectMyselfIdcard = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_idcard, "field 'otherBankSelectMyselfIdcard'", EditText.class);
    target.otherBankName = Utils.findRequiredViewAsType(source, R.id.other_bank_name, "field 'otherBankName'", TextView.class);
    target.otherBankIcon = Utils.findRequiredViewAsType(source, R.id.other_bank_icon, "field 'otherBankIcon'", ImageView.class);
    target.otherBankSelect = Utils.findRequiredViewAsType(source, R.id.other_bank_select, "field 'otherBankSelect'", RelativeLayout.class);
    target.etBindBankCard = Utils.findRequiredViewAsType(source, R.id.et_bind_bank_card, "field 'etBindBankCard'", EditText.class);
    target.ivBindBankCard = Utils.findRequiredViewAsType(source, R.id.iv_bind_bank_card, "field 'ivBindBankCard'", ImageView.class);
    target.rlBindBankCard = Utils.findRequiredViewAsType(source, R.id.rl_bind_bank_card, "field 'rlBindBankCard'", RelativeLayout.class);
    target.otherBankSelectMyselfPhone = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_phone, "field 'otherBankSelectMyselfPhone'", EditText.class);
    target.bindOtherCardPositiveImg = Utils.findRequiredViewAsType(source, R.id.bind_other_card_positive_img, "field 'bindOtherCardPositiveImg'", ImageView.class);
    target.bindOtherCardPositive = Utils.findRequiredViewAsType(source, R.id.bind_other_card_positive, "field 'bindOtherCardPositive'", LinearLayout.class);
    target.bindOtherCardNegativeImg = Utils.findRequiredViewAsType(source, R.id.bind_other_card_negative_img, "field 'bindOtherCardNegativeImg'", ImageView.class);
    target.bindOtherCardNegative = Utils.findRequiredViewAsType(source, R.id.bind_other_card_negative, "field 'bindOtherCardNegative'", LinearLayout.class);
    target.otherBankSelectMyselfReadLay = Utils.findRequiredViewAsType(source, R.id.other_bank_select_myself_read_lay, "field 'otherBankSelectMyselfReadLay'", CheckBox.class);
    target.bindBankCardProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_protocol, "field 'bindBankCardProtocol'", TextView.class);
    target.otherBankMyselfCanfirm = Utils.findRequiredViewAsType(source, R.id.other_bank_myself_canfirm, "field 'otherBankMyselfCanfirm'", TextView.class);
    // The two commission fields bind different ids, one ending in protocol and one in protocol1,
    // so each link has its own listener in the activity.
    target.mTvCommissionProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_commission_protocol, "field 'mTvCommissionProtocol'", TextView.class);
    target.getmTvCommissionProtocol = Utils.findRequiredViewAsType(source, R.id.bind_bank_card_commission_protocol1, "field 'getmTvCommissionProtocol'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second call to unbind hits the null check and throws
    // IllegalStateException.
    BindOtherCardMyselfCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views once binding ends.
    target.otherBankSelectMyselfName = null;
    target.otherBankSelectMyselfIdcard = null;
    target.otherBankName = null;
    target.otherBankIcon = null;
    target.otherBankSelect = null;
    target.etBindBankCard = null;
    target.ivBindBankCard = null;
    target.rlBindBankCard = null;
    target.otherBankSelectMyselfPhone = null;
    target.bindOtherCardPositiveImg = null;
    target.bindOtherCardPositive = null;
    target.bindOtherCardNegativeImg = null;
    target.bindOtherCardNegative = null;
    target.otherBankSelectMyselfReadLay = null;
    target.bindBankCardProtocol = null;
    target.otherBankMyselfCanfirm = null;
    target.mTvCommissionProtocol = null;
    target.getmTvCommissionProtocol = null;
  }
}
