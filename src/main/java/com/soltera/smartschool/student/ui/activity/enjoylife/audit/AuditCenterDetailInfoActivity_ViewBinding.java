/*
 * Binds the views of AuditCenterDetailInfoActivity's layout into that activity's fields, wires the
 * approval button's click, and releases all of it again. The two-argument constructor looks up
 * each id under a root view, casts the view to the class it is given, and assigns it straight into
 * the activity's fields; the one-argument constructor passes the window's decor view as that root.
 * Only approval_true gets a listener, a debouncing one that calls target.onViewClicked, and that
 * view is kept in view1089 so unbind can detach it. unbind must run once after construction: it
 * nulls every bound field and the listener, and a second call throws.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.audit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class AuditCenterDetailInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what marks the bindings as
   * already released.
   */
  private AuditCenterDetailInfoActivity target;

  /**
   * Holds the approval_true view only so unbind can remove the click listener set on it; it is the
   * only view here that gets a listener, so it is the only one kept.
   */
  private View view1089;

  /**
   * Entry point for a whole activity; it delegates to the two-argument constructor below.
   */
  public AuditCenterDetailInfoActivity_ViewBinding(AuditCenterDetailInfoActivity target) {
    // Uses the window's decor view as the lookup root so every id in the activity's content can be
    // reached; the layout must already be set, because each required lookup throws when its id is
    // not found under the root.
    this(target, target.getWindow().getDecorView());
  }

  public AuditCenterDetailInfoActivity_ViewBinding(final AuditCenterDetailInfoActivity target,
      View source) {
    this.target = target;

    // Temporary holder for the one view that needs both a field and a listener.
    View view;
    // Each findRequiredViewAsType finds the id under source and casts the view to the class given;
    // a missing id or a wrong type throws, and the quoted description names the field in that
    // error. For example, if the layout lacks activity_qc_apply_detail_iv, construction fails at
    // this first lookup and no later field is set.
    target.mDetailIv = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv, "field 'mDetailIv'", ImageView.class);
    target.mDetailTvName = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_name, "field 'mDetailTvName'", TextView.class);
    target.mDetailTvTime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_tv_time, "field 'mDetailTvTime'", TextView.class);
    // The class argument, not the field name, decides the cast: these ids are bound as TextView,
    // so the activity fields must be typed as TextView or a supertype of it.
    target.mDetailIvYuanxi = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_yuanxi, "field 'mDetailIvYuanxi'", TextView.class);
    target.mDetailIvZhuanye = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_zhuanye, "field 'mDetailIvZhuanye'", TextView.class);
    target.mDetailIvBanji = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_banji, "field 'mDetailIvBanji'", TextView.class);
    target.mDetailIvQingjialeixing = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_qingjialeixing, "field 'mDetailIvQingjialeixing'", TextView.class);
    target.mDetailIvStudentname = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_studentname, "field 'mDetailIvStudentname'", TextView.class);
    target.mDetailIvType = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_type, "field 'mDetailIvType'", TextView.class);
    target.mDetailIvObject = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_object, "field 'mDetailIvObject'", TextView.class);
    target.mDetailIvScore = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_score, "field 'mDetailIvScore'", TextView.class);
    target.mDetailIvSenqingContent = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_content, "field 'mDetailIvSenqingContent'", TextView.class);
    target.mDetailIvQingjiashichang = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_qingjiashichang, "field 'mDetailIvQingjiashichang'", TextView.class);
    target.mDetailIvQingjiashiyou = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_qingjiashiyou, "field 'mDetailIvQingjiashiyou'", TextView.class);
    // Looked up untyped first because the same view is both assigned to a field and given a
    // listener; castView then does the TextView cast with matching error wording.
    view = Utils.findRequiredView(source, R.id.approval_true, "field 'approvalTrue' and method 'onViewClicked'");
    target.approvalTrue = Utils.castView(view, R.id.approval_true, "field 'approvalTrue'", TextView.class);
    // Kept so unbind can clear the listener registered next.
    view1089 = view;
    // The debouncing listener ignores clicks that follow too closely on one it has just accepted,
    // so a fast double tap reaches onViewClicked once; it calls the final constructor parameter,
    // not this.target, which is why unbind must detach it instead of relying on the nulled field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only plain field bindings follow; their order does not matter, but every id in this list
    // must exist in the layout, or construction throws partway through, leaving earlier fields set
    // and later ones null.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
    target.mApplyImgUrl = Utils.findRequiredViewAsType(source, R.id.applyImgUrl, "field 'mApplyImgUrl'", LinearLayout.class);
    target.applyShareStatusView = Utils.findRequiredViewAsType(source, R.id.applyShareStatusView, "field 'applyShareStatusView'", RecyclerView.class);
    target.applyStatusView = Utils.findRequiredViewAsType(source, R.id.applyStatusView, "field 'applyStatusView'", RecyclerView.class);
    target.applyCancelStatus = Utils.findRequiredViewAsType(source, R.id.applyCancelStatus, "field 'applyCancelStatus'", LinearLayout.class);
    target.applyCancelStatusView = Utils.findRequiredViewAsType(source, R.id.applyCancelStatusView, "field 'applyCancelStatusView'", RecyclerView.class);
    target.shenqingleixinLinearLayout = Utils.findRequiredViewAsType(source, R.id.shenqingleixinLinearLayout, "field 'shenqingleixinLinearLayout'", LinearLayout.class);
    target.qingjialeixingLinearLayout = Utils.findRequiredViewAsType(source, R.id.qingjialeixingLinearLayout, "field 'qingjialeixingLinearLayout'", LinearLayout.class);
    target.qingjiashiyouLinearLayout = Utils.findRequiredViewAsType(source, R.id.qingjiashiyouLinearLayout, "field 'qingjiashiyouLinearLayout'", LinearLayout.class);
    target.qingjiashichangLinearLayout = Utils.findRequiredViewAsType(source, R.id.qingjiashichangLinearLayout, "field 'qingjiashichangLinearLayout'", LinearLayout.class);
    target.leaveFile = Utils.findRequiredViewAsType(source, R.id.iv_leave_file, "field 'leaveFile'", ImageView.class);
    target.qingjiaendtime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_endtime, "field 'qingjiaendtime'", TextView.class);
    target.qingjiastarttime = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_starttime, "field 'qingjiastarttime'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", LinearLayout.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", LinearLayout.class);
    target.shenqingobject = Utils.findRequiredViewAsType(source, R.id.shenqingobject, "field 'shenqingobject'", LinearLayout.class);
    target.shenqingscore = Utils.findRequiredViewAsType(source, R.id.shenqingscore, "field 'shenqingscore'", LinearLayout.class);
    target.shenqingcontent = Utils.findRequiredViewAsType(source, R.id.shenqingcontent, "field 'shenqingcontent'", LinearLayout.class);
    target.reType = Utils.findRequiredViewAsType(source, R.id.reType, "field 'reType'", LinearLayout.class);
    target.reLevel = Utils.findRequiredViewAsType(source, R.id.reLevel, "field 'reLevel'", LinearLayout.class);
    target.ivReType = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_retype, "field 'ivReType'", TextView.class);
    target.ivReLevel = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_relevel, "field 'ivReLevel'", TextView.class);
    target.reResource = Utils.findRequiredViewAsType(source, R.id.reResource, "field 'reResource'", LinearLayout.class);
    target.ivreSource = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_resource, "field 'ivreSource'", TextView.class);
    target.reStudent = Utils.findRequiredViewAsType(source, R.id.reStudent, "field 'reStudent'", LinearLayout.class);
    target.ivreStudent = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_student, "field 'ivreStudent'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", LinearLayout.class);
    target.ivStudentname = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_name, "field 'ivStudentname'", TextView.class);
    target.contentid = Utils.findRequiredViewAsType(source, R.id.contentid, "field 'contentid'", RelativeLayout.class);
    target.yuanxilayout = Utils.findRequiredViewAsType(source, R.id.yuanxilayout, "field 'yuanxilayout'", LinearLayout.class);
    target.banjilayout = Utils.findRequiredViewAsType(source, R.id.banjilayout, "field 'banjilayout'", LinearLayout.class);
    target.zhuanyelayout = Utils.findRequiredViewAsType(source, R.id.zhuanyelayout, "field 'zhuanyelayout'", LinearLayout.class);
    target.bottomStatus = Utils.findRequiredViewAsType(source, R.id.bottomStatus, "field 'bottomStatus'", RelativeLayout.class);
    target.satusDesc = Utils.findRequiredViewAsType(source, R.id.satusDesc, "field 'satusDesc'", TextView.class);
    target.shenqinglayout = Utils.findRequiredViewAsType(source, R.id.shenqinglayout, "field 'shenqinglayout'", LinearLayout.class);
    target.activity_qc_apply_detail_iv_shenqing = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shenqing, "field 'activity_qc_apply_detail_iv_shenqing'", TextView.class);
    target.shichanglayout = Utils.findRequiredViewAsType(source, R.id.shichanglayout, "field 'shichanglayout'", LinearLayout.class);
    target.activity_qc_apply_detail_iv_shichang = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shichang, "field 'activity_qc_apply_detail_iv_shichang'", TextView.class);
    target.shijianlayout = Utils.findRequiredViewAsType(source, R.id.shijianlayout, "field 'shijianlayout'", LinearLayout.class);
    target.activity_qc_apply_detail_iv_shijian = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shijian, "field 'activity_qc_apply_detail_iv_shijian'", TextView.class);
    target.shiyoulayout = Utils.findRequiredViewAsType(source, R.id.shiyoulayout, "field 'shiyoulayout'", LinearLayout.class);
    target.activity_qc_apply_detail_iv_shiyou = Utils.findRequiredViewAsType(source, R.id.activity_qc_apply_detail_iv_shiyou, "field 'activity_qc_apply_detail_iv_shiyou'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before the bound fields are cleared.
    AuditCenterDetailInfoActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity holds no view references
    // after unbind; a field added to the constructor must also be cleared here.
    target.mDetailIv = null;
    target.mDetailTvName = null;
    target.mDetailTvTime = null;
    target.mDetailIvYuanxi = null;
    target.mDetailIvZhuanye = null;
    target.mDetailIvBanji = null;
    target.mDetailIvQingjialeixing = null;
    target.mDetailIvStudentname = null;
    target.mDetailIvType = null;
    target.mDetailIvObject = null;
    target.mDetailIvScore = null;
    target.mDetailIvSenqingContent = null;
    target.mDetailIvQingjiashichang = null;
    target.mDetailIvQingjiashiyou = null;
    target.approvalTrue = null;
    target.bottom = null;
    target.mApplyImgUrl = null;
    target.applyShareStatusView = null;
    target.applyStatusView = null;
    target.applyCancelStatus = null;
    target.applyCancelStatusView = null;
    target.shenqingleixinLinearLayout = null;
    target.qingjialeixingLinearLayout = null;
    target.qingjiashiyouLinearLayout = null;
    target.qingjiashichangLinearLayout = null;
    target.leaveFile = null;
    target.qingjiaendtime = null;
    target.qingjiastarttime = null;
    target.startTime = null;
    target.endTime = null;
    target.shenqingobject = null;
    target.shenqingscore = null;
    target.shenqingcontent = null;
    target.reType = null;
    target.reLevel = null;
    target.ivReType = null;
    target.ivReLevel = null;
    target.reResource = null;
    target.ivreSource = null;
    target.reStudent = null;
    target.ivreStudent = null;
    target.username = null;
    target.ivStudentname = null;
    target.contentid = null;
    target.yuanxilayout = null;
    target.banjilayout = null;
    target.zhuanyelayout = null;
    target.bottomStatus = null;
    target.satusDesc = null;
    target.shenqinglayout = null;
    target.activity_qc_apply_detail_iv_shenqing = null;
    target.shichanglayout = null;
    target.activity_qc_apply_detail_iv_shichang = null;
    target.shijianlayout = null;
    target.activity_qc_apply_detail_iv_shijian = null;
    target.shiyoulayout = null;
    target.activity_qc_apply_detail_iv_shiyou = null;

    // Removing the listener matters because the anonymous listener still holds the activity
    // through the captured constructor parameter; without this the approval view would keep the
    // activity reachable.
    view1089.setOnClickListener(null);
    view1089 = null;
  }
}
