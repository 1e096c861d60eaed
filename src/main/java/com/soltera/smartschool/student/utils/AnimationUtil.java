/*
 * Builds the slide-in and slide-out animations for a view, each moving vertically by exactly its
 * own height over 500 ms.
 */
package com.soltera.smartschool.student.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 底部提示条的进入/退出动画。
 */
public class AnimationUtil {

    /**
     * The duration is in milliseconds.
     */
    private static final long DURATION = 500;

    /** 从控件底部移动到控件所在位置 */
    public static TranslateAnimation moveToViewLocation() {
        // The view starts one full height below its place, at 1.0 of its own height, and ends in
        // place at 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(DURATION);
        return animation;
    }

    /** 从控件所在位置移动到控件底部 */
    public static TranslateAnimation moveToViewBottom() {
        // The reverse motion ends one full height lower, so the view can be hidden once the
        // animation ends.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setDuration(DURATION);
        return animation;
    }
}
