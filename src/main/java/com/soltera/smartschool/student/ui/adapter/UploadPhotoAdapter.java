/*
 * Shows local image files in a RecyclerView, optionally followed by one extra "add" cell at the
 * end. The count and the view type of each position both come from hasSelectView and the size of
 * photoPaths, so the add cell always sits at position photoPaths.size(). onCreateViewHolder
 * inflates one layout per type. onBindViewHolder binds only photo cells, loading each file through
 * Glide as a file Uri. The adapter reads the caller's list directly, so changes to that list show
 * once the RecyclerView is told to refresh.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.Utils;
import com.photo.lib.utils.AndroidLifecycleUtils;

import java.io.File;
import java.util.ArrayList;

public class UploadPhotoAdapter extends RecyclerView.Adapter<UploadPhotoAdapter.PhotoViewHolder> {

    final static int TYPE_ADD = 1;
    final static int TYPE_PHOTO = 2;
    private Context mContext;

    private LayoutInflater inflater;
    /**
     * The empty list assigned here is replaced by the constructor argument.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * When true, one extra trailing position is reserved for the add cell. The constructor starts
     * it as true.
     */
    private boolean hasSelectView ;


    public UploadPhotoAdapter(Context mContext, ArrayList<String> photoPaths) {
        this.hasSelectView = true;
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = null;
        // viewType is the value getItemViewType returned for the position, so only TYPE_ADD and
        // TYPE_PHOTO are expected here.
        switch (viewType) {
            case TYPE_ADD:
                view = inflater.inflate(R.layout.item_add, parent, false);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.item_class_photo, parent, false);
                break;
            default:
                break;
        }
        return new PhotoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // The add cell needs no data, so only photo positions are bound. Photo positions are
        // always below photoPaths.size(), so get(position) stays in range.
        if (getItemViewType(position) == TYPE_PHOTO) {
            final Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
            // Logs the formatted size of the file that is about to be shown.
            LogUtil.d("main", "after::" + Utils.getFormatSize(Utils.getFileSize(new File(photoPaths.get(position)))));
            // The load runs only when AndroidLifecycleUtils reports that images can be loaded for
            // the holder's context; otherwise the view keeps whatever it showed before.
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                Glide.with(mContext)
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Example: with 3 paths and the add cell shown there are 4 items; with it hidden there are
        // 3.
        return hasSelectView ? photoPaths.size() + 1 : photoPaths.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 paths and the add cell shown, positions 0 to 2 are TYPE_PHOTO and
        // position 3 is TYPE_ADD. With it hidden, every position is TYPE_PHOTO.
        return (hasSelectView && position == photoPaths.size()) ? TYPE_ADD : TYPE_PHOTO;
    }


    // 控制是否在列表末尾显示添加图片的条目
    public void setShowSelectView(boolean showSelectView) {
        // The RecyclerView is not notified here, so the caller must trigger a refresh before the
        // count and types are read again.
        hasSelectView = showSelectView;
    }

    public boolean showSelectView() {
        return hasSelectView;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_class_item_photo);
        }
    }
}
