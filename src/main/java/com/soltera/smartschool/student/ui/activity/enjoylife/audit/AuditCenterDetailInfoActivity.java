/*
 * Shows the detail of one application record from an audit flow and lets the viewer open its
 * attachment or go on to an approval screen. initParams reads an id from the launching intent and
 * requests the record; the network callbacks show and dismiss a progress dialog, and a success
 * with code 200 is parsed with fastjson into leaveDetail, which drives the whole screen. initpage
 * hides the optional rows, sets the status banner, then shows only the rows that match
 * apply_type_code, after which three lists are filled with handling steps, cancellation steps and
 * notified users. The attachment's load result is kept as a view tag that onClick reads to choose
 * between preview and retry, and a result from the approval screen reloads the record.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.auditCenter.AuditCenterBean;
import com.soltera.smartschool.student.bean.auditCenter.AuditDetailInfoBean;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyAuditCCBean;
import com.soltera.smartschool.student.bean.unionapply.UnionApplyHandleBean;
import com.soltera.smartschool.student.bean.unionapply.UnionCancelApplyInfoBean;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.user.AuditCancelActivity;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.StringUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Activity that is its own network callback, click listener and refresh delegate; the bound view
 * fields are null until ButterKnife.bind runs in onCreate, so nothing that touches them may run
 * earlier.
 */
public class AuditCenterDetailInfoActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack, View.OnClickListener {

    @BindView(R.id.apply_status_view)
    RecyclerView applyStatusView;
    @BindView(R.id.contentid)
    RelativeLayout contentid;
    @BindView(R.id.approval_true)
    TextView approvalTrue;
    @BindView(R.id.satusDesc)
    TextView satusDesc;

    @BindView(R.id.ivReType)
    TextView ivReType;
    @BindView(R.id.ivReLevel)
    TextView ivReLevel;
    @BindView(R.id.ivreSource)
    TextView ivreSource;
    @BindView(R.id.ivreStudent)
    TextView ivreStudent;
    @BindView(R.id.reType)
    LinearLayout reType;
    @BindView(R.id.reLevel)
    LinearLayout reLevel;
    @BindView(R.id.reResource)
    LinearLayout reResource;
    @BindView(R.id.reStudent)
    LinearLayout reStudent;

    @BindView(R.id.qingjiastarttime)
    TextView qingjiastarttime;
    @BindView(R.id.qingjiaendtime)
    TextView qingjiaendtime;
    @BindView(R.id.apply_share_status_view)
    RecyclerView applyShareStatusView;
    /**
     * Adapter for the handling steps; created empty in setupRecycler and replaced wholesale by
     * showHandleList on each successful load.
     */
    LeaveAuditCenterHandleAdapter leaveHandleAdapter;
    LeaveAuditCenterShareAdapter leaveShareAdapter;
    private String applyTypeCode;
    private UnionApplyAuditCCBean ccBean;
    /**
     * Record id taken from the intent extras as a string; it is parsed to an int for the request
     * and passed unchanged to the approval screen.
     */
    private String id;
    private String title;
    /**
     * Last parsed record, null until the first successful response; loadFile and the preview
     * branch of onClick read apply_file from it, so they need a response to have arrived first.
     */
    private AuditDetailInfoBean leaveDetail;

    @BindView(R.id.bottom_status)
    RelativeLayout bottomStatus;
    /**
     * Attachment thumbnail; loadFile sets its tag to "ready" or "failed", and onClick uses that
     * tag to decide what a tap does.
     */
    @BindView(R.id.iv_leave_file)
    ImageView leaveFile;
    @BindView(R.id.apply_img_url)
    LinearLayout mApplyImgUrl;


