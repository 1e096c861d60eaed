/*
 * Feeds the activity's shared record list to a ListView. Each row shows the record time, its
 * content and class name with " | " separators, and a circular head image loaded by Glide. Tapping
 * the image opens a one-image preview. Inflated rows are reused by storing a ViewHolder in the
 * view's tag, so each view is looked up once per inflated row.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.doorAccess.OpenListBean;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DoorAccessOpenListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<OpenListBean> listData;

    /**
     * Keeps the caller's list rather than copying it. The activity edits that list and then calls
     * notifyDataSetChanged.
     */
    public DoorAccessOpenListAdapter(Context context, ArrayList<OpenListBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and getItem then returns null.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return listData != null ? listData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The row position is used as the id.
        return listData != null ? i : 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        // A new row is inflated and gets its holder in the tag. A recycled row takes its holder
        // back from the tag and is filled again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_door_open_msg, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The Glide target and click listener need final references to this row's holder
        // and record.
        final ViewHolder finalHolder = holder;
        final OpenListBean openListBean = listData.get(i);

        holder.tvTime.setText(Utils.getTimes(openListBean.time.longValue()));
        holder.tvArea.setText(openListBean.content + " | ");
        holder.tvGroup.setText(openListBean.class_name + " | ");

        // The default header shows while the image loads and stays if the rewritten URL fails.
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(openListBean.head_img))
                .asBitmap()
                .error(R.mipmap.default_header) // 图片地址出错，加载本地图片
                .placeholder(R.mipmap.default_header)
                .into(new BitmapImageViewTarget(finalHolder.ivStatus));

        // 点击图片 预览图片
        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview gets a one-item list holding the same rewritten URL as the thumbnail
                // and opens at index 0.
                List<String> strings = new ArrayList<>();
                strings.add(Utils.replaceImageUrl(openListBean.head_img));
                CirclePreImageActivity.startImagePagerActivity(context, strings, 0, null, false, false, false);
            }
        });

        return view;
    }

    /**
     * Holds the four row views found once by id when a row is inflated.
     */
    public static class ViewHolder {
        public View rootView;
        private TextView tvTime;
        private TextView tvArea;
        private TextView tvGroup;
        private CircleImageView ivStatus;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tvTime = (TextView) rootView.findViewById(R.id.tv_time);
            this.tvArea = (TextView) rootView.findViewById(R.id.tv_area);
            this.tvGroup = (TextView) rootView.findViewById(R.id.tv_group);
            this.ivStatus = (CircleImageView) rootView.findViewById(R.id.iv_status);
        }

    }
}
