/*
 * Builds one text row per comment and rebuilds every row whenever the list is set. setDatas stores
 * the list (an empty one for null) and calls notifyDataSetChanged, which clears the layout and
 * adds one row per comment from getView. Each row owns a CircleMovementMethod. The row's click and
 * long-click listeners ask it whether the last touch missed the name spans, and only then report
 * the comment's index to the registered listeners.
 */
package com.soltera.smartschool.student.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.circle.CommentBean;
import com.soltera.smartschool.student.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.utils.UIUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Comments of a class-circle post, one row each: "name: text", or "name 回复 name: text" for a
 * reply (comment_type 2). Names are coloured spans; a tap elsewhere on the row reaches the item
 * listeners. Same as topic.wedgets.TopicCommentListView for the circle's CommentBean.
 */
public class CommentListView extends LinearLayout {

    private int itemColor;
    private int itemSelectorColor;
    private List<CommentBean> mDatas;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    /**
     * When the view is built from code, initAttrs is not called, so itemColor and
     * itemSelectorColor stay 0.
     */
    public CommentListView(Context context) {
        super(context);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    protected void initAttrs(AttributeSet attrs) {
        // Reads the colours from the PraiseListView styleable, with index 0 as the name colour and
        // index 1 as the pressed colour. Each falls back to a resource colour when the layout
        // leaves it unset. recycle in finally returns the TypedArray even if a read throws.
        TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = array.getColor(0, getResources().getColor(R.color.comm_green));
            itemSelectorColor = array.getColor(1, getResources().getColor(R.color.gray_bg));
        } finally {
            array.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setDatas(List<CommentBean> datas) {
        this.mDatas = datas == null ? new ArrayList<CommentBean>() : datas;
        notifyDataSetChanged();
    }

    public List<CommentBean> getDatas() {
        return mDatas;
    }

    public void notifyDataSetChanged() {
        // All rows are removed first, so a shorter list leaves no stale rows; every call inflates
        // the rows again, with no reuse.
        removeAllViews();
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < mDatas.size(); i++) {
            // Inserting at index i keeps the row order equal to the list order, and the position
            // passed to the listeners relies on that.
            addView(getView(i), i, layoutParams);
        }
    }

    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // The row is inflated without a parent, so its layout params come from the addView call in
        // notifyDataSetChanged.
        View view = layoutInflater.inflate(R.layout.item_comment, null, false);
        EmojiconTextView tv_comment = (EmojiconTextView) view.findViewById(R.id.tv_comment);
        // Each row gets its own movement method because the method holds the touch state that this
        // row's listeners read. Both colours are itemSelectorColor, so after release the row keeps
        // that background instead of going transparent.
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        CommentBean commentBean = mDatas.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(setClickableSpan(commentBean.com_user_name));
        // The reply part is added only for comment_type 2 with a non-empty reply name; any other
        // comment reads "name: text".
        if (commentBean.comment_type == 2 && !TextUtils.isEmpty(commentBean.reply_user_name)) {//回复
            builder.append(UIUtils.getString(R.string.class_circle_reply));
            builder.append(setClickableSpan(commentBean.reply_user_name));
        }
        builder.append(": ");
        // The comment is decoded as URL-encoded text, so "a%20b" and "a+b" both show as "a b". If
        // a malformed escape makes decoding throw, the raw text is shown.
        String content = commentBean.comment;
        try {
            content = URLDecoder.decode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        } catch (IllegalArgumentException e) {
        }
        builder.append(content);
        tv_comment.setText(builder);
        tv_comment.setMovementMethod(circleMovementMethod);
        tv_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a name span sets isPassToTv to false, so only taps on the rest of the
                // row reach the item listener.
                if (circleMovementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        tv_comment.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes a long press on the row even when no listener is set, so
                // no click follows it. On a name span the method returns false, and the touch goes
                // on to the span.
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    return true;
                }
                return false;
            }
        });
        return view;
    }

    private SpannableString setClickableSpan(String name) {
        SpannableString spannableString = new SpannableString(name);
        // Name spans only colour the name and keep the touch from reaching the row click; their
        // own onClick does nothing.
        spannableString.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
