/*
 * Shows one notice or announcement taken from the launching intent: its title, editor, push time
 * and HTML body, with a paged comment list below it. The comment list supports pull-to-refresh and
 * load-more. Every server call goes through RequestUtils with this activity as the
 * FinalNetCallBack, and results come back keyed by an action flag. For comment pages, the shared
 * animFlag field tells which of initial load, refresh or load-more is in flight, so only one page
 * request should be pending at a time. The CircleContract.View callbacks turn comment add and
 * delete into requests, and a successful add or delete reloads page 1, while a global layout
 * listener tracks keyboard height to hide the input body or scroll the list.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.notice;

import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;

import okhttp3.Request;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import qiu.niorgai.StatusBarCompat;

/**
 * 校园通知公告详情
 */
public class NoticeDetailActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, FinalNetCallBack,CircleContract.View{

    /**
     * Root layout whose view tree observer and visible display frame are used to measure the soft
     * keyboard height.
     */
    private RelativeLayout rl_notice_detail_bodyLayout;//父Layout

    /**
     * 下拉刷新
     **/
    private BGARefreshLayout bga_refershlayout;

    private AlignTextView tv_notice_detail_title;//标题

    private TextView tv_notice_detail_edit_person;//编辑人

    private TextView tv_notice_detail_time;//时间

    /**
     * Holds the notice HTML; onDestroy destroys it and sets this field to null.
     */
    private WebView tv_notice_detail_content;//内容

    private TextView tv_notice_detail_total_comment;//评论总数

    private RecyclerView recyclerview_notice_detail_list;//评论列表

    private TextView tv_notice_edit_send;//发送

    private LinearLayout ll_notice_edit_comment;//评论内容Layout

    private EmojiconEditText et_notice_edit_comment;//输入内容编辑框

    /**无数据**/
    private ImageView iv_no_data_tip;//图标

    private TextView tv_no_data;//提示内容

    private RelativeLayout rl_no_data;

    private LinearLayout ll_no_data;


    /**
     * Read from the "action_type" extra: 1 selects the notice title, and any other value selects
     * the announcement title.
     */
    private int mActionType;

    /**
     * Comes from the "bean" extra and is dereferenced without a null check in initParams,
     * requestReaded, initData and update2AddComment, so the intent must carry it.
     */
    private NoticeTwoBean mNoticeTwoBean;

    /**
     * Created with this activity as its view and shared with the adapter so list rows can start
     * comment and delete actions.
     */
    private CirclePresenter presenter;

    private NoticeCommentAdapter circleAdapter;

    /**当前页**/
    private int page = 1;

    /**总页数**/
    private int totalPage = 1;

    /**总数**/
    private int totalNum = 0;

    //1表示初始化加载， 2表示下拉刷新， 3表示加载更多
    private int animFlag = 1;

    //list数据
    private ArrayList<NoticeCommentBean> listData = new ArrayList<>();

    /**测量数据**/
    private LinearLayoutManager layoutManager;

    /**
     * Set by the layout listener to the root view height, and read by getListviewOffset.
     */
    private int screenHeight;
    /**
     * Height of the comment input body, taken at the last keyboard change.
     */
    private int editTextBodyHeight;
    /**
     * Last keyboard height computed by the layout listener; an unchanged value makes the listener
     * return early.
     */
    private int currentKeyboardH;
    /**
     * Height of the list row being commented on, measured in
     * measureCircleItemHighAndCommentItemOffset; it keeps its old value when the row is off
     * screen.
     */
    private int selectCircleItemH;
    /**
     * Distance from the comment being replied to down to the bottom of its row, used only for
     * REPLY offsets.
     */
    private int selectCommentItemOffset;
    /**
     * Config last passed to updateEditTextBodyVisible; it is null after the input body is hidden.
     */
    private CommentConfig commentConfig;
    /**点击发送的type, 用户判断编辑框弹出**/
    private int mType = 1;


