/*
 * Assigns QualityCreditActivity's button, list, refresh layout, header and no-data views from the
 * activity's layout, and routes apply-button taps to onViewClicked. ButterKnife.bind looks this
 * class up by name and calls its constructor, and unbind releases the references again.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

public class QualityCreditActivity_ViewBinding implements Unbinder {
    private QualityCreditActivity target;
    private View viewBtApply;

    public QualityCreditActivity_ViewBinding(QualityCreditActivity target) {
        // Uses the window's decor view as the search root, so setContentView must have run first,
        // as it does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    public QualityCreditActivity_ViewBinding(final QualityCreditActivity target, View view) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout; the description names the
        // field and method in that error.
        View v = Utils.findRequiredView(view, R.id.activity_quality_credit_bt_apply,
                "field 'mQualityCreditBtApply' and method 'onViewClicked'");
        target.mQualityCreditBtApply = Utils.castView(v,
                R.id.activity_quality_credit_bt_apply, "field 'mQualityCreditBtApply'", Button.class);
        viewBtApply = v;
        // Debounced so quick repeated taps on apply do not open several application screens.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mQualityCreditRecycle = Utils.findRequiredViewAsType(view, R.id.activity_quality_credit_recycle,
                "field 'mQualityCreditRecycle'", RecyclerView.class);
        target.bgaRefershlayout = Utils.findRequiredViewAsType(view, R.id.activity_quality_credit_rl_bga,
                "field 'bgaRefershlayout'", BGARefreshLayout.class);

        target.mRecentCredit = Utils.findRequiredViewAsType(view, R.id.recycle_item_header_credit,
                "field 'mRecentCredit'", TextView.class);
        // Only the field is bound for the no-data panel; its click listener is set by the activity
        // in initListeners.
        target.rl_no_data = Utils.findRequiredViewAsType(view, R.id.rl_no_data,
                "field 'rl_no_data'", RelativeLayout.class);
        target.tv_no_data = Utils.findRequiredViewAsType(view, R.id.tv_no_data,
                "field 'tv_no_data'", TextView.class);

    }

    @Override
    public void unbind() {
        QualityCreditActivity target = this.target;
        // A second unbind fails at once because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQualityCreditBtApply = null;
        target.mQualityCreditRecycle = null;
        target.bgaRefershlayout = null;

        target.mRecentCredit = null;
        target.rl_no_data = null;
        target.tv_no_data = null;

        // The listener is cleared through the saved view, because the button field on the target
        // was set to null just above.
        viewBtApply.setOnClickListener(null);
        viewBtApply = null;
    }
}
