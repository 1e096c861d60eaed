/*
 * Binds CommunityBean records to item_community rows, showing each community's logo, name, member
 * count and activity value. Logos load asynchronously through Glide into a SimpleTarget, not
 * directly into the image view. The logo string is stored as the image view's tag before the load
 * starts. Each callback draws only if the tag still equals the logo it was started for, so a
 * recycled row does not end up with a logo from an earlier position.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.community.CommunityBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import java.util.ArrayList;

public class CommunityAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference as passed in; getCount reports 0 when it is null.
     */
    private ArrayList<CommunityBean> listData;

    public CommunityAdapter(Context context, ArrayList<CommunityBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        if (listData != null) {
            return listData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (listData != null) {
            return listData.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow slots, not communities.
        if (listData != null) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // New rows are inflated and their holder is cached in the view's tag; recycled rows take
        // the holder back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_community, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CommunityBean communityBean = listData.get(position);
        // The tag must be set before the load starts, because both callbacks compare against it to
        // tell whether the view still belongs to this community.
        holder.ivCommunityIcon.setTag(communityBean.logo);
        ViewHolder finalHolder = holder;
        // Loads the logo as a bitmap, after passing it through Utils.replaceImageUrl, using the
        // context from UIUtils.getContext() instead of the adapter's context. The default
        // community image serves as both placeholder and error image.
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(communityBean.logo)).asBitmap().error(R.mipmap.default_community_image).placeholder(R.mipmap.default_community_image).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A late result is dropped once the row has been rebound; e.g. a view recycled
                // from logo "a" to logo "b" has tag "b", so the bitmap for "a" is never drawn
                // there.
                if (finalHolder.ivCommunityIcon.getTag() != null && finalHolder.ivCommunityIcon.getTag().equals(communityBean.logo)) {

                    finalHolder.ivCommunityIcon.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);

                // On failure the default community image is set explicitly after the superclass
                // handling, if the view is still bound to this community.
                Object tag = finalHolder.ivCommunityIcon.getTag();
                // This comparison also accepts null: a null tag matches a null logo, so a
                // community with no logo still gets the default image, while any other tag must
                // equal the logo.
                if (tag == null ? communityBean.logo == null : tag.equals(communityBean.logo)) {
                    finalHolder.ivCommunityIcon.setImageResource(R.mipmap.default_community_image);
                }
            }
        });
        holder.tvCommunityName.setText(communityBean.name);
        // The member total is converted to text and joined to the localized person suffix, e.g. 30
        // followed by that suffix.
        holder.tvCommunityPeopleNumber.setText(String.valueOf(communityBean.member_total) + UIUtils.getString(R.string.person));
        // A null or empty activity value shows "0.0", not a blank field.
        if (TextUtils.isEmpty(communityBean.active_value)) {
            holder.tvCommunityLikeNumber.setText("0.0");
        } else {
            holder.tvCommunityLikeNumber.setText(communityBean.active_value);
        }
        return view;
    }

    /**
     * Caches the icon and the three text views of one row so that rebinding skips findViewById.
     */
    public static class ViewHolder {
        public View rootView;
        private CircleImageView ivCommunityIcon;
        private TextView tvCommunityName;
        private TextView tvCommunityPeopleNumber;
        private TextView tvCommunityLikeNumber;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            ivCommunityIcon = (CircleImageView) rootView.findViewById(R.id.iv_community_icon);
            tvCommunityName = (TextView) rootView.findViewById(R.id.tv_community_name);
            tvCommunityPeopleNumber = (TextView) rootView.findViewById(R.id.tv_community_people_number);
            tvCommunityLikeNumber = (TextView) rootView.findViewById(R.id.tv_community_like_number);
        }
    }
}
