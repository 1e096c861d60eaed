/*
 * Binds the parts that every notice row shares, looking each one up once from the item view in the
 * constructor and keeping it in a public field for the adapter to fill. The notice type passed in
 * is recorded in viewType. Subclasses add their type-specific content through initSubView, which
 * inflates into a ViewStub supplied by the caller.
 */
package com.soltera.smartschool.student.notice.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.notice.wedgets.NoticeCommentListView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public abstract class NoticeCircleViewHolder extends RecyclerView.ViewHolder {
    //该条通知的消息类型
    public int viewType;
    /**
     * Type code that NoticeImageViewHolder passes to this constructor, so its holders always
     * record viewType 2.
     */
    public static final int TYPE_IMAGE = 2;
    public LinearLayout ll_notice_circle_item;
    public ImageView iv_class_circle_header;
    public TextView tv_class_circle_name;
    public EmojiconTextView tv_class_circle_content;
    public TextView tv_class_circle_time;

    public LinearLayout ll_class_circle_comment;
    public NoticeCommentListView commentlistview_class_circle;
    public LinearLayout ll_circle_item_bottom_tip;

    /**
     * Contract for subclasses: inflate this row type's extra layout into the given stub. A
     * ViewStub can be inflated only once, so this is meant to run once per holder.
     */
    public abstract void initSubView(int noticeType, ViewStub subViewStub);

    public NoticeCircleViewHolder(View view, int noticeType) {
        super(view);
        // Stored before the lookups, so viewType is set even if a lookup below fails on a cast.
        viewType = noticeType;
        //通知事件所属控件
        ll_notice_circle_item = (LinearLayout) view.findViewById(R.id.ll_notice_circle_item);
        //个体共有部分
        iv_class_circle_header = (ImageView) view.findViewById(R.id.iv_class_circle_header);
        tv_class_circle_name = (TextView) view.findViewById(R.id.tv_class_circle_name);
        tv_class_circle_content = (EmojiconTextView) view.findViewById(R.id.tv_class_circle_content);
        tv_class_circle_time = (TextView) view.findViewById(R.id.tv_class_circle_time);
        // The comment block and its list are separate fields, so the adapter can hide the whole
        // block while still filling the list.
        ll_class_circle_comment = (LinearLayout) view.findViewById(R.id.ll_class_circle_comment);
        commentlistview_class_circle = (NoticeCommentListView) view.findViewById(R.id.commentlistview_class_circle);
        ll_circle_item_bottom_tip = (LinearLayout) view.findViewById(R.id.ll_circle_item_bottom_tip);
    }
}
