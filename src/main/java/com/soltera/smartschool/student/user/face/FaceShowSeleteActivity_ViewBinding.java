/*
 * Fills the eighteen view fields of FaceShowSeleteActivity from a root view and clears them again
 * in unbind(). It installs no listeners, because the activity sets its own in initListeners, so
 * unbind() only nulls fields. Every lookup is required, and unbind() may run only once.
 */
package com.soltera.smartschool.student.user.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class FaceShowSeleteActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which makes a repeat call throw.
   */
  private FaceShowSeleteActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public FaceShowSeleteActivity_ViewBinding(FaceShowSeleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the quoted field when the id is missing
   * from source or when the found view is not the requested class.
   */
  public FaceShowSeleteActivity_ViewBinding(FaceShowSeleteActivity target, View source) {
    this.target = target;

    target.ivLeftTitle = Utils.findRequiredViewAsType(source, R.id.iv_left_title, "field 'ivLeftTitle'", ImageView.class);
    target.tvLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tvLeftTitle'", TextView.class);
    target.tvLeftTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_left_title_layout, "field 'tvLeftTitleLayout'", RelativeLayout.class);
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.ivCenterTitle = Utils.findRequiredViewAsType(source, R.id.iv_center_title, "field 'ivCenterTitle'", ImageView.class);
    target.tvCenterTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_center_title_layout, "field 'tvCenterTitleLayout'", LinearLayout.class);
    target.tvRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tvRightTitle'", TextView.class);
    target.ivRightTitle = Utils.findRequiredViewAsType(source, R.id.iv_right_title, "field 'ivRightTitle'", ImageView.class);
    target.tvRightTitleLayout = Utils.findRequiredViewAsType(source, R.id.tv_right_title_layout, "field 'tvRightTitleLayout'", LinearLayout.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    // viewStroke is declared as a plain View, so the view is assigned without a cast.
    target.viewStroke = Utils.findRequiredView(source, R.id.view_stroke, "field 'viewStroke'");
    target.tvHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.tv_header_net_state_tip, "field 'tvHeaderNetStateTip'", TextView.class);
    target.llHeaderNetStateTip = Utils.findRequiredViewAsType(source, R.id.ll_header_net_state_tip, "field 'llHeaderNetStateTip'", LinearLayout.class);
    target.tvHeaderStatus = Utils.findRequiredViewAsType(source, R.id.tv_header_status, "field 'tvHeaderStatus'", TextView.class);
    target.llHeaderStatusTip = Utils.findRequiredViewAsType(source, R.id.ll_header_status_tip, "field 'llHeaderStatusTip'", LinearLayout.class);
    target.faceShow = Utils.findRequiredViewAsType(source, R.id.face_show, "field 'faceShow'", ImageView.class);
    target.useGetFace = Utils.findRequiredViewAsType(source, R.id.use_get_face, "field 'useGetFace'", TextView.class);
    target.resultGetFace = Utils.findRequiredViewAsType(source, R.id.result_get_face, "field 'resultGetFace'", TextView.class);
  }

  @Override
  public void unbind() {
    FaceShowSeleteActivity target = this.target;
    // The first call already cleared target, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftTitle = null;
    target.tvLeftTitle = null;
    target.tvLeftTitleLayout = null;
    target.tvCenterTitle = null;
    target.ivCenterTitle = null;
    target.tvCenterTitleLayout = null;
    target.tvRightTitle = null;
    target.ivRightTitle = null;
    target.tvRightTitleLayout = null;
    target.rlTitle = null;
    target.viewStroke = null;
    target.tvHeaderNetStateTip = null;
    target.llHeaderNetStateTip = null;
    target.tvHeaderStatus = null;
    target.llHeaderStatusTip = null;
    target.faceShow = null;
    target.useGetFace = null;
    target.resultGetFace = null;
  }
}
