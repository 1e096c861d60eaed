/*
 * Fills the rows of a swipeable list of EffectPackageBean items. BaseSwipeAdapter calls
 * generateView to inflate a row and tag it with a ViewHolder, then fillValues to write one
 * package's state, price, dates and device counts into that holder. What a row shows depends on
 * the bean's status code and type, the shared-preference online flag, and whether
 * AuthConfigContext returns an auth bean. Taps on the use button and the usable-device row are
 * forwarded to the OnDealClickListener given through setOnDealClickListener; while none is set,
 * taps do nothing.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.AuthBean;
import com.soltera.smartschool.student.bean.effectpackge.EffectPackageBean;
import com.soltera.smartschool.student.config.AuthConfigContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

/**
 * The list passed to the constructor is held by reference, and count and items are read straight
 * from it. A caller that changes that list has to notify the adapter itself.
 */
public class EffectPackageAdapter extends BaseSwipeAdapter {

    private Context context;
    /**
     * Set from the row's tag at the start of each fillValues call before any view is written, so
     * it never carries data from one row into another.
     */
    private ViewHolder holder;
    private ArrayList<EffectPackageBean> listDatas;
    /**
     * Receives the three row actions. It is null until setOnDealClickListener is called, and every
     * handler checks it before calling.
     */
    private OnDealClickListener listener;

    public EffectPackageAdapter(ArrayList<EffectPackageBean> listData, Context context) {
        this.listDatas = listData;
        this.context = context;
    }

    /**
     * Each callback gets the bean and its list position. onFirstUse fires for status 1,
     * onUsePackage for status 2, and onWatchDevice for taps on the usable-device row.
     */
    public interface OnDealClickListener {
        void onFirstUse(EffectPackageBean packageBean, int position);

        void onUsePackage(EffectPackageBean packageBean, int position);

        void onWatchDevice(EffectPackageBean packageBean, int position);
    }

