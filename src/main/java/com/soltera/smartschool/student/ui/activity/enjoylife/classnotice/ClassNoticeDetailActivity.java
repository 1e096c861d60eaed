/*
 * Shows one class notice passed in the intent under "bean", marks it read on the server, and lists
 * its comments with paging, pull-to-refresh, load-more and a comment editor. The activity is the
 * callback for every request it sends. Each response comes back through finalPreExecute,
 * finalOnSucess, finalOnException or finalOnNetworkException, which branch on the request flag.
 * For the comment page they also branch on animFlag, which initData sets just before the request.
 * A global-layout listener tracks the soft keyboard height so the list can scroll the chosen
 * comment above the editor, using heights measured when the editor is shown.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.graphics.Bitmap;
import android.graphics.Rect;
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
import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.notice.NoticeCommentBean;
import com.soltera.smartschool.student.bean.notice.NoticeCommentListBean;
import com.soltera.smartschool.student.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.circle.widgets.DivItemDecoration;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.notice.adapter.NoticeCommentAdapter;
import com.soltera.smartschool.student.notice.wedgets.NoticeCommentListView;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.aligntextview.AlignTextView;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.viewconfict.NestFullListView;
import com.soltera.smartschool.student.view.viewconfict.NestFullListViewAdapter;
import com.soltera.smartschool.student.view.viewconfict.NestFullViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 班级公告详情界面
 */
public class ClassNoticeDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack, CircleContract.View {

    /**
     * Root layout; its view tree observer is used to detect the soft keyboard opening and closing.
     */
    private RelativeLayout rl_notice_detail_bodyLayout;
    private BGARefreshLayout bga_refershlayout;
    private AlignTextView tv_notice_detail_title;
    private TextView tv_notice_detail_edit_person;
    private TextView tv_notice_detail_time;
    private TextView tv_notice_detail_content;
    private NestFullListView listview_notice_img;
    private TextView tv_notice_detail_total_comment;
    private RecyclerView recyclerview_notice_detail_list;
    /**
     * Page count from the last good comment-page response. Starting at 1 together with page 1
     * makes the first load-more attempt a no-op.
     */
    private int totalPage = 1;
    private TextView tv_notice_edit_send;
    /**
     * Height of the list row the editor targets. It is remeasured only while that row is attached,
     * otherwise the previous value stays.
     */
    private int selectCircleItemH;
    /**
     * Distance from the bottom of the chosen reply view up to the bottom of its row, summed level
     * by level in measureCircleItemHighAndCommentItemOffset.
     */
    private int selectCommentItemOffset;
    /**
     * Target of the open editor, or null once it is hidden. The layout listener reads it to decide
     * whether to scroll.
     */
    private CommentConfig commentConfig;
    private EmojiconEditText et_notice_edit_comment;
    private CirclePresenter presenter;
    private LinearLayout ll_notice_edit_comment;
    private NoticeCommentAdapter circleAdapter;
    /**
     * Comments from every loaded page, in order. initView clears and refills it; load-more appends
     * to it. The same list is handed to the adapter each time.
     */
    private ArrayList<NoticeCommentBean> listData = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Filled by the layout listener and read only by getListviewOffset, so offsets reflect the
     * last keyboard change.
     */
    private int screenHeight, currentKeyboardH, editTextBodyHeight;
    private NoticeTwoBean mNoticeTwoBean;
    /**
     * Next page to request: currentPage + 1 after each good response, and back to 1 on an empty
     * list or error.
     */
    private int page = 1;
    private int totalNum = 0;// %d 条评论
    /**
     * Mode of the latest comment-page request: 1 first load or reload after add/delete, 2
     * pull-to-refresh, 3 load-more. Responses are handled by the value current when they arrive.
     */
    private int animFlag = 1;
    private int mType = 1;// 编辑框状态 1 发表新评论 2 评论回复

