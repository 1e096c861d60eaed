/*
 * Sets the activity's four ButterKnife-bound fields from the view tree and clears them on unbind.
 * findRequiredViewAsType throws an exception naming the field if a view id is missing or of
 * another type.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class DoorAccessPassListActivity_ViewBinding implements Unbinder {
    private DoorAccessPassListActivity target;

    public DoorAccessPassListActivity_ViewBinding(DoorAccessPassListActivity target) {
        // With no source view given, binds against the window's decor view, which contains the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    public DoorAccessPassListActivity_ViewBinding(DoorAccessPassListActivity target, View source) {
        this.target = target;

        target.relativeLayoutDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'relativeLayoutDate'", RelativeLayout.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tv_left_title_layout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tv_left_title_layout'", RelativeLayout.class);
        target.tv_center_layout_title = Utils.findRequiredViewAsType(source, R.id.tv_center_layout_title, "field 'tv_center_layout_title'", TextView.class);
    }

    @Override
    public void unbind() {
        DoorAccessPassListActivity target = this.target;
        // A second unbind throws instead of doing nothing; target is cleared before the fields so
        // the binding lets go of the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayoutDate = null;
        target.tvDate = null;
        target.tv_left_title_layout = null;
        target.tv_center_layout_title = null;
    }
}
