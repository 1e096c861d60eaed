/*
 * Connects DoorAccessAuditListActivity's view fields to the views in a layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, and the other
 * searches any given root. Each field is looked up by R.id and checked against its expected type
 * through ButterKnife's Utils, which throws if a required view is missing. unbind nulls every
 * field and works once.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

public class DoorAccessAuditListActivity_ViewBinding implements Unbinder {
    private DoorAccessAuditListActivity target;

    public DoorAccessAuditListActivity_ViewBinding(DoorAccessAuditListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DoorAccessAuditListActivity_ViewBinding(DoorAccessAuditListActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error message if the view is missing or has the
        // wrong type.
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.leave_add, "field 'tvAdd'", ImageView.class);
        target.relative_layout_status = Utils.findRequiredViewAsType(source, R.id.relative_layout_status, "field 'relative_layout_status'", RelativeLayout.class);
        target.layoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'layoutData'", LinearLayout.class);
        target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layoutNoData, "field 'layoutNoData'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tv_center_door_access_title = Utils.findRequiredViewAsType(source, R.id.tv_center_door_access_title, "field 'tv_center_door_access_title'", TextView.class);
    }

    @Override
    public void unbind() {
        DoorAccessAuditListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind call fails the check above with
        // IllegalStateException.
        this.target = null;

        target.tvAdd = null;
        target.relative_layout_status = null;
        target.layoutData = null;
        target.layoutNoData = null;
        target.recyclerView = null;
        target.bgaRefershlayout = null;
        target.tvStatus = null;
        target.tv_center_door_access_title = null;
    }
}
