package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.djn.http.okhttp.LogUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.notice.NoticeOneBean;
import com.soltera.smartschool.student.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.groupadapter.adapter.GroupedRecyclerViewAdapter;
import com.soltera.smartschool.student.view.groupadapter.holder.BaseViewHolder;
import com.soltera.smartschool.student.view.point.BGABadgeTextView;

import java.util.ArrayList;

/**
 * Grouped list: each NoticeOneBean is a group whose header shows its date and whose children are
 * the entries of its list. No group has a footer.
 */
public class ClassNoticeAdapter extends GroupedRecyclerViewAdapter {
    private ArrayList<NoticeOneBean> mGroups;
    private int type = 0;
    private OnEventClickListener listener;

    public ClassNoticeAdapter(Context context, ArrayList<NoticeOneBean> mGroups) {
        super(context);
        this.mGroups = mGroups;
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        NoticeOneBean childList = mGroups.get(groupPosition);
        // A null group or a null child list counts as zero children, so that group shows only its
        // header.
        if (childList == null || childList.list == null) {
            return 0;
        }
        return childList.list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.item_notice_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Returns 0 because hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_class_notice_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);
        LinearLayout llNoticeHeader = (LinearLayout) holder.get(R.id.ll_notice_header);
        TextView tvNoticeHeaderTime = (TextView) holder.get(R.id.tv_notice_header_time);
        llNoticeHeader.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
        tvNoticeHeaderTime.setText(mGroups.get(groupPosition).date);

    }


    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::onBindChildViewHolder" + childPosition);
        ArrayList<NoticeTwoBean> list = mGroups.get(groupPosition).list;
        final NoticeTwoBean bean = list.get(childPosition);
        LinearLayout llBottomContainer = (LinearLayout) holder.get(R.id.ll_class_notice_bottom_container);
        BGABadgeTextView tvClassNoticeTitle = (BGABadgeTextView) holder.get(R.id.tv_class_notice_title);
        TextView tvClassNoticeDesc = (TextView) holder.get(R.id.tv_class_notice_desc);
        TextView tvClassNoticeHadReadTip = (TextView) holder.get(R.id.tv_class_notice_had_read_tip);
        LinearLayout llClassNoticeReadStatus = (LinearLayout) holder.get(R.id.ll_class_notice_read_status);
        RoundedImageView ivClassNotice = (RoundedImageView) holder.get(R.id.iv_class_notice);
        TextView tvClassNoticeHadRead = (TextView) holder.get(R.id.tv_class_notice_had_read);
        TextView tvClassNoticeTotalRead = (TextView) holder.get(R.id.tv_class_notice_total_read);
        View viewLine = (View) holder.get(R.id.view_class_notice_line);
        // The divider is hidden under the last child of each group and shown on every other row.
        // Both branches are needed because holders are reused between positions.
        if (childPosition == list.size() - 1) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        //没有图片
        if (TextUtils.isEmpty(bean.title_img)) {
            Glide.clear(ivClassNotice);
            ivClassNotice.setVisibility(View.GONE);
            llBottomContainer.setBackgroundResource(R.drawable.white_ten_radius_shape);
            llBottomContainer.setPadding(UIUtils.dip2Px(10), UIUtils.dip2Px(10), UIUtils.dip2Px(10), 0);
        } else {
            llBottomContainer.setBackgroundResource(R.drawable.white_bottom_ten_radius_shape);
            llBottomContainer.setPadding(UIUtils.dip2Px(10), UIUtils.dip2Px(10), UIUtils.dip2Px(10), 0);
            ivClassNotice.setVisibility(View.VISIBLE);
            // default_notice_bg is shown while loading and on error. The decoded bitmap is set on
            // the image view from the target callback.
            Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(bean.title_img)).asBitmap().error(R.mipmap.default_notice_bg).placeholder(R.mipmap.default_notice_bg).into(new BitmapImageViewTarget(ivClassNotice) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ivClassNotice.setImageBitmap(resource);
                }
            });
        }
        // With receipt, the row reads as read count then "/total". For example, readed_num 12 and
        // total_received_num 30 show "12" and "/30". Without receipt, the read count is hidden and
        // only " 30" follows the tip text.
        if (bean.receipt) {
            tvClassNoticeHadReadTip.setText(UIUtils.getString(R.string.notice_read_people));
            tvClassNoticeHadRead.setVisibility(View.VISIBLE);
            tvClassNoticeHadRead.setText(bean.readed_num);
            tvClassNoticeTotalRead.setText("/" + bean.total_received_num);
        } else {
            tvClassNoticeHadReadTip.setText(UIUtils.getString(R.string.notice_people));
            tvClassNoticeHadRead.setVisibility(View.GONE);
            tvClassNoticeHadRead.setText(bean.readed_num);
            tvClassNoticeTotalRead.setText(" " + bean.total_received_num);
        }
        // Only readed == 0 counts as unread and shows the dot badge. Any other value hides it.
        if (bean.readed == 0) {
            //未读
            tvClassNoticeTitle.showCirclePointBadge();
        } else {
            tvClassNoticeTitle.hiddenBadge();
        }
        tvClassNoticeTitle.setText(bean.title);
        // Empty or null content hides the description line instead of leaving a blank row.
        if (TextUtils.isEmpty(bean.content)) {
            tvClassNoticeDesc.setVisibility(View.GONE);
        } else {
            tvClassNoticeDesc.setVisibility(View.VISIBLE);
            tvClassNoticeDesc.setText(bean.content);
        }

        llClassNoticeReadStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks. The positions are the ones captured at this bind.
                if (listener != null) {
                    listener.onClickReadStatus(groupPosition, childPosition);
                }
            }
        });


    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setOnEventClickListener(OnEventClickListener listener) {
        this.listener = listener;
    }

    public interface OnEventClickListener {
        void onClickReadStatus(int groupPosition, int childPosition);
    }


}
