/*
 * Binds the face-change screen's views to fields of FaceShowChangeActivity and sends clicks on
 * three face rows and the cancel button to the activity's single onViewClicked(View) handler. The
 * constructor looks up fourteen views in the given root and casts them to their declared widget
 * types. It also installs click listeners on four of them and keeps each of those four views in a
 * private field. unbind() reverses all of this once: it clears the activity's view fields and
 * detaches the four listeners, and a second call throws.
 */
package com.soltera.smartschool.student.user.face;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class FaceShowChangeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind() sets it to null, which is how a repeat call is
   * detected.
   */
  private FaceShowChangeActivity target;

  /**
   * Container of the first face row, kept so unbind() can remove the click listener installed on
   * it.
   */
  private View view2131296328;

  /**
   * Container of the second face row, kept for listener removal in unbind().
   */
  private View view2131296330;

  /**
   * Container of the third face row, kept for listener removal in unbind().
   */
  private View view2131296329;

  /**
   * Cancel button, kept for listener removal in unbind().
   */
  private View view2131296318;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view is set; otherwise every required lookup fails.
   */
  public FaceShowChangeActivity_ViewBinding(FaceShowChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an IllegalStateException naming the quoted field when the id is
   * absent from source. Each cast fails when the found view is not the expected widget class.
   */
  public FaceShowChangeActivity_ViewBinding(final FaceShowChangeActivity target, View source) {
    this.target = target;

    View view;
    target.activityFaceShowChangeIvFaceOne = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_one, "field 'activityFaceShowChangeIvFaceOne'", ImageView.class);
    // Looked up as a plain View first because the same reference both fills the field and receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.activity_face_show_change_rl_face_one, "field 'activityFaceShowChangeRlFaceOne' and method 'onViewClicked'");
    target.activityFaceShowChangeRlFaceOne = Utils.castView(view, R.id.activity_face_show_change_rl_face_one, "field 'activityFaceShowChangeRlFaceOne'", RelativeLayout.class);
    view2131296328 = view;
    // The debouncing listener suppresses rapid repeated clicks. All four listeners call the same
    // onViewClicked, so that method must tell the views apart through v, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityFaceShowChangeIvFaceTwo = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_two, "field 'activityFaceShowChangeIvFaceTwo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_face_show_change_rl_face_two, "field 'activityFaceShowChangeRlFaceTwo' and method 'onViewClicked'");
    target.activityFaceShowChangeRlFaceTwo = Utils.castView(view, R.id.activity_face_show_change_rl_face_two, "field 'activityFaceShowChangeRlFaceTwo'", RelativeLayout.class);
    view2131296330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityFaceShowChangeIvFaceThree = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_three, "field 'activityFaceShowChangeIvFaceThree'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_face_show_change_rl_face_three, "field 'activityFaceShowChangeRlFaceThree' and method 'onViewClicked'");
    target.activityFaceShowChangeRlFaceThree = Utils.castView(view, R.id.activity_face_show_change_rl_face_three, "field 'activityFaceShowChangeRlFaceThree'", RelativeLayout.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six Hege/Buheg image views and the status text are bound without any click handling.
    target.activityFaceShowChangeIvFaceHegeOne = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_hege_one, "field 'activityFaceShowChangeIvFaceHegeOne'", ImageView.class);
    target.activityFaceShowChangeIvFaceBuhegOne = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_buheg_one, "field 'activityFaceShowChangeIvFaceBuhegOne'", ImageView.class);
    target.activityFaceShowChangeIvFaceHegeTwo = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_hege_two, "field 'activityFaceShowChangeIvFaceHegeTwo'", ImageView.class);
    target.activityFaceShowChangeIvFaceBuhegTwo = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_buheg_two, "field 'activityFaceShowChangeIvFaceBuhegTwo'", ImageView.class);
    target.activityFaceShowChangeIvFaceHegeThree = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_hege_three, "field 'activityFaceShowChangeIvFaceHegeThree'", ImageView.class);
    target.activityFaceShowChangeIvFaceBuhegThree = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_iv_face_buheg_three, "field 'activityFaceShowChangeIvFaceBuhegThree'", ImageView.class);
    target.activityFaceShowChangeTvStatus = Utils.findRequiredViewAsType(source, R.id.activity_face_show_change_tv_status, "field 'activityFaceShowChangeTvStatus'", TextView.class);
    // The cancel button fills the field activityBtCancel and shares the same onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.activity_face_show_change_bt_cancel, "field 'activityBtCancel' and method 'onViewClicked'");
    target.activityBtCancel = Utils.castView(view, R.id.activity_face_show_change_bt_cancel, "field 'activityBtCancel'", Button.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaceShowChangeActivity target = this.target;
    // The first call already set target to null, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityFaceShowChangeIvFaceOne = null;
    target.activityFaceShowChangeRlFaceOne = null;
    target.activityFaceShowChangeIvFaceTwo = null;
    target.activityFaceShowChangeRlFaceTwo = null;
    target.activityFaceShowChangeIvFaceThree = null;
    target.activityFaceShowChangeRlFaceThree = null;
    target.activityFaceShowChangeIvFaceHegeOne = null;
    target.activityFaceShowChangeIvFaceBuhegOne = null;
    target.activityFaceShowChangeIvFaceHegeTwo = null;
    target.activityFaceShowChangeIvFaceBuhegTwo = null;
    target.activityFaceShowChangeIvFaceHegeThree = null;
    target.activityFaceShowChangeIvFaceBuhegThree = null;
    target.activityFaceShowChangeTvStatus = null;
    target.activityBtCancel = null;

    // Removing the listeners releases the anonymous listeners that capture target, so the view
    // tree no longer holds the activity through them.
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
  }
}
