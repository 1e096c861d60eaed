/*
 * Shows one community: a header with logo, member count, activity value, description and up to
 * four member avatars, above a paged list of topics that can be liked, commented on, replied to
 * and deleted. Loading runs as a chain of requests: community detail, then members, then a topic
 * page, then the comments of every loaded topic. Each step is started from the success or failure
 * handler of the step before, so a failed detail or member request still lets the topics load. All
 * replies arrive through finalPreExecute, finalOnSucess, finalOnException and
 * finalOnNetworkException, told apart by tag. Actions on one topic store its list position in a
 * field before the request, and the reply handler uses that position to update listDats and redraw
 * that row. A floating comment bar sits over the list, and a global layout listener measures the
 * keyboard so the topic being answered is scrolled just above the bar.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.community.CommunityBean;
import com.soltera.smartschool.student.bean.community.CommunityDetailBean;
import com.soltera.smartschool.student.bean.community.CommunityPeopleBean;
import com.soltera.smartschool.student.bean.community.CommunityPeopleListBean;
import com.soltera.smartschool.student.bean.topic.OtherTopicCommentBean;
import com.soltera.smartschool.student.bean.topic.TopicBean;
import com.soltera.smartschool.student.bean.topic.TopicCommentBean;
import com.soltera.smartschool.student.bean.topic.TopicDetailBean;
import com.soltera.smartschool.student.bean.topic.TotalTopicBean;
import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.topic.wedgets.TopicCommentListView;
import com.soltera.smartschool.student.circle.widgets.DivItemDecoration;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.topic.adapter.CommunityTopicAdapter;
import com.soltera.smartschool.student.topic.wedgets.ExpandTextView;
import com.soltera.smartschool.student.utils.TopicUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGAStickyNavLayout;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import qiu.niorgai.StatusBarCompat;

/**
 * 功能：圈子详情 页
 */

