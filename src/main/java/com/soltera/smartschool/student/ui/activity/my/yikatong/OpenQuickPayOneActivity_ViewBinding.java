/*
 * Connects the three views of OpenQuickPayOneActivity to its fields by id, searching under a given
 * root view, and clears them again on unbind.
 */
package com.soltera.smartschool.student.ui.activity.my.yikatong;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class OpenQuickPayOneActivity_ViewBinding implements Unbinder {
    private OpenQuickPayOneActivity target;

    public OpenQuickPayOneActivity_ViewBinding(OpenQuickPayOneActivity target) {
        // When only the activity is given, the window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    public OpenQuickPayOneActivity_ViewBinding(OpenQuickPayOneActivity target, View source) {
        this.target = target;

        // A view that is missing, or is of another type, fails with an exception naming the field.
        target.mTvChange = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_one_tv_change, "field 'mTvChange'", TextView.class);
        target.mTvSure = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_one_tv_sure, "field 'mTvSure'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.activity_open_quick_one_tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    public void unbind() {
        OpenQuickPayOneActivity target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvChange = null;
        target.mTvSure = null;
        target.mTvTips = null;
    }
}
