/*
 * Shows a class home screen for the signed-in student: a header with the class image blurred as
 * background, a class description cut to two lines with a "more" link, shortcuts to photos,
 * contacts and a quality-credit page, and a paged list of notices grouped by date. Each resume
 * requests the class detail, and only a 200 answer that parses into a ClassBean stores mClassBean,
 * fills the header and then requests the first notice page, since that request needs the class id.
 * Answers to both requests arrive through the FinalNetCallBack methods. These tell the requests
 * apart by request code, and tell first load, pull-to-refresh and load-more apart by the shared
 * animFlag field. page, totalPage and listData hold the paging state that initView, noData and the
 * load-more branch keep in step.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.classes.ClassBean;
import com.soltera.smartschool.student.bean.notice.NoticeListBean;
import com.soltera.smartschool.student.bean.notice.NoticeOneBean;
import com.soltera.smartschool.student.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.ui.activity.enjoylife.ClassActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.ContactsActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.notice.NoticeReadListActivity;
import com.soltera.smartschool.student.ui.adapter.ClassNoticeAdapter;
import com.soltera.smartschool.student.utils.Fglass;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGAStickyNavLayout;

import java.util.ArrayList;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * Serves as its own refresh delegate and as the network callback, so each request it starts
 * through RequestUtils.newBuilder(this) reports back to the final* methods below.
 */
public class ClassNoticeActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack {

