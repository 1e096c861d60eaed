/*
 * Lets the user pick a bill time filter, either one month or a day range, and returns the choice
 * to the caller. initParams fills all three date fields with today and shows the month tab. The
 * tab clicks switch isMoon and the visible section. Each date field opens a wheel picker that
 * writes back in its own format. The confirm button sends whichever choice isMoon selects as the
 * activity result.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import qiu.niorgai.StatusBarCompat;

/**
 * 账单时间筛选：按月或按日期范围，二选一。YikatongBillNewActivity 以请求码 21 启动，
 * 确定后以结果码 21 返回 "ismoon"，为 true 时带 "moon"（yyyy-MM），否则带 "startday"、"endday"（yyyy-MM-dd）。
 */
public class SeleteActivity extends BaseActivity {

    private TextView tvSeleteMoonTab;
    private TextView tvSeleteDayTab;
    private LinearLayout llSeleteMoon;
    private LinearLayout llSeleteDay;
    private TextView tvSeleteMoon;
    private TextView tvSeleteStartday;
    private TextView tvSeleteEndday;
    /**
     * true 按月筛选，false 按日期范围筛选
     */
    private boolean isMoon = true;
    /**
     * The same formatter writes a field and parses it back in showPicker, so the wheel opens on
     * the value already shown.
     */
    private final SimpleDateFormat moonFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_yikatong_bill_selete);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvSeleteMoonTab = (TextView) findViewById(R.id.tv_selete_moon_tab);
        tvSeleteDayTab = (TextView) findViewById(R.id.tv_selete_day_tab);
        llSeleteMoon = (LinearLayout) findViewById(R.id.ll_selete_moon);
        llSeleteDay = (LinearLayout) findViewById(R.id.ll_selete_day);
        tvSeleteMoon = (TextView) findViewById(R.id.tv_selete_moon);
        tvSeleteStartday = (TextView) findViewById(R.id.tv_selete_startday);
        tvSeleteEndday = (TextView) findViewById(R.id.tv_selete_endday);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.yikatong_bill_filter_title));
        tv_right_title.setText(UIUtils.getString(R.string.confirm));
        // 默认本月；日期范围默认今天到今天
        Date now = new Date();
        tvSeleteMoon.setText(moonFormat.format(now));
        tvSeleteStartday.setText(dayFormat.format(now));
        tvSeleteEndday.setText(dayFormat.format(now));
        // Called after the defaults are written, so the month section is shown first and isMoon is
        // true.
        switchTab(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvSeleteMoonTab.setOnClickListener(this);
        tvSeleteDayTab.setOnClickListener(this);
        tvSeleteMoon.setOnClickListener(this);
        tvSeleteStartday.setOnClickListener(this);
        tvSeleteEndday.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The confirm id is also handled here, though its click listener is not set in this class.
        switch (v.getId()) {
            case R.id.tv_selete_moon_tab:
                switchTab(true);
                break;
            case R.id.tv_selete_day_tab:
                switchTab(false);
                break;
            case R.id.tv_selete_moon:
                // The six flags choose which wheels appear, in the order of the six labels set in
                // showPicker. The month field shows only the year and month wheels.
                showPicker(tvSeleteMoon, moonFormat, new boolean[]{true, true, false, false, false, false});
                break;
            case R.id.tv_selete_startday:
                // The start and end fields show year, month and day wheels and share the day
                // format.
                showPicker(tvSeleteStartday, dayFormat, new boolean[]{true, true, true, false, false, false});
                break;
            case R.id.tv_selete_endday:
                showPicker(tvSeleteEndday, dayFormat, new boolean[]{true, true, true, false, false, false});
                break;
            case R.id.tv_right_title_layout:
                dealConfirm();
                break;
        }
    }

    /**
     * 切换按月/按日期，选中的一项绿色
     */
    private void switchTab(boolean moon) {
        isMoon = moon;
        // Example: with moon true, the month tab is green, the day tab is gray, and only the month
        // section is visible.
        tvSeleteMoonTab.setTextColor(UIUtils.getColor(moon ? R.color.comm_green : R.color.comm_font_gray));
        tvSeleteDayTab.setTextColor(UIUtils.getColor(moon ? R.color.comm_font_gray : R.color.comm_green));
        llSeleteMoon.setVisibility(moon ? View.VISIBLE : View.GONE);
        llSeleteDay.setVisibility(moon ? View.GONE : View.VISIBLE);
    }

    /**
     * 弹出时间滚轮，选定的时间按 format 写回 target；最晚到今天
     */
    private void showPicker(final TextView target, final SimpleDateFormat format, boolean[] type) {
        // If the field text cannot be parsed, the exception is printed and the picker opens on the
        // current time instead.
        Calendar selected = Calendar.getInstance();
        try {
            selected.setTime(format.parse(target.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar start = Calendar.getInstance();
        // Calendar months count from zero, so this is midnight on the first day of that year. The
        // upper bound below is the current moment.
        start.set(2010, 0, 1, 0, 0, 0);
        // A one-element array lets the button listeners created inside the builder reach the
        // picker, which exists only after build returns.
        final TimePickerView[] picker = new TimePickerView[1];
        picker[0] = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The format drops the wheel fields it does not print, such as the day for the
                // month field.
                target.setText(format.format(date));
            }
        })
                .setDate(selected)
                .setRangDate(start, Calendar.getInstance())
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        v.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the wheel's date, which
                                // writes the target field, and then the picker is closed.
                                picker[0].returnData();
                                picker[0].dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel closes the picker without writing, so the field keeps its
                                // previous text.
                                picker[0].dismiss();
                            }
                        });
                    }
                })
                .setType(type)
                .setLabel(getString(R.string.pickerview_year), getString(R.string.pickerview_month),
                        getString(R.string.pickerview_day), "", "", "")
                .build();
        picker[0].show();
    }

    /**
     * 按日期时开始日期不能晚于结束日期（yyyy-MM-dd 可直接按字符串比较）
     */
    private void dealConfirm() {
        Intent intent = new Intent();
        // isMoon is sent in both cases so the caller knows which other extras to read.
        intent.putExtra("ismoon", isMoon);
        if (isMoon) {
            intent.putExtra("moon", tvSeleteMoon.getText().toString());
        } else {
            String startday = tvSeleteStartday.getText().toString();
            String endday = tvSeleteEndday.getText().toString();
            // Equal days pass and form a single-day range. A later start shows the error toast and
            // keeps this screen open without a result.
            if (startday.compareTo(endday) > 0) {
                CustomToast.show(UIUtils.getString(R.string.yikatong_bill_filter_day_error), Toast.LENGTH_SHORT);
                return;
            }
            intent.putExtra("startday", startday);
            intent.putExtra("endday", endday);
        }
        // Leaving by any other route sets no result, so the caller sees code 21 only after a
        // confirm.
        setResult(21, intent);
        finish();
    }
}