    @Override
    public int getCount() {
        // Returns the size of the held list. It assumes a non-null list, unlike the null-checking
        // adapters in this package.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed ahead of
        // a row.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Each row's swipe container is the effect_swipelayout view inside item_effect_package.
        return R.id.effect_swipelayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // The layout is inflated without a parent. The holder stored as the view's tag is what
        // fillValues reads back for this view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_package, null);
        holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // Depends on generateView having tagged this view with a ViewHolder; a tag of another type
        // would throw ClassCastException.
        holder = (ViewHolder) convertView.getTag();
        // Only the first row gets a 25dp top padding. Every other row is set back to zero so that
        // a reused first-row view loses the extra space.
        if (position == 0) {
            holder.rootView.setPadding(0, UIUtils.dip2Px(25), 0, 0);
        } else {
            holder.rootView.setPadding(0, 0, 0, 0);
        }
        final EffectPackageBean effectPackageBean = listDatas.get(position);
        // The use button is made visible first, and then each status branch hides it as needed.
        // This way a reused row never keeps an earlier GONE state for a status that needs the
        // button.
        holder.tv_effect_package_use.setVisibility(View.VISIBLE);
        //待使用
        if (effectPackageBean.status == 1) {
            // Pending package: gray state text, the wait icon, and a red padded "first use"
            // button. The click handler maps this status to onFirstUse.
            holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_wait_use));
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setBackgroundResource(R.drawable.comm_btn_red_normal_shape);
            holder.tv_effect_package_use.setPadding(UIUtils.dip2Px(15), UIUtils.dip2Px(5), UIUtils.dip2Px(15), UIUtils.dip2Px(5));
            holder.tv_effect_package_use.setText(UIUtils.getString(R.string.effect_package_first_use));
        }
        //正在使用
        else if (effectPackageBean.status == 2) {
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_isusing_icon);
            holder.tv_effect_package_use.setBackgroundResource(R.drawable.comm_btn_blue_normal_shape);
            holder.tv_effect_package_use.setPadding(UIUtils.dip2Px(15), UIUtils.dip2Px(5), UIUtils.dip2Px(15), UIUtils.dip2Px(5));
            holder.tv_effect_package_use.setText(UIUtils.getString(R.string.effect_package_use));
            //在线时不显示使用按钮，否则有认证信息才显示使用按钮
            boolean isOnline = SharedPreferenceUtil.getInstance().getBoolean(Const.IS_ONLINE, false);
            // The auth bean is fetched on each fill, so a change in auth state shows the next time
            // the row is bound.
            AuthBean authBean = AuthConfigContext.getAuthBean();
            if (isOnline) {
                holder.tv_effect_package_use.setVisibility(View.GONE);
                holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_is_using));
                holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_blue));
            } else {
                if (authBean == null) {
                    holder.tv_effect_package_use.setVisibility(View.GONE);
                } else {
                    holder.tv_effect_package_use.setVisibility(View.VISIBLE);
                }
                // Offline in-use rows use the is_using_now string, while online rows use is_using;
                // both are blue.
                holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_is_using_now));
                holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_blue));
            }
        }
        //已使用
        else if (effectPackageBean.status == 102) {
            // Used packages hide the button and set both the device tip and the shareNum count.
            // For "包时" packages the type block below replaces that tip and count again.
            holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_had_used));
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setVisibility(View.GONE);
            holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_useable_device));
            holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
        }
        //已过期
        else if (effectPackageBean.status == 101) {
            // Expired packages set only the device count and not the tip text.
            holder.tv_effect_package_use_state.setText(UIUtils.getString(R.string.effect_package_out_of_date));
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setVisibility(View.GONE);
            holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
        }
        //其他状态
        else {
            // Any status other than 1, 2, 101 or 102 shows an empty gray state label and no
            // button.
            holder.tv_effect_package_use_state.setText("");
            holder.tv_effect_package_use_state.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            holder.iv_effect_package_use_icon.setImageResource(R.mipmap.effect_package_wait_use_icon);
            holder.tv_effect_package_use.setVisibility(View.GONE);
            holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_useable_device));
            holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
        }
        holder.tv_effect_package_name.setText(effectPackageBean.name);
        // The nested price.price value is turned into a String before Utils.setStyleMoney formats
        // it; a null price object throws here.
        holder.tv_effect_package_price.setText(Utils.setStyleMoney(String.valueOf(effectPackageBean.price.price)));
        holder.tv_effect_package_capcity.setText(effectPackageBean.capacity);
        // The type is wrapped in parentheses, so type "包时" displays as "(包时)".
        holder.tv_effect_package_type.setText("(" + effectPackageBean.type + ")");
        //到期时间
        if (TextUtils.isEmpty(effectPackageBean.expiredTime)) {
            // TextUtils.isEmpty covers both null and "". Either one shows the forever string, and
            // any other value is shown unformatted.
            holder.tv_effect_package_effective_date.setText(UIUtils.getString(R.string.effect_package_foever));
        } else {
            holder.tv_effect_package_effective_date.setText(effectPackageBean.expiredTime);
        }
        holder.tv_effective_buy_time.setText(effectPackageBean.createdTime);
        LogUtil.d("main", "end::" + effectPackageBean.endTime);
        // An endTime of 0 hides the whole end-time row. Any other value is passed to
        // Utils.setStyleTime as its decimal string, for example 1500 becomes "1500".
        if (effectPackageBean.endTime != 0) {
            holder.ll_effective_end_time.setVisibility(View.VISIBLE);
            holder.tv_effective_end_time.setText(Utils.setStyleTime(String.valueOf(effectPackageBean.endTime)));
        } else {
            holder.ll_effective_end_time.setVisibility(View.GONE);
        }
        //计算可用分身
        if ("包时".equals(effectPackageBean.type)) {
            // Runs after the status branch and overwrites the tip and count it wrote, so for "包时"
            // packages the device text depends on bind and status.
            holder.ll_effective_useable_device.setVisibility(View.VISIBLE);
            // With bind equal to 1, the arrow is shown and the row is enabled. Any other bind
            // value hides the arrow and disables the row, so it stops delivering taps to
            // onWatchDevice.
            if (effectPackageBean.bind == 1) {
                //设置箭头可见并且可点击
                holder.iv_effective_useable_device.setVisibility(View.VISIBLE);
                holder.ll_effective_useable_device.setEnabled(true);
                //正在使用的套餐计算剩余设备数
                if (effectPackageBean.status == 2) {
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_extra_bind_device));
                    // For an in-use bound package the count is what is still free. For example,
                    // shareNum 5 and deviceNum 2 shows 3.
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum - effectPackageBean.deviceNum));

                } else {
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_bind_device));
                    // A bound package that is not in use shows its full shareNum under the
                    // bindable-device tip.
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
                }

            } else {
                //设置箭头不可见并且不可点击
                holder.iv_effective_useable_device.setVisibility(View.GONE);
                holder.ll_effective_useable_device.setEnabled(false);

                //正在使用的套餐计算剩余设备数
                if (effectPackageBean.status == 2) {
                    // Same subtraction as the bound case, but with the extra-usable tip. For
                    // example, shareNum 3 and deviceNum 1 shows 2.
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_extra_useable_device));
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum - effectPackageBean.deviceNum));
                } else {
                    // A package that is not bound and not in use shows its full shareNum as usable
                    // devices.
                    holder.tv_effective_useable_device_tip.setText(UIUtils.getString(R.string.effect_package_useable_device));
                    holder.tv_effective_useable_device.setText(String.valueOf(effectPackageBean.shareNum));
                }
            }
        }
        //如果不是包时套餐就隐藏掉可用设备数
        else {
            // For other types the whole row is hidden, and the tip and count set by the status
            // branch stay unseen.
            holder.ll_effective_useable_device.setVisibility(View.GONE);
        }


        // Listeners are attached again on every fill. The handlers then capture this row's current
        // bean and position instead of those of an earlier item shown in the reused view.
        setOnListener(holder, effectPackageBean, position);
    }

    /**
     * The button handler checks the captured bean's status when tapped. Status 1 goes to
     * onFirstUse, status 2 to onUsePackage, and any other status does nothing.
     */
    private void setOnListener(ViewHolder holder, final EffectPackageBean effectPackageBean, final int position) {
        holder.tv_effect_package_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (effectPackageBean.status == 1) {
                    if (listener != null) {
                        listener.onFirstUse(effectPackageBean, position);
                    }
                } else if (effectPackageBean.status == 2) {
                    if (listener != null) {
                        listener.onUsePackage(effectPackageBean, position);
                    }
                }
            }
        });

        // Forwards each tap to onWatchDevice while the row is visible and enabled. fillValues only
        // enables it for a "包时" package whose bind is 1.
        holder.ll_effective_useable_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onWatchDevice(effectPackageBean, position);
                }
            }
        });
    }

    /**
     * Handlers read this field at tap time, so replacing the listener also affects rows that are
     * already on screen.
     */
    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's child views once per inflated view so that fillValues can write to them
     * directly on every rebind.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_effect_list_frist_use;
        public ImageView iv_effect_package_use_icon;
        public TextView tv_effect_package_use_state;
        public TextView tv_effect_package_name;
        public TextView tv_effect_package_price;
        public TextView tv_effect_package_use;
        public TextView tv_effect_package_capcity;
        public TextView tv_effect_package_type;
        public TextView tv_effect_package_effective_date;
        public TextView tv_effective_buy_time;
        public TextView tv_effective_end_time;
        public LinearLayout ll_effective_end_time;
        public SwipeLayout effect_swipelayout;
        public LinearLayout ll_effective_useable_device;
        public TextView tv_effective_useable_device_tip;
        public TextView tv_effective_useable_device;
        public ImageView iv_effective_useable_device;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_effect_list_frist_use = (TextView) rootView.findViewById(R.id.tv_effect_list_frist_use);
            this.iv_effect_package_use_icon = (ImageView) rootView.findViewById(R.id.iv_effect_package_use_icon);
            this.tv_effect_package_use_state = (TextView) rootView.findViewById(R.id.tv_effect_package_use_state);
            this.tv_effect_package_name = (TextView) rootView.findViewById(R.id.tv_effect_package_name);
            this.tv_effect_package_price = (TextView) rootView.findViewById(R.id.tv_effect_package_price);
            this.tv_effect_package_use = (TextView) rootView.findViewById(R.id.tv_effect_package_use);
            this.tv_effect_package_capcity = (TextView) rootView.findViewById(R.id.tv_effect_package_capcity);
            this.tv_effect_package_type = (TextView) rootView.findViewById(R.id.tv_effect_package_type);
            this.tv_effect_package_effective_date = (TextView) rootView.findViewById(R.id.tv_effect_package_effective_date);
            this.tv_effective_buy_time = (TextView) rootView.findViewById(R.id.tv_effective_buy_time);
            this.tv_effective_end_time = (TextView) rootView.findViewById(R.id.tv_effective_end_time);
            this.ll_effective_end_time = (LinearLayout) rootView.findViewById(R.id.ll_effective_end_time);
            this.ll_effective_useable_device = (LinearLayout) rootView.findViewById(R.id.ll_effective_useable_device);
            this.tv_effective_useable_device_tip = (TextView) rootView.findViewById(R.id.tv_effective_useable_device_tip);
            this.tv_effective_useable_device = (TextView) rootView.findViewById(R.id.tv_effective_useable_device);
            this.iv_effective_useable_device = (ImageView) rootView.findViewById(R.id.iv_effective_useable_device);
            this.effect_swipelayout = (com.daimajia.swipe.SwipeLayout) rootView.findViewById(R.id.effect_swipelayout);

        }

    }
}
