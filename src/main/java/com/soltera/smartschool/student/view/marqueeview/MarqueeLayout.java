/*
 * Inflates the view_marqueeview layout into itself and offers one setter that writes text into its
 * tv_marqueeview TextView.
 */
package com.soltera.smartschool.student.view.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

public class MarqueeLayout extends LinearLayout {

    private TextView tv_marqueeview;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot true makes this layout the parent, so the findViewById below can
        // find the inflated TextView; setContent skips the write if that id is absent.
        LayoutInflater.from(context).inflate(R.layout.view_marqueeview, this, true);
        tv_marqueeview = findViewById(R.id.tv_marqueeview);
    }

    public void setContent(String content) {
        if (tv_marqueeview != null) {
            tv_marqueeview.setText(content);
        }
    }
}
