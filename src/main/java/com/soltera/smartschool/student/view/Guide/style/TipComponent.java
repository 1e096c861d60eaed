/*
 * Shared base for the tip components. It inflates the common tip layout with a text resource and
 * sends the button tap to the subclass's onKnow. Anchor and fit are fixed by the constructor.
 */
package com.soltera.smartschool.student.view.Guide.style;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.Guide.Component;

/**
 * 引导部件的共同部分: 一段提示文字和一个“我知道了”按钮, 点按钮时调用 onKnow()。
 */
abstract class TipComponent implements Component {

    private final int mTipRes;
    private final int mAnchor;
    private final int mFit;

    TipComponent(int tipRes, int anchor, int fit) {
        mTipRes = tipRes;
        mAnchor = anchor;
        mFit = fit;
    }

    abstract void onKnow();

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent; Guide supplies WRAP_CONTENT layout params when it adds the
        // view.
        View view = inflater.inflate(R.layout.layout_guide_component, null);
        ((TextView) view.findViewById(R.id.tv_guide_tip)).setText(mTipRes);
        view.findViewById(R.id.tv_guide_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKnow();
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return mAnchor;
    }

    @Override
    public int getFitPosition() {
        return mFit;
    }

    @Override
    public int getXOffset() {
        // No horizontal shift, so placement depends only on anchor and fit.
        return 0;
    }

    @Override
    public int getYOffset() {
        // Moves the tip 10 dp away from the hole: upward for ANCHOR_TOP and downward for every
        // other anchor, left and right included.
        return mAnchor == ANCHOR_TOP ? -10 : 10;
    }
}