    /**webview配置**/
    private WebSettings mWebSettings;




    /**
     * The order matters because initParams fills the views found by initViews, and initListeners
     * attaches to views and the presenter created before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(NoticeDetailActivity.this, ContextCompat.getColor(this, R.color.gradient_green));
        setContentView(R.layout.activity_notice_detail);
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

        tv_notice_detail_content = (WebView) findViewById(R.id.tv_notice_detail_content);

        tv_notice_detail_total_comment = (TextView) findViewById(R.id.tv_notice_detail_total_comment);

        recyclerview_notice_detail_list = (RecyclerView) findViewById(R.id.recyclerview_notice_detail_list);

        tv_notice_edit_send = (TextView) findViewById(R.id.tv_notice_edit_send);

        ll_notice_edit_comment = (LinearLayout) findViewById(R.id.ll_notice_edit_comment);

        et_notice_edit_comment = (EmojiconEditText) findViewById(R.id.et_notice_edit_comment);

        iv_no_data_tip = (ImageView) findViewById(R.id.iv_no_data_tip);

        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);

        // The no-comment icon is set once here and reused by both initView's empty case and
        // noData.
        iv_no_data_tip.setImageBitmap(Utils.readBitMap(R.mipmap.notice_no_comment_icon));
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Defaults to 1, the notice title, when the extra is absent.
        mActionType = getIntent().getIntExtra("action_type", 1);
        mNoticeTwoBean = (NoticeTwoBean) getIntent().getSerializableExtra("bean");

        if (mActionType == 1) {
            tv_center_title.setText(UIUtils.getString(R.string.notice_detail_notice_title));
        } else {
            tv_center_title.setText(UIUtils.getString(R.string.notice_detail_announce_title));
        }

        presenter = new CirclePresenter(this);
        circleAdapter = new NoticeCommentAdapter(NoticeDetailActivity.this, mNoticeTwoBean);

        layoutManager = new LinearLayoutManager(this);
        recyclerview_notice_detail_list.setLayoutManager(layoutManager);
        recyclerview_notice_detail_list.addItemDecoration(new DivItemDecoration(2, true));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        circleAdapter.setCirclePresenter(presenter);

        recyclerview_notice_detail_list.setAdapter(circleAdapter);

        // setDelegate routes both pull-to-refresh and load-more start events to this activity.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(NoticeDetailActivity.this, true);
        bga_refershlayout.setRefreshViewHolder(refreshViewHolder);
        bga_refershlayout.setDelegate(this);

        // Shows the count carried in the bean until the first comment page replaces it with the
        // server total.
        showTotalComment(mNoticeTwoBean.comment_total);
        tv_notice_detail_title.setText(mNoticeTwoBean.title);
        tv_notice_detail_edit_person.setText(mNoticeTwoBean.editer_name);
        tv_notice_detail_time.setText(Utils.getYearAndDate(mNoticeTwoBean.push_time));

        mWebSettings = tv_notice_detail_content.getSettings();

        //设置缩放比例
        mWebSettings.setSupportZoom(true);
        //设置webview推荐使用的窗口
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        // The body is passed through getNewContent first so images fit the view width, and it is
        // loaded with a null base URL.
        tv_notice_detail_content.loadDataWithBaseURL(null, getNewContent(mNoticeTwoBean.content), "text/html", "utf-8", null);

        // The override only calls the superclass, so WebViewClient's default SSL error handling
        // applies.
        tv_notice_detail_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });

        // Sends the read request first; the comment page load follows in the same call.
        requestReaded();//消息配置已读

        initData(1);//请求评论列表数据
    }


    /**
     * 让内容中的图片宽度自适应
     */
    public String getNewContent(String htmltext) {

        // Jsoup wraps the input in a full html/head/body document and sets width="100%" and
        // height="auto" on each img tag, so `<p><img src="a.png"></p>` comes back with those two
        // attributes inside a body element. If parsing or rewriting throws, the untouched input is
        // returned instead.
        String newContent = "";
        try {

            Document doc = Jsoup.parse(htmltext);

            for (Element element : doc.getElementsByTag("img")) {
                element.attr("width", "100%").attr("height", "auto");
            }

            newContent = doc.toString();

        } catch (Exception e) {

            newContent = htmltext;
        }

        return newContent;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause to the WebView so its page stops its work while the activity is
        // hidden; onResume restarts it.
        tv_notice_detail_content.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tv_notice_detail_content.onResume();
    }

