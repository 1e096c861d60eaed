/*
 * Row holder whose middle section is a multi-image view, inflated from the row's ViewStub while
 * the base constructor runs.
 */
package com.soltera.smartschool.student.topic.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.circle.widgets.MultiImageView;

public class TopicImageViewHolder extends TopicCircleViewHolder{

    /**
     * Declared without an initializer, so the value assigned from the base constructor survives.
     * It stays null if the inflated layout lacks the multiImagView id.
     */
    public MultiImageView multiImageView;

    public TopicImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int viewType,ViewStub viewStub) {
        if(viewStub==null){
            throw new IllegalArgumentException("viewStub is null...");
        }
            viewStub.setLayoutResource(R.layout.viewstub_img);
            View view= viewStub.inflate();
            MultiImageView miv = (MultiImageView) view.findViewById(R.id.multiImagView);
            if(miv!=null){
                multiImageView=miv;
            }
    }

}
