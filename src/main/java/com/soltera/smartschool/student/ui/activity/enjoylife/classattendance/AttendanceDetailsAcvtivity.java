/*
 * Shows one course's attendance summary for the user from UserIdInfoContext, and lists the
 * matching attendance records grouped by weekNum and then by weekNo. onCreate binds the views,
 * builds the RecyclerView adapter, reads the course bean and week filters from the intent, fills
 * the header counts and avatar, and wires five tabs. onResume, every tab click and pull-to-refresh
 * all fetch through initData using the shared signtype filter: 0 unsign, 1 sign, 2 leave, 3 late,
 * 4 leaveearly, as moveBottom and the listeners map them. finalOnSucess rebuilds superBeans with
 * group1 and group2 and rewrites the header counts from the response totals, while animflag
 * decides whether a progress dialog or the refresh header is closed.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classattendance;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.attendance.AttendanceListBean;
import com.soltera.smartschool.student.bean.attendance.GroupScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.attendance.PageAttendanceListBean;
import com.soltera.smartschool.student.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.attendance.SuperScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.adapter.SuperScheduleAttendanceAdapter;
import com.soltera.smartschool.student.utils.Fglass;
import com.soltera.smartschool.student.utils.StringUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 考勤明细
 */
public class AttendanceDetailsAcvtivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * These package-private view fields are assigned by AttendanceDetailsAcvtivity_ViewBinding
     * during ButterKnife.bind in onCreate, so any use before that call finds null.
     */
    ImageView headBg;
    ImageView back;
    CircleImageView userHead;
    TextView courseName;
    TextView userName;
    TextView leaveCount;
    ImageView leaveBottom;
    TextView signCount;
    ImageView signBottom;
    TextView unsignCount;
    ImageView unsignBottom;
    TextView leaveearlyCount;
    ImageView leaveearlyBottom;
    TextView lateCount;
    ImageView lateBottom;
    ImageView ivNoDataTip;
    TextView tvNoData;
    RelativeLayout rlTempNoData;
    RelativeLayout rlNoData;
    RecyclerView statisticsRec;
    BGARefreshLayout bgaRefershlayout;
    RelativeLayout rlLeave;
    RelativeLayout rlSign;
    RelativeLayout rlUnsign;
    RelativeLayout rlLeaveearly;
    RelativeLayout rlLate;


    /**
     * Read once, when the activity object is constructed; userInfo.userId feeds every request, and
     * account.username and account.headImg fill the header.
     */
    UserIdInfoBean userIdInfoBean = UserIdInfoContext.getUserBean();
    /**
     * Course summary from the intent extra "bean"; it must be present, because initParams and
     * initData call methods on it directly.
     */
    ScheduleAttendanceBean bean;
    /**
     * A weeks value of 0 selects the summary for all weeks, and a week value of 0 selects the
     * whole of week weeks, as the header text built in initParams shows.
     */
    int weeks;
    int week;
    /**
     * Current filter tab, from 0 to 4; the default 2 selects the leave tab and is also the
     * fallback when the intent omits "signtype".
     */
    int signtype = 2;
    int usertype = 5;
    /**
     * A value of 1 means the running request shows a progress dialog, and 2 means pull-to-refresh
     * started it; the network callbacks read this value to close the matching indicator.
     */
    int animflag = 1;

    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, then
     * notifyDataSetChanged is called, and it is never replaced.
     */
    List<SuperScheduleAttendanceBean> superBeans = new ArrayList<>();
    SuperScheduleAttendanceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the views exist, and initViews must
        // run before any response arrives, because finalOnSucess calls
        // adapter.notifyDataSetChanged.
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_attendance_details);
        ButterKnife.bind(this);

        this.initViews();
        this.initParams();
        this.initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches with the dialog style whenever the activity comes back to the foreground,
        // including right after onCreate; by then initParams has already set bean.
        this.initData(1);
    }

    private void initData(int animflag) {
        // The value is stored in the field because the parameter shadows it and the callbacks that
        // read it run later.
        this.animflag = animflag;
        // Sends the current filters with this activity as the FinalNetCallBack; finalOnSucess acts
        // only on responses tagged REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG.
        RequestUtils.newBuilder(this)
                .requestStudentAttendanceDetails(userIdInfoBean.userInfo.userId, usertype, bean.getCourseId(), signtype, bean.getTermId(), weeks, week);
    }

    @Override
    protected void initViews() {
        statisticsRec.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));
        // The activity also serves as the adapter's OnclickCallBack, whose clickcall does nothing.
        statisticsRec.setAdapter(adapter = new SuperScheduleAttendanceAdapter(superBeans, this));
    }

    @Override
    protected void initParams() {
        bean = (ScheduleAttendanceBean) getIntent().getSerializableExtra("bean");
        weeks = getIntent().getIntExtra("weeks", 0);
        week = getIntent().getIntExtra("week", 0);
        // signtype is read before moveBottom so that the highlighted tab matches the filter the
        // first request uses.
        signtype = getIntent().getIntExtra("signtype", 2);
        this.moveBottom(signtype);

        courseName.setText(bean.getCourseName());

        userName.setText(userIdInfoBean.account.username);
        // Header suffix: weeks 0 gives the all-weeks summary; weeks 3 with week 0 gives the week 3
        // summary; weeks 3 with week 2 inserts StringUtils.getWeek(2) after 周.
        if (weeks == 0) {
            userName.append(" 全部学周汇总");
        } else {
            if (week == 0) {
                userName.append(" 第" + weeks + "学周汇总");
            } else {
                userName.append(" 第" + weeks + "学周 周" + StringUtils.getWeek(week) + "汇总");
            }
        }
        // These initial counts come from the intent bean, and the response totals overwrite them
        // when records come back.
        leaveCount.setText(bean.getLeaveNum() + "");
        signCount.setText(bean.getActualNum() + "");
        // This count subtracts only leave and actual from should: 20 should, 2 leave and 15 actual
        // give 3, whereas finalOnSucess also subtracts leave-early and late.
        int unsignNum = bean.getShouldNum() - bean.getLeaveNum() - bean.getActualNum();
        unsignCount.setText(unsignNum + "");
        leaveearlyCount.setText(bean.getLeaveEarlyNum() + "");
        lateCount.setText(bean.getLateNum() + "");

        // Loads the avatar as a Bitmap; on success the same bitmap is blurred into headBg and
        // shown in userHead, and on failure both fall back to bundled drawables.
        Glide.with(this).load(Utils.replaceImageUrl(userIdInfoBean.account.headImg)).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Fglass.blur(resource, headBg, 3.0F, 6.0F);
                userHead.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                headBg.setBackgroundResource(R.mipmap.cottoncondy_top_bg);
                userHead.setImageResource(R.mipmap.default_header);
            }
        });
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        // With this delegate set, a pull-down calls onBGARefreshLayoutBeginRefreshing.
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceDetailsAcvtivity.this.finish();
            }
        });
        // Each tab listener follows the same steps: reset all tabs, highlight its own, set its
        // signtype code and refetch with the dialog; the codes match the cases in moveBottom.
        rlLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottom();
                leaveBottom.setVisibility(View.VISIBLE);
                leaveCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 2;
                AttendanceDetailsAcvtivity.this.initData(1);
            }
        });
        rlSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottom();
                signBottom.setVisibility(View.VISIBLE);
                signCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 1;
                AttendanceDetailsAcvtivity.this.initData(1);
            }
        });
        rlUnsign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottom();
                unsignBottom.setVisibility(View.VISIBLE);
                unsignCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 0;
                AttendanceDetailsAcvtivity.this.initData(1);
            }
        });
        rlLeaveearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottom();
                leaveearlyBottom.setVisibility(View.VISIBLE);
                leaveearlyCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 4;
                AttendanceDetailsAcvtivity.this.initData(1);
            }
        });
        rlLate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBottom();
                lateBottom.setVisibility(View.VISIBLE);
                lateCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 3;
                AttendanceDetailsAcvtivity.this.initData(1);
            }
        });
    }

    /**
     * Resets all five tabs to a hidden underline and a black count, so callers only need to
     * highlight one tab afterwards.
     */
    public void hideBottom() {
        leaveBottom.setVisibility(View.INVISIBLE);
        leaveCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        signBottom.setVisibility(View.INVISIBLE);
        signCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        unsignBottom.setVisibility(View.INVISIBLE);
        unsignCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        leaveearlyBottom.setVisibility(View.INVISIBLE);
        leaveearlyCount.setTextColor(UIUtils.getColor(R.color.comm_black));
        lateBottom.setVisibility(View.INVISIBLE);
        lateCount.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    public void moveBottom(int type) {
        this.hideBottom();
        // A value outside 0 to 4 matches no case and leaves every tab reset.
        switch (type) {
            case 0:
                unsignBottom.setVisibility(View.VISIBLE);
                unsignCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                break;
            case 1:
                signBottom.setVisibility(View.VISIBLE);
                signCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                break;
            case 2:
                leaveBottom.setVisibility(View.VISIBLE);
                leaveCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                break;
            case 3:
                lateBottom.setVisibility(View.VISIBLE);
                lateCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                break;
            case 4:
                leaveearlyBottom.setVisibility(View.VISIBLE);
                leaveearlyCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                break;
        }
    }

    /**
     * Row clicks from the adapter arrive here and trigger nothing.
     */
    @Override
    public void clickcall(int position, Object object) {

    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Pull-to-refresh already shows its own header, so the dialog appears only in mode 1.
        if (animflag == 1)
            showProgressDialog(null);
    }

    @Override
    public void finalOnSucess(Object o, int requestCode) {
        BaseBean bean = (BaseBean) o;
        // A response with any other request code skips the list update but still reaches the
        // dialog and refresh cleanup below.
        if (requestCode == FlagUtils.REQUEST_STUDENT_ATTENDANCE_DETAILS_FLAG) {
            // Only code 200 is parsed; its data holds JSON with a page of records and a totals
            // object.
            if (bean.code == 200) {
                PageAttendanceListBean pageAttendanceListBean = JSON.parseObject(bean.data, PageAttendanceListBean.class);
                AttendanceListBean listBean = pageAttendanceListBean.getPage();
                // A null or empty list takes the same path as a non-200 code: the list is emptied
                // and the no-data view is shown.
                if (listBean.getList() != null && listBean.getList().size() > 0) {
                    rlNoData.setVisibility(View.GONE);
                    superBeans.clear();
                    // For example, records with weekNum 3, 3 and 4 become two entries, "3" and
                    // "4", each holding its own records grouped by weekNo.
                    List<SuperScheduleAttendanceBean> superBeans1 = group1(listBean.getList());
                    superBeans.addAll(superBeans1);
                    adapter.notifyDataSetChanged();

                    PageAttendanceListBean.TotalBean totalBean = pageAttendanceListBean.getTotal();
                    //刷新 上面的数据
                    leaveCount.setText(totalBean.getLeaveNum() + "");
                    signCount.setText(totalBean.getActualNum() + "");
                    // For totals of 20 should, 2 leave, 15 actual, 1 leave early and 1 late,
                    // unsign is 20-2-15-1-1 = 1.
                    int unsignNum = totalBean.getShouldNum() - totalBean.getLeaveNum() - totalBean.getActualNum() - totalBean.getLeaveEarlyNum() - totalBean.getLateNum();
                    unsignCount.setText(unsignNum + "");
                    leaveearlyCount.setText(totalBean.getLeaveEarlyNum() + "");
                    lateCount.setText(totalBean.getLateNum() + "");
                } else {
                    superBeans.clear();
                    adapter.notifyDataSetChanged();
                    nodata();
                }
            } else {
                superBeans.clear();
                adapter.notifyDataSetChanged();
                nodata();
            }
        }
        // The dialog is removed in both modes, and in mode 2 the refresh header must also be
        // ended.
        this.removeProgressDialog();
        if (animflag == 2)
            bgaRefershlayout.endRefreshing();
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Closes only the indicator that the current mode opened, then shows the no-data view;
        // superBeans keeps its earlier contents.
        if (animflag == 1)
            this.removeProgressDialog();
        else
            bgaRefershlayout.endRefreshing();
        nodata();
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        // Runs the same cleanup as finalOnException, here for a failed connection.
        if (animflag == 1)
            this.removeProgressDialog();
        else
            bgaRefershlayout.endRefreshing();
        nodata();
    }

    /**
     * Shows both no-data containers with a fixed empty-list message.
     */
    public void nodata() {
        rlTempNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有相关考勤记录");
    }

    /**
     * Buckets records by getWeekNum, using its string form as the HashMap key, and turns each
     * bucket into a SuperScheduleAttendanceBean whose list is group2 of that bucket. Records keep
     * their input order within a bucket, but bucket order follows HashMap key iteration and is not
     * sorted. An empty input returns an empty list.
     */
    public List<SuperScheduleAttendanceBean> group1(List<ScheduleAttendanceBean> list) {
        Map<String, List<ScheduleAttendanceBean>> map = new HashMap<>();
        for (ScheduleAttendanceBean bean : list) {
            List<ScheduleAttendanceBean> beans = map.get("" + bean.getWeekNum());
            if (beans == null) {
                beans = new ArrayList<>();
                beans.add(bean);
                map.put(bean.getWeekNum() + "", beans);
            } else {
                beans.add(bean);
            }
        }
        List<SuperScheduleAttendanceBean> beans = new ArrayList<>();
        Set<String> set = map.keySet();
        for (String s : set) {
            SuperScheduleAttendanceBean sbean = new SuperScheduleAttendanceBean();
            sbean.weeknum = s + "";
            List<ScheduleAttendanceBean> beans1 = map.get(s);
            List<GroupScheduleAttendanceBean> beans2 = group2(beans1);
            sbean.list = beans2;
            beans.add(sbean);
        }
        return beans;
    }

    /**
     * Does the same bucketing one level down, keyed by getWeekNo; for example, weekNo 1, 2 and 1
     * give group "1" with two records and group "2" with one.
     */
    public List<GroupScheduleAttendanceBean> group2(List<ScheduleAttendanceBean> list) {
        Map<String, List<ScheduleAttendanceBean>> map = new HashMap<>();
        for (ScheduleAttendanceBean bean : list) {
            List<ScheduleAttendanceBean> beans = map.get("" + bean.getWeekNo());
            if (beans == null) {
                beans = new ArrayList<>();
                beans.add(bean);
                map.put(bean.getWeekNo() + "", beans);
            } else {
                beans.add(bean);
            }
        }
        List<GroupScheduleAttendanceBean> beans = new ArrayList<>();
        Set<String> set = map.keySet();
        for (String s : set) {
            GroupScheduleAttendanceBean sbean = new GroupScheduleAttendanceBean();
            sbean.weekno = s + "";
            sbean.list = map.get(s);
            beans.add(sbean);
        }
        return beans;
    }

    /**
     * A refresh reuses the current filters and sets mode 2, so the callbacks end the refresh
     * header instead of closing a dialog.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        initData(2);
    }

    /**
     * No load-more request is made: returning false reports that nothing started, and initData
     * sends no page parameter.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }
}
