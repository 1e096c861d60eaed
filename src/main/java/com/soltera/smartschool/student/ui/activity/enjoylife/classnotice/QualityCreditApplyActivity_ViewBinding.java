/*
 * Binds the activity's annotated views in the ButterKnife manner. The constructor looks up each
 * required view under the given root, casts it and writes it into the activity's package-visible
 * fields. Five clickable views get a debouncing listener that routes to onViewClicked, and those
 * views are kept here so unbind can detach the listeners. unbind clears the activity's view fields
 * and can run only once.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classnotice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class QualityCreditApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private QualityCreditApplyActivity target;

  /**
   * References kept only so that unbind can remove their click listeners.
   */
  private View addProjectView;
  private View tvOneDelView;
  private View tvTwoDelView;
  private View btnApplyView;
  private View addPicView;

  public QualityCreditApplyActivity_ViewBinding(QualityCreditApplyActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public QualityCreditApplyActivity_ViewBinding(final QualityCreditApplyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // description is used in that error message.
    target.mApplyEdReason = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_ed_reason, "field 'mApplyEdReason'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_add_project, "field 'mRlAddProject' and method 'onViewClicked'");
    target.mRlAddProject = Utils.castView(view, R.id.activity_quality_credit_apply_add_project, "field 'mRlAddProject'", RelativeLayout.class);
    addProjectView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_tv_one, "field 'mTvOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_tv_one_del, "field 'mTvOneDel' and method 'onViewClicked'");
    target.mTvOneDel = Utils.castView(view, R.id.activity_quality_credit_apply_tv_one_del, "field 'mTvOneDel'", TextView.class);
    tvOneDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlOne = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_rl_one, "field 'mRlOne'", RelativeLayout.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_tv_two_del, "field 'mTvTwoDel' and method 'onViewClicked'");
    target.mTvTwoDel = Utils.castView(view, R.id.activity_quality_credit_apply_tv_two_del, "field 'mTvTwoDel'", TextView.class);
    tvTwoDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlTwo = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_rl_two, "field 'mRlTwo'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_btn_apply, "field 'mBtnApply' and method 'onViewClicked'");
    target.mBtnApply = Utils.castView(view, R.id.activity_quality_credit_apply_btn_apply, "field 'mBtnApply'", Button.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bindImg = Utils.findRequiredViewAsType(source, R.id.iv_bind_id_id_img, "field 'bindImg'", ImageView.class);
    target.layoutPicItem = Utils.findRequiredViewAsType(source, R.id.activity_quality_credit_apply_add_pic_item, "field 'layoutPicItem'", RelativeLayout.class);
    // This view has no field in the activity, only the click method, so the view is kept here but
    // never assigned to the target.
    view = Utils.findRequiredView(source, R.id.activity_quality_credit_apply_add_pic, "method 'onViewClicked'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QualityCreditApplyActivity target = this.target;
    // A second call fails because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer hold references to the layout.
    target.mApplyEdReason = null;
    target.mRlAddProject = null;
    target.mTvOne = null;
    target.mTvOneDel = null;
    target.mRlOne = null;
    target.mTvTwo = null;
    target.mTvTwoDel = null;
    target.mRlTwo = null;
    target.mBtnApply = null;
    target.bindImg = null;
    target.layoutPicItem = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable after unbind.
    addProjectView.setOnClickListener(null);
    addProjectView = null;
    tvOneDelView.setOnClickListener(null);
    tvOneDelView = null;
    tvTwoDelView.setOnClickListener(null);
    tvTwoDelView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
  }
}
