/*
 * Draws a progress gauge as a 270-degree arc with a centered label. Setters store the text or
 * colors and invalidate. onDraw fits a square into the padded area and splits the arc by
 * getFraction into finished and unfinished parts. It then sizes the label by its length and
 * centers it.
 */
package com.soltera.smartschool.student.view.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆弧进度: 底部开口 90° 的圆弧, 已完成部分与未完成部分分色, 中间显示进度数字和后缀(如 “%”)。
 * 进度以字符串给出, 按 0-100 画弧; 空串只画未完成的弧, 中间只显示后缀。
 */
public class ArcProgress extends View {

    /**
     * Sweep of the arc; the remaining 90 degrees form the gap at the bottom.
     */
    private static final float ARC_ANGLE = 270f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Shown as given; only getFraction parses it.
     */
    private String mProgress = "";
    private String mSuffixText = "%";
    private int mFinishedStrokeColor = 0xFF4A90E2;
    private int mUnfinishedStrokeColor = 0xFFDDDDDD;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // The text starts in the default finished color, but later setFinishedStrokeColor calls
        // leave it unchanged; only setTextColor changes it.
        mTextPaint.setColor(mFinishedStrokeColor);
    }

    public void setProgress(String progress) {
        mProgress = progress == null ? "" : progress;
        invalidate();
    }

    public void setSuffixText(String suffixText) {
        mSuffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedStrokeColor = color;
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedStrokeColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    /** 进度所占的比例(0-1); 不是数字时为 0 */
    float getFraction() {
        try {
            // Parsed after trimming and clamped to 0–100: "40" gives 0.4, "150" gives 1 and "-5"
            // gives 0.
            return Math.max(0f, Math.min(100f, Float.parseFloat(mProgress.trim()))) / 100f;
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mArcPaint.getStrokeWidth();
        // The arc uses a square with the smaller content side, centered horizontally and aligned
        // to the top padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        // Inset by half the stroke so the stroke stays inside the square.
        mRect.set(left + stroke / 2, getPaddingTop() + stroke / 2, left + size - stroke / 2, getPaddingTop() + size - stroke / 2);
        // Starts at 135 degrees, counted clockwise from 3 o'clock, which is the lower left. The
        // sweep ends at 45 degrees, the lower right.
        float start = 90 + (360 - ARC_ANGLE) / 2;
        float finished = ARC_ANGLE * getFraction();
        mArcPaint.setColor(mUnfinishedStrokeColor);
        // The unfinished part starts where the finished part ends. A progress of 40 gives a
        // 108-degree finished part and an unfinished arc from 243 degrees spanning 162.
        canvas.drawArc(mRect, start + finished, ARC_ANGLE - finished, false, mArcPaint);
        if (finished > 0) {
            mArcPaint.setColor(mFinishedStrokeColor);
            canvas.drawArc(mRect, start, finished, false, mArcPaint);
        }
        String text = TextUtils.isEmpty(mProgress) ? mSuffixText : mProgress + mSuffixText;
        // Labels of up to three characters use a quarter of the size and longer ones a sixth:
        // "40%" gets size/4 and "100%" gets size/6.
        mTextPaint.setTextSize(size / (text.length() > 3 ? 6 : 4));
        // Shifting the baseline by half of ascent plus descent centers the glyphs vertically on
        // the arc's center.
        float y = mRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, mRect.centerX(), y, mTextPaint);
    }
}
