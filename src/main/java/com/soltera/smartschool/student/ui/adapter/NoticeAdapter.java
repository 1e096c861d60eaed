/*
 * Feeds a grouped list of notices: each NoticeOneBean in mGroups is a group whose date fills a
 * header row, and each NoticeTwoBean in its list becomes a child row. The adapter-wide type field
 * picks one of two child layouts for all children at once. Type 0 gives the notice card with read
 * counts and a clickable read-status area, and any other value gives the announcement card with a
 * push time. Both cards handle the image, badge, title, description and divider the same way. Taps
 * on the read-status area are passed to the single OnEventClickListener, if one is set, with the
 * group and child indices captured at bind.
 */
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

public class NoticeAdapter extends GroupedRecyclerViewAdapter {

    /**
     * View type ids returned by getChildViewType; getChildLayout tests only for TYPE_CHILD_1, so
     * any other id falls through to the announcement layout.
     */
    private static final int TYPE_CHILD_1 = 11;
    private static final int TYPE_CHILD_2 = 22;
    /**
     * Chooses the child layout for the whole adapter: 0 means TYPE_CHILD_1, anything else
     * TYPE_CHILD_2.
     */
    private int type = 0;
    /**
     * The caller's list is kept by reference, so later changes to it appear on the next bind; null
     * counts as zero groups.
     */
    private ArrayList<NoticeOneBean> mGroups;
    private OnEventClickListener listener;

    public NoticeAdapter(Context context, ArrayList<NoticeOneBean> groups) {
        super(context);
        mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a group with a null list counts as zero children rather than failing.
        NoticeOneBean NoticeOneBean = mGroups.get(groupPosition);
        if (NoticeOneBean != null && NoticeOneBean.list != null) {
            return NoticeOneBean.list.size();
        }
        return 0;
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Each group reports a header and no footer; the header shows only the group's date.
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
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        if (viewType == TYPE_CHILD_1)
            return R.layout.item_notice_child;
        else
            return R.layout.item_announcement_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        LogUtil.d("main", "onBindHeaderViewHolder:::::" + groupPosition);
        TextView tvNoticeHeaderTime = holder.get(R.id.tv_notice_header_time);
        tvNoticeHeaderTime.setText(mGroups.get(groupPosition).date);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // The view type decides which set of view ids is looked up below, so each layout must
        // supply the ids used in its branch.
        int viewType = getChildViewType(groupPosition, childPosition);
        LogUtil.d("main", "onBindChildViewHolder:::::" + groupPosition + "::::onBindChildViewHolder" + childPosition);
        ArrayList<NoticeTwoBean> list = mGroups.get(groupPosition).list;
        final NoticeTwoBean noticeTwoBean = list.get(childPosition);
        if (viewType == TYPE_CHILD_1) {

            LinearLayout llNoticeBottomContainer = holder.get(R.id.ll_notice_bottom_container);
            BGABadgeTextView tvNoticeTitle = holder.get(R.id.tv_notice_title);
            TextView tvNoticeDesc = holder.get(R.id.tv_notice_desc);
            LinearLayout llNoticeReadStatus = holder.get(R.id.ll_notice_read_status);
            final RoundedImageView ivNotice = holder.get(R.id.iv_notice);
            TextView tvNoticeHadRead = holder.get(R.id.tv_notice_had_read);
            TextView tvNoticeTotalRead = holder.get(R.id.tv_notice_total_read);

            View view = holder.get(R.id.view_notice_line);

            // Hides the divider under the last child of each group: with three children, only
            // childPosition 2 loses its line. Both visibilities are set because a reused holder
            // may carry the other state.
            if (childPosition == list.size() - 1) {//最后一个要隐藏掉线
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }


            // A null or empty title_img hides the image, and Glide.clear cancels any request still
            // pending for this reused view so an earlier row's image cannot arrive later. The
            // container then takes the background for a card without an image.
            if (TextUtils.isEmpty(noticeTwoBean.title_img)) {
                Glide.clear(ivNotice);
                ivNotice.setVisibility(View.GONE);
                llNoticeBottomContainer.setBackgroundResource(R.drawable.white_ten_radius_shape);
                llNoticeBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
            } else {
                // With an image, the container switches to the other background and the image
                // loads, showing default_notice_bg while loading and on error.
                llNoticeBottomContainer.setBackgroundResource(R.drawable.white_bottom_ten_radius_shape);
                llNoticeBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
                ivNotice.setVisibility(View.VISIBLE);
                //绑定图片
                Glide.with(UIUtils.getContext())
                        .load(Utils.replaceImageUrl(noticeTwoBean.title_img))
                        .asBitmap()
                        .error(R.mipmap.default_notice_bg)
                        .placeholder(R.mipmap.default_notice_bg)
                        .into(new BitmapImageViewTarget(ivNotice) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivNotice.setImageBitmap(resource);
                            }
                        });

            }
            //设置小圆点
            if (noticeTwoBean.readed == 0) {
                // readed == 0 shows a dot badge on the title; any other value hides it, clearing a
                // badge left by an earlier row.
                tvNoticeTitle.showCirclePointBadge();
            } else {
                tvNoticeTitle.hiddenBadge();
            }

