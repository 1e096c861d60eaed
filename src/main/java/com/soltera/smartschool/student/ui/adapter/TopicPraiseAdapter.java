/*
 * Lists the users who praised a topic, one item_praise row each with an avatar, a name and a
 * formatted praise time. Avatars load asynchronously through Glide into a SimpleTarget, so getView
 * first tags the avatar view with the row's image URL. The callbacks apply a result only while
 * that tag still matches. This keeps a recycled row from showing an avatar fetched for a row it
 * displayed earlier. The name and time are set synchronously after the load starts.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.topic.TopicPraiseBean;
import com.soltera.smartschool.student.utils.TopicUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import java.util.ArrayList;

/**
 * 点赞适配器 数据适配器
 */
public class TopicPraiseAdapter extends BaseAdapter {

    private ArrayList<TopicPraiseBean> listData;
    private Context context;

    public TopicPraiseAdapter(Context context, ArrayList<TopicPraiseBean> list) {
        this.context = context;
        this.listData = list;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView never reads listData in that case.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_praise, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicPraiseBean praiseBean = listData.get(position);
        // The tag records which URL this view now expects. It is overwritten on each bind, so a
        // late result for an earlier URL fails the check in the callbacks.
        holder.iv_praise_people.setTag(praiseBean.prasier_image);
        final ViewHolder finalHolder = holder;
        // The URL goes through Utils.replaceImageUrl before loading, while the tag holds the
        // unreplaced value, so the callbacks compare against the raw prasier_image. default_header
        // is shown while loading and on error.
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(praiseBean.prasier_image))
                .asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // A null tag, as set when prasier_image is null, means the bitmap is never
                        // applied here.
                        if (finalHolder.iv_praise_people.getTag() != null) {
                            if (finalHolder.iv_praise_people.getTag().equals(praiseBean.prasier_image)) {
                                finalHolder.iv_praise_people.setImageBitmap(resource);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // On failure the default avatar is set only while the tag still matches this row's URL.
                        Object tag = finalHolder.iv_praise_people.getTag();
                        // A null URL counts as a match against a null tag, so such a row still
                        // gets the default avatar.
                        if (tag == null ? praiseBean.prasier_image == null : tag.equals(praiseBean.prasier_image)) {
                            finalHolder.iv_praise_people.setImageResource(R.mipmap.default_header);
                        }
                    }
                });
        holder.tv_praise_name.setText(praiseBean.prasier_name);
        holder.tv_praise_data.setText(TopicUtils.getTimeFormatText(praiseBean.praise_time));
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public CircleImageView iv_praise_people;
        public TextView tv_praise_name;
        public TextView tv_praise_data;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_praise_people = (CircleImageView) rootView.findViewById(R.id.iv_praise_people);
            this.tv_praise_name = (TextView) rootView.findViewById(R.id.tv_praise_name);
            this.tv_praise_data = (TextView) rootView.findViewById(R.id.tv_praise_data);

        }
    }
}
