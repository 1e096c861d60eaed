/*
 * TextView that shows praisers as one spannable line: a praise icon, then up to five clickable
 * names separated by commas. When there are more than five, a suffix with the total count follows
 * the fifth name. Every setDatas call rebuilds the whole text and installs a fresh
 * CircleMovementMethod, so taps on names reach the listener with the name's list index.
 */
package com.soltera.smartschool.student.notice.wedgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.topic.TopicPraiseBean;
import com.soltera.smartschool.student.circle.spannable.CircleMovementMethod;
import com.soltera.smartschool.student.circle.spannable.SpannableClickable;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.List;

public class NoticePraiseListView extends TextView {
    /**
     * Stored by reference; null or empty gives an empty text.
     */
    private List<TopicPraiseBean> datas;
    private OnItemClickListener onItemClickListener;

    //点赞人的颜色
    private int itemColor;
    //背景点选择的颜色
    private int itemSelectorColor;


    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Without attrs, initAttrs is skipped and both colors stay 0.
     */
    public NoticePraiseListView(Context context) {
        super(context);
    }

    public NoticePraiseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public NoticePraiseListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, R.styleable.PraiseListView, 0, 0
        );
        // Index 0 is the name color and index 1 the pressed background; each falls back to the
        // resource when the attribute is absent.
        try {
            //赞的文本颜色，默认为蓝色
            itemColor = typedArray.getColor(
                    0,
                    getResources().getColor(R.color.comm_blue));
            //背景颜色，默认为灰色
            itemSelectorColor = typedArray.getColor(
                    1,
                    getResources().getColor(R.color.gray_bg)
            );
        } finally {
            typedArray.recycle();
        }
    }

    public List<TopicPraiseBean> getDatas() {
        return datas;
    }

    public void setDatas(List<TopicPraiseBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Starts from an empty builder, so text from the previous call is always replaced, even
        // when there is no data.
        SpannableStringBuilder sp = new SpannableStringBuilder();
        if (datas != null && datas.size() > 0) {
            sp.append(setImageSpan());
            for (int i = 0; i < datas.size(); i++) {
                TopicPraiseBean praiseBean = datas.get(i);
                if (praiseBean != null) {
                    // Only indexes 0 to 4 get a name, so at most five names are shown.
                    if (i <= 4) {
                        sp.append(setClickableSpan(praiseBean.prasier_name, i));
                    }
                    // Example with 7 entries: i=0..3 append a name and ", ", i=4 appends a name
                    // with no comma, i=5 appends the "and many more" text, "7", and the closing
                    // text, then breaks. With 3 entries, commas go between the names only.
                    if (datas.size() > 5) {
                        if (i < 4) {
                            sp.append(", ");
                        } else if (i > 4) {
                            sp.append(UIUtils.getString(R.string.class_circle_and_many_more))
                                    .append(String.valueOf(datas.size()))
                                    .append(UIUtils.getString(R.string.class_circle_think_it_good));
                            // The break stops the loop after the suffix, so later entries are
                            // never read.
                            break;
                        }
                    } else {
                        if (i != datas.size() - 1) {
                            sp.append(", ");
                        }
                    }
                }
            }
        }
        setText(sp);
        //设置背景颜色
        setMovementMethod(new CircleMovementMethod(itemSelectorColor));

    }

    /**
     * 设置起始图标
     */
    private SpannableString setImageSpan() {
        // Two spaces: the image replaces only the first character, and the second stays as a gap
        // before the first name.
        SpannableString imgString = new SpannableString("  ");
        Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.praise_no_icon);
        // The bounds fix the icon at 15dp square; without setBounds an ImageSpan drawable has zero
        // size.
        drawable.setBounds(0, 0, Utils.dip2px(15), Utils.dip2px(15));
        ImageSpan imgSapn = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        imgString.setSpan(imgSapn, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return imgString;
    }

    /**
     * 设置可点击文本
     */
    private SpannableString setClickableSpan(final String itemString, final int position) {
        SpannableString spannableString = new SpannableString(itemString);
        //设置点击不同文本的点击事件
        SpannableClickable clickableSpan = new SpannableClickable(itemColor) {
            @Override
            public void onClick(View widget) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        };
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

}
