package com.soltera.smartschool.student.circle.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.circle.widgets.MultiImageView;

/**
 * Circle post holder whose middle area is the image grid (viewstub_img).
 */
public class ImageViewHolder extends CircleViewHolder {

    /** Set from initSubView during the super constructor, so it has no initialiser. */
    public MultiImageView multiImageView;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType, ViewStub viewStub) {
        if (viewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        viewStub.setLayoutResource(R.layout.viewstub_img);
        View view = viewStub.inflate();
        multiImageView = (MultiImageView) view.findViewById(R.id.multiImagView);
    }
}
