/*
 * Supplies a tip under the highlight, aligned to its right edge. The tip's button calls the
 * listener set through setOnclickListener, or does nothing without one.
 */
package com.soltera.smartschool.student.view.Guide.style;

import com.soltera.smartschool.student.R;

/**
 * “我的”页录音按钮的引导: 提示文字在高亮区域下方, 点“我知道了”回调 OnClickListener。
 */
public class MyComponent extends TipComponent {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener mListener;

    public MyComponent() {
        // FIT_END lines the tip's right edge up with the hole's right edge, 10 dp below it.
        super(R.string.guide_my_tip, ANCHOR_BOTTOM, FIT_END);
    }

    public void setOnclickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    void onKnow() {
        if (mListener != null) {
            mListener.onClick();
        }
    }
}
