/*
 * A TextView that styles itself in the constructor with a red rounded background and white centred
 * text. Text and size come from the caller or from XML attributes.
 */
package com.soltera.smartschool.student.view.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 消息提示：红底白字的圆角小标签（如“我的”页客服的未读提示）。
 */
public class MsgView extends TextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A 100dp radius exceeds half the height of a small badge, and GradientDrawable clamps the
        // radius, so the ends become fully round and a square badge becomes a circle.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
