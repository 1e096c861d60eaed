/*
 * Passes a fixed-colour ColorDrawable and the given height to DividerItemDecoration in vertical
 * mode.
 */
package com.soltera.smartschool.student.circle.widgets;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;

import com.soltera.smartschool.student.decoration.DividerItemDecoration;

/**
 * 朋友圈类列表的分割线: 每项下方 dividerHeight 像素的浅灰线, hasHead 时跳过列表头。
 */
public class DivItemDecoration extends DividerItemDecoration {

    public DivItemDecoration(int dividerHeight, boolean hasHead) {
        // A negative dividerHeight gives no divider, because ColorDrawable has no intrinsic
        // height.
        super(new ColorDrawable(0xFFEEEEEE), dividerHeight, LinearLayoutManager.VERTICAL, hasHead);
    }
}