    private ImageView iv_no_data_tip;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private LinearLayout ll_no_data;
    /**
     * Image URLs decoded from content_urls; the nested image list binds one row per entry.
     */
    private ArrayList<String> contentPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_class_notice_detail);
        // initViews must run first because initParams writes into the views it looks up.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rl_notice_detail_bodyLayout = (RelativeLayout) findViewById(R.id.rl_notice_detail_bodyLayout);
        bga_refershlayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        tv_notice_detail_title = (AlignTextView) findViewById(R.id.tv_notice_detail_title);
        tv_notice_detail_edit_person = (TextView) findViewById(R.id.tv_notice_detail_edit_person);
        tv_notice_detail_time = (TextView) findViewById(R.id.tv_notice_detail_time);
        tv_notice_detail_content = (TextView) findViewById(R.id.tv_notice_detail_content);
        listview_notice_img = (NestFullListView) findViewById(R.id.listview_notice_img);
        tv_notice_detail_total_comment = (TextView) findViewById(R.id.tv_notice_detail_total_comment);
        recyclerview_notice_detail_list = (RecyclerView) findViewById(R.id.recyclerview_notice_detail_list);
        tv_notice_edit_send = (TextView) findViewById(R.id.tv_notice_edit_send);
        ll_notice_edit_comment = (LinearLayout) findViewById(R.id.ll_notice_edit_comment);
        et_notice_edit_comment = (EmojiconEditText) findViewById(R.id.et_notice_edit_comment);

        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        // Placeholder image for the empty-comments state, set once here and shown whenever the
        // no-data layout is visible.
        Bitmap mapTip = Utils.readBitMap(R.mipmap.notice_no_comment_icon);
        iv_no_data_tip.setImageBitmap(mapTip);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The notice is dereferenced right below with no null check, so the activity needs this
        // extra to start.
        mNoticeTwoBean = (NoticeTwoBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(UIUtils.getString(R.string.notice_detail_class_title));
        presenter = new CirclePresenter(this);
        circleAdapter = new NoticeCommentAdapter(this, mNoticeTwoBean);
        layoutManager = new LinearLayoutManager(this);
        recyclerview_notice_detail_list.setLayoutManager(layoutManager);

        DivItemDecoration divItemDecoration = new DivItemDecoration(2, true);
        recyclerview_notice_detail_list.addItemDecoration(divItemDecoration);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        circleAdapter.setCirclePresenter(presenter);
        recyclerview_notice_detail_list.setAdapter(circleAdapter);

        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        bga_refershlayout.setRefreshViewHolder(refreshViewHolder);
        bga_refershlayout.setDelegate(this);

        // 设置总评论数
        showTotalComment(mNoticeTwoBean.comment_total);
        // 公告标题
        tv_notice_detail_title.setText(mNoticeTwoBean.title);
        tv_notice_detail_edit_person.setText(mNoticeTwoBean.editer_name);
        tv_notice_detail_time.setText(Utils.getYearAndDate(mNoticeTwoBean.push_time));
        tv_notice_detail_content.setText(mNoticeTwoBean.content);
        // content_urls is parsed as a JSON array of strings, e.g. ["a.jpg","b.jpg"] gives two
        // image rows. An empty value leaves no image rows.
        if (!TextUtils.isEmpty(mNoticeTwoBean.content_urls)) {
            List<String> list = JSON.parseArray(mNoticeTwoBean.content_urls, String.class);
            contentPhotos.addAll(list);
        }
        listview_notice_img.setAdapter(new NestFullListViewAdapter<String>(R.layout.item_class_notice_content_img,
                contentPhotos) {
            // Each URL goes through Utils.replaceImageUrl before Glide loads it; default_image
            // shows while loading and on failure.
            @Override
            public void onBind(int pos, String bean, NestFullViewHolder holder) {
                // 设置图片
                Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(bean)).error(R.mipmap.default_image)
                        .placeholder(R.mipmap.default_image).into((ImageView) holder.getView(R.id.iv_img));
            }
        });
        // 0 未读 1已读
        requestReaded();
        // 请求评论列表
        initData(1);
    }

    // 请求接口已读
    public void requestReaded() {
        // 0 未读 1已读
        if (mNoticeTwoBean.readed == 0) {
            // Sent only for an unread notice. The local bean's readed field is not changed, and
            // the response is not acted on.
            RequestUtils.newBuilder(this).requestMessageAppMsgRead(mNoticeTwoBean.id);// 已读
        }
    }

    /**
     * @param id      公告id
     * @param content 评论内容
     * @param prant   父评论id
     * @param type    评论状态 1 评论 2 回复评论
     */
    public void requestCommentAdd(String id, String content, int type, String prant) {
        // The editor is cleared before the request, so the typed text is gone even if the add
        // fails.
        et_notice_edit_comment.setText("");
        RequestUtils.newBuilder(this).requestMessageCommentAdd(id, content, type, prant);
    }

    // 删除评论
    public void requestCommentDelete(String id) {
        // A successful delete reloads page 1 in finalOnSucess rather than removing the row
        // locally.
        RequestUtils.newBuilder(this).requestMessageCommentDelete(id);
    }

    /**
     * 请求
     */
    private void initData(int flag) {
        // Set before the request so finalPreExecute, which can run right away, already sees the
        // new mode.
        animFlag = flag;
        // Modes 1 (first load) and 2 (pull to refresh) request page 1; page itself moves only when
        // a response arrives. Mode 3 (load more) keeps the next page that the last response set.
        int requestPage = page;
        if (flag == 1 || flag == 2) {
            requestPage = 1;
        }
        // 请求网络
        RequestUtils.newBuilder(this).requestMessageCommentPage(requestPage, mNoticeTwoBean.id);
    }

    /**
     * 展示评论数
     */
    public void showTotalComment(int total) {
        // The resource is formatted with the total as a string, e.g. 12 fills in "12".
        String string = getResources().getString(R.string.notice_detail_total_comment);

        String tip = String.format(string, String.valueOf(total));
        tv_notice_detail_total_comment.setText(tip);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The keyboard observer is registered once here for the life of the activity.
        setViewTreeObserver();
        tv_notice_edit_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the editor is not open (mType 1), a config with circlePosition -1 is handed
                // to the presenter. update2AddComment treats -1 as a top-level comment with no
                // parent.
                if (mType == 1) {
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.circlePosition = -1;
                    commentConfig.commentType = CommentConfig.Type.PUBLIC;
                    // 显示编辑框
                    presenter.showEditTextBody(commentConfig);
                }
                // Runs in both modes, so one click both opens and sends when text is already
                // typed.
                dealCommendSend();
            }
        });
    }

    /**
     * 处理评论 发送
     */
    private void dealCommendSend() {
        if (presenter != null) {
            // Trimmed, so whitespace-only input is rejected. The early return leaves the editor
            // open for correction.
            String content = et_notice_edit_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_comment_not_null), Toast.LENGTH_SHORT);
                return;
            }
            // Uses this.commentConfig, the target last stored by updateEditTextBodyVisible.
            presenter.addComment(content, commentConfig);
        }
        // Passing null here also clears commentConfig and resets mType to 1.
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * 设置根布局的观察者
     */
    private void setViewTreeObserver() {
        ViewTreeObserver swipeRefreshLayoutVTO = rl_notice_detail_bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_notice_detail_bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_notice_detail_bodyLayout.getRootView().getHeight();
                // Forcing r.top to the status bar height makes immersive layouts, where r.top is
                // 0, measure the same as normal ones.
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r.top = statusBarH;
                }
                // Example: screenH 1920, r.top 72, r.bottom 1100 gives 1920 - 1028 = 892 for the
                // keyboard. With no keyboard r.bottom is 1920, giving just 72.
                int keyboardH = screenH - (r.bottom - r.top);
                LogUtil.d("main", "screenH＝ " + screenH + " &keyboardH = " +
                        keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }
                // These captured heights are what getListviewOffset computes with.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = ll_notice_edit_comment.getHeight();

                // Any value below 250 px, such as the 72 px status-bar remainder, counts as
                // closed. Hiding also clears commentConfig.
                if (keyboardH < 250) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // Places the target row so its bottom meets the top of the editor above the
                    // keyboard.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }

            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name; if it is not found, 0 is returned.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取偏移量高度
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        //这里如果distanceToBottom为负数，说明评论内容的高度已经超出了屏幕高度
        int distanceToBottom = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //如果是点击回复的按钮，实际高度还要中间的评论出的高度，这样才能保证回复的评论和编辑框显示在一块
            return distanceToBottom + selectCommentItemOffset - editTextBodyHeight * 2;
        } else {
            return distanceToBottom;
        }
    }

    /**
     * 测量偏移以及高度
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return;
        }
        // getChildAt indexes only the attached, visible children, so the adapter position is made
        // relative to the first visible one. An off-screen item gives null, the old
        // selectCircleItemH is kept and no reply offset is measured.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            // Without a fresh measurement the row height from the previous target is used.
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            //如果是回复评论 进一步测量
            NoticeCommentListView commentLv = (NoticeCommentListView) selectCircleItem.findViewById(R.id.commentlistview_class_circle);
            if (commentLv == null) {
                return;
            }
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            if (selectCommentItem != null) {
                //选择的commentItem距选择的CircleItem底部的距离
                selectCommentItemOffset = 0;
                View parentView;
                // Walks up from the comment view, adding each gap between a child's bottom and its
                // parent's height. Example: bottom 200 in a 260 list adds 60, then list bottom 400
                // in a 430 row adds 30, totalling 90. It stops at the row or at a detached parent.
                do {
                    int subItemBottom = selectCommentItem.getBottom();
                    parentView = (View) selectCommentItem.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        selectCommentItem = parentView;
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts at page 1 and replaces the list.
        initData(2);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // True only before any good response, or after an error or empty list left totalPage at 1.
        // Returning false stops the loading-more indicator.
        if (page == totalPage && page == 1) {// 只有1的时候 没有更多评论数据
            return false;
        }
        // Example: after loading page 1 of 3, page is 2, so page 2 is requested.
        if (page <= totalPage) {
            initData(3);
            return true;
        } else {
            // Past the end, e.g. page 4 of 3 shows the toast. A single-page list (page 2 of 1)
            // ends quietly.
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
    }

    @Override
    public void finalPreExecute(Request request, int flagResult) {
        // The read request shows no dialog, the comment page shows one only in mode 1, and add and
        // delete always show one.
        switch (flagResult) {
            case FlagUtils.MESSAGE_APP_MSG_READ_FLAG:// 已读
                break;
            case FlagUtils.MESSAGE_COMMENT_PAGE_FLAG:// 评论列表
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
                break;
            default:
                showProgressDialog(null);
                break;
        }
    }

    @Override
    public void finalOnSucess(Object result, int flagResult) {
        // Every response is cast to BaseBean; code 200 is success and desc holds the message shown
        // on failure.
        BaseBean baseBean = (BaseBean) result;
        String data = baseBean.data;
        // 获取评论列表
        if (flagResult == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {
            // Modes 1 and 2 both replace the list, differing only in which indicator is dismissed.
            if (animFlag == 1) {
                removeProgressDialog();
                LogUtil.d("main", "::" + data);
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                // Load-more appends the new page instead of replacing, and a failure keeps the
                // loaded rows visible.
                bga_refershlayout.endLoadingMore();
                if (baseBean.code == 200) {
                    NoticeCommentListBean mNoticeCommentListBean = JSON.parseObject(data, NoticeCommentListBean.class);
                    // Same paging update as initView, so the next load-more asks for the following
                    // page.
                    page = mNoticeCommentListBean.currentPage + 1;// 当前页面
                    totalPage = mNoticeCommentListBean.pageNum;// 总共的页面
                    totalNum = mNoticeCommentListBean.totalCount;// 总条数
                    listData.addAll(mNoticeCommentListBean.list);
                    circleAdapter.setDatas(listData);
                    circleAdapter.notifyDataSetChanged();
                    // 设置总评论数
                    showTotalComment(totalNum);
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (flagResult == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                // Reloads page 1 in mode 1, with a dialog, so the new comment appears in server
                // order and the count updates.
                initData(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (flagResult == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                initData(1);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (flagResult == FlagUtils.MESSAGE_APP_MSG_READ_FLAG) {// 已读
            int code = baseBean.code;
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        // In mode 1 the list is replaced by the no-data view with a retry hint. In modes 2 and 3
        // it stays and only a toast is shown.
        if (requestCode == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.request_server_exception_and_please_refresh));
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int flagResult) {
        // Same split as finalOnException, but with network-error strings.
        if (flagResult == FlagUtils.MESSAGE_COMMENT_PAGE_FLAG) {
            if (animFlag == 1) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.net_error_and_please_refresh));
            } else if (animFlag == 2) {
                bga_refershlayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                bga_refershlayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else if (flagResult == FlagUtils.MESSAGE_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (flagResult == FlagUtils.MESSAGE_COMMENT_DEL_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    // 展示数据
    private void initView(String data) {
        // Used for modes 1 and 2, so earlier pages are dropped before the fresh first page is
        // shown.
        listData.clear();
        NoticeCommentListBean mCommentListBean = JSON.parseObject(data, NoticeCommentListBean.class);
        if (mCommentListBean != null && mCommentListBean.list != null && mCommentListBean.list.size() > 0) {
            recyclerview_notice_detail_list.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);

            // Example: currentPage 1 and pageNum 3 gives page 2 and totalPage 3.
            page = mCommentListBean.currentPage + 1;// 当前页面
            totalPage = mCommentListBean.pageNum;// 总共的页面
            totalNum = mCommentListBean.totalCount;// 总条数
            listData.addAll(mCommentListBean.list);
            circleAdapter.setDatas(listData);
            circleAdapter.notifyDataSetChanged();
        } else {
            // On an empty list, page restarts at 1 and totalNum is 0, while totalPage keeps its
            // previous value. The count shown below is then 0.
            page = 1;
            totalNum = 0;
            recyclerview_notice_detail_list.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.notice_detail_no_comment));
        }


        // 设置总评论数
        showTotalComment(totalNum);
    }

    /**
     * 无数据展示
     */
    private void noData(String desc) {
        // Only hides the list; listData, totalNum and the shown count stay as they were.
        page = 1;
        recyclerview_notice_detail_list.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    /**
     * Circle-feed callbacks with no counterpart on a notice page do nothing.
     */
    @Override
    public void update2loadData(int loadType) {
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
    }

    @Override
    public void update2DeleteCircle(String circleId, int circlePosition) {
    }

    @Override
    public void update2AddComment(CommentConfig config, String content, String crticleId) {
        // -1 sends a top-level comment (type 1, no parent). Any other position sends a reply (type
        // 2) under replyUser's commentId, which must then be set.
        if (config.circlePosition == -1) {
            requestCommentAdd(mNoticeTwoBean.id, content, 1, null);
        } else {
            requestCommentAdd(mNoticeTwoBean.id, content, 2, config.replyUser.commentId);
        }
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // circlePosition is not needed because a successful delete reloads the whole list.
        requestCommentDelete(commentId);
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stored first so the measurement and the layout listener both see the new target. GONE
        // callers pass null.
        this.commentConfig = commentConfig;
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            // Any shown editor sets mType 2, so the next send click skips building a top-level
            // config.
            mType = 2;
            et_notice_edit_comment.requestFocus();
            Utils.showSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);
            //弹出键盘
            if (commentConfig.replyUser != null) {
                String hint = UIUtils.getString(R.string.class_circle_reply) + ":" + commentConfig.replyUser.name;
                et_notice_edit_comment.setHint(hint);
            } else {
                et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            }
        } else if (View.GONE == visibility) {
            //隐藏
            mType = 1;
            et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            Utils.hideSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);
        }
    }

}
