/*
 * Attaches the close icon, image and get-face text views in FirstBindFaceActivity's layout to the
 * activity's fields, and sends clicks on the close icon and the text to the activity's single
 * onViewClicked(View). The constructor looks each view up under the given root and keeps the two
 * clickable views in fields. unbind() later detaches their listeners and nulls every field it set.
 */
package com.soltera.smartschool.student.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.soltera.smartschool.student.R;

public class FirstBindFaceActivity_ViewBinding implements Unbinder {
    private FirstBindFaceActivity target;

    private View view2131298197;
    private View view2131298196;

    /**
     * Binds against the window's decor view, so it must run after the activity's content view is
     * set or the required lookups fail.
     */
    public FirstBindFaceActivity_ViewBinding(FirstBindFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FirstBindFaceActivity_ViewBinding(final FirstBindFaceActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method so a missing id gives a readable
        // error; both clickable views share one handler, which tells them apart by v's id.
        view = Utils.findRequiredView(source, R.id.stat_get_face_closs, "field 'statGetFaceCloss' and method 'onViewClicked'");
        target.statGetFaceCloss = Utils.castView(view, R.id.stat_get_face_closs, "field 'statGetFaceCloss'", ImageView.class);
        view2131298197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.stat_get_face, "field 'statGetFace' and method 'onViewClicked'");
        target.statGetFace = Utils.castView(view, R.id.stat_get_face, "field 'statGetFace'", TextView.class);
        view2131298196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        FirstBindFaceActivity target = this.target;
        // Unbinding twice is rejected: the first call clears target, so a second call throws
        // instead of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statGetFaceCloss = null;
        target.imageView2 = null;
        target.statGetFace = null;

        view2131298197.setOnClickListener(null);
        view2131298197 = null;
        view2131298196.setOnClickListener(null);
        view2131298196 = null;
    }
}
