/*
 * Receives the tapped tab's zero-based index from SlidingTabLayout.
 */
package com.soltera.smartschool.student.view.tablayout.listener;

/**
 * 标签选中回调：点击未选中的标签走 onTabSelect，点击已选中的标签走 onTabReselect。
 */
public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
