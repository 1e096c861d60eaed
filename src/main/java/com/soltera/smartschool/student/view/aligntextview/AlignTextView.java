/*
 * Draws its own text line by line from the TextView layout. On lines that do not end a paragraph,
 * the leftover width is spread evenly between characters.
 */
package com.soltera.smartschool.student.view.aligntextview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView: 除段落最后一行外, 每行多出的宽度平均分到字与字之间, 中文也能对齐。
 */
public class AlignTextView extends TextView {

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        CharSequence text = getText();
        // Without a layout, or with empty text, normal TextView drawing is used.
        if (layout == null || text.length() == 0) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        float width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // maxLines caps the number of drawn lines; a value of 0 or less means no cap.
        int last = Math.min(layout.getLineCount(), getMaxLines() > 0 ? getMaxLines() : Integer.MAX_VALUE);
        canvas.save();
        // Drawing happens in the content area, shifted by the compound left padding and the
        // extended top padding.
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        for (int i = 0; i < last; i++) {
            int start = layout.getLineStart(i), end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            // The last layout line, and any line ending in a newline, ends a paragraph and keeps
            // its natural spacing.
            boolean paragraphEnd = i == layout.getLineCount() - 1 || line.endsWith("\n");
            // Trailing whitespace, including the newline, is dropped so it is neither drawn nor
            // given a share of the gap.
            line = line.replaceAll("\\s+$", "");
            float y = layout.getLineBaseline(i);
            float lineWidth = paint.measureText(line);
            // One-character lines, and lines already as wide as the view, are also drawn
            // unchanged.
            if (paragraphEnd || line.length() < 2 || lineWidth >= width) {
                canvas.drawText(line, 0, y, paint);
                continue;
            }
            // The leftover width is divided among the gaps between characters. A 300 px view with
            // 270 px of text over 7 characters gives 5 px gaps.
            float gap = (width - lineWidth) / (line.length() - 1), x = 0;
            for (int k = 0; k < line.length(); k++) {
                String c = String.valueOf(line.charAt(k));
                canvas.drawText(c, x, y, paint);
                x += paint.measureText(c) + gap;
            }
        }
        canvas.restore();
    }
}
