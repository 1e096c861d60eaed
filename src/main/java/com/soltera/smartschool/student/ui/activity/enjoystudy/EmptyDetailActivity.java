/*
 * Shows one classroom's lessons for the selected day. The row and date come from the intent extras
 * that EmptyActivity sets. initParams fills the header, binds listData through a
 * NestFullListViewAdapter and requests the schedule for the teaching week and weekday. On every
 * path through the callbacks, listData is rebuilt by ScheduleUtils.getEmptyScheduleData from the
 * section count in eduInfoBean and then redrawn with updateUI.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.empty.ClassRoomBean;
import com.soltera.smartschool.student.bean.empty.EmptyScheduleBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.utils.ScheduleUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.viewconfict.NestFullListView;
import com.soltera.smartschool.student.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.student.view.viewconfict.NestFullViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 空教室详情
 */
public class EmptyDetailActivity extends BaseActivity implements FinalNetCallBack {

    private ClassRoomBean classRoomBean;
    private TextView tvEmtpyFloor;
    private TextView tvEmtpyDate;
    private TextView tvEmtpyWeek;
    private NestFullListView listviewEmptySchedule;
    /**
     * Milliseconds of the chosen day; defaults to the current time when the extra is missing.
     */
    private long selectedDate;
    /**
     * Supplies teachStartTime and weekNum for the week number, and section for the number of rows.
     */
    private EduInfoBean eduInfoBean;
    /**
     * Bound once to the adapter and then replaced in place, so the adapter keeps the same list
     * object.
     */
    private ArrayList<EmptyScheduleBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_empty_detail);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvEmtpyFloor = (TextView) findViewById(R.id.tv_empty_detail_floor);
        tvEmtpyDate = (TextView) findViewById(R.id.tv_emtpy_detail_date);
        tvEmtpyWeek = (TextView) findViewById(R.id.tv_emtpy_detail_week);
        listviewEmptySchedule = (NestFullListView) findViewById(R.id.listview_empty_detail_schedule);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The row is required, since its fields are read on the next lines.
        classRoomBean = (ClassRoomBean) getIntent().getSerializableExtra("bean");
        selectedDate = getIntent().getLongExtra("long", System.currentTimeMillis());
        eduInfoBean = EduInfoContext.getEduInfoBean();
        tv_center_title.setText(classRoomBean.classroom_no);
        tvEmtpyFloor.setText(classRoomBean.building_name);
        if (Utils.isToday(selectedDate)) {
            tvEmtpyDate.setText(Utils.getWeek(selectedDate));
            tvEmtpyWeek.setText("(" + UIUtils.getString(R.string.today) + ")");
            tvEmtpyWeek.setTextColor(UIUtils.getColor(R.color.comm_green));
        } else {
            tvEmtpyDate.setText(Utils.getDate(selectedDate));
            tvEmtpyWeek.setText("(" + Utils.getWeek(selectedDate) + ")");
            tvEmtpyWeek.setTextColor(UIUtils.getColor(R.color.comm_black));
        }
        listviewEmptySchedule.setAdapter(new NestFullListViewAdapter<EmptyScheduleBean>(R.layout.item_empty_detail, listData) {
            @Override
            public void onBind(int pos, EmptyScheduleBean item, NestFullViewHolder holder) {
                holder.setText(R.id.tv_empty_detail_number, UIUtils.getString(R.string.the) +
                        item.section + UIUtils.getString(R.string.section));
                if (TextUtils.isEmpty(item.course_name)) {
                    holder.setImageResource(R.id.iv_empty_detail_circle, R.drawable.green_circle_shape);
                    holder.setText(R.id.tv_empty_detail_subject, UIUtils.getString(R.string.is_null));
                    holder.setTextColor(R.id.tv_empty_detail_subject, UIUtils.getColor(R.color.comm_green));
                } else {
                    holder.setImageResource(R.id.iv_empty_detail_circle, R.drawable.stroke_circle_shape);
                    holder.setText(R.id.tv_empty_detail_subject, item.course_name);
                    holder.setTextColor(R.id.tv_empty_detail_subject, UIUtils.getColor(R.color.comm_font_gray));
                }
                // Hides the connector line under the last row; with 8 rows, position 7 has no
                // line.
                if (listData.size() == pos + 1) {
                    holder.setVisible(R.id.iv_empty_detail_line, false);
                } else {
                    holder.setVisible(R.id.iv_empty_detail_line, true);
                }
            }
        });
        requestScheduleList();
    }

    /**
     * 加载课表
     */
    public void requestScheduleList() {
        // The week is derived from the term start and week count, and the day from selectedDate.
        // Both are sent with the room's building id and room id.
        int week = ScheduleUtils.getWeeks(eduInfoBean.teachStartTime, eduInfoBean.weekNum);
        int day = ScheduleUtils.getDay(selectedDate);
        RequestUtils.newBuilder(this).requestClassRoomSchedule(week, day, classRoomBean.build_id, classRoomBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The dialog is shown only for the schedule request, though every response closes it.
        if (requestCode == FlagUtils.SCHEDULE_FLAG) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        removeProgressDialog();
        BaseBean baseBean = (BaseBean) response;
        if (requestCode == FlagUtils.SCHEDULE_FLAG) {
            if (baseBean.code == 200) {
                // A null or empty list still goes through showErrorView, so the section rows are
                // built anyway.
                List<EmptyScheduleBean> list = JSON.parseArray(baseBean.data, EmptyScheduleBean.class);
                if (list == null || list.size() <= 0) {
                    showErrorView(baseBean.desc);
                } else {
                    showCorrectView(list);
                }
            } else {
                CustomToast.show(baseBean.desc, 0);
                showErrorView(baseBean.desc);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.SCHEDULE_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), 0);
            showErrorView(UIUtils.getString(R.string.request_server_exception));
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        removeProgressDialog();
        if (requestCode == FlagUtils.SCHEDULE_FLAG) {
            CustomToast.show(UIUtils.getString(R.string.net_error), 0);
            showErrorView(UIUtils.getString(R.string.net_error));
        }
    }

    private void showErrorView(String desc) {
        // The schedule is computed from listData before clearing, because getEmptyScheduleData
        // reads the current rows.
        ArrayList<EmptyScheduleBean> scheduleData = ScheduleUtils.getEmptyScheduleData(eduInfoBean.section, listData);
        listData.clear();
        listData.addAll(scheduleData);
        listviewEmptySchedule.updateUI();
    }

    /**
     * Fills the section rows from the server list; a null or empty list takes the same path as
     * showErrorView.
     */
    private void showCorrectView(List<EmptyScheduleBean> list) {
        if (list != null && list.size() > 0) {
            ArrayList<EmptyScheduleBean> scheduleData = ScheduleUtils.getEmptyScheduleData(eduInfoBean.section, list);
            listData.clear();
            listData.addAll(scheduleData);
            listviewEmptySchedule.updateUI();
        } else {
            ArrayList<EmptyScheduleBean> scheduleData = ScheduleUtils.getEmptyScheduleData(eduInfoBean.section, listData);
            listData.clear();
            listData.addAll(scheduleData);
            listviewEmptySchedule.updateUI();
        }
    }
}