public class CommunityDetailActivity extends BaseActivity implements FinalNetCallBack, View.OnTouchListener, BGARefreshLayout.BGARefreshLayoutDelegate, CircleContract.View {
    /**
     * Created in initParams and handed to the adapter; this class calls its loadData for
     * pull-to-refresh and load-more and its addComment when a comment is sent.
     */
    private CirclePresenter presenter;
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView recyclerviewCommunityDetailList;
    private CommunityTopicAdapter circleAdapter;
    /**
     * Next page to request in load-more mode. It is set to currentPage + 1 from each successful
     * topic page and back to 1 when a page comes back empty or with a server error code; for
     * example a reply with currentPage 2 leaves page at 3.
     */
    private int page = 1;
    /**
     * Taken from pageNum of the last non-empty topic page; onBGARefreshLayoutBeginLoadingMore
     * compares page against it to stop loading past the end.
     */
    private int totalPage = 1;
    private CircleImageView ivCommunityDetailIcon;
    private TextView tvCommunityDetailPeopleNumber;
    private TextView tvCommunityDetailLikeNumber;
    private ExpandTextView tvCommunityDetailLikeDes;
    private RelativeLayout rlCommunityDetailMerber;
    private LinearLayout llCommunityDetailMemberAll;
    private CircleImageView ivCommunityMemberOne;
    private CircleImageView ivCommunityMemberTwo;
    private CircleImageView ivCommunityMemberThree;
    private CircleImageView ivCommunityMemberFour;
    private TextView tvCommunityDetailNoMember;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;
    private LinearLayout ll_no_data;
    private LinearLayoutManager layoutManager;
    private RelativeLayout rl_community_detail_bodyLayout;
    private LinearLayout ll_circle_edit_comment;
    private EmojiconEditText et_circle_edit_comment;
    private ImageView iv_circle_edit_comment_send;
    private ImageView iv_community_detail_publish;
    private static final int TYPE_PULLREFRESH = 1;//下拉刷新模式
    private static final int TYPE_UPLOADREFRESH = 2;//上拉加载模式
    /**
     * Mode of the topic page request in flight: TYPE_PULLREFRESH shows and clears the progress
     * dialog, TYPE_UPLOADREFRESH ends the refresh header, and TYPE_UPLOADREFRESH + 1 (3) is
     * load-more, which appends instead of replacing. The topic page handlers branch on this value
     * rather than on the reply, so it must be set before the request goes out, which
     * requestTopicPage does.
     */
    private int animFlag = TYPE_PULLREFRESH;
    /**
     * Topics in display order, handed to the adapter after every change; the positions stored in
     * tempPraisePos, tempCommPos and tempDelPos index into this list.
     */
    private ArrayList<TopicBean> listDats = new ArrayList<>();
    /**
     * Set by the sticky layout's scroll listener and mirrored in whether the title view is
     * enabled.
     */
    private boolean isReturnTop = false;
    private CommunityBean communityBean;
    /**
     * Row whose like or unlike is pending. The like reply uses it to fetch that topic again, and
     * the topic detail reply writes the fresh data back at the same index; a second like before
     * the first reply overwrites it.
     */
    private int tempPraisePos = 0;;
    /**
     * Row that a comment was just added to; read by the comment-add reply and, when tempSingle is
     * true, by the comment-list reply.
     */
    private int tempCommPos = 0;;
    /**
     * Set by updateEditTextBodyVisible: the target of the open comment bar, or null once the bar
     * is hidden. The keyboard listener only scrolls the list while it is non-null.
     */
    private CommentConfig commentConfig;
    /**
     * editTextBodyHeight, currentKeyboardH and screenHeight are refreshed by the keyboard listener
     * whenever the keyboard height changes, selectCircleItemH and selectCommentItemOffset by
     * measureCircleItemHighAndCommentItemOffset; getListviewOffset combines all five.
     */
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int screenHeight;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private CommunityDetailBean communityDetailBean;
    /**
     * Row removed from listDats when the delete reply succeeds.
     */
    private int tempDelPos = 0;
    /**
     * Chooses how the next comment-list reply is applied: true replaces the comments of the row at
     * tempCommPos only, false merges the reply into every topic.
     */
    private boolean tempSingle;
    /**
     * True only after requestCommunityDetail was called with 0, the pull-to-refresh path through
     * update2loadData. It suppresses progress dialogs in finalPreExecute and makes the member
     * handlers request topics in TYPE_UPLOADREFRESH mode, so the refresh header is closed instead
     * of a dialog. It stays true until the next requestCommunityDetail call, so later likes,
     * comments and deletes also run without a dialog.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(CommunityDetailActivity.this, R.color.gradient_green));
        setContentView(R.layout.activity_community_detail);
        // The order matters: initParams uses the views found by initViews, and initListeners reads
        // communityBean, which initParams loads from the intent.
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.bga_refershlayout);
        ivCommunityDetailIcon = (CircleImageView) findViewById(R.id.iv_community_detail_icon);
        tvCommunityDetailPeopleNumber = (TextView) findViewById(R.id.tv_community_detail_people_number);
        tvCommunityDetailLikeNumber = (TextView) findViewById(R.id.tv_community_detail_like_number);
        tvCommunityDetailLikeDes = (ExpandTextView) findViewById(R.id.tv_community_detail_des);
        rlCommunityDetailMerber = (RelativeLayout) findViewById(R.id.rl_community_detail_merber);
        llCommunityDetailMemberAll = (LinearLayout) findViewById(R.id.ll_community_detail_member_all);
        ivCommunityMemberOne = (CircleImageView) findViewById(R.id.iv_community_member_one);
        ivCommunityMemberTwo = (CircleImageView) findViewById(R.id.iv_community_member_two);
        ivCommunityMemberThree = (CircleImageView) findViewById(R.id.iv_community_member_three);
        ivCommunityMemberFour = (CircleImageView) findViewById(R.id.iv_community_member_four);
        tvCommunityDetailNoMember = (TextView) findViewById(R.id.tv_community_detail_no_member);
        recyclerviewCommunityDetailList = (RecyclerView) findViewById(R.id.recyclerview_community_detail_list);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        // 底部输入评论悬浮窗体
        rl_community_detail_bodyLayout = (RelativeLayout) findViewById(R.id.rl_community_detail_bodyLayout);
        ll_circle_edit_comment = (LinearLayout) findViewById(R.id.ll_circle_edit_comment);
        et_circle_edit_comment = (EmojiconEditText) findViewById(R.id.et_circle_edit_comment);
        iv_circle_edit_comment_send = (ImageView) findViewById(R.id.iv_circle_edit_comment_send);
        iv_community_detail_publish = (ImageView) findViewById(R.id.iv_community_detail_publish);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // The launching screen must put a CommunityBean under "bean"; its id scopes every request
        // in this class and its name becomes the title.
        communityBean = (CommunityBean) getIntent().getSerializableExtra("bean");
        tv_center_title.setText(communityBean.name);

        presenter = new CirclePresenter(this);
        circleAdapter = new CommunityTopicAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerviewCommunityDetailList.setLayoutManager(layoutManager);
        recyclerviewCommunityDetailList.addItemDecoration(new DivItemDecoration(2, true));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        circleAdapter.setCirclePresenter(presenter);
        recyclerviewCommunityDetailList.setAdapter(circleAdapter);
        // The delegate receives the pull-to-refresh and load-more gestures, handled by
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        mRefreshLayout.setDelegate(this);

        // The header is first drawn from the intent's bean so it is filled while the detail
        // request runs; updateCommunityDetail overwrites it from the server reply.
        initCommunityDetail(communityBean);
        // TYPE_PULLREFRESH is not 0, so isRefresh stays false and the first load shows progress
        // dialogs and replaces the list.
        requestCommunityDetail(TYPE_PULLREFRESH);
    }

    /**
     * Starts the full reload chain. Only topicType 0 marks it as a pull-to-refresh; 1 from
     * initParams and refreshTopics, or any other value, gives a normal load with dialogs. The
     * value itself is not sent to the server.
     */
    public void requestCommunityDetail(int topicType) {
        if(topicType==0){
            isRefresh = true;
        }else{
            isRefresh = false;
        }
        // This activity is passed to the builder as the callback, so the reply comes back to
        // finalOnSucess or one of the exception handlers under a tag.
        RequestUtils.newBuilder(this).requestAppCommunityDetail(communityBean.id);
    }

    public void requestCommunityDetailMember() {
        // Always asks for page 1 with the string "4"; updateMemberList reads at most the first
        // four entries of the reply, one per avatar slot.
        RequestUtils.newBuilder(this).requestCommunityPeoplePage(1, "4", communityBean.id);
    }