    @BindView(R.id.detail_iv)
    ImageView mDetailIv;
    @BindView(R.id.detail_tv_name)
    TextView mDetailTvName;
    @BindView(R.id.detail_tv_time)
    TextView mDetailTvTime;
    @BindView(R.id.detail_iv_type)
    TextView mDetailIvType;
    @BindView(R.id.activity_qc_apply_detail_iv_shenqing)
    TextView activity_qc_apply_detail_iv_shenqing;
    @BindView(R.id.activity_qc_apply_detail_iv_shichang)
    TextView activity_qc_apply_detail_iv_shichang;
    @BindView(R.id.activity_qc_apply_detail_iv_shijian)
    TextView activity_qc_apply_detail_iv_shijian;
    @BindView(R.id.activity_qc_apply_detail_iv_shiyou)
    TextView activity_qc_apply_detail_iv_shiyou;
    @BindView(R.id.detail_iv_yuanxi)
    TextView mDetailIvYuanxi;
    @BindView(R.id.detail_iv_zhuanye)
    TextView mDetailIvZhuanye;
    @BindView(R.id.detail_iv_banji)
    TextView mDetailIvBanji;
    @BindView(R.id.detail_iv_qingjiashichang)
    TextView mDetailIvQingjiashichang;
    @BindView(R.id.detail_iv_qingjiashiyou)
    TextView mDetailIvQingjiashiyou;
    @BindView(R.id.detail_iv_qingjialeixing)
    TextView mDetailIvQingjialeixing;
    @BindView(R.id.detail_iv_score)
    TextView mDetailIvScore;
    @BindView(R.id.detail_iv_senqing_content)
    TextView mDetailIvSenqingContent;
    TextView mDetailIvStudentname;

    @BindView(R.id.shenqingleixin_LinearLayout)
    LinearLayout shenqingleixinLinearLayout;

    @BindView(R.id.startTime)
    LinearLayout startTime;
    @BindView(R.id.endTime)
    LinearLayout endTime;
    @BindView(R.id.qingjialeixing_LinearLayout)
    LinearLayout qingjialeixingLinearLayout;
    @BindView(R.id.qingjiashichang_LinearLayout)
    LinearLayout qingjiashichangLinearLayout;
    @BindView(R.id.qingjiashiyou_LinearLayout)
    LinearLayout qingjiashiyouLinearLayout;


    @BindView(R.id.shenqingobject)
    LinearLayout shenqingobject;
    @BindView(R.id.shenqingscore)
    LinearLayout shenqingscore;
    @BindView(R.id.shenqingcontent)
    LinearLayout shenqingcontent;
    @BindView(R.id.bottom)
    RelativeLayout bottom;
    @BindView(R.id.student_name)
    TextView ivStudentname;
    @BindView(R.id.student_search)
    LinearLayout username;
    @BindView(R.id.detail_text_objectname)
    TextView mDetailIvObject;

    @BindView(R.id.apply_cancel_status_view)
    RecyclerView applyCancelStatusView;
    @BindView(R.id.apply_cancel_status)
    LinearLayout applyCancelStatus;
    /**
     * Adapter for the cancellation steps; only filled when the record has a non-empty
     * sonApplyList.
     */
    LeaveAuditCenterCancelHandleAdapter leaveCancelHandleAdapter;

    private AuditCenterBean mBean;
    private Bundle mBundle;


    //    申请事由的布局
    @BindView(R.id.shenqingLayout)
    LinearLayout shenqinglayout;
    @BindView(R.id.shichangLayout)
    LinearLayout shichanglayout;
    @BindView(R.id.shijianLayout)
    LinearLayout shijianlayout;
    @BindView(R.id.shiyouLayout)
    LinearLayout shiyoulayout;

    //    院系专业班级布局
    @BindView(R.id.yuanxiLayout)
    LinearLayout yuanxilayout;
    @BindView(R.id.zhuanyeLayout)
    LinearLayout zhuanyelayout;
    @BindView(R.id.banjiLayout)
    LinearLayout banjilayout;


