/*
 * Fills the statistics fragment's header, no-data and list view fields from its inflated layout,
 * and clears them on unbind. The constructor finds each view by id under the given root and throws
 * when an id is missing or has another type, so the fragment's initViews can rely on them. unbind
 * drops the fragment reference, then nulls the same nine fields, and throws if called twice.
 */
package com.soltera.smartschool.student.ui.fragment.classattendance;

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

public class ClassStatisticsFragment_ViewBinding implements Unbinder {
  private ClassStatisticsFragment target;

  public ClassStatisticsFragment_ViewBinding(ClassStatisticsFragment target, View source) {
    this.target = target;

    // Assignment order differs from the fragment's field order; only the pairing of id to field
    // matters.
    target.statisticsEduinfo = Utils.findRequiredViewAsType(source, R.id.statistics_eduinfo, "field 'statisticsEduinfo'", TextView.class);
    target.statisticsPopFlag = Utils.findRequiredViewAsType(source, R.id.statistics_pop_flag, "field 'statisticsPopFlag'", TextView.class);
    target.statisticsEduinfoLl = Utils.findRequiredViewAsType(source, R.id.statistics_eduinfo_ll, "field 'statisticsEduinfoLl'", LinearLayout.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassStatisticsFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must stay in step with the constructor, so every bound field is cleared.
    target.statisticsEduinfo = null;
    target.statisticsPopFlag = null;
    target.statisticsEduinfoLl = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlNoData = null;
    target.llNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
  }
}