    /**
     * Records the mode in animFlag before sending, because the success and failure handlers choose
     * their branch from animFlag and not from the reply.
     */
    public void requestTopicPage(int animFlag) {
        LogUtil.d("main","requestTopicPage>>>>>>>>>>>>"+animFlag);
        this.animFlag = animFlag;
        // Modes 1 and 2 request page 1; page itself moves only when a response arrives, so a failed
        // refresh keeps it in step with the topics still shown. Only mode 3 uses the stored page,
        // which the previous response set to currentPage + 1.
        int requestPage = page;
        if (this.animFlag == TYPE_PULLREFRESH || this.animFlag == TYPE_UPLOADREFRESH) {
            requestPage = 1;
        }
        RequestUtils.newBuilder(this).requestTopicPage(communityBean.id, requestPage);
    }

    /**
     * tempSingle 是否是单个评论刷新
     */
    private void requestTopicCommentList(String topicIds, boolean tempSingle) {
        // Kept in a field because the reply handler receives only the response and its tag; the
        // ids are all loaded topics joined by TopicUtils.getTopicIds, or a single topic id after a
        // comment is added.
        this.tempSingle = tempSingle;
        RequestUtils.newBuilder(this).requestTopicComment(topicIds, communityBean.id);
    }

    private void requestConfirmPraise(String topicId) {
        com.soltera.smartschool.student.utils.LogUtil.d("main","点赞");
        // Like and unlike send the same request and differ only in the string flag, "true" here
        // and "false" in requestCancelPraise.
        RequestUtils.newBuilder(this).requestTopicPraiseAdd(topicId, communityBean.id, "true");
    }

    private void requestCancelPraise(String topicId) {
        com.soltera.smartschool.student.utils.LogUtil.d("main","取消点赞");
        RequestUtils.newBuilder(this).requestTopicPraiseAdd(topicId, communityBean.id, "false");
    }

    /**
     * replyId is -1 for a comment on the topic itself, or the id of the comment being answered;
     * commentUid is passed through unchanged from update2AddComment.
     */
    private void requestComment(String topicId, String content, String commentUid, int replyId) {
        LogUtil.d("main","requestComment>>>>>>>>>>>>"+content);
        RequestUtils.newBuilder(this).requestTopicCommentAdd(topicId, communityBean.id, commentUid, content, replyId);
    }

    private void requestDeleteTopic(String topicId) {
        RequestUtils.newBuilder(this).requestTopicDelete(topicId);
    }

