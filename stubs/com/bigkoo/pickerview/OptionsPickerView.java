// Replacement of Android-PickerView's OptionsPickerView (com.bigkoo.pickerview): a bottom dialog with
// a cancel / title / submit bar over two linked wheels; submit hands the chosen indexes to
// OnOptionsSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> options1Items;
    private List<List<T>> options2Items;

    private OptionsPickerView(final Builder b) {
        super(b.context, b.outSideCancelable);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(b.cancelText, 0);
        TextView title = barText(b.titleText, 1);
        final TextView submit = barText(b.submitText, 0);
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(submit);
        content.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addWheels(b.dividerColor);
        wheel1 = newWheel(b.textColorCenter, b.contentTextSize);
        wheel2 = newWheel(b.textColorCenter, b.contentTextSize);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2(0);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (b.optionsSelectListener != null) {
                    // Always reports 0 as the third option because this stub has only two wheels;
                    // the library's picker can show a third linked wheel and report its index.
                    b.optionsSelectListener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), 0, submit);
                }
                dismiss();
            }
        });
    }

    private TextView barText(String text, float weight) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(weight > 0 ? Color.BLACK : 0xFF057DFF);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, weight > 0 ? 18 : 16);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    /** 两级联动：第二级跟着第一级的选中项变 */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        setWheel(wheel1, 0, texts(options1Items), 0);
        fillWheel2(0);
    }

    public void setSelectOptions(int option1, int option2) {
        if (options1Items == null) return;
        setWheel(wheel1, 0, texts(options1Items), option1);
        fillWheel2(option2);
    }

    private void fillWheel2(int option2) {
        List<T> items = options2Items != null && wheel1.getValue() < options2Items.size() ? options2Items.get(wheel1.getValue()) : null;
        setWheel(wheel2, 0, texts(items), option2);
        wheel2.setEnabled(items != null && !items.isEmpty());
    }

    private static String[] texts(List<?> items) {
        if (items == null || items.isEmpty()) return new String[]{""};
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.get(i));
        return texts;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String titleText = "";
        private String cancelText = "取消";
        private String submitText = "确定";
        private int textColorCenter;
        private int dividerColor = 0xFFd5d5d5;
        private boolean outSideCancelable = true;
        private int contentTextSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setTextColorCenter(@ColorInt int color) {
            this.textColorCenter = color;
            return this;
        }

        public Builder setDividerColor(@ColorInt int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder setContentTextSize(int sizeSp) {
            this.contentTextSize = sizeSp;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
