/*
 * Finds a list and an empty-state view in its own layout after the base builder() runs, and
 * exposes them for the caller to fill and toggle.
 */
package com.soltera.smartschool.student.view.dialog;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soltera.smartschool.student.R;

/**
 * 已绑定设备列表：标题 + 列表（适配器由调用方设置）+ 无记录提示 + 右上角关闭图标。
 */
public class MacListDialog extends AlertCustomDialog {

    /**
     * Null until builder() runs.
     */
    public ListView listview_dialog_mac_list;
    public RelativeLayout rl_dialog_maclist_no_record;

    public MacListDialog(Context context) {
        super(context, R.layout.view_mac_list_dialog);
    }

    @Override
    public MacListDialog builder() {
        super.builder();
        listview_dialog_mac_list = (ListView) view.findViewById(R.id.listview_dialog_mac_list);
        rl_dialog_maclist_no_record = (RelativeLayout) view.findViewById(R.id.rl_dialog_maclist_no_record);
        return this;
    }
}
