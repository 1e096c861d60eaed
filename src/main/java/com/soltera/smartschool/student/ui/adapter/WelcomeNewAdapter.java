/*
 * A ListView adapter that shows one image per ImageBean. Each row's picture_url goes through
 * Utils.replaceImageUrl, and the result is loaded by Glide as a bitmap into the row's ImageView,
 * with the default image used as both the placeholder and the error image. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.welcome.ImageBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

public class WelcomeNewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ImageBean> listData;

    public WelcomeNewAdapter(Context context, ArrayList<ImageBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is final because the anonymous Glide target below reads it.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_welcome_new, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // No null check is needed here because getCount is 0 for a null list.
        ImageBean data = listData.get(position);
        //布局子ITEM赋值
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(data.picture_url))
                .asBitmap()
                .error(R.mipmap.default_image)
                .placeholder(R.mipmap.default_image)
                .into(new BitmapImageViewTarget(holder.iv_welcom_new) {
                    // The target is tied to the row's ImageView, so a new load on a recycled row
                    // cancels the earlier one, and the placeholder and error image show in it.
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The glideAnimation argument is ignored, so the bitmap is set at once
                        // with no transition.
                        holder.iv_welcom_new.setImageBitmap(resource);
                    }

                });
        return convertView;
    }

    /**
     * Holds the row's single ImageView, found once per inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        public ImageView iv_welcom_new;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_welcom_new = (ImageView) rootView.findViewById(R.id.iv_welcom_new);
        }
    }
}
