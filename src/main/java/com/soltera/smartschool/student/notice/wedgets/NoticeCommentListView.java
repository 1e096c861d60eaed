/*
 * Vertical comment list built as a LinearLayout: each call to notifyDataSetChanged removes every
 * child and inflates one row per NoticeCommentBean, in list order. setDatas stores the data and
 * triggers that rebuild. Each row shows either a deleted-reply notice or "reply label, @name,
 * colon, decoded content" as spans. Taps and long presses on a row go to the listeners with the
 * row's index, but only when the row's CircleMovementMethod reports the touch through
 * isPassToTv(). Colors are read from the PraiseListView styleable when the view is inflated from
 * XML.
 */
package com.soltera.smartschool.student.notice.wedgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.notice.NoticeCommentBean;
import com.soltera.smartschool.student.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.utils.UIUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class NoticeCommentListView extends LinearLayout {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Held by reference: setDatas(List) keeps the caller's list, and setDatas(NoticeCommentBean)
     * later clears and refills that same list object.
     */
    private List<NoticeCommentBean> mDatas;
    private LayoutInflater layoutInflater;

    //评论－内容高度颜色
    private int itemColor;
    //评论－选择后背景颜色
    private int itemSelectorColor;


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * A null list becomes an empty list, so the rebuild removes all old rows instead of leaving
     * them on screen.
     */
    public void setDatas(List<NoticeCommentBean> mDatas) {
        if (mDatas == null) {
            this.mDatas = new ArrayList<>();
        } else {
            this.mDatas = mDatas;
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with exactly one comment; a null argument is still added and fails
     * when its row is built.
     */
    public void setDatas(NoticeCommentBean noticeCommentBean) {
        if (this.mDatas == null) {
            this.mDatas = new ArrayList<>();
        }
        this.mDatas.clear();
        this.mDatas.add(noticeCommentBean);
        notifyDataSetChanged();
    }

    public List<NoticeCommentBean> getDatas() {
        return mDatas;
    }

    /**
     * This constructor skips initAttrs, so itemColor and itemSelectorColor keep the int default 0.
     */
    public NoticeCommentListView(Context context) {
        super(context);
    }

    public NoticeCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public NoticeCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    /**
     * Reads indexes 0 and 1 of the styleable, falling back to the comment reply color and reply
     * background. The finally block recycles the TypedArray even when a lookup throws.
     */
    protected void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0
        );
        try {
            //文本颜色
            itemColor = typedArray.getColor(
                    0,
                    getResources().getColor(R.color.notice_comment_reply_color));
            //选中背景颜色
            itemSelectorColor = typedArray.getColor(
                    1,
                    getResources().getColor(R.color.notice_comment_reply_bg)
            );
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Full rebuild with no view reuse: N comments cost N inflations on every call. A null or empty
     * list leaves the layout with no children.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        if (mDatas != null && mDatas.size() != 0) {
            //初始化  LayoutParams
            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mDatas.size(); i++) {
                View itemView = getView(i);
                if (itemView == null) {
                    throw new NullPointerException("listview item layout is null, please check getView()...");
                }
                // Child index i equals list position i, which is the position the click listeners
                // report.
                addView(itemView, i, layoutParams);
            }
        }
    }

    /**
     * Builds one row for mDatas.get(position). The inflater is created lazily on first use, and
     * the row is inflated without a parent because addView attaches it afterwards.
     */
    private View getView(final int position) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        View inflate = layoutInflater.inflate(R.layout.item_comment, null, false);
        EmojiconTextView textview = (EmojiconTextView) inflate.findViewById(R.id.tv_comment);
        //谁回复了谁的文本颜色
        textview.setTextColor(UIUtils.getColor(R.color.notice_comment_reply_color));
        //处理moveMethod实现文本点击的背景色。
        final CircleMovementMethod circleMovementMethod = new CircleMovementMethod(itemSelectorColor, itemSelectorColor);

        NoticeCommentBean noticeCommentBean = mDatas.get(position);
        // A deleted reply shows only the fixed string, with no spans.
        if (noticeCommentBean.reply_deleted) {
            //评论的回复，被删除了
            textview.setText(UIUtils.getString(R.string.class_circle_comment_had_deleted));
        } else {//回复正常状态
            StringBuilder comment = new StringBuilder();
            // Always begins with "@", so the check below never finds it empty; e.g.
            // reply_real_name "Li" gives "@Li" followed by the before-text.
            String nickNameTo = "@" + noticeCommentBean.reply_real_name + UIUtils.getString(R.string.class_circle_comment_before);
            comment.append(nickNameTo);
            String replyNickname = comment.toString();

            SpannableStringBuilder sp = new SpannableStringBuilder();
            //回复人
            sp.append(setClickableSpan("", ""));

            if (!TextUtils.isEmpty(nickNameTo)) {
                sp.append(UIUtils.getString(R.string.class_circle_reply));
                //被回复人
                sp.append(setClickableSpan(replyNickname, noticeCommentBean.reply_user_id));
            }
            // Resulting text: reply label, clickable "@name…", ": ", then the content.
            sp.append(": ");
            //回复的内容
            String replyContent = noticeCommentBean.reply_comment == null ? "" : noticeCommentBean.reply_comment;
            try {
                // URL-decodes the content as UTF-8, e.g. "a+b%21" becomes "a b!". Malformed
                // escapes make the catch leave the raw text.
                replyContent = URLDecoder.decode(replyContent, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {

            }
            sp.append(replyContent);
            textview.setText(sp);
        }
        //点击其他地方的监听事件
        textview.setMovementMethod(circleMovementMethod);
        // position is captured when the row is built; a full rebuild on every data change keeps it
        // matching the list.
        textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (circleMovementMethod.isPassToTv() && onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        textview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press; returning false lets the touch go on to
                // normal click handling.
                if (circleMovementMethod.isPassToTv()) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(position);
                    }
                    return true;
                }
                return false;
            }
        });
        return inflate;
    }

    /**
     * The span gives the text itemColor styling, but its own onClick does nothing, so tapping a
     * name triggers no action of its own.
     */
    private SpannableString setClickableSpan(final String itemString, final String userId) {
        SpannableString spannableString = new SpannableString(itemString);
        SpannableClickable clickableSpan = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Receives the index in getDatas() of the tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(int position);
    }
}