    private RelativeLayout rl_no_data;
    private TextView tv_no_data;
    private RelativeLayout rl_class_notice_had_data;
    private BGARefreshLayout bgaRefershlayout;
    private ImageView ivClassNoticeBg;
    private TextView tvClassNoticeIntroduce;
    private ImageView ivClassNoticeIntroduce;
    private ImageView ivClassNoticeIntroduceExpand;
    private LinearLayout llClassNoticeIntroduceExpand;
    private TextView tvClassNoticeIntroduceExpand;
    private TextView tvClassNoticeIntroduceMore;
    private LinearLayout llClassNoticeSelect;
    private LinearLayout llClassNoticePhoto;
    private LinearLayout llClassNoticeContact;
    private TextView tvClassNoticeTip;
    private RecyclerView recyclerviewClassNoticeList;
    private TextView tv_class_notice_no_data;
    private RelativeLayout rl_class_notice_no_data;
    private ClassNoticeAdapter adapter;
    /**
     * page is the next page to ask for, one past the last page received, not the page on screen;
     * totalPage is copied from pageNum; animFlag is 1 for a first load with a progress dialog, 2
     * for pull-to-refresh and 3 for load-more.
     */
    private int page = 1, totalPage = 1, animFlag = 1;
    /**
     * Handed to the adapter by reference, so it must be changed in place and followed by
     * notifyDataSetChanged; each NoticeOneBean is a date group whose list holds the NoticeTwoBean
     * rows.
     */
    private ArrayList<NoticeOneBean> listData = new ArrayList<>();
    /**
     * True while the title bar uses its transparent style; the scroll listener compares against it
     * so the bar is restyled only when the threshold is crossed, not on every scroll event.
     */
    private boolean isTop = true;
    private StudentInfoBean mStudentInfoBean;
    private View viewClassNoticeBg;
    private TextView mTvCreditNun;
    private RelativeLayout mRlQualityCredit;
    /**
     * Stays null until a class-detail answer with code 200 parses; the credit and introduce taps
     * return early while it is null, and initData reads its id.
     */
    private ClassBean mClassBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class_notice);
        // Order matters: initParams and initListeners use the views found here, and initListeners
        // registers listeners on the adapter that initParams creates.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        rl_class_notice_had_data = (RelativeLayout) findViewById(R.id.rl_class_notice_had_data);
        bgaRefershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        ivClassNoticeBg = (ImageView) findViewById(R.id.iv_class_notice_bg);
        mTvCreditNun = (TextView) findViewById(R.id.activity_class_notice_tv_credit);
        ivClassNoticeIntroduce = (ImageView) findViewById(R.id.iv_class_notice_introduce);
        tvClassNoticeIntroduce = (TextView) findViewById(R.id.tv_class_notice_introduce);
        llClassNoticeIntroduceExpand = (LinearLayout) findViewById(R.id.ll_class_notice_introduce_expand);
        tvClassNoticeIntroduceExpand = (TextView) findViewById(R.id.tv_class_notice_introduce_expand);
        tvClassNoticeIntroduceMore = (TextView) findViewById(R.id.tv_introduce_expand_more_add);
        ivClassNoticeIntroduceExpand = (ImageView) findViewById(R.id.iv_class_notice_introduce_expand);
        llClassNoticeSelect = (LinearLayout) findViewById(R.id.ll_class_notice_select);
        llClassNoticePhoto = (LinearLayout) findViewById(R.id.ll_class_notice_photo);
        llClassNoticeContact = (LinearLayout) findViewById(R.id.ll_class_notice_contact);
        tvClassNoticeTip = (TextView) findViewById(R.id.tv_class_notice_tip);
        recyclerviewClassNoticeList = (RecyclerView) findViewById(R.id.recyclerview_class_notice_list);
        viewClassNoticeBg = findViewById(R.id.view_class_notice_bg);
        mRlQualityCredit = (RelativeLayout) findViewById(R.id.relativelayout);
        tv_class_notice_no_data = (TextView) findViewById(R.id.tv_class_notice_no_data);
        rl_class_notice_no_data = (RelativeLayout) findViewById(R.id.rl_class_notice_no_data);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
    }

    @Override
    protected void initParams() {
        super.initParams();
        //初始化头部
        mStudentInfoBean = StudentInfoContext.getStudentInfoBean();
        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
        // The cached student info must already be set, because its class name, class image and
        // class id are read without a null check.
        tv_center_title.setText(mStudentInfoBean.className);
        iv_left_title.setBackgroundResource(R.mipmap.white_arrow_left_icon);
        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
        view_stroke.setVisibility(View.GONE);
        adapter = new ClassNoticeAdapter(this, listData);
        recyclerviewClassNoticeList.setAdapter(adapter);
        recyclerviewClassNoticeList.setLayoutManager(new LinearLayoutManager(this));
        BGANormalRefreshViewHolder refershViewHolder = new BGANormalRefreshViewHolder(UIUtils.getContext(), true);
        bgaRefershlayout.setRefreshViewHolder(refershViewHolder);
        //设置代理
        bgaRefershlayout.setDelegate(this);
        // Draws the header from the cached image URL at once; loadClassIntroduceSuccess draws it
        // again from the freshly loaded class detail.
        showHeaderAndBg(mStudentInfoBean.classImg);
    }

    /**
     * The answer returns to the final* callbacks under EDU_CLASSNOTICE_GETBYID_FLAG, and each
     * success chains into a first-page notice load.
     */
    private void requestClassIntroduce() {
        RequestUtils.newBuilder(this)
                .requestEduClassNoticeGetById(String.valueOf(mStudentInfoBean.clasz));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from any opened screen reloads the class
        // detail and, on success, resets the notice list to page one.
        requestClassIntroduce();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        llClassNoticePhoto.setOnClickListener(this);
        llClassNoticeContact.setOnClickListener(this);
        mRlQualityCredit.setOnClickListener(this);
        tvClassNoticeIntroduceMore.setOnClickListener(this);

        rl_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This retry works only while rl_no_data is enabled, which happens after a failed
                // class-detail request.
                requestClassIntroduce();
            }
        });

        rl_class_notice_no_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the notice list as a first load with a progress dialog; showErrorView
                // enables this tap after a failed first load and initView disables it again.
                initData(1);
            }
        });

        adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder baseViewHolder, int groupPosition, int childPosition) {
                // groupPosition indexes the date groups in listData and childPosition indexes the
                // rows inside that group.
                NoticeTwoBean noticeTwoBean = listData.get(groupPosition).list.get(childPosition);
                Intent intent = new Intent(ClassNoticeActivity.this, ClassNoticeDetailActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                startActivity(intent);
            }
        });

        adapter.setOnEventClickListener(new ClassNoticeAdapter.OnEventClickListener() {
            @Override
            public void onClickReadStatus(int listPosition, int itemPosition) {
                NoticeTwoBean noticeTwoBean = listData.get(listPosition).list.get(itemPosition);
                Intent intent = new Intent(ClassNoticeActivity.this, NoticeReadListActivity.class);
                intent.putExtra("bean", noticeTwoBean);
                // The "type" extra of 0 is added only for notices whose receipt flag is false;
                // otherwise the read-list screen gets no type extra at all.
                if (!noticeTwoBean.receipt) {
                    intent.putExtra("type", 0);
                }
                startActivity(intent);
            }
        });

        bgaRefershlayout.mStickyNavLayout.setOnScrollTopListener(new BGAStickyNavLayout.OnScrollTopListener() {
            @Override
            public void onScrollTop(int scrollY) {
                // Ten pixels is the switch point: at scrollY 11 the bar turns white with a black
                // title and dark arrow, and at 10 or less it returns to transparent with white
                // text and arrow.
                if (scrollY > 10) {
                    if (isTop) {
                        isTop = false;
                        rl_title.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
                        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_black));
                        iv_left_title.setBackgroundResource(R.mipmap.comm_title_back);
                    }
                } else {
                    if (!isTop) {
                        isTop = true;
                        rl_title.setBackgroundColor(UIUtils.getColor(R.color.transparent));
                        tv_center_title.setTextColor(UIUtils.getColor(R.color.comm_white));
                        iv_left_title.setBackgroundResource(R.mipmap.white_arrow_left_icon);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // super.onClick runs first for whatever the base class handles; ids not listed here do
        // nothing more in this method.
        switch (v.getId()) {
            case R.id.relativelayout://班级品质学分
                dealQualityCredit();

                break;
            case R.id.ll_class_notice_photo:
                dealClassPhoto();
                break;
            case R.id.ll_class_notice_contact:
                dealClassContact();
                break;
            case R.id.tv_introduce_expand_more_add:
                dealExpandIntroduce();
                break;
        }
    }

    private void dealQualityCredit() {
        // Before the class detail has loaded there is no score to pass, so the tap is ignored.
        if (mClassBean == null) {
            return;
        }
        Intent intent = new Intent(ClassNoticeActivity.this, QualityCreditActivity.class);
        Bundle bundle = new Bundle();
        // The score travels as a double under the key "score".
        bundle.putDouble("score", mClassBean.qualityScore);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void dealClassPhoto() {
        startActivity(new Intent(this, ClassActivity.class));
    }

    private void dealClassContact() {
        startActivity(new Intent(this, ContactsActivity.class));
    }

    private void dealExpandIntroduce() {
        if (mClassBean != null) {
            Intent intent = new Intent(ClassNoticeActivity.this, ClassIntroduceActivity.class);
            intent.putExtra("bean", mClassBean);
            startActivity(intent);
        }
    }

    /**
     * With a null or empty URL the fixed header drawable is used and the overlay view hidden.
     * Otherwise the overlay is shown and Glide loads the image as a bitmap, which Fglass blurs
     * into the header view. A failed load falls back to the same fixed drawable.
     */
    public void showHeaderAndBg(String classImgUrl) {
        if (TextUtils.isEmpty(classImgUrl)) {
            viewClassNoticeBg.setVisibility(View.GONE);
            ivClassNoticeBg.setBackgroundResource(R.mipmap.my_top_bg);
        } else {
            viewClassNoticeBg.setVisibility(View.VISIBLE);
            // 获取高斯模糊图片
            Glide.with(this)
                    .load(Utils.replaceImageUrl(classImgUrl))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Fglass.blur(resource, ivClassNoticeBg, 3, 6);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            ivClassNoticeBg.setBackgroundResource(R.mipmap.my_top_bg);
                        }
                    });
        }
    }

    /**
     * Stores the mode in the field so the callbacks can tell how to finish. Modes 1 and 2 always
     * ask for page one. Mode 3 asks for page, the next unseen page: after receiving page 2 of 5,
     * page is 3 and that is requested.
     */
    private void initData(int animFlag) {
        this.animFlag = animFlag;
        // page itself moves only when a response arrives, so a failed refresh keeps it in step
        // with the list still shown.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;
        }
        // Reads mClassBean.id, so it has to run only after a class-detail answer has set
        // mClassBean.
        RequestUtils.newBuilder(this)
                .requestMessagePage(requestPage, -1, 3, null, String.valueOf(mClassBean.id));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a request is started, which keeps the loading-more indicator up
        // until a callback calls endLoadingMore. With one page received of one total, page is 2
        // and totalPage 1, so it returns false with no toast. With page 2 of 5 it loads. With page
        // 6 of 5 it shows "no more". page and totalPage both 1 means the list was empty or failed,
        // so nothing is loaded.
        if (!(page == totalPage && page == 1)) {
            //当前页已超过总页数
            if (page > totalPage) {
                // The "no more" toast appears only once at least two pages have been received, so
                // a one-page list ends silently.
                if (page > 2) {
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                }
            } else {
                initData(3);
                return true;
            }
        }
        return false;
    }

    @Override
    public void finalPreExecute(Request request, int requestCode) {
        // The class-detail request always shows a progress dialog; the notice request shows one
        // only on a first load, since refresh and load-more have their own indicators.
        if (requestCode == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {
            showProgressDialog(null);
        } else {
            if (animFlag == 1) {
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object response, int requestCode) {
        // Every response reaching this callback is treated as a BaseBean carrying code, desc and a
        // data string.
        BaseBean bean = (BaseBean) response;

        if (requestCode == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {

            removeProgressDialog();
            // The retry tap on the empty view is turned off on any 194 response that arrives here.
            // A non-200 code and the exception callbacks turn it back on.
            rl_no_data.setEnabled(false);

            if (bean.code == 200) {
                // A null parse result is treated as a server exception and shows the failure view,
                // not the content.
                mClassBean = JSONObject.parseObject(bean.data, ClassBean.class);
                if (mClassBean != null) {
                    loadClassIntroduceSuccess();
                    // The notice list is requested only here, once a class id is known.
                    initData(1);
                    // The score is turned into text by string concatenation, so a double such as
                    // 12.0 shows as "12.0".
                    mTvCreditNun.setText(mClassBean.qualityScore + "");
                } else {
                    loadClassIntroduceFail(UIUtils.getString(R.string.request_server_exception));
                }
            } else {
                rl_no_data.setEnabled(true);
                loadClassIntroduceFail(bean.desc);
            }

        } else if (requestCode == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {

            // animFlag still holds the mode that initData set for this request, and each branch
            // ends its own indicator before handling the answer.
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + bean.data);
                if (bean.code == 200) {
                    initView(bean.data);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 2) {
                bgaRefershlayout.endRefreshing();
                if (bean.code == 200) {
                    initView(bean.data);
                } else {
                    noData(bean.desc);
                }
            } else if (animFlag == 3) {
                bgaRefershlayout.endLoadingMore();
                if (bean.code == 200) {
                    NoticeListBean noticeListBean = JSON.parseObject(bean.data, NoticeListBean.class);
                    // The page counter is recomputed from the server's answer: currentPage 3 and
                    // pageNum 5 give page 4 and totalPage 5.
                    page = noticeListBean.currentPage + 1;
                    totalPage = noticeListBean.pageNum;
                    ArrayList<NoticeOneBean> list = noticeListBean.list;
                    int listSize = listData.size();
                    // Pages can split one date group across two answers, so a first new group with
                    // the same date as the last shown group is merged into it. For example, a
                    // shown group for date D has 4 rows and the new page brings D with 3 rows,
                    // then E. D ends up with 7 rows and E is appended. This needs both the new
                    // list and listData to hold at least one group.
                    NoticeOneBean newBean = list.get(0);
                    NoticeOneBean oldBeean = listData.get(listSize - 1);
                    if (newBean.date.equals(oldBeean.date)) {
                        listData.remove(listSize - 1);
                        oldBeean.list.addAll(newBean.list);
                        listData.add(listSize - 1, oldBeean);
                        list.remove(0);
                        listData.addAll(list);
                    } else {
                        listData.addAll(noticeListBean.list);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load-more keeps the shown list and page unchanged, so the next
                    // load-more asks for the same page again.
                    CustomToast.show(bean.desc, Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // A failed class-detail request replaces the whole content with the error view and enables
        // its retry tap.
        if (requestCode == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {
            removeProgressDialog();
            rl_no_data.setEnabled(true);
            loadClassIntroduceFail(UIUtils.getString(R.string.request_server_busy_and_please_retry));
        } else if (requestCode == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            // A first load gets the "please retry" text because its empty view can be tapped to
            // retry; refresh and load-more show their text as a toast instead.
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_busy_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.request_server_exception));
            }
        }
    }

    @Override
    public void finalOnNetworkException(int requestCode) {
        if (requestCode == FlagUtils.EDU_CLASSNOTICE_GETBYID_FLAG) {
            removeProgressDialog();
            rl_no_data.setEnabled(true);
            loadClassIntroduceFail(UIUtils.getString(R.string.net_error_and_please_retry));
        } else if (requestCode == FlagUtils.MESSAGE_USERMSG_PAGE_FLAG) {
            if (animFlag == 1) {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error_and_please_retry));
            } else {
                showErrorView(requestCode, UIUtils.getString(R.string.net_error));
            }
        }
    }

    /**
     * Writes the loaded image URL back into the shared student info, so the next time this screen
     * opens, initParams can draw the header before any request answers.
     */
    public void loadClassIntroduceSuccess() {
        mStudentInfoBean.classImg = mClassBean.classImg;
        StudentInfoContext.setStudentInfoBean(mStudentInfoBean);
        rl_no_data.setVisibility(View.GONE);
        rl_class_notice_had_data.setVisibility(View.VISIBLE);
        showHeaderAndBg(mClassBean.classImg);

        // The text is first measured with no line limit and kept invisible, so the pre-draw
        // listener can count its full lines before anything is shown cut or uncut.
        tvClassNoticeIntroduce.setMaxLines(Integer.MAX_VALUE);
        tvClassNoticeIntroduce.setVisibility(View.INVISIBLE);
        // 设置显示多少行
        ViewTreeObserver observer = tvClassNoticeIntroduce.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the two-line check runs only once for each
                // call to this method.
                tvClassNoticeIntroduce.getViewTreeObserver().removeOnPreDrawListener(this);
                // 获取TextView的行数
                int line_count = tvClassNoticeIntroduce.getLineCount();
                // 根据行数设置最大显示行数
                if (line_count > 2) {
                    tvClassNoticeIntroduce.setMaxLines(2);
                    tvClassNoticeIntroduce.setEllipsize(TextUtils.TruncateAt.END);
                    tvClassNoticeIntroduceMore.setVisibility(View.VISIBLE);
                } else {
                    tvClassNoticeIntroduce.setMaxLines(Integer.MAX_VALUE);
                    tvClassNoticeIntroduceMore.setVisibility(View.GONE);
                }
                tvClassNoticeIntroduce.setVisibility(View.VISIBLE);
                // Returning true lets this frame draw with the line limit just chosen.
                return true;
            }
        });

        // An empty description puts the placeholder text into the same format string, so the label
        // always has the same prefix.
        if (TextUtils.isEmpty(mClassBean.classDes)) {
            tvClassNoticeIntroduce.setText(String.format(UIUtils.getString(R.string.class_notice_introduce), UIUtils.getString(R.string.class_notice_introduce_no_data)));
        } else {
            tvClassNoticeIntroduce.setText(String.format(UIUtils.getString(R.string.class_notice_introduce), mClassBean.classDes));
        }
    }

    /**
     * Hides all class content and shows the given error text in the full-screen empty view.
     */
    public void loadClassIntroduceFail(String error) {
        rl_class_notice_had_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(error);
    }

    /**
     * A failed first load shows the list's empty view with its retry tap enabled. A failed refresh
     * or load-more keeps the current list and only stops its indicator and shows a toast.
     */
    private void showErrorView(int requestCode, String error) {
        if (animFlag == 1) {
            rl_class_notice_no_data.setEnabled(true);
            removeProgressDialog();
            noData(error);
        } else if (animFlag == 2) {
            bgaRefershlayout.endRefreshing();
            CustomToast.show(error, Toast.LENGTH_LONG);
        } else {
            bgaRefershlayout.endLoadingMore();
            CustomToast.show(error, Toast.LENGTH_LONG);
        }
    }

    /**
     * Used for the answers to first loads and refreshes: listData is cleared before the new page
     * is added, so the list always restarts at page one.
     */
    private void initView(String data) {
        rl_class_notice_no_data.setEnabled(false);
        listData.clear();
        NoticeListBean noticeListBean = JSON.parseObject(data, NoticeListBean.class);
        // A null answer, a null list or an empty list all show the "no data" view with page set
        // back to 1.
        if (noticeListBean == null || noticeListBean.list == null || noticeListBean.list.size() <= 0) {
            page = 1;
            recyclerviewClassNoticeList.setVisibility(View.GONE);
            rl_class_notice_no_data.setVisibility(View.VISIBLE);
            tv_class_notice_no_data.setText(UIUtils.getString(R.string.no_data));
        } else {
            recyclerviewClassNoticeList.setVisibility(View.VISIBLE);
            rl_class_notice_no_data.setVisibility(View.GONE);
            page = noticeListBean.currentPage + 1;
            totalPage = noticeListBean.pageNum;
            listData.addAll(noticeListBean.list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the error text in place of the list and sets page back to 1; listData itself is left
     * as it was while the list is hidden.
     */
    private void noData(String error) {
        page = 1;
        recyclerviewClassNoticeList.setVisibility(View.GONE);
        rl_class_notice_no_data.setVisibility(View.VISIBLE);
        tv_class_notice_no_data.setText(error);
    }
}
