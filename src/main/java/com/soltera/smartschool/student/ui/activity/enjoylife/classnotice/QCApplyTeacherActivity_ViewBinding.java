/*
 * Connects QCApplyTeacherActivity's fields to views in its layout and routes taps on the no-data
 * panel to onViewClicked. ButterKnife.bind finds this class by name and runs its constructor, and
 * unbind undoes that work.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

public class QCApplyTeacherActivity_ViewBinding implements Unbinder {
    private QCApplyTeacherActivity target;

    private View viewRlNoData;

    public QCApplyTeacherActivity_ViewBinding(QCApplyTeacherActivity target) {
        // With no source view given, the window's decor view is searched, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public QCApplyTeacherActivity_ViewBinding(final QCApplyTeacherActivity target, View source) {
        this.target = target;

        target.mChoiceTeacherRecycle = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_teacher_recycle, "field 'mChoiceTeacherRecycle'", RecyclerView.class);
        target.mChoiceTeahcerRlBga = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_choice_teahcer_rl_bga, "field 'mChoiceTeahcerRlBga'", BGARefreshLayout.class);

        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        // The panel is also kept in viewRlNoData so unbind can remove its click listener after the
        // target fields are cleared.
        View view = Utils.findRequiredView(source, R.id.rl_no_data, "field 'rl_no_data' and method 'onViewClicked'");
        target.rl_no_data = Utils.castView(view, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        viewRlNoData = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not
        // start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        QCApplyTeacherActivity target = this.target;
        // A second unbind fails at once because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mChoiceTeacherRecycle = null;
        target.mChoiceTeahcerRlBga = null;
        target.tv_no_data = null;
        target.rl_no_data = null;

        viewRlNoData.setOnClickListener(null);
        viewRlNoData = null;
    }
}
