/*
 * Binds class photos into a RecyclerView, one ImageView per ClassPhotoBean. Each item view is
 * inflated against its parent, and Glide fills it from the bean's download_path after
 * Utils.replaceImageUrl rewrites that path.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.classes.ClassPhotoBean;
import com.soltera.smartschool.student.utils.Utils;
import com.photo.lib.utils.AndroidLifecycleUtils;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    /**
     * Public, and replaced by the constructor argument, so the empty initial list is discarded; a
     * null argument gives zero items.
     */
    public ArrayList<ClassPhotoBean> photoPaths = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;

    public PhotoAdapter(Context context, ArrayList<ClassPhotoBean> paths) {
        photoPaths = paths;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the item layout params from the
        // RecyclerView while leaving attachment to it.
        View itemView = inflater.inflate(R.layout.item_class_photo, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        ClassPhotoBean bean = photoPaths.get(position);
        // The Glide request is skipped when AndroidLifecycleUtils.canLoadImage rejects the image
        // view's context. Otherwise a thumbnail at 10% of full size shows first, with a
        // placeholder while loading and a broken-image drawable on failure.
        if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext()))
            Glide.with(mContext)
                    .load(Utils.replaceImageUrl(bean.download_path))
                    .centerCrop()
                    .thumbnail(0.1f)
                    .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                    .error(R.drawable.__picker_ic_broken_image_black_48dp)
                    .into(holder.ivPhoto);
    }


    @Override
    public int getItemCount() {
        return photoPaths != null ? photoPaths.size() : 0;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_class_item_photo);
        }
    }

}