            tvNoticeTitle.setText(noticeTwoBean.title);
            if (TextUtils.isEmpty(noticeTwoBean.title_desc)) {
                tvNoticeDesc.setVisibility(View.GONE);
            } else {
                tvNoticeDesc.setVisibility(View.VISIBLE);
                tvNoticeDesc.setText(noticeTwoBean.title_desc);
            }
            tvNoticeHadRead.setText(noticeTwoBean.readed_num);
            tvNoticeTotalRead.setText(noticeTwoBean.total_received_num);

            //已读未读状态监听
            llNoticeReadStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (listener != null) {
                        listener.onClickReadStatus(groupPosition, childPosition);
                    }

                }
            });
        } else {

            // Announcement card: same image, badge, title and description handling as above, but
            // no read counts or click handler, and a push time instead.
            LinearLayout llNoticeBottomContainer = holder.get(R.id.ll_notice_bottom_container);
            BGABadgeTextView tvNoticeTitle = holder.get(R.id.tv_notice_title);
            final RoundedImageView ivNotice = holder.get(R.id.iv_notice);
            TextView tvNoticeDesc = holder.get(R.id.tv_notice_desc);
            TextView tvNoticeTime = holder.get(R.id.tv_notice_time);

            View view = holder.get(R.id.view_notice_line);

            if (childPosition == list.size() - 1) {//最后一个要隐藏掉线
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(noticeTwoBean.title_img)) {
                Glide.clear(ivNotice);
                ivNotice.setVisibility(View.GONE);
                llNoticeBottomContainer.setBackgroundResource(R.drawable.white_ten_radius_shape);
                llNoticeBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
            } else {
                llNoticeBottomContainer.setBackgroundResource(R.drawable.white_bottom_ten_radius_shape);
                llNoticeBottomContainer.setPadding(0, UIUtils.dip2Px(5), 0, 0);
                ivNotice.setVisibility(View.VISIBLE);
                //绑定图片
                Glide.with(UIUtils.getContext())
                        .load(Utils.replaceImageUrl(noticeTwoBean.title_img))
                        .asBitmap()
                        .error(R.mipmap.default_notice_bg)
                        .placeholder(R.mipmap.default_notice_bg)
                        .into(new BitmapImageViewTarget(ivNotice) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivNotice.setImageBitmap(resource);
                            }
                        });

            }

            if (noticeTwoBean.readed == 0) {
                tvNoticeTitle.showCirclePointBadge();
            } else {
                tvNoticeTitle.hiddenBadge();
            }

            tvNoticeTitle.setText(noticeTwoBean.title);

            if (TextUtils.isEmpty(noticeTwoBean.title_desc)) {
                tvNoticeDesc.setVisibility(View.GONE);
            } else {
                tvNoticeDesc.setVisibility(View.VISIBLE);
                tvNoticeDesc.setText(noticeTwoBean.title_desc);
            }

            // push_time is turned into a string, passed through Utils.getLaterTimes, and the
            // result is placed into the notice_time format string.
            tvNoticeTime.setText(String.format(UIUtils.getString(R.string.notice_time), Utils.getLaterTimes(String.valueOf(noticeTwoBean.push_time))));
        }

    }

    public int getType() {
        return type;
    }

    /**
     * Only stores the value and triggers no refresh, so rows already bound keep their layout until
     * they are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null turns read-status
     * taps off.
     */
    public void setOnEventClickListener(OnEventClickListener l) {
        this.listener = l;

    }

    /**
     * Receives the group and child indices of the notice whose read-status area was tapped.
     */
    public interface OnEventClickListener {
        void onClickReadStatus(int groupIndex, int childIndex);
    }

    /**
     * Left empty because hasFooter reports no footers.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public int getChildViewType(int groupPosition, int childPosition) {
        // Every child in every group gets the same view type, decided only by getType.
        if (getType() == 0)
            return TYPE_CHILD_1;
        else
            return TYPE_CHILD_2;
    }


}