    @Override
    protected void onDestroy() {
        // Empties the page, clears history and destroys the WebView before super.onDestroy, then
        // nulls the field so nothing reuses the destroyed view.
        if (tv_notice_detail_content != null) {
            tv_notice_detail_content.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            tv_notice_detail_content.clearHistory();
            tv_notice_detail_content.destroy();
            tv_notice_detail_content = null;
        }
        super.onDestroy();
    }


    /**
     * 消息阅读
     */
    public void requestReaded() {
        // Only unread messages trigger the request, and finalOnSucess ignores its result either
        // way.
        if (mNoticeTwoBean.readed == 0) {
            RequestUtils.newBuilder(this).requestMessageAppMsgRead(mNoticeTwoBean.id);
        }
    }


    /**
     * 添加评论
     */
    public void requestCommentAdd(String msgId, String content, int type, String commentId) {
        // The input is emptied before the request is sent, so a failed send does not restore the
        // typed text.
        et_notice_edit_comment.setText("");
        // Type 1 is a top-level comment with a null commentId, and type 2 is a reply that carries
        // the target comment id.
        RequestUtils.newBuilder(this).requestMessageCommentAdd(msgId, content, type, commentId);
    }

    /**
     * 删除评论
     */
    public void requestCommentDelete(String commentId) {
        // On success finalOnSucess reloads from page 1, and the reload rebuilds the whole list.
        RequestUtils.newBuilder(this).requestMessageCommentDelete(commentId);
    }

    /**
     * animFlag == 1 表示初始化数据请求， 此时要刷新circleAdapter.data数据
     * animFlag == 2 表示下拉刷新，此时要让circleAdapter.data.clear,然后再add
     * animFlag == 3 表示加载更多，此时要添加circleAdapter.data.add
     *
     * @param animFlag
     */
    private void initData(int animFlag) {
        // The mode is stored before the request goes out because finalPreExecute and every result
        // callback read this field to pick the dialog or refresh indicator to close.
        this.animFlag = animFlag;

        // Initial load and pull-to-refresh request page 1; page itself moves only when a response
        // arrives. Load-more keeps page as the next page set by the last successful response.
        int requestPage = page;
        if (animFlag == 1 || animFlag == 2) {
            requestPage = 1;//表示是初始化数据请求
        }
        /**请求评论列表**/
        RequestUtils.newBuilder(this).requestMessageCommentPage(requestPage, mNoticeTwoBean.id);
    }

