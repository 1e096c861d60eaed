/*
 * Binds seven views of BindOtherCardParentMessageActivity, namely the two photo slots with their
 * images, the next button and the name and ID inputs, by resource id into the activity's fields,
 * and clears them on unbind. The one-argument constructor searches from the window's decor view,
 * so the layout must already be set. A missing id or a view of another type stops binding with an
 * exception that names the field.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class BindOtherCardParentMessageActivity_ViewBinding implements Unbinder {
  private BindOtherCardParentMessageActivity target;

  public BindOtherCardParentMessageActivity_ViewBinding(BindOtherCardParentMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindOtherCardParentMessageActivity_ViewBinding(BindOtherCardParentMessageActivity target, View source) {
    this.target = target;

    target.bindOtherCardPositiveImg = Utils.findRequiredViewAsType(source, R.id.bind_other_card_positive_img, "field 'bindOtherCardPositiveImg'", ImageView.class);
    target.bindOtherCardPositive = Utils.findRequiredViewAsType(source, R.id.bind_other_card_positive, "field 'bindOtherCardPositive'", LinearLayout.class);
    target.bindOtherCardNegativeImg = Utils.findRequiredViewAsType(source, R.id.bind_other_card_negative_img, "field 'bindOtherCardNegativeImg'", ImageView.class);
    target.bindOtherCardNegative = Utils.findRequiredViewAsType(source, R.id.bind_other_card_negative, "field 'bindOtherCardNegative'", LinearLayout.class);
    target.bindOtherParentCardNext = Utils.findRequiredViewAsType(source, R.id.bind_other_parent_card_next, "field 'bindOtherParentCardNext'", TextView.class);
    target.bindOtherCardName = Utils.findRequiredViewAsType(source, R.id.bind_other_card_name, "field 'bindOtherCardName'", EditText.class);
    target.bindOtherCardIdcard = Utils.findRequiredViewAsType(source, R.id.bind_other_card_idcard, "field 'bindOtherCardIdcard'", EditText.class);
  }

  @Override
  public void unbind() {
    BindOtherCardParentMessageActivity target = this.target;
    // The nulled target marks the binding as cleared, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's view fields are null, so click or result handling that reads them
    // must not run after unbind.
    target.bindOtherCardPositiveImg = null;
    target.bindOtherCardPositive = null;
    target.bindOtherCardNegativeImg = null;
    target.bindOtherCardNegative = null;
    target.bindOtherParentCardNext = null;
    target.bindOtherCardName = null;
    target.bindOtherCardIdcard = null;
  }
}
