/*
 * Looks up the shared widgets of one class-circle post row after letting a subclass build the
 * row's middle area. The constructor stores viewType, hands the row's ViewStub to initSubView, and
 * then finds the common header, text, praise and comment widgets by id. An adapter reads these
 * public fields when it binds a post.
 */
package com.soltera.smartschool.student.circle.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.circle.widgets.CommentListView;
import com.soltera.smartschool.student.circle.widgets.PraiseListView;

/**
 * Base holder for one class-circle post (class_circle_item). Subclasses fill the middle area by
 * inflating the ViewStub in initSubView.
 */
public abstract class CircleViewHolder extends RecyclerView.ViewHolder {
    /**
     * This is the view type of the image-grid layout; ImageViewHolder passes it to this
     * constructor.
     */
    public static final int TYPE_IMAGE = 2;

    public int viewType;
    public ImageView iv_class_circle_header;
    public TextView tv_class_circle_name;
    public TextView tv_class_circle_content;
    public TextView tv_class_circle_time;
    public TextView tv_class_circle_delete;
    public RelativeLayout rl_class_circle_praise;
    public ImageView iv_class_circle_praise;
    public TextView tv_class_circle_praise;
    public RelativeLayout rl_class_circle_comment;
    public PraiseListView praiseview_class_circle;
    public LinearLayout ll_class_circle_comment;
    public CommentListView commentlistview_class_circle;

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        // initSubView runs here, inside the super constructor chain, so a subclass's field
        // initialisers run only after it returns and would overwrite whatever it assigned. A field
        // that initSubView sets must therefore have no initialiser. The call also comes before the
        // lookups below, so the stub has been replaced by its layout before the row is searched.
        initSubView(viewType, (ViewStub) itemView.findViewById(R.id.viewstub_class_circle));
        // Each cast assumes the widget type that the item layout declares, so a mismatch throws
        // ClassCastException when the holder is created; an id missing from the layout leaves its
        // field null.
        iv_class_circle_header = (ImageView) itemView.findViewById(R.id.iv_class_circle_header);
        tv_class_circle_name = (TextView) itemView.findViewById(R.id.tv_class_circle_name);
        tv_class_circle_content = (TextView) itemView.findViewById(R.id.tv_class_circle_content);
        tv_class_circle_time = (TextView) itemView.findViewById(R.id.tv_class_circle_time);
        tv_class_circle_delete = (TextView) itemView.findViewById(R.id.tv_class_circle_delete);
        rl_class_circle_praise = (RelativeLayout) itemView.findViewById(R.id.rl_class_circle_praise);
        iv_class_circle_praise = (ImageView) itemView.findViewById(R.id.iv_class_circle_praise);
        tv_class_circle_praise = (TextView) itemView.findViewById(R.id.tv_class_circle_praise);
        rl_class_circle_comment = (RelativeLayout) itemView.findViewById(R.id.rl_class_circle_comment);
        praiseview_class_circle = (PraiseListView) itemView.findViewById(R.id.praiseview_class_circle);
        ll_class_circle_comment = (LinearLayout) itemView.findViewById(R.id.ll_class_circle_comment);
        commentlistview_class_circle = (CommentListView) itemView.findViewById(R.id.commentlistview_class_circle);
    }

    /**
     * @param viewType 中间布局类型
     * @param viewStub 中间布局容器
     */
    public abstract void initSubView(int viewType, ViewStub viewStub);
}