    /**
     * The order matters: the layout must be set before ButterKnife.bind, binding before initViews
     * because setupRecycler attaches adapters to bound RecyclerViews, and initParams fires the
     * request only after the lists exist to receive data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_audit_center_detail_info);
        ButterKnife.bind(this);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupRecycler();
        // Runs after the status bar call in onCreate, so the status bar is set a second time here,
        // with a white color and an alpha argument of 70.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white),70);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The intent must carry extras with an "id" entry; missing extras throw a
        // NullPointerException and a missing or non-numeric id makes Integer.parseInt below throw.
        id = getIntent().getExtras().getString("id");
        // Falls back to a fixed title when the caller supplies no "appTitle" extra.
        if (getIntent().getExtras().getString("appTitle") == null) {
            title = "\u6d88\u606f\u8be6\u60c5";
        } else {
            title = getIntent().getExtras().getString("appTitle");
        }
        tv_center_title.setText(title);
        // The response comes back through the FinalNetCallBack methods of this class, tagged with
        // a request type that finalOnSucess checks against FlagUtils.UNIONAPPY_INFO.
        RequestUtils.newBuilder(this)
                .requestUnionapplyInfo(Integer.parseInt(id));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Only the attachment view is given this listener here; taps on it go to onClick.
        leaveFile.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //1：这里的requestCode要和请求的时候的requestCode要一致
        if (requestCode == 10086 && data != null) {
            // The reload uses the id returned by the approval screen, not the id field; a result
            // without an "id" extra makes parseInt throw.
            String handleApplyType = data.getStringExtra("id");
            RequestUtils.newBuilder(this)
                    .requestUnionapplyInfo(Integer.parseInt(handleApplyType));
        }
    }

    /**
     * Always returns false; this screen starts no paging when the refresh layout asks for more.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * Pull-to-refresh does nothing here; reloading happens only through onActivityResult.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_leave_file) {
            // The tag is "ready" only after loadFile's success callback; a null tag (load still
            // pending) or "failed" starts another load instead of opening the preview.
            if ("ready".equals(v.getTag())) {
                List<String> urlList = new ArrayList<String>();
                // The preview gets a one-item list built with the same URL transform loadFile
                // uses, and index 0 selects that single image.
                urlList.add(Utils.replaceImageUrl(leaveDetail.apply_file));
                CirclePreImageActivity.startImagePagerActivity(this, urlList, 0, null, true, true, true);
            } else {
                LogUtil.d("main", "reload image");
                loadFile(leaveFile);
            }
        }
    }

    @Override
    public void finalPreExecute(Request request, int requestType) {
        showProgressDialog(null);
    }

    /**
     * Only responses for the detail request are handled; other request types fall through without
     * touching the screen.
     */
    @Override
    public void finalOnSucess(Object responseObject, int requestType) {
        BaseBean baseBean = (BaseBean) responseObject;
        if (requestType == FlagUtils.UNIONAPPY_INFO) {
            if (baseBean.code == 200) {
                // The data string is parsed into the detail bean; a null result leaves the
                // previous content on screen.
                leaveDetail = JSON.parseObject(baseBean.data, AuditDetailInfoBean.class);
                if (leaveDetail != null) {
                    // initpage runs first; the show methods below read the leaveDetail field just
                    // assigned rather than a parameter.
                    initpage(leaveDetail);
                    showHandleList();
                    // The cancellation section is made visible only when there are
                    // sub-applications; it is never hidden again here, so once shown it stays
                    // visible across reloads.
                    if (leaveDetail.sonApplyList != null && leaveDetail.sonApplyList.size() > 0) {
                        applyCancelStatus.setVisibility(View.VISIBLE);
                        applyCancelStatusView.setVisibility(View.VISIBLE);
                        showCancelHandleList();
                    }
                    showShareList();
                    // Opening with appClickType "share" also calls readed; any other value, or
                    // none, skips it.
                    if (getIntent().getExtras().getString("appClickType") != null) {
                        if (getIntent().getExtras().getString("appClickType").equals("share")) {
                            readed();
                        }
                    }
                }
            }
            // Sits inside the request-type check but outside the code check, so the dialog is
            // dismissed for both a 200 and any other response code.
            removeProgressDialog();
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // On a server error the dialog is dismissed and whatever was shown before stays on screen.
        removeProgressDialog();
    }

    @Override
    public void finalOnNetworkException(int requestType) {
        // A network failure is handled the same way: only the progress dialog is removed.
        removeProgressDialog();
    }

    /**
     * Sets up three RecyclerViews the same way: a one-column GridLayoutManager plus a span lookup
     * that gives every item one span, so each renders as a plain vertical list. Every adapter
     * starts with null data and is filled later through setNewData.
     */
    private void setupRecycler() {
        //请假情况的recyclerview
        leaveHandleAdapter = new LeaveAuditCenterHandleAdapter(0, 0, null);
        applyStatusView.setLayoutManager(new GridLayoutManager(this, 1));
        applyStatusView.setAdapter(leaveHandleAdapter);
        leaveHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;

            }
        });

        //销假情况的recyclerview
        leaveCancelHandleAdapter = new LeaveAuditCenterCancelHandleAdapter(0, 0, null);
        applyCancelStatusView.setLayoutManager(new GridLayoutManager(this, 1));
        applyCancelStatusView.setAdapter(leaveCancelHandleAdapter);
        leaveCancelHandleAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;

            }
        });

        leaveShareAdapter = new LeaveAuditCenterShareAdapter(0, 0, null);
        applyShareStatusView.setLayoutManager(new GridLayoutManager(this, 1));
        applyShareStatusView.setAdapter(leaveShareAdapter);
        leaveShareAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
    }

    /**
     * Reads mBean.readed into a local flag, treating a null mBean as unread; no field or view is
     * changed.
     */
    private void readed() {
        boolean readed = mBean != null && mBean.readed;
    }

    /**
     * Builds the handling list with a synthetic first row for the applicant (handleType "Self",
     * status -1, apply time), followed by one row per handleList entry in server order; two
     * handlers give three rows. handleList must not be null or the loop throws.
     */
    private void showHandleList() {
        List<LeaveHandleSectionEntity> data = new ArrayList<>();
        UnionApplyHandleBean userBean = new UnionApplyHandleBean();
        userBean.handleType = "Self";
        userBean.handleName = leaveDetail.apply_user_name;
        userBean.status = -1;
        userBean.time = leaveDetail.apply_time;
        data.add(new LeaveHandleSectionEntity(userBean));
        for (UnionApplyHandleBean handleBean : leaveDetail.handleList) {
            data.add(new LeaveHandleSectionEntity(handleBean));
        }
        leaveHandleAdapter.setNewData(data);
    }

    /**
     * Flattens the sub-applications: each one becomes a row marked "Self" with the applicant's
     * name and status -1, followed by one row per handling user under each of its handling groups.
     * Example: one sub-application with groups of 1 and 2 users gives 1 + 3 = 4 rows. Each group's
     * handleUsers must be non-null.
     */
    private void showCancelHandleList() {
        List<LeaveCancelHandleSectionEntity> data = new ArrayList<>();
        UnionCancelApplyInfoBean handleUser = new UnionCancelApplyInfoBean();
        List<UnionCancelApplyInfoBean> handleList = new ArrayList<>();
        for (UnionCancelApplyInfoBean sonApplyList : leaveDetail.sonApplyList) {
            // These assignments change the parsed beans inside leaveDetail, and the time written
            // is the parent's apply_time, not any time of the sub-application itself.
            sonApplyList.handleType = "Self";
            sonApplyList.handleName = leaveDetail.apply_user_name;
            sonApplyList.status = -1;
            sonApplyList.time = leaveDetail.apply_time;
            data.add(new LeaveCancelHandleSectionEntity(sonApplyList));
            if (sonApplyList.handleList != null && sonApplyList.handleList.size() > 0) {
                for (UnionCancelApplyInfoBean handleBean : sonApplyList.handleList) {
                    for (UnionCancelApplyInfoBean handleUserList : handleBean.handleUsers) {
                        // Each user row gets its group's type name so the adapter can show it
                        // without going back to the group.
                        handleUserList.handleTypeName = handleBean.handleTypeName;
                        data.add(new LeaveCancelHandleSectionEntity(handleUserList));
                    }
                }
            }
        }
        leaveCancelHandleAdapter.setNewData(data);
    }


    /**
     * One row per notified user in server order; an empty noticeUserList gives an empty list, but
     * a null one makes the loop throw.
     */
    private void showShareList() {
        List<LeaveShareSectionEntity> data = new ArrayList<>();
        UnionApplyAuditCCBean applyAuditCCBean = new UnionApplyAuditCCBean();
        for (UnionApplyAuditCCBean ccBean : leaveDetail.noticeUserList) {
            data.add(new LeaveShareSectionEntity(ccBean));
        }
        leaveShareAdapter.setNewData(data);
    }

    /**
     * Fills the header, status and type-specific rows from the bean. Because a reload calls it
     * again, the optional rows are first set to GONE and only the branch matching apply_type_code
     * shows its own; the college, major and class rows, the punishment rows and the attachment row
     * are not part of that reset.
     */
    public void initpage(AuditDetailInfoBean detailBean) {
        mDetailIvYuanxi.setText(detailBean.college_name);
        mDetailIvZhuanye.setText(detailBean.major_name);
        mDetailIvBanji.setText(detailBean.class_name);

        shenqingleixinLinearLayout.setVisibility(View.GONE);
        qingjialeixingLinearLayout.setVisibility(View.GONE);
        qingjiashiyouLinearLayout.setVisibility(View.GONE);
        qingjiashichangLinearLayout.setVisibility(View.GONE);
        startTime.setVisibility(View.GONE);
        endTime.setVisibility(View.GONE);
        shenqingobject.setVisibility(View.GONE);
        shenqingscore.setVisibility(View.GONE);
        shenqingcontent.setVisibility(View.GONE);
        bottom.setVisibility(View.GONE);
        bottomStatus.setVisibility(View.GONE);

        activity_qc_apply_detail_iv_shenqing.setVisibility(View.GONE);
        activity_qc_apply_detail_iv_shichang.setVisibility(View.GONE);
        activity_qc_apply_detail_iv_shijian.setVisibility(View.GONE);

        shenqinglayout.setVisibility(View.GONE);
        shichanglayout.setVisibility(View.GONE);
        shijianlayout.setVisibility(View.GONE);
        shiyoulayout.setVisibility(View.GONE);

        // Maps the status code to a label and banner color: 0, 3, 2, 4, -1 and 8 each have a case,
        // with 2 and 4 sharing the same label and red. Any other code leaves satusDesc and the
        // banner color as they were.
        if (detailBean.status == 0) {
            satusDesc.setText("\u5f85\u5ba1\u6838");
            bottomStatus.setBackgroundColor(Color.parseColor("#F3C56F"));
        } else if (detailBean.status == 3) {
            satusDesc.setText("\u5df2\u901a\u8fc7");
            bottomStatus.setBackgroundColor(Color.parseColor("#52C76C"));
        } else if (detailBean.status == 2) {
            satusDesc.setText("\u5df2\u9a73\u56de");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));
        } else if (detailBean.status == 4) {
            satusDesc.setText("\u5df2\u9a73\u56de");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_red));
        } else if (detailBean.status == -1) {
            satusDesc.setText("\u5df2\u64a4\u9500");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_font_gray));
        } else if (detailBean.status == 8) {
            satusDesc.setText("\u5df2\u89e3\u9664");
            bottomStatus.setBackgroundColor(getResources().getColor(R.color.comm_font_gray));
        }


        // A handleable record shows the action area and hides the status banner; otherwise only
        // the banner is shown.
        if (detailBean.handle) {
            bottom.setVisibility(View.VISIBLE);
            bottomStatus.setVisibility(View.GONE);
        } else {
            bottom.setVisibility(View.GONE);
            bottomStatus.setVisibility(View.VISIBLE);
        }

        // undo overrides the branch above: with handle false and undo true the action area is
        // still shown and the banner hidden.
        if (detailBean.undo) {
            bottom.setVisibility(View.VISIBLE);
            bottomStatus.setVisibility(View.GONE);
        }


        // A null photo shows the default header directly; a non-null photo that fails to load ends
        // on the same image through error().
        if (detailBean.photo != null) {
            Glide.with(getBaseContext())
                    .load(StringUtils.addHttp(detailBean.photo))
                    .error(R.mipmap.default_header)
                    .into(mDetailIv);
        } else {
            mDetailIv.setImageResource(R.mipmap.default_header);
        }
        mDetailTvName.setText(detailBean.apply_user_name);
        // The apply time is formatted by Utils and followed by a fixed suffix after a separator
        // bar.
        mDetailTvTime.setText(Utils.getYearAndDateAndTime(detailBean.apply_time) + " | \u53d1\u8d77");

