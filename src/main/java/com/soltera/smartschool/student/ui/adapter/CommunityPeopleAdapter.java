/*
 * Fills a list with one row per community member: an avatar loaded by Glide, the member's name,
 * and a class name found by looking the member's user id up in a shared map. getView inflates a
 * row once and caches its widgets in a ViewHolder stored as the row's tag, so recycled rows skip
 * the view lookups. Each avatar ImageView is tagged with the image URL it was bound for. The Glide
 * callbacks compare that tag before drawing, so a late result cannot land on a row already rebound
 * to another member. setMap swaps the lookup map used on later binds.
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
import com.soltera.smartschool.student.bean.community.CommunityPeopleBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.utils.CommunityUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;

public class CommunityPeopleAdapter extends BaseAdapter{
    /**
     * Backing list, read directly by position, so its order is the display order; null makes
     * getCount report zero rows.
     */
    private ArrayList<CommunityPeopleBean> listData;
    private Context context;
    /**
     * Passed to CommunityUtils.getStudentInfo with each member's user_id to find the class name
     * shown in the row; replaced through setMap.
     */
    private Map<String,Object> map;

    public CommunityPeopleAdapter(Context context, ArrayList<CommunityPeopleBean> listData, Map<String, Object> map) {
        this.context = context;
        this.listData = listData;
        this.map = map;
    }

    /**
     * Only replaces the reference; rows already on screen keep their old class text until they are
     * bound again, e.g. after notifyDataSetChanged.
     */
    public void setMap(Map<String, Object> map) {
        this.map = map;
    }

    @Override
    public int getCount() {
        if (listData!=null){
            return listData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData!=null){
            return listData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (listData!=null){
            // The position doubles as the id, so ids are not stable when rows are inserted or
            // removed.
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated without a parent and tagged with their holder; recycled rows reuse
        // the holder taken back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_people, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommunityPeopleBean communityPeopleBean = listData.get(position);

        final ViewHolder finalHolder = holder;
        // Records which URL this image view now belongs to; both callbacks below check it against
        // the URL captured for this bind.
        holder.ivCommunityPeopleHeader.setTag(communityPeopleBean.member_image);
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(communityPeopleBean.member_image)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // Requires a non-null tag, so a member with no image URL never gets a bitmap from
                // this path and keeps the placeholder or error image.
                if (finalHolder.ivCommunityPeopleHeader.getTag() !=null&& finalHolder.ivCommunityPeopleHeader.getTag().equals(communityPeopleBean.member_image)){
                    finalHolder.ivCommunityPeopleHeader.setImageBitmap(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Object tag = finalHolder.ivCommunityPeopleHeader.getTag();
                // Null-safe comparison: when both the tag and the URL are null, the default header
                // is still applied.
                if (tag == null ? communityPeopleBean.member_image == null : tag.equals(communityPeopleBean.member_image)){
                    finalHolder.ivCommunityPeopleHeader.setImageResource(R.mipmap.default_header);
                }
            }
        });
        holder.tvCommunityPeopleNickName.setText(communityPeopleBean.member_name);//昵称
        // The class name comes from the student info found for this member's user id in the map.
        StudentInfoBean studentInfoBean = CommunityUtils.getStudentInfo(map, communityPeopleBean.user_id);
        holder.tvCommunityPeopleClass.setText(studentInfoBean.className);
        return convertView;
    }

    /**
     * Caches the three row widgets, looked up once from the inflated item layout.
     */
    public static class ViewHolder {
        public View rootView;
        private CircleImageView ivCommunityPeopleHeader;
        private TextView tvCommunityPeopleNickName;
        private TextView tvCommunityPeopleClass;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivCommunityPeopleHeader = (CircleImageView) rootView.findViewById(R.id.iv_community_people_header);
            this.tvCommunityPeopleNickName = (TextView) rootView.findViewById(R.id.tv_community_people_nick_name);
            this.tvCommunityPeopleClass = (TextView) rootView.findViewById(R.id.tv_community_people_class);
        }
    }
}
