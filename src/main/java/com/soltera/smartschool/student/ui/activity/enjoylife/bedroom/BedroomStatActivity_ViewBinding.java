/*
 * Connects BedroomStatActivity's view fields to the views of its layout and releases them again.
 * The constructor looks up each id in a source view and assigns the result to the matching field.
 * findRequiredViewAsType fails with an error naming the field if a view is absent or has another
 * type. unbind drops the target reference and then nulls every field, so the activity no longer
 * holds its views; it may run only once per binding.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.bedroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;

/**
 * The target is held only between construction and unbind, and its null state doubles as the
 * marker that the bindings were cleared.
 */
public class BedroomStatActivity_ViewBinding implements Unbinder {
  private BedroomStatActivity target;

  public BedroomStatActivity_ViewBinding(BedroomStatActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // onCreate calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public BedroomStatActivity_ViewBinding(BedroomStatActivity target, View source) {
    this.target = target;

    // Each call assigns one field. The quoted description is used only in the error message when
    // the lookup fails.
    target.headBg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headBg'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.courseName = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'courseName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.allCount = Utils.findRequiredViewAsType(source, R.id.all_count, "field 'allCount'", TextView.class);
    target.allBottom = Utils.findRequiredViewAsType(source, R.id.all_bottom, "field 'allBottom'", ImageView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.yiqiandaoCount = Utils.findRequiredViewAsType(source, R.id.yiqiandao_count, "field 'yiqiandaoCount'", TextView.class);
    target.yiqiandaoBottom = Utils.findRequiredViewAsType(source, R.id.yiqiandao_bottom, "field 'yiqiandaoBottom'", ImageView.class);
    target.rlYiqiandao = Utils.findRequiredViewAsType(source, R.id.rl_yiqiandao, "field 'rlYiqiandao'", RelativeLayout.class);
    target.weiqiandaoCount = Utils.findRequiredViewAsType(source, R.id.weiqiandao_count, "field 'weiqiandaoCount'", TextView.class);
    target.weiqiandaoBottom = Utils.findRequiredViewAsType(source, R.id.weiqiandao_bottom, "field 'weiqiandaoBottom'", ImageView.class);
    // R.id._all is bound to the field named All, which is the container of the weiqiandao tab.
    target.All = Utils.findRequiredViewAsType(source, R.id._all, "field 'All'", RelativeLayout.class);
    target.wanqiandaoCount = Utils.findRequiredViewAsType(source, R.id.wanqiandao_count, "field 'wanqiandaoCount'", TextView.class);
    target.wanqiandaoBottom = Utils.findRequiredViewAsType(source, R.id.wanqiandao_bottom, "field 'wanqiandaoBottom'", ImageView.class);
    target.wanqiandaoAll = Utils.findRequiredViewAsType(source, R.id.wanqiandao_all, "field 'wanqiandaoAll'", RelativeLayout.class);
    target.qingjiaCount = Utils.findRequiredViewAsType(source, R.id.qingjia_count, "field 'qingjiaCount'", TextView.class);
    target.qingjiaBottom = Utils.findRequiredViewAsType(source, R.id.qingjia_bottom, "field 'qingjiaBottom'", ImageView.class);
    target.qingjiaAll = Utils.findRequiredViewAsType(source, R.id.qingjia_all, "field 'qingjiaAll'", RelativeLayout.class);
    target.chaochangweiguiCount = Utils.findRequiredViewAsType(source, R.id.chaochangweigui_count, "field 'chaochangweiguiCount'", TextView.class);
    target.chaochangweiguiBottom = Utils.findRequiredViewAsType(source, R.id.chaochangweigui_bottom, "field 'chaochangweiguiBottom'", ImageView.class);
    target.chaochangweiguiAll = Utils.findRequiredViewAsType(source, R.id.chaochangweigui_all, "field 'chaochangweiguiAll'", RelativeLayout.class);
    target.ivNoDataTip = Utils.findRequiredViewAsType(source, R.id.iv_no_data_tip, "field 'ivNoDataTip'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // The list and refresh layout must exist before initViews and initParams run, since both
    // configure them right after binding.
    target.statisticsRec = Utils.findRequiredViewAsType(source, R.id.statistics_rec, "field 'statisticsRec'", RecyclerView.class);
    target.bgaRefershlayout = Utils.findRequiredViewAsType(source, R.id.bga_refershlayout, "field 'bgaRefershlayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    BedroomStatActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to its views; any later access to
    // them, for example from a pending network callback, would find null.
    target.headBg = null;
    target.back = null;
    target.userHead = null;
    target.courseName = null;
    target.userName = null;
    target.allCount = null;
    target.allBottom = null;
    target.rlAll = null;
    target.yiqiandaoCount = null;
    target.yiqiandaoBottom = null;
    target.rlYiqiandao = null;
    target.weiqiandaoCount = null;
    target.weiqiandaoBottom = null;
    target.All = null;
    target.wanqiandaoCount = null;
    target.wanqiandaoBottom = null;
    target.wanqiandaoAll = null;
    target.qingjiaCount = null;
    target.qingjiaBottom = null;
    target.qingjiaAll = null;
    target.chaochangweiguiCount = null;
    target.chaochangweiguiBottom = null;
    target.chaochangweiguiAll = null;
    target.ivNoDataTip = null;
    target.tvNoData = null;
    target.rlNoData = null;
    target.llNoData = null;
    target.statisticsRec = null;
    target.bgaRefershlayout = null;
  }
}
