/*
 * Callback that BillFilterWindow calls with a new YikatongFilterBean on each confirm tap.
 */
package com.soltera.smartschool.student.view.scrollselect;

import com.soltera.smartschool.student.bean.yikatong.YikatongFilterBean;

/**
 * 账单筛选结果回调（BillFilterWindow 点“确定”时调用）。
 */
public interface BillFilterLister {
    void OnFilter(YikatongFilterBean bean);
}
