/*
 * Binds BaseFaceDetectActivity's four annotated views by id and sends clicks on the back icon and
 * the shutter to onViewClicked. The one-argument constructor searches the activity's decor view.
 * unbind clears the fields and listeners and may run only once.
 */
package com.soltera.smartschool.student.user.face;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.cameraview.CameraView;
import com.soltera.smartschool.student.R;

/**
 * Activity 使用ButterKnife绑定控件
 */
public class BaseFaceDetectActivity_ViewBinding implements Unbinder {
  private BaseFaceDetectActivity target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View ivLeftTitleView;
  private View takePhotoView;

  @UiThread
  public BaseFaceDetectActivity_ViewBinding(BaseFaceDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFaceDetectActivity_ViewBinding(final BaseFaceDetectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the quoted field and method, if the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_left_title, "field 'ivLeftTitle' and method 'onViewClicked'");
    target.ivLeftTitle = Utils.castView(view, R.id.iv_left_title, "field 'ivLeftTitle'", ImageView.class);
    ivLeftTitleView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.activity_base_face_detect_camera_view, "field 'mCameraView'", CameraView.class);
    view = Utils.findRequiredView(source, R.id.activity_base_face_detect_bt_take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
    target.mTakePhoto = Utils.castView(view, R.id.activity_base_face_detect_bt_take_photo, "field 'mTakePhoto'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFaceDetectActivity target = this.target;
    // target is set to null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftTitle = null;
    target.tvCenterTitle = null;
    target.mCameraView = null;
    target.mTakePhoto = null;

    ivLeftTitleView.setOnClickListener(null);
    ivLeftTitleView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
  }
}
