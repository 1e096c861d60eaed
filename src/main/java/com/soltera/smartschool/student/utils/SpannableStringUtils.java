/*
 * Builds styled text by appending segments to one SpannableStringBuilder while remembering where
 * the latest segment began. A style call covers the text from that start to the current end, so
 * styles must be set right after the append they belong to and before the next one.
 */
package com.soltera.smartschool.student.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 富文本拼接：每个设置作用于它之前最后一次追加的文字。
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {
        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private int start;

        private Builder(CharSequence text) {
            append(text);
        }

        /** 追加文字，之后的设置作用于这段文字 */
        public Builder append(CharSequence text) {
            // The start is taken before appending, so it marks where the new segment begins:
            // getBuilder("Hi ").append("Tom") sets start to 3, and the next style covers 3 to 6.
            start = mBuilder.length();
            mBuilder.append(text);
            return this;
        }

        /** 设置前景色（上一次追加的文字） */
        public Builder setForegroundColor(int color) {
            // EXCLUSIVE_EXCLUSIVE keeps text appended later from growing into this span; calling a
            // style twice on one segment adds a second span rather than replacing the first.
            mBuilder.setSpan(new ForegroundColorSpan(color), start, mBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public SpannableStringBuilder create() {
            return mBuilder;
        }
    }
}