    /**
     * Fetches one topic again after a like change; its reply updates the row at tempPraisePos.
     */
    private void requestUpdateCurrentTopic(String topicId) {
        RequestUtils.newBuilder(this).requestTopicCommunityDetail(topicId, communityBean.id);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        iv_circle_edit_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealCommendSend();
            }
        });

        // Only visible to members, see updateCommunityDetail. The upload screen receives the
        // community and is started for a result; onActivityResult refreshes when it returns result
        // code 3333.
        iv_community_detail_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityDetailActivity.this, TopicCircleUploadActivity.class);
                intent.putExtra("bean", communityBean);
                startActivityForResult(intent, 4444);
            }
        });

        // Tapping the avatar row opens the full member list of the same community.
        rlCommunityDetailMerber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CommunityDetailActivity.this, CommunityPeopleActivity.class);
                intent.putExtra("bean", communityBean);
                startActivity(intent);
            }
        });

        mRefreshLayout.mStickyNavLayout.setOnScrollTopListener(new BGAStickyNavLayout.OnScrollTopListener() {
            @Override
            public void onScrollTop(int scrollTop) {
                // Once the sticky layout has scrolled past 60 the title becomes an enabled
                // return-to-top label; at 60 or less it shows the community name again.
                if (scrollTop > 60) {
                    isReturnTop = true;
                    tv_center_title.setEnabled(isReturnTop);
                    tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_return_top));
                } else {
                    isReturnTop = false;
                    tv_center_title.setEnabled(isReturnTop);
                    tv_center_title.setText(communityBean.name);
                }
            }
        });
        // The click is on the title layout, so returnTop runs whatever the title currently shows.
        tv_center_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnTop();
            }
        });

        recyclerviewCommunityDetailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Installed last because its listener reads ll_circle_edit_comment from initViews and
        // layoutManager from initParams.
        setViewTreeObserver();
    }

    /**
     * Undoes both scrolls, of the sticky header container and of the topic list, so the header and
     * the first topic are shown again.
     */
    private void returnTop() {
        mRefreshLayout.mStickyNavLayout.reset();
        recyclerviewCommunityDetailList.scrollToPosition(0);
    }

    /**
     * Blank or whitespace-only text keeps the bar open and shows a toast. Otherwise the text goes
     * to the presenter with the stored commentConfig and the bar is hidden afterwards, which also
     * clears commentConfig. With no presenter the bar is just hidden.
     */
    private void dealCommendSend() {
        if (presenter != null) {
            String content = et_circle_edit_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_comment_not_null), Toast.LENGTH_SHORT);
                return;
            }
            presenter.addComment(content, commentConfig);
        }
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * 设置 软键盘显示状态 和 listView偏移 监听
     */
    private void setViewTreeObserver() {
        // Keyboard visibility is inferred from the visible window frame on every layout pass of
        // the body layout.
        final ViewTreeObserver swipeRefreshLayoutVTO = rl_community_detail_bodyLayout.getViewTreeObserver();
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rl_community_detail_bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = rl_community_detail_bodyLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //在沉浸式状态栏时r.top＝0，通过getStatusBarHeight获取状态栏高度
                    r .top = statusBarH;
                }
                // Example: with screenH 1920 and a 72 px status bar, a closed keyboard gives
                // r.bottom 1920 and keyboardH 1920 - (1920 - 72) = 72; an open one with r.bottom
                // 1100 gives 892. Because r.top is forced to the status bar height, keyboardH
                // always includes it, which the 150 threshold below allows for.
                int keyboardH = screenH - (r.bottom - r.top);
                com.soltera.smartschool.student.utils.LogUtil.d("main", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }

                // Cached here for getListviewOffset, which runs further down when the keyboard has
                // opened.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = ll_circle_edit_comment.getHeight();

                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    // Closing the keyboard by any means therefore also closes the comment bar and
                    // clears commentConfig.
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // Places the topic being commented on, by its adapter position, at the offset
                    // computed from the new keyboard height so it ends just above the comment bar.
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
        // Reads the platform's status bar dimension by name; if the resource is not found the
        // result stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取 listview 需要偏移的高度
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headerview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            // For a reply the item is moved further down by the comment's distance from the item
            // bottom, so the comment rather than the item bottom meets the bar, less two bar
            // heights; with an offset of 160 this gives 508 + 160 - 240 = 428.
            listviewOffset = listviewOffset + selectCommentItemOffset - editTextBodyHeight*2;
        }
        return listviewOffset;
    }

    /**
     * Fills the header from the list screen's bean, whose fields use snake_case names, before the
     * server detail arrives; the loaded bitmap is set by the target's onResourceReady.
     */
    private void initCommunityDetail(final CommunityBean bean) {
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(bean.logo))
                .asBitmap()
                .error(R.mipmap.default_community_image)
                .placeholder(R.mipmap.default_community_image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivCommunityDetailIcon.setImageBitmap(resource);
                    }
                });
        // member_total is shown with the localized person suffix; active_value is set as text
        // directly.
        tvCommunityDetailPeopleNumber.setText(String.valueOf(bean.member_total) + UIUtils.getString(R.string.person));
        tvCommunityDetailLikeNumber.setText(bean.active_value);
        // Re-applies the current expand state; the listener then opens the full description screen
        // on every status change, whichever way it goes.
        tvCommunityDetailLikeDes.setExpand(tvCommunityDetailLikeDes.isExpand());
        tvCommunityDetailLikeDes.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
            @Override
            public void statusChange(boolean isExpand) {
                dealIndroduceDes(bean.description);
            }
        });
        // An empty or null description shows a fixed placeholder text instead.
        if(TextUtils.isEmpty(bean.description)){
            tvCommunityDetailLikeDes.setText(UIUtils.getString(R.string.community_detail_des)+"");
        }else{
            tvCommunityDetailLikeDes.setText(bean.description);
        }
    }

    public void dealIndroduceDes(String des){
        Intent intent = new Intent(CommunityDetailActivity.this, CommunityDesDetailActivity.class);
        intent.putExtra("des", des);
        startActivity(intent);
    }

    /**
     * Redraws the header from the server detail, whose fields use camelCase names, and shows the
     * publish button only when the reply marks the user as a member. A null bean or null community
     * leaves the header and the publish button as they were.
     */
    private void updateCommunityDetail(final CommunityDetailBean bean) {
        if (bean == null || bean.community == null) {
            return;
        }

        if(bean.isMember){
            iv_community_detail_publish.setVisibility(View.VISIBLE);
        }else{
            iv_community_detail_publish.setVisibility(View.GONE);
        }

        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(bean.community.logo))
                .asBitmap()
                .error(R.mipmap.default_community_image)
                .placeholder(R.mipmap.default_community_image)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivCommunityDetailIcon.setImageBitmap(resource);
                    }
                });
        tvCommunityDetailPeopleNumber.setText(String.valueOf(bean.community.memberTotal) + UIUtils.getString(R.string.person));
        tvCommunityDetailLikeNumber.setText(bean.community.activeValue);
        tvCommunityDetailLikeDes.setExpand(tvCommunityDetailLikeDes.isExpand());
        tvCommunityDetailLikeDes.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
            @Override
            public void statusChange(boolean isExpand) {
                dealIndroduceDes(bean.community.description);
            }
        });
        if(TextUtils.isEmpty(bean.community.description)){
            tvCommunityDetailLikeDes.setText(UIUtils.getString(R.string.community_detail_des)+"");
        }else{
            tvCommunityDetailLikeDes.setText(bean.community.description);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decides per request whether a blocking progress dialog appears: topic pages only in
     * TYPE_PULLREFRESH mode, comment lists only on a non-refresh load in TYPE_PULLREFRESH mode,
     * and tag 112 and all other tags only when isRefresh is false. A pull-to-refresh or load-more
     * therefore shows only the refresh layout's own indicator.
     */
    @Override
    public void finalPreExecute(Request request, int tag) {
        if (tag == 112) {
            if (!isRefresh) {
                showProgressDialog(null);
            }
        } else if (tag == 112) {
            if(!isRefresh){
                showProgressDialog(null);
            }
        }else if (tag == FlagUtils.TOPIC_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                showProgressDialog(null);
            }
        } else if (tag == FlagUtils.TOPIC_COMMENTS_FLAG) {
            if (!isRefresh) {
                if (animFlag == TYPE_PULLREFRESH) {
                    showProgressDialog(null);
                }
            }
        } else {
            if(!isRefresh){
                showProgressDialog(null);
            }
        }
    }

    @Override
    public void finalOnSucess(Object responseObj, int tag) {
        // Every reply is cast to BaseBean; code 200 means success, and on other codes desc holds
        // the server message shown in the toast.
        BaseBean baseBean = (BaseBean) responseObj;
        // The member request follows whatever the detail result was, so the chain continues past a
        // server error code.
        if (tag == FlagUtils.COMMUNITY_APP_DETAIL_PAGE_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                communityDetailBean = JSON.parseObject(baseBean.data, CommunityDetailBean.class);
                updateCommunityDetail(communityDetailBean);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
            requestCommunityDetailMember();
        } else if (tag == FlagUtils.COMMUNITY_PEOPLE_PAGE_FLAG) {
            removeProgressDialog();
            if (baseBean.code == 200) {
                updateMemberList(baseBean.data);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_SHORT);
            }
            // isRefresh picks the topic mode: TYPE_UPLOADREFRESH closes the pull-to-refresh
            // header, TYPE_PULLREFRESH the progress dialog. Both modes ask for page 1 and replace
            // the list.
            if(isRefresh){
                requestTopicPage(TYPE_UPLOADREFRESH);
            }else{
                requestTopicPage(TYPE_PULLREFRESH);
            }
        }
        if (tag == FlagUtils.TOPIC_PAGE_FLAG) {//圈子话题数据
            // Modes 1 and 2 differ only in which loading indicator they close; both rebuild the
            // list through initView or show the no-data view with the server message.
            if (animFlag == TYPE_PULLREFRESH) {
                removeProgressDialog();
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                if (baseBean.code == 200) {
                    initView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == TYPE_UPLOADREFRESH + 1) {
                mRefreshLayout.endLoadingMore();
                if (baseBean.code == 200) {
                    TotalTopicBean bean = JSON.parseObject(baseBean.data, TotalTopicBean.class);
                    page = bean.currentPage + 1;
                    totalPage = bean.pageNum;
                    listDats.addAll(bean.list);
                    circleAdapter.setDatas(listDats);
                    circleAdapter.notifyDataSetChanged();
                    // As after the first page, the comments are fetched for every loaded topic,
                    // because the reply rebuilds each topic's comment list.
                    requestTopicCommentList(TopicUtils.getTopicIds(listDats), false);
                } else {
                    // A server error on load-more keeps the loaded topics and page unchanged, so
                    // the same page is asked for again next time.
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } else if (tag == FlagUtils.TOPIC_COMMENTS_FLAG) {//评论列表
            removeProgressDialog();
            if (baseBean.code == 200) {
                List<TopicCommentBean> comments = JSON.parseArray(baseBean.data, TopicCommentBean.class);
                // An empty or missing comment list leaves every topic as it was, in single and
                // full mode alike.
                if (comments != null && comments.size() > 0) {
                    // Single mode, after adding a comment: only the row at tempCommPos gets the
                    // server's full comment list, replacing the one extended locally in the
                    // comment-add branch.
                    if (tempSingle) {
                        TopicBean tempTalkBean = listDats.get(tempCommPos);
                        if (tempTalkBean.commentBeanArrayList != null) {
                            tempTalkBean.commentBeanArrayList.clear();
                            tempTalkBean.commentBeanArrayList.addAll(comments);
                        } else {
                            tempTalkBean.commentBeanArrayList = new ArrayList<>();
                            tempTalkBean.commentBeanArrayList.addAll(comments);
                        }
                        // The same bean is taken out and put back at its index, so the order and
                        // size of listDats are unchanged before the row is redrawn.
                        listDats.remove(tempCommPos);
                        listDats.add(tempCommPos, tempTalkBean);
                        LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.create_time);
                        circleAdapter.setDatas(listDats);
                        //update single item
                        circleAdapter.notifyItemChanged(tempCommPos);
                    } else {
                        // Full mode: TopicUtils.resetTopicBean builds a topic list from listDats
                        // and the comments, and listDats is refilled from it because the other
                        // handlers index into listDats.
                        ArrayList<TopicBean> topicBeen = TopicUtils.resetTopicBean(listDats, comments);
                        LogUtil.d("main", "commentBeen::::::::" + topicBeen.get(0).commentBeanArrayList.size());
                        listDats.clear();
                        listDats.addAll(topicBeen);
                        circleAdapter.setDatas(topicBeen);
                        circleAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (tag == FlagUtils.TOPIC_PRAISE_ADD_FLAG) {//点赞
            removeProgressDialog();
            if (baseBean.code == 200) {
                // The like reply carries no topic data, so the topic at tempPraisePos is fetched
                // again to get its new like state and count.
                TopicBean tempTalkBean = (TopicBean) circleAdapter.getDatas().get(tempPraisePos);
                requestUpdateCurrentTopic(tempTalkBean.id);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (tag == FlagUtils.TOPIC_COMMUNITY_DETAIL_FLAG) {//更新当前单个item上的点赞数据
            removeProgressDialog();
            if (baseBean.code == 200) {
                // The fetched fields are copied onto the existing bean instead of replacing it, so
                // its commentBeanArrayList and any field not listed here are kept.
                TopicDetailBean bean = JSON.parseObject(baseBean.data, TopicDetailBean.class);
                TopicBean tempTalkBean = listDats.get(tempPraisePos);
                tempTalkBean.id = bean.topic.id;
                tempTalkBean.create_time= bean.topic.createTime;
                tempTalkBean.praise = bean.topic.praise;
                tempTalkBean.content = bean.topic.content;
                tempTalkBean.img_url = bean.topic.imgUrl;
                tempTalkBean.praise_total = bean.topic.praiseTotal;
                tempTalkBean.member_id = bean.topic.memberId;
                tempTalkBean.member_image = bean.topic.memberImage;
                tempTalkBean.member_name = bean.topic.memberName;

                listDats.remove(tempPraisePos);
                listDats.add(tempPraisePos, tempTalkBean);
                LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.create_time);
                circleAdapter.setDatas(listDats);
                //update single item
                circleAdapter.notifyItemChanged(tempPraisePos);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (tag == FlagUtils.TOPIC_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            // The server message is shown on success and failure alike.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // The reply's camelCase comment is copied into the snake_case TopicCommentBean the
                // list uses, appended to the row at tempCommPos and drawn at once; the topic's
                // full comment list is then fetched in single mode to replace the local copy.
                OtherTopicCommentBean bean = JSON.parseObject(baseBean.data, OtherTopicCommentBean.class);
                TopicCommentBean comment = new TopicCommentBean();
                comment.campus_id = bean.campusId;
                comment.member_id = bean.memberId;
                comment.member_image = bean.memberImage;
                comment.member_name = bean.memberName;
                comment.content = bean.content;
                comment.comment_id = bean.commentId;
                comment.comment_time = bean.commentTime;
                comment.comment_type = bean.commentType;
                comment.topic_id = bean.topicId;
                comment.id = bean.id;
                comment.reply_user_id = bean.replyUserId;
                comment.reply_user_name = bean.replyUserName;

                TopicBean talkBean = listDats.get(tempCommPos);
                if (talkBean.commentBeanArrayList != null) {
                    talkBean.commentBeanArrayList.add(comment);
                } else {
                    talkBean.commentBeanArrayList = new ArrayList<>();
                    talkBean.commentBeanArrayList.add(comment);
                }
                listDats.remove(tempCommPos);
                listDats.add(tempCommPos, talkBean);
                com.soltera.smartschool.student.utils.LogUtil.d("main", "tempTalkBean:::::::" + talkBean.create_time);
                circleAdapter.setDatas(listDats);
                //update single item
                circleAdapter.notifyItemChanged(tempCommPos);
                //获取评论列表
                requestTopicCommentList(talkBean.id, true);
            }
        } else if (tag == FlagUtils.TOPIC_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // Removes the row at tempDelPos. When it was the last one the list is hidden and
                // the no-circle message shown, and the adapter is not notified on that path.
                listDats.remove(tempDelPos);
                if (listDats.size() <= 0) {
                    recyclerviewCommunityDetailList.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText(UIUtils.getString(R.string.community_detail_no_circle));
                    return;
                }
                circleAdapter.setDatas(listDats);
                circleAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills avatar slots one to four from the first entries of the member page, each through its
     * own Glide target. A null result or empty list hides the avatar row and shows the no-member
     * text; slots past the list size are not touched and keep the visibility they had.
     */
    private void updateMemberList(String data) {
        CommunityPeopleListBean bean = JSON.parseObject(data, CommunityPeopleListBean.class);
        if (bean == null || bean.list == null || bean.list.size() <= 0) {
            rlCommunityDetailMerber.setVisibility(View.GONE);
            tvCommunityDetailNoMember.setVisibility(View.VISIBLE);
            return;
        }
        rlCommunityDetailMerber.setVisibility(View.VISIBLE);
        tvCommunityDetailNoMember.setVisibility(View.GONE);
        if (bean.list.size() >= 1) {
            ivCommunityMemberOne.setVisibility(View.VISIBLE);
            CommunityPeopleBean item = bean.list.get(0);
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(item.member_image))
                    .asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivCommunityMemberOne.setImageBitmap(resource);
                        }
                    });
        }
        if (bean.list.size() >= 2) {
            ivCommunityMemberTwo.setVisibility(View.VISIBLE);
            CommunityPeopleBean item = bean.list.get(1);
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(item.member_image))
                    .asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivCommunityMemberTwo.setImageBitmap(resource);
                        }
                    });
        }
        if (bean.list.size() >= 3) {
            ivCommunityMemberThree.setVisibility(View.VISIBLE);
            CommunityPeopleBean item = bean.list.get(2);
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(item.member_image))
                    .asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivCommunityMemberThree.setImageBitmap(resource);
                        }
                    });
        }
        if (bean.list.size() >= 4) {
            ivCommunityMemberFour.setVisibility(View.VISIBLE);
            CommunityPeopleBean item = bean.list.get(3);
            Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(item.member_image))
                    .asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            ivCommunityMemberFour.setImageBitmap(resource);
                        }
                    });
        }
    }

    /**
     * Mirrors the success handler for server errors: a failed detail still requests members, a
     * failed member request hides the avatar row and still requests topics, and a failed topic
     * page closes the indicator of its mode. In TYPE_PULLREFRESH mode the error view is shown over
     * the current list without clearing it; a failed load-more leaves page unchanged.
     */
    @Override
    public void finalOnException(int errorCode, int requestCode) {
        if (requestCode == FlagUtils.COMMUNITY_APP_DETAIL_PAGE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            requestCommunityDetailMember();
        } else if (requestCode == FlagUtils.COMMUNITY_PEOPLE_PAGE_FLAG) {
            removeProgressDialog();
            rlCommunityDetailMerber.setVisibility(View.GONE);
            tvCommunityDetailNoMember.setVisibility(View.VISIBLE);
            if(isRefresh){
               requestTopicPage(TYPE_UPLOADREFRESH);
            }else{
                requestTopicPage(TYPE_PULLREFRESH);
            }
        } else if (requestCode == FlagUtils.TOPIC_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                removeProgressDialog();
                showErrorView(UIUtils.getString(R.string.request_server_exception_and_please_refresh));
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            } else if (animFlag == TYPE_UPLOADREFRESH + 1) {
                mRefreshLayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.TOPIC_COMMENTS_FLAG) {//评论列表
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.TOPIC_PRAISE_ADD_FLAG) {//点赞
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.TOPIC_COMMUNITY_DETAIL_FLAG) {//更新当前单个item上的点赞数据
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.TOPIC_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.TOPIC_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    /**
     * Same branches as finalOnException with the network error text; it also closes the progress
     * dialog for tag 121.
     */
    @Override
    public void finalOnNetworkException(int tag) {
        if (tag == FlagUtils.COMMUNITY_APP_DETAIL_PAGE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            requestCommunityDetailMember();
        } else if (tag == FlagUtils.COMMUNITY_PEOPLE_PAGE_FLAG) {
            removeProgressDialog();
            rlCommunityDetailMerber.setVisibility(View.GONE);
            tvCommunityDetailNoMember.setVisibility(View.VISIBLE);
            if(isRefresh){
                requestTopicPage(TYPE_UPLOADREFRESH);
            }else{
                requestTopicPage(TYPE_PULLREFRESH);
            }
        } else if (tag == FlagUtils.TOPIC_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                removeProgressDialog();
                showErrorView(UIUtils.getString(R.string.net_error_and_please_refresh));
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            } else if (animFlag == TYPE_UPLOADREFRESH + 1) {
                com.soltera.smartschool.student.utils.LogUtil.d("main", "enjoy_life:::关闭加载更多。。。。。");
                mRefreshLayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else if (tag == FlagUtils.TOPIC_COMMENTS_FLAG) {//评论列表
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (tag == FlagUtils.TOPIC_PRAISE_ADD_FLAG) {//点赞
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (tag == FlagUtils.TOPIC_COMMUNITY_DETAIL_FLAG) {//更新当前单个item上的点赞数据
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (tag == FlagUtils.TOPIC_COMMENT_ADD_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (tag == 121) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (tag == FlagUtils.TOPIC_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    //-----------------------------页面布局-----------------
    /**
     * 显示错误布局
     *
     * @param Message 布局要提示的消息
     */
    private void showErrorView(String Message) {
        ll_no_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(Message);
    }

    /**
     * Replaces all topics with the page data. listDats is cleared first, so an empty or null page
     * leaves it empty, resets page to 1 and shows the no-circle view without notifying the
     * adapter. Otherwise page becomes currentPage + 1, totalPage becomes pageNum, the total count
     * goes to the adapter, and the comments of every topic are requested.
     */
    private void initView(String data) {
        listDats.clear();
        TotalTopicBean bean = JSON.parseObject(data, TotalTopicBean.class);
        if (bean == null || bean.list == null || bean.list.size() <= 0) {
            page = 1;
            recyclerviewCommunityDetailList.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.community_detail_no_circle));
            return;
        }
        recyclerviewCommunityDetailList.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        rl_no_data.setVisibility(View.GONE);
        page = bean.currentPage + 1;
        totalPage = bean.pageNum;
        listDats.addAll(bean.list);
        circleAdapter.setDatas(listDats);
        circleAdapter.setTotalNumber(bean.totalCount);
        circleAdapter.notifyDataSetChanged();

        requestTopicCommentList(TopicUtils.getTopicIds(listDats), false);
    }

    /**
     * Used when a mode 1 or 2 topic page returns a non-200 code: hides the list and shows the
     * server message, without clearing listDats.
     */
    private void noData(String desc) {
        page = 1;
        recyclerviewCommunityDetailList.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.VISIBLE);
        rl_no_data.setVisibility(View.VISIBLE);
        tv_no_data.setText(desc);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh is handed to the presenter with type 1; update2loadData handles type 1
        // by restarting the detail chain with isRefresh true.
        presenter.loadData(1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example with pageNum 3: after page 1, page is 2 and loading goes on; after page 3, page
        // is 4, above totalPage, so "no more" is shown and false stops the footer. With a single
        // page, page is 2 and totalPage 1, so it stops without a toast because page is not above
        // 2. Before any page arrives both are 1 and nothing loads.
        if (page == totalPage && page == 1) {
            return false;
        } else if (page > totalPage) {
            if (page > 2) {
                CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
            }
            return false;
        }
        presenter.loadData(2);
        return true;
    }

    @Override
    public void update2DeleteCircle(String topicId, int circlePosition) {
        // Stores the row before asking the server; the delete reply removes listDats at that
        // index.
        tempDelPos = circlePosition;
        requestDeleteTopic(topicId);
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        // Looks the topic up in the adapter's data by position and keeps the position for the
        // follow-up refresh of that row; update2DeleteFavort does the same for unlike.
        tempPraisePos = circlePosition;
        TopicBean tempTalkBean = (TopicBean) circleAdapter.getDatas().get(circlePosition);
        requestConfirmPraise(tempTalkBean.id);
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        tempPraisePos = circlePosition;
        TopicBean tempTalkBean = (TopicBean) circleAdapter.getDatas().get(circlePosition);
        requestCancelPraise(tempTalkBean.id);
    }

    /**
     * While the comment bar is open, the first touch only closes it and is consumed, so it does
     * not also act on the touched view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ll_circle_edit_comment.getVisibility() == View.VISIBLE) {//隐藏输入悬浮框
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return false;
    }

    /**
     * Back first closes an open comment bar; only when the bar is hidden does it finish the
     * activity, and the key is then still passed on to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            if (ll_circle_edit_comment.getVisibility() == View.VISIBLE) {//隐藏输入悬浮框
                updateEditTextBodyVisible(View.GONE, null);
                return true;
            }
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * commentPosition -1 means a comment on the topic itself, sent with replyId -1; otherwise it
     * is a reply, and the id of the comment at that position in the topic's comment list is sent.
     * The String replyId argument becomes the request's commentUid. The input is cleared straight
     * away, before the server replies.
     */
    @Override
    public void update2AddComment(CommentConfig commentConfig, String content, String replyId) {
        tempCommPos = commentConfig.circlePosition;
        //获取对应当前数据
        TopicBean tempTalkBean = (TopicBean) circleAdapter.getDatas().get(commentConfig.circlePosition);
        if (commentConfig.commentPosition == -1) {//动态下评论
            requestComment(tempTalkBean.id, content, replyId, -1);
        } else {//交流下的回复
            TopicCommentBean commentBean = tempTalkBean.commentBeanArrayList.get(commentConfig.commentPosition);
            requestComment(tempTalkBean.id, content, replyId, commentBean.id);
        }
        et_circle_edit_comment.setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {

    }

    /**
     * Stores the config first so the keyboard listener sees it, then measures the target item
     * before the keyboard changes the layout. Showing the bar needs a non-null config because its
     * replyUser picks the hint; hiding passes null, which also stops the keyboard listener from
     * scrolling.
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        ll_circle_edit_comment.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            et_circle_edit_comment.requestFocus();
            //弹出键盘
            Utils.showSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);
            // 判断是对动态进行评论还是进行回复
            if (commentConfig.replyUser != null) {
                //回复评论
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_reply) + ":" + commentConfig.replyUser.name);
            } else {
                //评论动态
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            }
        } else if (View.GONE == visibility) {
            //隐藏键盘
            Utils.hideSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);
        }
    }

    /**
     * Type 1 restarts the whole chain as a pull-to-refresh, with isRefresh true and topics in
     * TYPE_UPLOADREFRESH mode; type 2 requests the stored page in load-more mode. Other values do
     * nothing.
     */
    @Override
    public void update2loadData(int loadType) {
        if (loadType == 1) {
            requestCommunityDetail(0);
        } else if (loadType == 2) {
            requestTopicPage(TYPE_UPLOADREFRESH+1);
        }
    }

    /**
     * 测量每个Item每条评论的高度
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;
        //这里取得屏幕上可见的item,如果需要评论的item在可见的item内，就进行定位移动
        // 如果要评论的item不在可见区域内，则不需要计算偏移距离，而且由于取的是item可见区的视图，取其中的holder会为空
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one. An off-screen item gives null, selectCircleItemH keeps its previous value
        // and no reply offset is measured.
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            TopicCommentListView commentLv = (TopicCommentListView) selectCircleItem.findViewById(R.id.commentlistview_class_circle);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Walks up from the comment view, adding at each level the space between the
                    // child's bottom and its parent's bottom, until the topic item is reached.
                    // Example: a comment ending at 200 in a 300-high list adds 100, and that list
                    // ending at 500 in a 560-high item adds 60, giving 160.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code 3333 triggers a refresh, whatever the request code; the publish button
        // starts the upload screen with request code 4444.
        if (resultCode == 3333) {
            refreshTopics();
        }
    }

    /**
     * 主动刷新 话题
     */
    public void refreshTopics() {
        if(listDats.size()>0){
            recyclerviewCommunityDetailList.scrollToPosition(0);
        }
        requestCommunityDetail(1);
    }
}