    /**
     * 显示评论数量
     */
    public void showTotalComment(int total) {

        // Inserts the count as text into the resource format string, so 5 fills its placeholder
        // with "5".
        String resultString = String.format(getResources().getString(R.string.notice_detail_total_comment), String.valueOf(total));

        tv_notice_detail_total_comment.setText(resultString);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // Registers the keyboard listener before the send button so keyboard changes are tracked
        // from the first click.
        setViewTreeObserver();//设置输入框叠加

        tv_notice_edit_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the input body is hidden (mType 1), the click first asks the presenter to
                // show it for a public comment at position -1, which update2AddComment later maps
                // to type 1. dealCommendSend then runs in the same click, and with an empty input
                // it only shows the empty-comment toast.
                if (mType == 1) {
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.circlePosition = -1;
                    commentConfig.commentType = CommentConfig.Type.PUBLIC;
                    presenter.showEditTextBody(commentConfig);
                }
                dealCommendSend();
            }
        });
    }


    /**
     * 发送评论
     */
    private void dealCommendSend() {
        // Blank or whitespace-only text shows a toast and returns without hiding the input body.
        // Otherwise the text goes to the presenter with the current commentConfig, and only
        // afterwards does the GONE call clear that field.
        if (presenter != null) {
            String content = et_notice_edit_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_comment_not_null), 0);
                return;
            }
            presenter.addComment(content, commentConfig);
        }

        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * 设置布局重叠状态
     */
    private void setViewTreeObserver() {

        // The listener runs on every global layout pass of the root layout for the life of the
        // activity.
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_notice_detail_bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keyboard height is the root height minus the visible frame height. With a 1920
                // root, a 72 status bar and a bottom of 1920, the result is 1920-(1920-72)=72,
                // which counts as hidden; with a bottom of 1100 it is 1920-(1100-72)=892, which
                // counts as shown.
                Rect r = new Rect();
                rl_notice_detail_bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_notice_detail_bodyLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //在有些全屏模式下top=0，此处将top设置为状态栏高度
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);

                LogUtil.d("main", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }

                // These values are saved before the hidden check so getListviewOffset always uses
                // the latest measurements.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = ll_notice_edit_comment.getHeight();

                if (keyboardH < 250) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }

                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });

    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension and returns 0 when the resource is
        // not found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 测量偏移量
     *
     * @param commentConfig
     * @return
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // The offset is the distance from the list top to the selected row's top that puts the
        // row's bottom at the top of the input body. Example: 1920-300-892-120=608. For a reply,
        // the comment's distance to the row bottom is added and twice the input height is
        // subtracted, so with an offset of 80 this gives 608+80-240=448.
        if (commentConfig == null)
            return 0;
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
            listviewOffset = listviewOffset - editTextBodyHeight * 2;
        }
        return listviewOffset;
    }

    /**
     * 测量高度
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Only on-screen rows exist as children, so the child index is the adapter position minus
        // the first visible position. When the row is off screen, the earlier measurements stay.
        if (commentConfig == null)
            return;

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        /**只能返回当前可见区域（列表可滚动）的子项**/
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            NoticeCommentListView commentLv = (NoticeCommentListView) selectCircleItem.findViewById(R.id.commentlistview_class_circle);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;

                    // Walks up from the comment view, adding at each level the gap between the
                    // child's bottom and its parent's height, and stops at the row. Example: a
                    // comment ending at 200 in a 260-high list adds 60, and a list ending at 400
                    // in a 420-high row adds 20, for a total of 80.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        /**下拉刷新**/
        initData(2);
    }

    /**
     * Returning false shows no loading footer. When page and totalPage are both 1, the list is
     * empty or failed; page greater than totalPage means every page is loaded. Example: with
     * totalPage 3, after page 3 loads, page is 4, so the toast appears. With totalPage 1, page is
     * 2 and no toast is shown.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        /**加载更多**/
        //空数据
        if (page == totalPage && page == 1) {
            return false;
        }

        if (page > totalPage) {

            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), 0);//最后一页吐丝提示
            }

            return false;
        } else {
            initData(3);//加载更多
        }

        return true;
    }

    /**
     * A progress dialog appears for the initial comment page and for any flag other than read,
     * such as add and delete; refresh and load-more rely on the layout's own indicators.
     */
    @Override
    public void finalPreExecute(Request request, int actionType) {

        switch (actionType) {

            case FlagUtils.MESSAGE_APP_MSG_READ_FLAG://消息已读
                break;

            case FlagUtils.MESSAGE_COMMENT_PAGE_FLAG://评论列表
                if (animFlag == 1) {
                    showProgressDialog(null);
                }
                break;

            default:
                showProgressDialog(null);
                break;


        }

    }

    /**
     * The object is always cast to BaseBean, and code 200 counts as success. Each comment page
     * branch first ends its own indicator and then fills or appends the list.
     */
    @Override
    public void finalOnSucess(Object o, int actionType) {

        BaseBean baseBean = (BaseBean) o;

        String result = baseBean.data;

        switch (actionType) {
            case FlagUtils.MESSAGE_COMMENT_PAGE_FLAG://评论列表

                if (animFlag == 1) {//表示是初始化加载数据

                    removeProgressDialog();
                    LogUtil.d("main", "::" + result);
                    if (baseBean.code == 200) {
                        initView(result);
                    } else {
                        noData(baseBean.desc);//显示无数据
                    }

                } else if (animFlag == 2) {// 表示下拉刷新
                    bga_refershlayout.endRefreshing();
                    if (baseBean.code == 200) {
                        initView(result);
                    } else {
                        noData(baseBean.desc);//显示无数据
                    }

                } else if (animFlag == 3) {//表示加载跟多

                    bga_refershlayout.endLoadingMore();
                    if (baseBean.code == 200) {
                        // Load-more appends to listData so earlier pages stay, and advances page
                        // to the next one after currentPage.
                        NoticeCommentListBean noticeComment = JSON.parseObject(result, NoticeCommentListBean.class);
                        page = noticeComment.currentPage + 1;
                        totalPage = noticeComment.pageNum;
                        totalNum = noticeComment.totalCount;
                        listData.addAll(noticeComment.list);
                        circleAdapter.setDatas(listData);
                        circleAdapter.notifyDataSetChanged();
                        showTotalComment(totalNum);
                    } else {
                        CustomToast.show(baseBean.desc, 1);
                    }

                }

                break;


            case FlagUtils.MESSAGE_COMMENT_ADD_FLAG:
                removeProgressDialog();
                if (baseBean.code == 200) {
                    // A successful add reloads from page 1 as an initial load, which shows the
                    // dialog again and replaces the list.
                    initData(1); //刷新数据
                } else {
                    CustomToast.show(baseBean.desc, 1);
                }
                break;


            case FlagUtils.MESSAGE_COMMENT_DEL_FLAG:
                removeProgressDialog();
                if (baseBean.code == 200) {
                    initData(1); //刷新数据
                } else {
                    CustomToast.show(baseBean.desc, 1);
                }
                break;


            // The read result is ignored whether or not it succeeds.
            case FlagUtils.MESSAGE_APP_MSG_READ_FLAG://消息已读
                if (baseBean.code == 200) {

                } else {

                }
                break;

            default:
                break;

        }

    }


    /**
     * errorCode is not used. A failed initial load replaces the list with a retry message, while a
     * failed refresh or load-more only shows a toast and keeps the current list.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {

        switch (requestCode) {

            case FlagUtils.MESSAGE_COMMENT_PAGE_FLAG://评论列表

                if (animFlag == 1) {
                    removeProgressDialog();
                    noData(UIUtils.getString(R.string.request_server_exception_and_please_refresh));

                } else if (animFlag == 2) {//表示是下拉刷新
                    bga_refershlayout.endRefreshing();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);

                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
                }

                break;


            case FlagUtils.MESSAGE_COMMENT_ADD_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
                break;


            case FlagUtils.MESSAGE_COMMENT_DEL_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), 1);
                break;

            default:
                break;

        }

    }

    /**
     * Follows the same split as finalOnException, but uses network-error texts.
     */
    @Override
    public void finalOnNetworkException(int actionType) {

        switch (actionType) {

            case FlagUtils.MESSAGE_COMMENT_PAGE_FLAG://评论列表

                if (animFlag == 1) {
                    removeProgressDialog();
                    noData(UIUtils.getString(R.string.net_error_and_please_refresh));

                } else if (animFlag == 2) {
                    bga_refershlayout.endRefreshing();
                    CustomToast.show(UIUtils.getString(R.string.net_error), 1);

                } else if (animFlag == 3) {
                    bga_refershlayout.endLoadingMore();
                    CustomToast.show(UIUtils.getString(R.string.net_error), 1);
                }

                break;

            case FlagUtils.MESSAGE_COMMENT_ADD_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);
                break;


            case FlagUtils.MESSAGE_COMMENT_DEL_FLAG:
                removeProgressDialog();
                CustomToast.show(UIUtils.getString(R.string.net_error), 1);
                break;

            default:
                break;
        }

    }


    /**
     * 初始化View
     */
    private void initView(String result) {
        // listData is cleared first so both initial load and refresh replace the list rather than
        // append to it.
        listData.clear();
        NoticeCommentListBean noticeComment = JSON.parseObject(result, NoticeCommentListBean.class);

        // A missing or empty list shows the no-comment message; page then restarts at 1,
        // totalPage keeps its previous value and totalNum drops to 0.
        if (noticeComment != null && noticeComment.list != null && noticeComment.list.size() > 0) {
            recyclerview_notice_detail_list.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.GONE);
            // page becomes the next page to fetch: with currentPage 1 and pageNum 3, page is 2 and
            // load-more is allowed.
            page = noticeComment.currentPage + 1;
            totalPage = noticeComment.pageNum;
            totalNum = noticeComment.totalCount;

            listData.addAll(noticeComment.list);
            circleAdapter.setDatas(listData);
            circleAdapter.notifyDataSetChanged();

        } else {
            recyclerview_notice_detail_list.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.notice_detail_no_comment));
            page = 1;
            totalNum = 0;
        }
        showTotalComment(totalNum);//显示评论数量
    }

    /**
     * 无数据
     */
    private void noData(String text) {
        // Resetting page to 1 without touching totalPage or totalNum leaves the count label as it
        // was, and listData keeps its old rows behind the hidden list.
        page = 1;
        recyclerview_notice_detail_list.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(text);
    }


    /**
     * 内容添加回调
     *
     * @param commentConfig
     * @param contentID
     */
    @Override
    public void update2AddComment(CommentConfig commentConfig, String contentID, String secCommendId) {


        // circlePosition -1 marks a top-level comment. Any other position is a reply and needs
        // replyUser set for its commentId. The contentID argument carries the comment text.
        if (commentConfig.circlePosition == -1) {//表示是评论
            requestCommentAdd(mNoticeTwoBean.id, contentID, 1, null);

        } else {//表示是回复
            requestCommentAdd(mNoticeTwoBean.id, contentID, 2, commentConfig.replyUser.commentId);
        }

    }


    /**
     * Favorites, circle deletion and reloads have no role on this screen, so these callbacks do
     * nothing.
     */
    @Override
    public void update2AddFavorite(int circlePosition) {

    }

    @Override
    public void update2DeleteCircle(String commentId, int circlePosition) {

    }

    @Override
    public void update2DeleteFavort(int circlePosition) {

    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {

        // Only the server delete is sent here; the list updates when the success callback reloads
        // page 1.
        requestCommentDelete(commentId);//删除评论
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {

        // The config is stored and the row measured before the keyboard opens, so the layout
        // listener that runs once the keyboard is up already has the heights it needs. A hide
        // passes null, which clears the config and skips measuring.
        this.commentConfig = commentConfig;
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        // mType 2 tells the send button that the body is already open. A replyUser switches the
        // hint to the reply prefix plus that user's name.
        if (View.VISIBLE == visibility) {//发表评论或回复评论
            mType = 2;
            et_notice_edit_comment.requestFocus();

            Utils.showSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);

            if (commentConfig.replyUser != null) {
                et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_reply) + ":" + commentConfig.replyUser.name);
            } else {
                et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            }

        } else if (View.GONE == visibility) {
            // Hiding restores mType 1 and the default hint, so the next send click opens the body
            // again as a public comment.
            mType = 1;
            et_notice_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            Utils.hideSoftInput(et_notice_edit_comment.getContext(), et_notice_edit_comment);
        }

    }


    /**
     * Comment loads are driven by initData, so this callback does nothing.
     */
    @Override
    public void update2loadData(int loadType) {

    }
}
