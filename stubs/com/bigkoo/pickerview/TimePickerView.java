// Replacement of Android-PickerView's TimePickerView (com.bigkoo.pickerview): a bottom dialog with
// year/month/day/hour/minute/second wheels under the caller's custom layout; returnData() hands the
// chosen date (kept inside the range) to OnTimeSelectListener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final Builder builder;
    /**
     * The wheels here are plain NumberPicker widgets, whereas the library draws its own wheel
     * view.
     */
    private final NumberPicker[] wheel = new NumberPicker[6];

    private TimePickerView(Builder b) {
        super(b.context, true);
        this.builder = b;
        if (b.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(b.layoutRes, content, false);
            content.addView(custom);
            if (b.customListener != null) b.customListener.customLayout(custom);
        }
        addWheels(b.dividerColor);
        for (int i = 0; i < 6; i++) {
            wheel[i] = newWheel(0, 0);
            if (!b.type[i]) wheel[i].setVisibility(View.GONE);
            if (b.isCenterLabel && b.type[i] && b.label[i] != null) {
                TextView unit = new TextView(context);
                unit.setText(b.label[i]);
                wheels.addView(unit);
            }
            int value = b.date.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            int[] range = {b.startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
            int[] max = {b.endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
            setWheel(wheel[i], range[i], texts(range[i], max[i], b.label[i]), value);
        }
        NumberPicker.OnValueChangeListener daysOfMonth = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        wheel[0].setOnValueChangedListener(daysOfMonth);
        wheel[1].setOnValueChangedListener(daysOfMonth);
        updateDays();
    }

    private String[] texts(int min, int max, String label) {
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (min + i) + (builder.isCenterLabel || label == null ? "" : label);
        }
        return texts;
    }

    /** 日滚轮的天数跟着年、月变 */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheel[0].getValue(), wheel[1].getValue() - 1, 1);
        setWheel(wheel[2], 1, texts(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), builder.label[2]), wheel[2].getValue());
    }

    /** 读出滚轮上的时间（限制在 setRangDate 的范围内）交给 OnTimeSelectListener */
    public void returnData() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheel[0].getValue(), wheel[1].getValue() - 1, wheel[2].getValue(),
                wheel[3].getValue(), wheel[4].getValue(), wheel[5].getValue());
        if (c.before(builder.startDate)) c.setTimeInMillis(builder.startDate.getTimeInMillis());
        if (c.after(builder.endDate)) c.setTimeInMillis(builder.endDate.getTimeInMillis());
        // This stub always passes null as the View, whereas the library passes the view given to
        // show(View), if there is one.
        if (builder.timeSelectListener != null) builder.timeSelectListener.onTimeSelect(c.getTime(), null);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] label = {"", "", "", "", "", ""};
        private boolean isCenterLabel = true;
        private int dividerColor = 0xFFd5d5d5;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
            startDate = Calendar.getInstance();
            startDate.set(1900, 0, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, 11, 31, 23, 59, 59);
        }

        public Builder setDate(Calendar date) {
            if (date != null) this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) this.startDate = startDate;
            if (endDate != null) this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(@LayoutRes int res, CustomListener customListener) {
            this.layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        /** 年、月、日、时、分、秒是否显示 */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.label = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** false：每一项都带单位 */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setDividerColor(@ColorInt int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
