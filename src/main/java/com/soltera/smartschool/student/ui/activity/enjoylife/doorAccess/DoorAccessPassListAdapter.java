/*
 * Turns each pass record in the activity's shared list into a row showing time, location,
 * recognition method and direction. Rows are recycled through a ViewHolder kept in the view tag,
 * so getView must reset every view that differs between records. Face records (rec_mode 1) show a
 * Glide-loaded photo that opens a preview when tapped. Card records (2) show photourl as text, and
 * QR records (3) hide both status views.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.doorAccess.PassListBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoorAccessPassListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied: the activity clears and refills this list, then calls
     * notifyDataSetChanged.
     */
    private ArrayList<PassListBean> listData;

    public DoorAccessPassListAdapter(Context context, ArrayList<PassListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list changes.
        return listData != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses the holder stored in its tag instead of repeating findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_door_pass_msg, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PassListBean passListBean = listData.get(position);

        StringBuilder builder = new StringBuilder();
        // Time and location each end with " | " so they read as one line together with the type
        // and direction text.
        holder.tvTime.setText(Utils.getYearAndDateAndTime(passListBean.time) + " | ");
        if (passListBean.device_location_name == null || passListBean.device_location_name.isEmpty())
            builder.append("未绑定位置");
        else
            builder.append(passListBean.device_location_name);

        holder.tvArea.setText(builder.toString() + " | ");
        if (passListBean.rec_mode == 1) {// 1：人脸 2:刷卡 3:二维码
            holder.tvType.setText("人脸识别");
            holder.tvStatus.setVisibility(View.GONE);
            holder.ivStatus.setVisibility(View.VISIBLE);
            // finalHolder gives the anonymous Glide target below a captured reference to this
            // holder.
            ViewHolder finalHolder = holder;
            // Cancels the image request this row started for an earlier record, so a late bitmap
            // cannot land on the recycled row.
            if (holder.photoTarget != null) {
                Glide.clear(holder.photoTarget);
            }
            // Shows the default header at once, so a recycled row never shows the previous
            // record's photo while loading.
            holder.ivStatus.setImageResource(R.mipmap.default_header);
            // The target is kept on the holder so the next bind of this row can cancel it;
            // photourl goes through Utils.replaceImageUrl both here and for the preview.
            holder.photoTarget = Glide.with(UIUtils.getContext())
                    .load(Utils.replaceImageUrl(passListBean.photourl))
                    .asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>()
                    {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation)
                        {
                            finalHolder.ivStatus.setImageBitmap(bitmap);
                        }
                    });

            // The listener is set on each bind so the preview opens the current record's photo, as
            // index 0 of a one-item list.
            holder.ivStatus.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    List<String> circles = new ArrayList<>();
                    circles.add(Utils.replaceImageUrl(passListBean.photourl));
                    CirclePreImageActivity.startImagePagerActivity(context, circles, 0, null, true, true, true);
                }
            });


        } else if (passListBean.rec_mode == 2) {
            holder.tvType.setText("刷卡识别");
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setVisibility(View.GONE);
            // For card passes, photourl is shown as text rather than loaded as an image.
            holder.tvStatus.setText(passListBean.photourl);
        } else if (passListBean.rec_mode == 3) {
            holder.tvType.setText("二维码识别");
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.ivStatus.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
        }

        // When neither flag is set the text is cleared. in_door is checked last, so a record with
        // both flags shows 进.
        if (passListBean.out_door != 1 && passListBean.in_door != 1) {
            holder.tvPassType.setText("");
        }
        if (passListBean.out_door == 1) {
            holder.tvPassType.setText("出 ｜ ");
            holder.tvPassType.setTextColor(Color.parseColor("#F3C56F"));
        }
        if (passListBean.in_door == 1) {
            holder.tvPassType.setText("进 ｜ ");
            holder.tvPassType.setTextColor(Color.parseColor("#F3C56F"));
        }

        return convertView;
    }

    /**
     * Caches a row's views together with the Glide target of its last photo request.
     */
    public static class ViewHolder {
        public View rootView;
        private TextView tvTime;

        private TextView tvStatus;

        private TextView tvType;

        private TextView tvPassType;
        private CircleImageView ivStatus;
        /**
         * Null until the row first shows a face record.
         */
        private SimpleTarget<Bitmap> photoTarget;
        /**
         * 区域名称
         */
        private TextView tvArea;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            this.tvArea = (TextView) rootView.findViewById(R.id.tv_area);
            this.tvStatus = (TextView) rootView.findViewById(R.id.tv_status);
            this.tvType = (TextView) rootView.findViewById(R.id.tv_type);
            this.tvPassType = (TextView) rootView.findViewById(R.id.tv_pass_type);
            this.ivStatus = (CircleImageView) rootView.findViewById(R.id.iv_status);
        }
    }

}
