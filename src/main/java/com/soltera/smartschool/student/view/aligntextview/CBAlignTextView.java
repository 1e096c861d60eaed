/*
 * Justified TextView for list rows. reset empties the text and requests a fresh layout and redraw,
 * so a reused row drops the previous item's lines.
 */
package com.soltera.smartschool.student.view.aligntextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 列表行里用的两端对齐 TextView; 复用行时先 reset() 再 setText, 丢掉上一条内容的排版。
 */
public class CBAlignTextView extends AlignTextView {

    public CBAlignTextView(Context context) {
        super(context);
    }

    public CBAlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setText("");
        requestLayout();
        invalidate();
    }
}
