/*
 * Fills a RecyclerView with package cards, one for each EffectPackageBean. When there are fewer
 * than three packages, one extra trailing card using the item_main_buy_new_package layout is
 * appended. getItemCount, isNewView and getItemViewType agree on that trailing slot: type 0 makes
 * onCreateViewHolder build a ViewHolderNew, type 1 builds a ViewHolder, and onBindViewHolder fills
 * only ViewHolder cards. A package card's look depends on status (2 gives a red progress arc with
 * a percent, any other value a blue arc with a waiting label and an expiry line) and on whether
 * type is "包时", which alone shows the device-count block.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.circleprogress.ArcProgress;

import java.util.ArrayList;

public class MyPakcageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<EffectPackageBean> listDatas;


    public MyPakcageAdapter(Context context, ArrayList<EffectPackageBean> listDatas) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 1 for package cards, and any other value (in
        // practice 0) for the trailing card.
        if (viewType == 1) {
            View view = View.inflate(parent.getContext(), R.layout.item_main_package, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else {
            View view1 = View.inflate(parent.getContext(), R.layout.item_main_buy_new_package, null);
            ViewHolderNew viewHolderNew = new ViewHolderNew(view1);
            return viewHolderNew;
        }

    }

    @Override
    public long getItemId(int position) {
        // The base adapter returns NO_ID here, since stable ids are never enabled.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only package holders are bound. The trailing card sits at position listDatas.size(), so
        // skipping it also keeps the get below within range.
        if (holder instanceof ViewHolder) {
            LogUtil.d("main", "i::" + position);

            EffectPackageBean bean = listDatas.get(position);
            ViewHolder myHolder = (ViewHolder) holder;
            myHolder.tv_main_package_capacity.setText(bean.name);

            if (bean.status == 2) {
                // For "包时" packages the end line shows endTime converted with String.valueOf and
                // formatted by setStyleTime; other types show a fixed reference string after the
                // label instead.
                if ("包时".equals(bean.type)) {
                    myHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_capacity_end_time) +
                            Utils.setStyleTime(String.valueOf(bean.endTime)));
                } else {
                    myHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_capacity_end_time) +
                            UIUtils.getString(R.string.cottoncondy_package_refrence_percent));
                }

                myHolder.progress_main_package_progress.setUnfinishedStrokeColor(UIUtils.getColor(R.color.comm_four_red));
                myHolder.progress_main_package_progress.setFinishedStrokeColor(UIUtils.getColor(R.color.comm_red));
                myHolder.progress_main_package_progress.setTextColor(UIUtils.getColor(R.color.comm_red));
                // The percent is passed as a string, so 45 shows "45" with the "%" suffix set on
                // the next line.
                myHolder.progress_main_package_progress.setProgress(String.valueOf(bean.percent));
                myHolder.progress_main_package_progress.setSuffixText("%");
            } else {

                // An empty or null expiredTime shows the forever string after the label; otherwise
                // expiredTime is appended as it stands, without formatting.
                if (TextUtils.isEmpty(bean.expiredTime)) {
                    myHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_expired_time) +
                            UIUtils.getString(R.string.effect_package_foever));

                } else {
                    myHolder.tv_main_package_end_time.setText(UIUtils.getString(R.string.cottoncondy_package_expired_time) +
                            bean.expiredTime);

                }

                myHolder.progress_main_package_progress.setUnfinishedStrokeColor(UIUtils.getColor(R.color.comm_auxiliary_four_blue));
                myHolder.progress_main_package_progress.setFinishedStrokeColor(UIUtils.getColor(R.color.comm_auxiliary_blue));
                myHolder.progress_main_package_progress.setTextColor(UIUtils.getColor(R.color.comm_auxiliary_blue));
                // The progress is cleared to an empty string so that a card recycled from a status
                // 2 bean drops its old percent; the suffix becomes the waiting text.
                myHolder.progress_main_package_progress.setProgress("");
                myHolder.progress_main_package_progress.setSuffixText(UIUtils.getString(R.string.cottoncondy_package_wait_use));
            }


            // The comparison puts the constant first, so a null type falls through to the hidden
            // branch instead of throwing.
            if ("包时".equals(bean.type)) {
                myHolder.ll_main_private_extra_bind_device.setVisibility(View.VISIBLE);
                // bind 1 picks the bind-device labels and any other value picks the usable-device
                // labels. Within each, status 2 shows the remaining count shareNum - deviceNum
                // (for example, 5 and 2 give 3), while other statuses show the full shareNum.
                if (bean.bind == 1) {
                    if (bean.status == 2) {
                        myHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_extra_bind_device));
                        myHolder.tv_main_package_extra_bind_device.setText(String.valueOf(bean.shareNum - bean.deviceNum));
                    } else {
                        myHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_bind_device));
                        myHolder.tv_main_package_extra_bind_device.setText(String.valueOf(bean.shareNum));
                    }
                } else {
                    if (bean.status == 2) {
                        myHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_extra_useable_device));
                        myHolder.tv_main_package_extra_bind_device.setText(String.valueOf(bean.shareNum - bean.deviceNum));
                    } else {
                        myHolder.tv_main_private_extra_bind_device_tip.setText(UIUtils.getString(R.string.cottoncondy_package_userable_device));
                        myHolder.tv_main_package_extra_bind_device.setText(String.valueOf(bean.shareNum));
                    }
                }
            } else {
                myHolder.ll_main_private_extra_bind_device.setVisibility(View.GONE);
            }

        }


    }


    @Override
    public int getItemCount() {
        // For example, two packages give a count of 3, with position 2 as the trailing card; three
        // or more packages give exactly the package count, with no trailing card.
        if (listDatas.size() < 3) {
            return listDatas.size() + 1;
        } else {
            return listDatas.size();
        }
    }

    /**
     * True only for the one index equal to the list size, and only when the size is below 3; with
     * an empty list, position 0 is the trailing card.
     */
    public boolean isNewView(int i) {
        if (listDatas.size() < 3 && i == listDatas.size()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The trailing slot gets type 0 and every other position type 1, which is the split
        // onCreateViewHolder switches on.
        if (isNewView(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The fields are private but reachable from onBindViewHolder because the class is nested in
     * the adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_main_package_capacity;
        private TextView tv_main_package_end_time;
        private TextView tv_main_package_extra_bind_device;
        private TextView tv_main_private_extra_bind_device_tip;
        private LinearLayout ll_main_private_extra_bind_device;
        private ArcProgress progress_main_package_progress;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_main_package_capacity = itemView.findViewById(R.id.tv_main_package_capacity);
            tv_main_package_end_time = itemView.findViewById(R.id.tv_main_package_end_time);
            tv_main_package_extra_bind_device = itemView.findViewById(R.id.tv_main_package_extra_bind_device);
            tv_main_private_extra_bind_device_tip = itemView.findViewById(R.id.tv_main_private_extra_bind_device_tip);
            ll_main_private_extra_bind_device = itemView.findViewById(R.id.ll_main_private_extra_bind_device);
            progress_main_package_progress = itemView.findViewById(R.id.progress_main_package_progress);
        }
    }

    /**
     * Caches no child views; the trailing card's content comes only from its layout, and
     * onBindViewHolder leaves it unchanged.
     */
    public static class ViewHolderNew extends RecyclerView.ViewHolder {

        public ViewHolderNew(View itemView) {
            super(itemView);
        }
    }
}