//       请假申请
        if (detailBean.apply_type_code.equals("LeaveApply")) {
            qingjialeixingLinearLayout.setVisibility(View.VISIBLE);
            qingjiashiyouLinearLayout.setVisibility(View.VISIBLE);
            qingjiashichangLinearLayout.setVisibility(View.VISIBLE);
            startTime.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);

            mDetailIvQingjialeixing.setText(detailBean.str1);
            // double1 is concatenated as a double, so 1.5 shows as "1.5" and a whole 2 shows as
            // "2.0", followed by a space and the unit text.
            mDetailIvQingjiashichang.setText(detailBean.double1 + " \u5929");
            mDetailIvQingjiashiyou.setText(detailBean.des);
            qingjiastarttime.setText(Utils.getYearAndDateAndTime(detailBean.date1));
            qingjiaendtime.setText(Utils.getYearAndDateAndTime(detailBean.date2));
            // The attachment row and its image load are only used when apply_file is non-empty.
            if (!TextUtils.isEmpty(detailBean.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }
//      处分申请
        if (detailBean.apply_type_code.equals("PunishmentApply")) {
            // Punishment records reuse the same four rows: str1 and str2 for the first two,
            // real_name for the student, des for the source.
            reType.setVisibility(View.VISIBLE);
            reLevel.setVisibility(View.VISIBLE);
            reResource.setVisibility(View.VISIBLE);
            reStudent.setVisibility(View.VISIBLE);
            ivReType.setText(detailBean.str1);
            ivReLevel.setText(detailBean.str2);
            ivreStudent.setText(detailBean.real_name);
            ivreSource.setText(detailBean.des);
            if (!TextUtils.isEmpty(detailBean.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }

        //      处分解除申请
        if (detailBean.apply_type_code.equals("PunishmentCancelApply")) {
            // The punishment-cancel branch fills exactly the same rows from the same fields as the
            // punishment branch.
            reType.setVisibility(View.VISIBLE);
            reLevel.setVisibility(View.VISIBLE);
            reResource.setVisibility(View.VISIBLE);
            reStudent.setVisibility(View.VISIBLE);
            ivReType.setText(detailBean.str1);
            ivReLevel.setText(detailBean.str2);
            ivreStudent.setText(detailBean.real_name);
            ivreSource.setText(detailBean.des);
            if (!TextUtils.isEmpty(detailBean.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }


        //加减分申请
        if (detailBean.apply_type_code.equals("ScoreApply")) {
            // Score records show the type, object, score and content rows and the student name
            // row, filled from real_name, str1, str2, double1 and des.
            shenqingleixinLinearLayout.setVisibility(View.VISIBLE);
            shenqingobject.setVisibility(View.VISIBLE);
            shenqingscore.setVisibility(View.VISIBLE);
            shenqingcontent.setVisibility(View.VISIBLE);
            username.setVisibility(View.VISIBLE);

            ivStudentname.setText(detailBean.real_name);
            mDetailIvType.setText(detailBean.str1);
            mDetailIvObject.setText(detailBean.str2);
            mDetailIvScore.setText(detailBean.double1 + "(\u5f53\u524d\u5206\u503c" + detailBean.double1 + "\u5206)");
            mDetailIvSenqingContent.setText(detailBean.des);
            if (!TextUtils.isEmpty(detailBean.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }

        //       老师请假申请
        if (detailBean.apply_type_code.equals("TeacherLeaveApply")) {
            // Same rows and fields as the student leave branch, except that the college, major and
            // class rows are hidden.
            yuanxilayout.setVisibility(View.GONE);
            zhuanyelayout.setVisibility(View.GONE);
            banjilayout.setVisibility(View.GONE);
            qingjialeixingLinearLayout.setVisibility(View.VISIBLE);
            qingjiashiyouLinearLayout.setVisibility(View.VISIBLE);
            qingjiashichangLinearLayout.setVisibility(View.VISIBLE);
            startTime.setVisibility(View.VISIBLE);
            endTime.setVisibility(View.VISIBLE);

            mDetailIvQingjialeixing.setText(detailBean.str1);
            mDetailIvQingjiashichang.setText(detailBean.double1 + " \u5929");
            mDetailIvQingjiashiyou.setText(detailBean.des);
            qingjiastarttime.setText(Utils.getYearAndDateAndTime(detailBean.date1));
            qingjiaendtime.setText(Utils.getYearAndDateAndTime(detailBean.date2));
            if (!TextUtils.isEmpty(detailBean.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }


        // 老师开门申请
        if (detailBean.apply_type_code.equals("TeacherDoorOpenApply")) {
            // Door-open records hide the college, major and class rows; str3 and str4 fill the
            // first two reason rows and des the reason row, while the time row's container stays
            // hidden even though its text view is set visible.
            yuanxilayout.setVisibility(View.GONE);
            zhuanyelayout.setVisibility(View.GONE);
            banjilayout.setVisibility(View.GONE);

            shenqinglayout.setVisibility(View.VISIBLE);
            shichanglayout.setVisibility(View.VISIBLE);
            shijianlayout.setVisibility(View.GONE);
            shiyoulayout.setVisibility(View.VISIBLE);

            activity_qc_apply_detail_iv_shenqing.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shichang.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shijian.setVisibility(View.VISIBLE);

            activity_qc_apply_detail_iv_shenqing.setText(detailBean.str3);
            activity_qc_apply_detail_iv_shichang.setText(detailBean.str4);
            activity_qc_apply_detail_iv_shiyou.setText(detailBean.des);

            if (!TextUtils.isEmpty(detailBean.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }

        // 开门申请
        if (detailBean.apply_type_code.equals("DoorOpenApply")) {
            // Plain door-open records are laid out exactly like the teacher door-open branch.
            yuanxilayout.setVisibility(View.GONE);
            zhuanyelayout.setVisibility(View.GONE);
            banjilayout.setVisibility(View.GONE);

            shenqinglayout.setVisibility(View.VISIBLE);
            shichanglayout.setVisibility(View.VISIBLE);
            shijianlayout.setVisibility(View.GONE);
            shiyoulayout.setVisibility(View.VISIBLE);

            activity_qc_apply_detail_iv_shenqing.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shichang.setVisibility(View.VISIBLE);
            activity_qc_apply_detail_iv_shijian.setVisibility(View.VISIBLE);

            activity_qc_apply_detail_iv_shenqing.setText(detailBean.str3);
            activity_qc_apply_detail_iv_shichang.setText(detailBean.str4);
            activity_qc_apply_detail_iv_shiyou.setText(detailBean.des);

            if (!TextUtils.isEmpty(detailBean.apply_file)) {
                mApplyImgUrl.setVisibility(View.VISIBLE);
                loadFile(leaveFile);
            }
        }

    }

    /**
     * Loads the current record's apply_file into the given view as a bitmap through Glide, using a
     * context from UIUtils and the same image as placeholder and error. Success stores the bitmap
     * and tags the view "ready"; failure shows the fallback image, tags it "failed" and shows a
     * toast, so a later tap retries. The URL comes from leaveDetail, not from the view.
     */
    void loadFile(final ImageView imageView) {
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(leaveDetail.apply_file))
                .asBitmap()
                .error(R.mipmap.teacher_leave_18)
                .placeholder(R.mipmap.teacher_leave_18)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        imageView.setTag("ready");
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setImageResource(R.mipmap.teacher_leave_18);
                        imageView.setTag("failed");
                        CustomToast.show("\u65e0\u6cd5\u52a0\u8f7d\u9644\u4ef6", 1);
                    }
                });
    }


    /**
     * Reacts only to the approval view: it opens AuditCancelActivity with the current id under
     * request code 10086, the same code onActivityResult checks before reloading.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.approval_true) {
            Intent intent = new Intent(this, AuditCancelActivity.class);
            intent.putExtra("id", id);
            startActivityForResult(intent, 10086);// 设置请求码
        }
    }

}
