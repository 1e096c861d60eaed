/*
 * Gives clickable text in the comment and praise rows one fixed colour and no underline;
 * subclasses supply the click.
 */
package com.soltera.smartschool.student.circle.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.UIUtils;

/**
 * Clickable span drawn in one colour without underline; subclasses give onClick.
 */
public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener {

    private int textColor;

    /**
     * The default colour is the comm_blue resource.
     */
    public SpannableClickable() {
        this(UIUtils.getColor(R.color.comm_blue));
    }

    public SpannableClickable(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super sets the link colour and underline first; the two lines after it override both, so
        // textColor is what shows.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
