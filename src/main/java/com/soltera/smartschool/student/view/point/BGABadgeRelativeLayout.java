package com.soltera.smartschool.student.view.point;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可带徽章的 RelativeLayout（首页入口、消息中心的容器）。
 */
public class BGABadgeRelativeLayout extends RelativeLayout {

    public BGABadgeRelativeLayout(Context context) {
        this(context, null);
    }

    public BGABadgeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
