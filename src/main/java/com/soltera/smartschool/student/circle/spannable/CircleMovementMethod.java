package com.soltera.smartschool.student.circle.spannable;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of the comment and praise texts. A touch on a ClickableSpan marks the span with
 * clickedBgColor and clicks it on release; a touch anywhere else marks the whole TextView and
 * leaves the click to the TextView's own listener (isPassToTv() is then true). On release the
 * TextView gets textViewBgColor back.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int clickedBgColor;
    private final int textViewBgColor;
    private ClickableSpan clickedSpan;
    private BackgroundColorSpan bgSpan;
    private boolean passToTv = true;

    public CircleMovementMethod(int clickedBgColor) {
        this(clickedBgColor, Color.TRANSPARENT);
    }

    public CircleMovementMethod(int clickedBgColor, int textViewBgColor) {
        this.clickedBgColor = clickedBgColor;
        this.textViewBgColor = textViewBgColor;
    }

    /** True when the last touch was not on a span, so the row's click should fire. */
    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            clickedSpan = spanAt(widget, buffer, event);
            passToTv = clickedSpan == null;
            if (clickedSpan != null) {
                int start = buffer.getSpanStart(clickedSpan);
                int end = buffer.getSpanEnd(clickedSpan);
                Selection.setSelection(buffer, start, end);
                bgSpan = new BackgroundColorSpan(clickedBgColor);
                buffer.setSpan(bgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                widget.setBackgroundColor(clickedBgColor);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (clickedSpan != null) {
                clickedSpan.onClick(widget);
            }
            clear(widget, buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(widget, buffer);
        }
        return Touch.onTouchEvent(widget, buffer, event);
    }

    private void clear(TextView widget, Spannable buffer) {
        if (bgSpan != null) {
            buffer.removeSpan(bgSpan);
            bgSpan = null;
        }
        clickedSpan = null;
        Selection.removeSelection(buffer);
        widget.setBackgroundColor(textViewBgColor);
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Past the end of the line's text counts as outside every span.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
