/*
 * Binds the comments of one notice into RecyclerView rows and turns taps on a row into reply or
 * delete actions. onBindViewHolder() fills each row from a NoticeCommentBean in the inherited
 * datas list and routes the row's click to showComment(), which chooses the options from the
 * notice's allowDelete flag and from whether the comment belongs to the signed-in user. Replies
 * and deletions are passed to the CirclePresenter, which is supplied through setCirclePresenter()
 * after construction; while it is null, reply and delete taps do nothing.
 */
package com.soltera.smartschool.student.notice.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.base.BottomDataBean;
import com.soltera.smartschool.student.bean.notice.NoticeCommentBean;
import com.soltera.smartschool.student.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.circle.adapter.BaseRecycleViewAdapter;
import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.bean.User;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.circle.utils.GlideCircleTransform;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.notice.adapter.viewholder.NoticeCircleViewHolder;
import com.soltera.smartschool.student.notice.adapter.viewholder.NoticeImageViewHolder;
import com.soltera.smartschool.student.utils.CircleUtils;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.AlertCustomDialog;
import com.soltera.smartschool.student.view.photo.BottomStyleDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class NoticeCommentAdapter extends BaseRecycleViewAdapter {

    // 当前通知
    private NoticeTwoBean mNoticeTwoBean;

    // 当前用户信息
    private UserIdInfoBean mUserIdInfoBean;
    /**
     * Optional; every use is null-checked, so without it replies and confirmed deletions are
     * dropped without any message.
     */
    private CirclePresenter presenter;
    /**
     * Used both for Glide image loads and as the host of the bottom dialog and the alert dialog.
     */
    private Activity context;

    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    public NoticeCommentAdapter(Activity context, NoticeTwoBean mNoticeTwoBean) {
        this.context = context;
        // The user is read only once, here, so the ownership checks in binding and in
        // showComment() use whoever was signed in when the adapter was made.
        mUserIdInfoBean = UserIdInfoContext.getUserBean();
        this.mNoticeTwoBean = mNoticeTwoBean;
    }

    @Override
    public int getItemViewType(int position) {
        NoticeCommentBean bean = (NoticeCommentBean) datas.get(position);
        // Every row reports type 2, the only type onCreateViewHolder() builds a holder for; any
        // other type would produce a null holder.
        return 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.notice_circle_item, parent, false);
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 2) {
            viewHolder = new NoticeImageViewHolder(itemview);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int circlePosition) {
        // This cast relies on onCreateViewHolder() creating a holder of this type for every row,
        // or binding throws ClassCastException.
        NoticeCircleViewHolder circleHolder = (NoticeCircleViewHolder) holder;
        final NoticeCommentBean circleItem = (NoticeCommentBean) datas.get(circlePosition);
        // 评论人ID
        final String com_user_id = circleItem.com_user_id;
        // 姓名
        final String com_real_name = circleItem.com_real_name;
        // 头像
        final String com_head_image = circleItem.com_head_image;
        // 评论消息内容
        final String comment = circleItem.comment;
        // 时间
        long comment_time = circleItem.comment_time;
        // 类型
        int commentFlag = circleItem.type == 1 ? 0 : 1;

        // 头像
        Glide.with(context).load(Utils.replaceImageUrl(com_head_image))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.default_header)
                .transform(new GlideCircleTransform(context))
                .into(circleHolder.iv_class_circle_header);
        // 姓名
        circleHolder.tv_class_circle_name.setText(com_real_name);

        // The signed-in user's own comments get a green name and all others gray; both branches
        // set a color, so a recycled row never keeps the previous row's color.
        if (mUserIdInfoBean.userId.equals(circleItem.com_user_id)) {
            circleHolder.tv_class_circle_name.setTextColor(UIUtils.getColor(R.color.comm_green));
        } else {
            circleHolder.tv_class_circle_name.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        }

        // 发布时间
        circleHolder.tv_class_circle_time.setText(CircleUtils
                .getTimeFormatText(comment_time));
        // 评论内容，解码失败时显示原文
        if (!TextUtils.isEmpty(comment)) {
            // Starts as the raw text, so a failed decode falls back to showing the text unchanged:
            // "a+b%20c" decodes to "a b c", while "100%" has an incomplete escape, throws
            // IllegalArgumentException and is shown as it is.
            String decodeTitle = comment;
            try {
                decodeTitle = URLDecoder.decode(comment, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            } catch (IllegalArgumentException e) {
            }
            // Text is set only when the comment is non-empty; an empty comment leaves the old text
            // from a recycled row, but the visibility step below hides it.
            circleHolder.tv_class_circle_content.setText(decodeTitle);
        }
        // 评论隐藏
        circleHolder.tv_class_circle_content
                .setVisibility(TextUtils.isEmpty(comment) ? View.GONE
                        : View.VISIBLE);
        // Listeners are reassigned on each bind, so a recycled row acts on the bean and position
        // it was last bound with.
        circleHolder.ll_notice_circle_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComment(circleItem, circlePosition);
            }
        });

        // commentFlag comes from the bean type: type 1 gives 0 and hides the nested comment block,
        // while any other type gives 1 and shows it, filled from the same bean.
        if (commentFlag != 0) {
            circleHolder.commentlistview_class_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showComment(circleItem, circlePosition);
                }
            });
            // The nested list gets the whole comment bean and its own click listener, so tapping
            // it opens the same options as tapping the row.
            circleHolder.commentlistview_class_circle.setDatas(circleItem);
            circleHolder.ll_class_circle_comment.setVisibility(View.VISIBLE);
        } else {
            circleHolder.ll_class_circle_comment.setVisibility(View.GONE);
        }

        // 隐藏提示
        circleHolder.ll_circle_item_bottom_tip.setVisibility(View.GONE);
    }

    /**
     * Covers three cases: deletion allowed on the user's own comment gives a delete-only menu,
     * deletion allowed on another user's comment gives reply and delete, and deletion not allowed
     * skips the menu and starts a reply at once, even on the user's own comment.
     */
    private void showComment(NoticeCommentBean circleItem, int circlePosition) {
        if (mNoticeTwoBean.allowDelete) {
            if (mUserIdInfoBean.userId.equals(circleItem.com_user_id)) {
                // 删除评论
                final ArrayList<BottomDataBean> mBottomDataBeanList = new ArrayList<>();
                BottomDataBean bottomDataBean2 = new BottomDataBean(UIUtils.getString(R.string.delete), 2);
                mBottomDataBeanList.add(bottomDataBean2);
                BottomStyleDialog bottomStyleDialog = new BottomStyleDialog(context, mBottomDataBeanList);
                bottomStyleDialog.setOnclickItemListener(new BottomStyleDialog.OnClickItemListener() {
                    @Override
                    public void onClick(int position) {
                        // With a single delete entry the handler acts on position 1, whereas the
                        // two-entry menu below maps position 1 to reply and position 2 to delete.
                        if (position == 1) {
                            // 删除评论
                            showDeleteDialog(circlePosition, circleItem.id);
                        }
                    }
                });
            } else {
                // 回复、删除评论
                final ArrayList<BottomDataBean> mBottomDataBeanList = new ArrayList<>();
                BottomDataBean bottomDataBean1 = new BottomDataBean(UIUtils.getString(R.string.reply), 1);
                BottomDataBean bottomDataBean2 = new BottomDataBean(UIUtils.getString(R.string.delete), 2);
                mBottomDataBeanList.add(bottomDataBean1);
                mBottomDataBeanList.add(bottomDataBean2);
                BottomStyleDialog bottomStyleDialog = new BottomStyleDialog(context, mBottomDataBeanList);
                bottomStyleDialog.setOnclickItemListener(new BottomStyleDialog.OnClickItemListener() {
                    @Override
                    public void onClick(int position) {
                        if (position == 1) {
                            // 回复评论
                            if (presenter != null) {
                                // The reply config carries the row position plus the replied
                                // comment's id and author name, and is passed to
                                // presenter.showEditTextBody().
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = circlePosition;
                                config.commentType = CommentConfig.Type.REPLY;
                                User user = new User();
                                user.commentId = circleItem.id;
                                user.name = circleItem.com_real_name;
                                config.replyUser = user;
                                LogUtil.d("main", "回复：" + config.replyUser.name);
                                presenter.showEditTextBody(config);
                            }
                        } else if (position == 2) {
                            // 删除评论
                            showDeleteDialog(circlePosition, circleItem.id);
                        }
                    }
                });
            }
        } else {
            // 回复、没权限删除评论
            if (presenter != null) {
                // Builds the same reply config as the menu branch, but directly, because no choice
                // is offered when deletion is not allowed.
                CommentConfig config = new CommentConfig();
                config.circlePosition = circlePosition;
                config.commentType = CommentConfig.Type.REPLY;
                User user = new User();
                user.commentId = circleItem.id;
                user.name = circleItem.com_real_name;
                config.replyUser = user;
                LogUtil.d("main", "回复：" + config.replyUser.name);
                presenter.showEditTextBody(config);
            }
        }
    }

    public void showDeleteDialog(final int circlePosition, final String id) {
        // 弹框提示是否删除
        final AlertCustomDialog deleteDialog = new AlertCustomDialog(context).builder();
        deleteDialog.setTitle(UIUtils.getString(R.string.tip));
        deleteDialog.setMsg(UIUtils.getString(R.string.notice_detail_comment_delete_tip));
        deleteDialog.setPositiveButton(
                UIUtils.getString(R.string.delete),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { // 确认，删除
                        if (presenter != null) {
                            // If the presenter is still unset when the user confirms, nothing
                            // happens.
                            presenter.deleteComment(circlePosition, id);
                        }
                    }
                }).setNegativeButton(UIUtils.getString(R.string.cancel),
                new View.OnClickListener() {
                    // Cancel has an empty handler, so no deletion is requested.
                    @Override
                    public void onClick(View v) { // 取消
                    }
                });
        deleteDialog.show();
    }

    @Override
    public int getItemCount() {
        // Counts the same inherited datas list that onBindViewHolder() reads from, so the count
        // and the bound rows stay in step.
        return datas.size();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

}
