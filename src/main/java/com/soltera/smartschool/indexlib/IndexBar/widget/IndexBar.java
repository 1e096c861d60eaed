/*
 * Turns a list of BaseIndexPinyinBean items into an A–Z index and drives a list from it.
 * setmSourceDatas converts each item's getTarget with toPinyin, writes pinyin and first-letter tag
 * back into the item, sorts the list in place and rebuilds mIndexDatas. onDraw spaces the tags
 * evenly down the view, and onTouchEvent maps the touch height back to a tag, shows it and scrolls
 * mLayoutManager to that tag's first item. setNeedRealIndex must be called before setmSourceDatas,
 * because the flag is only read there.
 */
package com.soltera.smartschool.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 字母索引栏: setmSourceDatas 把数据按 getTarget() 的拼音填好首字母索引(非字母为 "#")并排序;
 * 按住索引栏时在提示 TextView 中显示所按字母, 并把列表滚到该字母的第一项。
 */
public class IndexBar extends View {

    /**
     * Full index with "#" last, matching the sort that puts "#" items after all letters.
     */
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * Shared by every toPinyin call and set once below: uppercase, no tone marks, and ü written as
     * V, so 绿 becomes LV.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as the full index so the bar can draw before any data is set.
     */
    private List<String> mIndexDatas = Arrays.asList(INDEX_STRING);
    /**
     * Reference to the list sorted in setmSourceDatas; getPosByTag searches it, so its positions
     * must match the adapter's.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean mNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /** true 时只显示数据中出现的字母 */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        mNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** 填入每项的拼音和首字母索引, 并就地排序(A-Z, “#”在最后) */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        List<String> realIndex = new ArrayList<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String pinyin = toPinyin(bean.getTarget());
            // First pinyin letter when it is A–Z, else "#": ZHANGSAN gives Z, "3班" starts with 3
            // and gives #, and a null or empty target gives "" and so #.
            String tag = pinyin.length() > 0 && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z' ? pinyin.substring(0, 1) : "#";
            bean.setBaseIndexPinyin(pinyin);
            bean.setBaseIndexTag(tag);
        }
        // Sorts the caller's list itself, so it must be mutable: "#" items go last and the rest go
        // by full pinyin, so LI precedes LIU and items with the same tag end up adjacent, which
        // getPosByTag and SuspensionDecoration rely on.
        Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                boolean lo = "#".equals(l.getBaseIndexTag()), ro = "#".equals(r.getBaseIndexTag());
                return lo != ro ? (lo ? 1 : -1) : l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            }
        });
        // Tags in sorted order without duplicates, e.g. A, L, Z, #; used only when mNeedRealIndex
        // is set.
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (!realIndex.contains(bean.getBaseIndexTag())) {
                realIndex.add(bean.getBaseIndexTag());
            }
        }
        mIndexDatas = mNeedRealIndex ? realIndex : Arrays.asList(INDEX_STRING);
        requestLayout();
        return this;
    }

    /** 汉字转成不带声调的大写拼音, 其他字符转成大写后原样保留 */
    static String toPinyin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text == null) {
            return "";
        }
        for (char c : text.trim().toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for characters with no reading, such as digits and Latin
                // letters; the checked exception is ignored and leaves pinyins null.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination ignored) {
            }
            // Only the first reading of a character with several is used; characters without one
            // are kept uppercased, so "张a" gives ZHANGA.
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c).toUpperCase());
        }
        return sb.toString();
    }

    private float itemHeight() {
        // Equal share of the padded height per tag, e.g. 540 px over 27 tags is 20 px; Math.max
        // keeps an empty list from dividing by zero.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mIndexDatas.size());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            float center = getPaddingTop() + item * i + item / 2;
            // Moving the baseline by half of ascent plus descent from the slot centre centres the
            // glyphs vertically.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, center - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIndexDatas.isEmpty()) {
                    return true;
                }
                setBackgroundColor(0x33000000);
                // Slot from touch height: with 20 px slots and no padding, y = 45 gives index 2,
                // the third tag.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
                // Clamped so a finger dragged above or below the bar keeps selecting the first or
                // last tag.
                String tag = mIndexDatas.get(Math.max(0, Math.min(mIndexDatas.size() - 1, index)));
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                int position = getPosByTag(tag);
                // -1 means no item has that tag, which can happen with the full A–Z index, so the
                // list stays put; offset 0 puts the group's first item at the top.
                if (position != -1 && mLayoutManager != null) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Linear scan; because the list is sorted, the first match is the start of that tag's group.
     * Returns -1 before setmSourceDatas has run.
     */
    private int getPosByTag(String tag) {
        if (mSourceDatas == null) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                return i;
            }
        }
        return -1;
    }
}
