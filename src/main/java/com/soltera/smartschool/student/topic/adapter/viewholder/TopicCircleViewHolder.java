/*
 * Base holder for one topic row in a RecyclerView. Its constructor records the view type, lets the
 * subclass inflate the middle section through the row's ViewStub, and then looks up the shared
 * header, content, time, delete, praise and comment views. These views are kept as public fields
 * for the adapter to fill. Subclasses supply the middle content by implementing initSubView.
 */
package com.soltera.smartschool.student.topic.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.topic.wedgets.TopicCommentListView;
import com.soltera.smartschool.student.topic.wedgets.TopicPraiseListView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public abstract class TopicCircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * View type passed up by the image subclass; this class only stores it in viewType.
     */
    public static final int TYPE_IMAGE=2;


    public int viewType;
    public ImageView iv_class_circle_header;
    public TextView tv_class_circle_name;
    public EmojiconTextView tv_class_circle_content;
    public TextView tv_class_circle_time;
    public TextView tv_class_circle_delete;
    public RelativeLayout rl_class_circle_praise;
    public ImageView iv_class_circle_praise;
    public TextView tv_class_circle_praise;
    public RelativeLayout rl_class_circle_comment;
    /**
     * Praise and comment widgets that render their own lists; the adapter fills them through their
     * setDatas methods.
     */
    public TopicPraiseListView praiseview_class_circle;
    public LinearLayout ll_class_circle_comment;
    public TopicCommentListView commentlistview_class_circle;
    public LinearLayout ll_circle_item_bottom_tip;

    public TopicCircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType=viewType;
        // initSubView runs inside this super constructor, before any subclass field initializers
        // run. A subclass field given an explicit initializer would therefore overwrite what
        // initSubView stored, so fields assigned there must be declared without one. The stub is
        // inflated before the shared views are looked up.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewstub_class_circle));
        iv_class_circle_header = (ImageView) itemView.findViewById(R.id.iv_class_circle_header);
        tv_class_circle_name = (TextView) itemView.findViewById(R.id.tv_class_circle_name);
        tv_class_circle_content = (EmojiconTextView) itemView.findViewById(R.id.tv_class_circle_content);
        tv_class_circle_time = (TextView) itemView.findViewById(R.id.tv_class_circle_time);
        tv_class_circle_delete = (TextView) itemView.findViewById(R.id.tv_class_circle_delete);

        rl_class_circle_praise = (RelativeLayout) itemView.findViewById(R.id.rl_class_circle_praise);
        iv_class_circle_praise = (ImageView) itemView.findViewById(R.id.iv_class_circle_praise);
        tv_class_circle_praise = (TextView) itemView.findViewById(R.id.tv_class_circle_praise);

        rl_class_circle_comment = (RelativeLayout) itemView.findViewById(R.id.rl_class_circle_comment);
        praiseview_class_circle = (TopicPraiseListView) itemView.findViewById(R.id.praiseview_class_circle);
        ll_class_circle_comment = (LinearLayout) itemView.findViewById(R.id.ll_class_circle_comment);
        commentlistview_class_circle = (TopicCommentListView) itemView.findViewById(R.id.commentlistview_class_circle);
        ll_circle_item_bottom_tip = (LinearLayout) itemView.findViewById(R.id.ll_circle_item_bottom_tip);}

    /**
     * 抽象方法，用于处理中间的布局，两种类型
     * @param viewType 中间布局类型，分为带图片和纯文本两种
     * @param viewStub 中间布局容器
     */
    public abstract void initSubView(int viewType, ViewStub viewStub);
}
