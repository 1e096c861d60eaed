/*
 * Ends overflowing text with an ellipsis on its last allowed line.
 */
package com.soltera.smartschool.student.view.ellipsize;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 末尾省略的多行 TextView: 内容超过 maxLines 时在最后一行末尾显示“…”。
 */
public class EllipsizeTextView extends TextView {

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When no positive line limit is set (the default is unlimited), the view falls back to
        // two lines so the ellipsis has a line to end on.
        if (getMaxLines() <= 0 || getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(2);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
