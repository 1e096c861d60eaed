/*
 * Supplies a tip centered on the highlight's lower side. Its button calls the listener set through
 * setOnclickListener, or does nothing when none is set.
 */
package com.soltera.smartschool.student.view.Guide.style;

import com.soltera.smartschool.student.R;

/**
 * 生活页中部入口区的引导: 提示文字在高亮区域下方, 点“我知道了”回调 OnClickListener。
 */
public class EnjoyLifeCircleComponent extends TipComponent {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener mListener;

    public EnjoyLifeCircleComponent() {
        // The tip sits below the hole, centered on it, and TipComponent's y offset moves it
        // another 10 dp down.
        super(R.string.guide_enjoy_life_circle_tip, ANCHOR_BOTTOM, FIT_CENTER);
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
