/*
 * Supplies one overlay view and its placement. Guide inflates it through getView, then positions
 * it beside the highlight by anchor, fit and dp offsets.
 */
package com.soltera.smartschool.student.view.Guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导层上显示在高亮区域旁边的部件(提示文字、按钮等)。
 */
public interface Component {

    /** 相对高亮区域的位置 */
    int ANCHOR_LEFT = 1, ANCHOR_TOP = 2, ANCHOR_RIGHT = 3, ANCHOR_BOTTOM = 4, ANCHOR_OVER = 5;
    /** 与高亮区域哪一边对齐 */
    int FIT_START = 1, FIT_END = 2, FIT_CENTER = 3;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    /** 偏移, 单位 dp */
    int getXOffset();

    int getYOffset();
}
