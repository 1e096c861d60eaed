/*
 * Lists the receivers of a notice for a ListView, one row per NoticeReadBean, showing avatar, name
 * and, when isStatus is true, a read or unread icon. getView reuses rows through a ViewHolder
 * stored as the view's tag, and isStatus applies to every row at once.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.notice.read.NoticeReadBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import java.util.ArrayList;

public class NoticeReadListAdapter extends BaseAdapter {

    /**
     * True shows the read-status icon in every row and false hides it in every row; changing it
     * does not refresh the list by itself.
     */
    private boolean isStatus = true;

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean status) {
        isStatus = status;
    }

    private Context context;
    private ArrayList<NoticeReadBean> listData;

    public NoticeReadListAdapter(Context context, ArrayList<NoticeReadBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list behaves as empty: zero rows, null items and id 0.
        if (listData != null)
            return listData.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (listData != null)
            return listData.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as its id.
        if (listData != null)
            return position;
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when no view is offered for reuse; the holder rides on the
        // tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_notice_read, null);
            holder = new ViewHolder(view);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A final copy of the holder supplies the Glide target view.
        final ViewHolder finalHolder = holder;
        final NoticeReadBean noticeReadBean = listData.get(position);
        // The avatar loads into the holder's image view, showing default_header while loading and
        // on error.
        Glide.with(UIUtils.getContext())
                .load(Utils.replaceImageUrl(noticeReadBean.head_img))
                .asBitmap()
                .error(R.mipmap.default_header)
                .placeholder(R.mipmap.default_header)
                .into(finalHolder.ivNoticeReadAvatar);

        //状态
        if (isStatus()) {
            // Both visibility and icon are set on every bind because a reused row may carry
            // another receiver's state; readed true gives had_read_icon, false gives no_read_icon.
            holder.ivNoticeReadStatus.setVisibility(View.VISIBLE);
            if (noticeReadBean.readed)
                holder.ivNoticeReadStatus.setImageResource(R.mipmap.had_read_icon);
            else
                holder.ivNoticeReadStatus.setImageResource(R.mipmap.no_read_icon);
        } else {
            holder.ivNoticeReadStatus.setVisibility(View.GONE);

        }

        holder.tvNoticeReadName.setText(noticeReadBean.receiver_name);

        return convertView;
    }

    /**
     * Caches the avatar, name and status views of one inflated row.
     */
    public static class ViewHolder {
        public View rootView;

        private CircleImageView ivNoticeReadAvatar;
        private TextView tvNoticeReadName;
        private ImageView ivNoticeReadStatus;


        public ViewHolder(View rootView) {
            this.rootView = rootView;

            this.ivNoticeReadAvatar = (CircleImageView) rootView.findViewById(R.id.iv_notice_read_Avatar);
            this.tvNoticeReadName = (TextView) rootView.findViewById(R.id.tv_notice_read_name);
            this.ivNoticeReadStatus = (ImageView) rootView.findViewById(R.id.iv_notice_read_status);
        }

    }
}
