/*
 * View holder for notices with images: it fixes the type to TYPE_IMAGE and, when initSubView is
 * called, inflates the image layout into the stub and keeps its MultiImageView.
 */
package com.soltera.smartschool.student.notice.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.circle.widgets.MultiImageView;

public class NoticeImageViewHolder extends NoticeCircleViewHolder {
    public MultiImageView multiImageView;

    public NoticeImageViewHolder(View itemView) {
        super(itemView, NoticeCircleViewHolder.TYPE_IMAGE);
    }

    @Override
    public void initSubView(int noticeType, ViewStub subViewStub) {
        // A missing stub fails at once instead of with a NullPointerException inside inflate.
        if (subViewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        // The layout must be set before inflate(); inflating the same stub again throws, because
        // an inflated ViewStub leaves its parent.
        subViewStub.setLayoutResource(R.layout.viewstub_img);
        View inflate = subViewStub.inflate();
        MultiImageView multiImageView1 = (MultiImageView) inflate.findViewById(R.id.multiImagView);
        // If the inflated layout lacks the id, any earlier multiImageView is kept rather than
        // replaced with null.
        if (multiImageView1 != null) {
            this.multiImageView = multiImageView1;
        }
    }
}
