/*
 * Builds a bottom-anchored dialog with three NumberPickers whose values are indices. The date
 * index counts days from mFirstDay, while the hour and minute indices equal the hour and minute
 * themselves. Day labels are computed once, in the constructor, from the clock at that moment, so
 * the offered range stays fixed for the life of the object. getSelectedTime turns the three
 * indices back into a string by adding the date index to mFirstDay, which keeps the labels and the
 * result in step.
 */
package com.soltera.smartschool.student.view.timeSelector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部日期时间滚轮：日期（今天前 30 天到后 180 天）、时、分。
 * “确定”回调 getDateTime("yyyy-MM-dd HH:mm", true)，对话框留着由调用方 dismissDialog()；
 * “清空”回调 clearData() 并关闭。
 */
public class DateChooseWheelViewDialog {

    private static final int DAYS_BEFORE = 30;
    private static final int DAYS_AFTER = 180;

    private final Dialog mDialog;
    private final TextView mTitle;
    private final NumberPicker np_date, np_hour, np_minute;
    /**
     * Holds the creation-time clock reading shifted back DAYS_BEFORE days. Date index i means this
     * day plus i days, and its hour and minute are replaced in getSelectedTime.
     */
    private final Calendar mFirstDay;

    public DateChooseWheelViewDialog(Context context, final DateChooseInterface dateChooseInterface) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_date_choose_wheel_dialog, null);
        mTitle = (TextView) view.findViewById(R.id.tv_date_choose_title);
        np_date = (NumberPicker) view.findViewById(R.id.np_date);
        np_hour = (NumberPicker) view.findViewById(R.id.np_hour);
        np_minute = (NumberPicker) view.findViewById(R.id.np_minute);

        Calendar now = Calendar.getInstance();
        mFirstDay = (Calendar) now.clone();
        mFirstDay.add(Calendar.DAY_OF_MONTH, -DAYS_BEFORE);
        // 30 days before, today and 180 days after give 211 entries, with today at index 30.
        String[] days = new String[DAYS_BEFORE + DAYS_AFTER + 1];
        // The EEE pattern adds a short weekday name to each label, in Chinese because of
        // Locale.CHINA.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd EEE", Locale.CHINA);
        Calendar day = (Calendar) mFirstDay.clone();
        for (int i = 0; i < days.length; i++) {
            days[i] = dayFormat.format(day.getTime());
            // Adding one calendar day rolls the month and year over as needed.
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        setRange(np_date, days, DAYS_BEFORE);
        // The hour and minute pickers start at the current clock values, and the indices match
        // because the labels run from 00.
        setRange(np_hour, numbers(24), now.get(Calendar.HOUR_OF_DAY));
        setRange(np_minute, numbers(60), now.get(Calendar.MINUTE));

        view.findViewById(R.id.tv_date_choose_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open until the caller calls dismissDialog. This is the only
                // call of getDateTime, and it passes true.
                dateChooseInterface.getDateTime(getSelectedTime(), true);
            }
        });
        view.findViewById(R.id.tv_date_choose_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear notifies the callback first and then closes the dialog.
                dateChooseInterface.clearData();
                mDialog.dismiss();
            }
        });

        // mDialog is assigned after the click listeners are built. The clear listener reads it
        // only when tapped, by which time the field is set.
        mDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Sizing the window after setContentView makes it span the full screen width at the
        // content's height.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static String[] numbers(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            // Locale.US keeps ASCII digits whatever the device locale is, and %02d turns 5 into
            // "05".
            values[i] = String.format(Locale.US, "%02d", i);
        }
        return values;
    }

    /**
     * The range is set before the displayed array and the value, so the array length matches max -
     * min + 1 and the start index is within range.
     */
    private static void setRange(NumberPicker picker, String[] values, int value) {
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(value);
        // Blocks the pickers' text fields from taking focus and raising the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    private String getSelectedTime() {
        Calendar day = (Calendar) mFirstDay.clone();
        // Index 30 is the creation day and 31 the day after. Hour and minute are set directly, and
        // seconds keep the creation-time value but are not formatted.
        day.add(Calendar.DAY_OF_MONTH, np_date.getValue());
        day.set(Calendar.HOUR_OF_DAY, np_hour.getValue());
        day.set(Calendar.MINUTE, np_minute.getValue());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(day.getTime());
    }

    public void setDateDialogTitle(String title) {
        mTitle.setText(title);
    }

    public void showDateChooseDialog() {
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public interface DateChooseInterface {
        /**
         * @param time     yyyy-MM-dd HH:mm
         * @param longTime 是否带时分
         */
        void getDateTime(String time, boolean longTime);

        void clearData();
    }
}
