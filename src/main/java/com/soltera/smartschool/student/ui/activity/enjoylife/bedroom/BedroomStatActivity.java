/*
 * Shows one user's bedroom sign-in statistics: the header counts come from a BedroomStatBean
 * passed in the intent, and a paged list of records is fetched through RequestUtils and shown in a
 * RecyclerView grouped by week number. Six tab rows each set signtype and reload page 1, while
 * pull-to-refresh and load-more arrive through the BGARefreshLayout delegate. Every request passes
 * through initData, which stores its mode in animflag. The FinalNetCallBack methods read that
 * shared field to decide whether to replace or append rows, which indicator to stop, and whether
 * to step page back. Only one mode is held, so each response is handled under the most recently
 * stored animflag.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.callback.OnclickCallBack;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.adpter.BedroomStatAdapter;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean.BedroomDetailStatBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean.BedroomStatBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.bean.SuperScheduleAttendanceBean;
import com.soltera.smartschool.student.utils.Fglass;
import com.soltera.smartschool.student.utils.StringUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Acts as its own network callback, click callback and refresh delegate, so
 * RequestUtils.newBuilder(this) and setDelegate(this) route every response and gesture back into
 * the methods of this class.
 */
public class BedroomStatActivity extends BaseActivity implements FinalNetCallBack, OnclickCallBack, BGARefreshLayout.BGARefreshLayoutDelegate {
    @BindView(R.id.head_bg)
    ImageView headBg;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.user_head)
    CircleImageView userHead;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.all_count)
    TextView allCount;
    @BindView(R.id.all_bottom)
    ImageView allBottom;
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.yiqiandao_count)
    TextView yiqiandaoCount;
    @BindView(R.id.yiqiandao_bottom)
    ImageView yiqiandaoBottom;
    @BindView(R.id.rl_yiqiandao)
    RelativeLayout rlYiqiandao;
    @BindView(R.id.weiqiandao_count)
    TextView weiqiandaoCount;
    @BindView(R.id.weiqiandao_bottom)
    ImageView weiqiandaoBottom;
    @BindView(R.id._all)
    RelativeLayout All;
    @BindView(R.id.wanqiandao_count)
    TextView wanqiandaoCount;
    @BindView(R.id.wanqiandao_bottom)
    ImageView wanqiandaoBottom;
    @BindView(R.id.wanqiandao_all)
    RelativeLayout wanqiandaoAll;
    @BindView(R.id.qingjia_count)
    TextView qingjiaCount;
    @BindView(R.id.qingjia_bottom)
    ImageView qingjiaBottom;
    @BindView(R.id.qingjia_all)
    RelativeLayout qingjiaAll;
    @BindView(R.id.chaochangweigui_count)
    TextView chaochangweiguiCount;
    @BindView(R.id.chaochangweigui_bottom)
    ImageView chaochangweiguiBottom;
    @BindView(R.id.chaochangweigui_all)
    RelativeLayout chaochangweiguiAll;
    @BindView(R.id.iv_no_data_tip)
    ImageView ivNoDataTip;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.statistics_rec)
    RecyclerView statisticsRec;
    @BindView(R.id.bga_refershlayout)
    BGARefreshLayout bgaRefershlayout;
    /**
     * Filter value passed with each request. It is -1 at start and for the first tab; the other
     * tabs set 1, 0, 3, 2 or 4.
     */
    int signtype = -1;
    /**
     * Request mode stored by initData. 1 is a plain load with a progress dialog (start, resume,
     * tab switch), 2 is pull-to-refresh and 3 is load-more.
     */
    int animflag = 1;
    /**
     * Current page. It is taken from the server's currentPage on success, raised before a
     * load-more request and lowered again when that request fails.
     */
    int page = 1;
    /**
     * Page count from the last successful response; load-more is refused once page reaches it. It
     * starts at 0, so page 1 < 0 blocks load-more until a response arrives.
     */
    int allpage;
    /**
     * Read from intent extras only to build the title suffix.
     */
    int week, weeks;
    BedroomStatAdapter adapter;
    /**
     * Backing list handed to the adapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must stay the same instance.
     */
    List<SuperScheduleAttendanceBean> superBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_bedroom_stat);
        // Binding must come before initViews, initParams and initListeners, because all three use
        // the bound view fields.
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so page 1 is reloaded under the
        // current signtype each time the screen returns.
        initData(1);
    }

    private void initData(int animflag) {
        // Stored before the request is sent, because the callbacks run later and read this field
        // to pick their handling.
        this.animflag = animflag;
        // 非加载更多时从第一页重新请求; page itself moves only when a response arrives, so a failed
        // refresh keeps it in step with the rows still shown.
        int requestPage = page;
        if (animflag != 3) {
            requestPage = 1;
        }
        UserIdInfoBean userBean = UserIdInfoContext.getUserBean();
        // Page size is fixed at 15, and the current signtype is sent with the request.
        RequestUtils.newBuilder(this).requestBedroomDetailStat(userBean.userId, requestPage, 15, signtype);
    }

    @Override
    protected void initViews() {
        statisticsRec.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // The adapter is given superBeans itself, so later changes to that list show up after
        // notifyDataSetChanged.
        statisticsRec.setAdapter(adapter = new BedroomStatAdapter(superBeans, this));
        // Starts with the first tab highlighted, which matches signtype -1.
        hideBottom();
        allBottom.setVisibility(View.VISIBLE);
        allCount.setTextColor(UIUtils.getColor(R.color.comm_green));
        signtype = -1;
    }

    @Override
    protected void initParams() {
        // The extra may be absent. In that case the six counts keep whatever text the layout
        // holds.
        BedroomStatBean data = (BedroomStatBean) getIntent().getSerializableExtra("data");
        String roomAddress = getIntent().getStringExtra("roomAddress");
        weeks = getIntent().getIntExtra("weeks", 0);
        week = getIntent().getIntExtra("week", 0);
        UserAccountBean userAccountBean = UserAccountContext.getUserBean();
        courseName.setText(roomAddress);

        userName.setText(userAccountBean.username);
        // Title suffix: weeks 0 gives the all-weeks text; a nonzero weeks with week 0 gives the
        // single-week text; both nonzero add the weekday from StringUtils.getWeek2. For example,
        // weeks 5 and week 2 append 第5学周 周 plus getWeek2(2).
        if (weeks == 0) {
            userName.append(" 全部学周汇总");
        } else if (week == 0) {
            userName.append(" 第" + weeks + "学周汇总");
        } else {
            userName.append(" 第" + weeks + "学周 周" + StringUtils.getWeek2(week) + "汇总");
        }
        if (data!=null) {
            allCount.setText(data.getShouldNum()+"");
            yiqiandaoCount.setText(data.getActualNum()+"");
            weiqiandaoCount.setText(data.getUnSignNum()+"");
            wanqiandaoCount.setText(data.getLateNum()+"");
            qingjiaCount.setText(data.getLeaveNum()+"");
            chaochangweiguiCount.setText(data.getLateLongNum()+"");
        }
        // Loads the avatar as a bitmap. On success a blurred copy fills the header background and
        // the original fills the round avatar; on failure both fall back to bundled images.
        Glide.with(this).load(Utils.replaceImageUrl(userAccountBean.headImg)).asBitmap().into(new SimpleTarget<Bitmap>() {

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
        // Registering the delegate here routes pull-to-refresh and load-more gestures to the two
        // BGARefreshLayout callbacks below.
        bgaRefershlayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(UIUtils.getContext(), true));
        bgaRefershlayout.setDelegate(this);
    }

    @Override
    protected void initListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BedroomStatActivity.this.finish();
            }
        });
        // Each tab listener clears all highlights, highlights its own tab, sets its signtype and
        // reloads page 1 with the progress dialog. rlAll restores the start state.
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                allBottom.setVisibility(View.VISIBLE);
                allCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = -1;
                initData(1);
            }
        });
        rlYiqiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                yiqiandaoBottom.setVisibility(View.VISIBLE);
                yiqiandaoCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 1;
                initData(1);
            }
        });
        // The field named All handles the weiqiandao tab and sets signtype 0.
        All.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                weiqiandaoBottom.setVisibility(View.VISIBLE);
                weiqiandaoCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 0;
                initData(1);
            }
        });
        wanqiandaoAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                wanqiandaoBottom.setVisibility(View.VISIBLE);
                wanqiandaoCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 3;
                initData(1);
            }
        });
        qingjiaAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                qingjiaBottom.setVisibility(View.VISIBLE);
                qingjiaCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 2;
                initData(1);
            }
        });
        chaochangweiguiAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideBottom();
                chaochangweiguiBottom.setVisibility(View.VISIBLE);
                chaochangweiguiCount.setTextColor(UIUtils.getColor(R.color.comm_green));
                signtype = 4;
                initData(1);
            }
        });
    }

    /**
     * Resets all six tabs to an INVISIBLE underline and a black count. INVISIBLE, unlike GONE,
     * keeps each tab's layout size fixed. Callers then highlight one tab.
     */
    public void hideBottom() {
        allBottom.setVisibility(View.INVISIBLE);
        allCount.setTextColor(UIUtils.getColor(R.color.comm_black));

        weiqiandaoBottom.setVisibility(View.INVISIBLE);
        weiqiandaoCount.setTextColor(UIUtils.getColor(R.color.comm_black));

        yiqiandaoBottom.setVisibility(View.INVISIBLE);
        yiqiandaoCount.setTextColor(UIUtils.getColor(R.color.comm_black));

        wanqiandaoBottom.setVisibility(View.INVISIBLE);
        wanqiandaoCount.setTextColor(UIUtils.getColor(R.color.comm_black));

        qingjiaBottom.setVisibility(View.INVISIBLE);
        qingjiaCount.setTextColor(UIUtils.getColor(R.color.comm_black));

        chaochangweiguiBottom.setVisibility(View.INVISIBLE);
        chaochangweiguiCount.setTextColor(UIUtils.getColor(R.color.comm_black));
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // Only plain loads show the dialog; refresh and load-more use the layout's own indicator.
        if (animflag == 1) {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object object, int requestCode) {
        final BaseBean baseBean = (BaseBean) object;
        if (requestCode == FlagUtils.BEDROOM_STAT_STATUS) {// 宿舍签到明细统计

            // With code 200 the page counters follow the server. The rows are grouped by week and
            // then either replace the list (modes 1 and 2) or are appended to it (mode 3).
            if (baseBean.code == 200) {

                BedroomDetailStatBean data = JSON.parseObject(baseBean.data, BedroomDetailStatBean.class);
                page = data.getCurrentPage();
                allpage = data.getPageNum();
                // The no-data panel is hidden only when rows arrive. An empty page during
                // load-more leaves both the list and the panel as they were.
                if(data.getList()!=null&&data.getList().size()>0) {
                    rlNoData.setVisibility(View.GONE);
                    if (animflag != 3) {
                        superBeans.clear();
                        List<SuperScheduleAttendanceBean> superScheduleAttendanceBeans = group1(data.getList());
                        superBeans.addAll(superScheduleAttendanceBeans);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Appended groups are built from this page alone, so a week whose records
                        // span two pages appears as two groups.
                        List<SuperScheduleAttendanceBean> superScheduleAttendanceBeans = group1(data.getList());
                        superBeans.addAll(superScheduleAttendanceBeans);
                        adapter.notifyDataSetChanged();
                    }
                } else if (animflag != 3) {
                    superBeans.clear();
                    adapter.notifyDataSetChanged();
                    nodata();
                }
            } else if (animflag != 3) {
                page = 1;
                superBeans.clear();
                adapter.notifyDataSetChanged();
                nodata();
            } else {
                page--;
            }
        }
        // The dialog is dismissed in every mode, and then the refresh-layout indicator matching
        // the mode is stopped.
        removeProgressDialog();
        if (animflag == 2) {
            bgaRefershlayout.endRefreshing();
        }
        if (animflag == 3) {
            bgaRefershlayout.endLoadingMore();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // Indicator handling matches the success path, and then the no-data tip is shown unless
        // rows already loaded are kept.
        if (animflag == 1) {
            removeProgressDialog();
        } else if (animflag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (animflag == 3) {
            bgaRefershlayout.endLoadingMore();
            // Undoes the increment from onBGARefreshLayoutBeginLoadingMore; for example, page 2
            // goes back to 1, so the next load-more asks for page 2 again.
            page--;
        }
        if (animflag == 1 || superBeans.isEmpty()) {
            nodata();
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (animflag == 1) {
            removeProgressDialog();
        } else if (animflag == 2) {
            bgaRefershlayout.endRefreshing();
        } else if (animflag == 3) {
            bgaRefershlayout.endLoadingMore();
            page--;
        }
        if (animflag == 1 || superBeans.isEmpty()) {
            nodata();
        }
    }

    /**
     * Shows the no-data panel with a fixed message. Only the success path hides it again, when
     * rows arrive.
     */
    public void nodata() {
        rlNoData.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
        tvNoData.setText("没有相关签到记录");
    }

    @Override
    public void clickcall(int type, Object object) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads page 1 without the dialog and keeps the current signtype.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: with page 1 and allpage 3, page becomes 2 and that page is requested. Returning
        // false once page reaches allpage tells the layout there is nothing more to load.
        if (page < allpage) {
            page++;
            initData(3);
            return true;
        }
        return false;
    }

    /**
     * Groups records by getWeekNum in order of first appearance, which the LinkedHashMap
     * preserves. For example, weeks 3, 3, 5 give group "3" with two records, then group "5" with
     * one. An empty input gives an empty list, and keys are kept as strings, so weeknum is stored
     * as text.
     */
    public List<SuperScheduleAttendanceBean> group1(List<BedroomDetailStatBean.ListBean> infoBeans) {
        Map<String, List<BedroomDetailStatBean.ListBean>> personGroup = new LinkedHashMap<String, List<BedroomDetailStatBean.ListBean>>();
        for (BedroomDetailStatBean.ListBean userPersonInfo : infoBeans) {
            if (personGroup.containsKey("" + userPersonInfo.getWeekNum())) {
                personGroup.get("" + userPersonInfo.getWeekNum()).add(userPersonInfo);
            } else {
                List<BedroomDetailStatBean.ListBean> personInfos = new ArrayList<>();
                personInfos.add(userPersonInfo);
                personGroup.put("" + userPersonInfo.getWeekNum(), personInfos);
            }
        }
        List<SuperScheduleAttendanceBean> groupAllList = new ArrayList<>();

        for (String week : personGroup.keySet()) {
            SuperScheduleAttendanceBean groupTitle = new SuperScheduleAttendanceBean();
            groupTitle.weeknum="" + week;
            groupTitle.list=personGroup.get(week);
            groupAllList.add(groupTitle);
        }
        return groupAllList;
    }
}
