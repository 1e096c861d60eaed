/*
 * Renders the praisers of a post as one spannable line in this TextView. setDatas stores the list
 * and calls notifyDataSetChanged, which rebuilds the whole text. The text is an icon span, up to
 * five comma-separated name spans and, for longer lists, a closing phrase with the total count.
 * Each name span reports its list index to the listener. A fresh CircleMovementMethod highlights
 * the touched name or, outside the names, the whole view.
 */
package com.soltera.smartschool.student.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.circle.PraiseBean;
import com.soltera.smartschool.student.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

/**
 * Praise icon followed by the praisers' names (the first five, then "等多人N觉得很赞"); each name
 * is a span that reports its index. Same as topic.wedgets.TopicPraiseListView for PraiseBean.
 */
public class PraiseListView extends TextView {

    private int itemColor;
    private int itemSelectorColor;
    private List<PraiseBean> datas;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    /**
     * When the view is built from code, initAttrs is skipped, so both colours stay 0.
     */
    public PraiseListView(Context context) {
        super(context);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Index 0 is the name colour and index 1 the pressed colour, each with a resource default;
        // recycle in finally returns the TypedArray even when a read throws.
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            itemColor = ta.getColor(0, getResources().getColor(R.color.comm_blue));
            itemSelectorColor = ta.getColor(1, getResources().getColor(R.color.gray_bg));
        } finally {
            ta.recycle();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<PraiseBean> getDatas() {
        return datas;
    }

    public void setDatas(List<PraiseBean> datas) {
        // The list is kept as given, and a null or empty list yields an empty text with no icon.
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (datas != null && datas.size() > 0) {
            builder.append(setImageSpan());
            for (int i = 0; i < datas.size(); i++) {
                PraiseBean praiseBean = datas.get(i);
                // A null entry is skipped along with its separator and, past the fifth entry, the
                // closing phrase too; if the sixth entry is null, the loop goes on to the seventh.
                if (praiseBean == null) {
                    continue;
                }
                if (i <= 4) {
                    builder.append(setClickableSpan(praiseBean.prasier_name, i));
                }
                // With more than five praisers, commas follow entries 0 to 3, entry 4 gets none,
                // and at entry 5 the closing phrase with the total is added and the loop stops.
                // For 7 praisers that gives five names and then the phrase with 7. With five or
                // fewer, a comma follows every name but the last.
                if (datas.size() > 5) {
                    if (i < 4) {
                        builder.append(", ");
                    } else if (i > 4) {
                        builder.append(UIUtils.getString(R.string.class_circle_and_many_more));
                        builder.append(String.valueOf(datas.size()));
                        builder.append(UIUtils.getString(R.string.class_circle_think_it_good));
                        break;
                    }
                } else if (i != datas.size() - 1) {
                    builder.append(", ");
                }
            }
        }
        setText(builder);
        // The single-colour constructor is used, so after release the background returns to
        // transparent.
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));
    }

    private SpannableString setImageSpan() {
        // The string has two spaces: the image span covers the first, and the second keeps the
        // icon apart from the first name.
        SpannableString span = new SpannableString("  ");
        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.praise_no_icon);
        // The icon is drawn 15dp square and aligned to the text baseline.
        drawable.setBounds(0, 0, Utils.dip2px(15), Utils.dip2px(15));
        span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private SpannableString setClickableSpan(String name, final int position) {
        SpannableString spannableString = new SpannableString(name);
        spannableString.setSpan(new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    // position is the index in datas and counts any skipped null entries before
                    // it.
                    onItemClickListener.onClick(position);
                }
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
