/*
 * Feeds a list of purchasable packages into a ListView, and shows a single placeholder row when
 * there is nothing to display. getCount and getItemViewType agree on the empty case: a null or
 * empty list yields one row of type 0, and getView inflates the no-data layout for it. Otherwise
 * each PackageBean becomes an item_package row, bound through a ViewHolder with a type icon, a
 * device-count line, carrier badges and promotional pricing. setOnListener then attaches the row's
 * click handlers, and buy taps reach the caller only through the listener given to
 * setOnDealBuyListener.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.djn.http.okhttp.LogUtil;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.packagelist.PackageBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;

/**
 * Description：套餐数据适配器
 */


public class PackageListAdapter extends BaseAdapter {

    /**
     * Backing list held by reference from the constructor; it may be null or empty, which switches
     * the adapter into its single placeholder row.
     */
    private ArrayList<PackageBean> listDatas;
    private Context context;

    public PackageListAdapter(ArrayList<PackageBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Starts at 1 rather than 0 so that an empty or null list still produces the placeholder
        // row; e.g. null gives 1, and a list of three beans gives 3.
        int count = 1;
        if (listDatas != null && listDatas.size() > 0) {
            count = listDatas.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks the placeholder row and 1 a real package; the result depends only on whether the
        // list is empty, never on position, so all rows share one type at any moment.
        int type = 1;
        if (listDatas == null || listDatas.size() <= 0) {
            type = 0;
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LogUtil.d("main", ":::::::" + getItemViewType(position));
        // The placeholder ignores convertView and inflates a fresh no-data layout every time; that
        // view never gets a tag, which is how the recycling check below recognises it.
        if (getItemViewType(position) == 0) {
            //无数据情况
            view = LayoutInflater.from(context).inflate(R.layout.no_data_container, null);
            RelativeLayout rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
            rl_no_data.setBackgroundColor(UIUtils.getColor(R.color.comm_white));
            rl_no_data.setVisibility(View.VISIBLE);
            // The cast requires rl_no_data to sit inside a LinearLayout in no_data_container; its
            // height is then fixed at 200dp, converted to pixels by UIUtils.dip2Px.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl_no_data.getLayoutParams();
            lp.height = UIUtils.dip2Px(200);
            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
            tv_no_data.setText(UIUtils.getString(R.string.package_list_no_record));
        } else {
            ViewHolder mHolder;
            // A newly inflated row stores its ViewHolder as the tag, so later recycles skip the
            // findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_package, null);
                mHolder = new ViewHolder(view);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
                //防止缓存混乱
                if (mHolder == null || mHolder.iv_item_package_type == null) {
                    // A recycled view without a usable holder, such as a placeholder view handed
                    // back after the list gained data, is replaced by a fresh item layout instead
                    // of being rebound.
                    view = LayoutInflater.from(context).inflate(R.layout.item_package, null);
                    mHolder = new ViewHolder(view);
                    view.setTag(mHolder);
                }
            }
            // Reached only when the list is non-empty, so the position always indexes a real bean.
            PackageBean packageBean = listDatas.get(position);
            // The package type is compared with localized string resources in order: first the
            // include-hour string, then the compute-hour string; any other value, including null,
            // falls through to the flow icon.
            LogUtil.d("main", ":::::" + packageBean.type);

            //套餐类型：包时、计时、流量
            if (UIUtils.getContext().getString(R.string.package_list_include_hour).equals(packageBean.type)) {
                //包时
                mHolder.iv_item_package_type.setImageResource(R.mipmap.package_include_hour_icon);
                //显示可用设备数或绑定设备数
                mHolder.ll_item_package_useable_device.setVisibility(View.VISIBLE);
                //1.是否绑定设备，2.套餐中可用设备数/最大可绑定设备数

                //绑定设备字符串
                if (packageBean.bind == 1) {
                    // For include-hour packages, bind == 1 picks the bind-device label and any
                    // other value the usable-device label; both labels are followed by share_num.
                    StringBuilder sb = new StringBuilder();
                    sb.append(UIUtils.getString(R.string.package_detail_bind_device))//绑定设备
                            .append(packageBean.share_num);
                    Spannable span = new SpannableString(sb.toString());
                    // The red span runs from just after the last colon to the end, i.e. over the
                    // appended number: a label ending in ':' plus share_num 3 gives text ending
                    // ":3" with only the "3" red. If the label has no colon, lastIndexOf gives -1,
                    // so the span starts at 0 and the whole text turns red.
                    span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)), sb.toString().lastIndexOf(":") + 1, sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mHolder.tv_item_package_useable_device.setText(span);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(UIUtils.getString(R.string.package_detail_useable_device))//可用设备
                            .append(packageBean.share_num);
                    Spannable span = new SpannableString(sb.toString());
                    span.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.comm_red)), sb.toString().lastIndexOf(":") + 1, sb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mHolder.tv_item_package_useable_device.setText(span);
                }

            } else if (UIUtils.getContext().getString(R.string.package_list_compute_hour).equals(packageBean.type)) {
                //计时
                mHolder.iv_item_package_type.setImageResource(R.mipmap.package_compute_hour_icon);
                //隐藏可用设备数或绑定设备数
                mHolder.ll_item_package_useable_device.setVisibility(View.GONE);
            } else {
                /*包流量*/
                mHolder.iv_item_package_type.setImageResource(R.mipmap.package_flow_icon);
                //隐藏可用设备数或绑定设备数
                mHolder.ll_item_package_useable_device.setVisibility(View.GONE);
            }
            // The badge, old-price and limit views below are each set to VISIBLE or GONE on every
            // path, because a recycled row would otherwise keep the previous bean's state.
            mHolder.tv_item_package_name.setText(packageBean.name);

            //显示三方/推荐标志：1.是否中国移动，2.是否中国联通，3.是否中国电信
            if ((packageBean.telecomPromotions) != null) {
                //是否中国移动
                if (!TextUtils.isEmpty((packageBean.telecomPromotions.chinaMobile))) {
                    // Each carrier badge shows only when its telecomPromotions field is non-empty;
                    // null and "" both hide it, and a null telecomPromotions hides all three.
                    mHolder.iv_item_package_moblie.setVisibility(View.VISIBLE);
                } else {
                    mHolder.iv_item_package_moblie.setVisibility(View.GONE);
                }

                //是否中国联通
                if (!TextUtils.isEmpty((packageBean.telecomPromotions.chinaUnicom))) {
                    mHolder.iv_item_package_unicom.setVisibility(View.VISIBLE);
                } else {
                    mHolder.iv_item_package_unicom.setVisibility(View.GONE);
                }

                //是否中国电信
                if (!TextUtils.isEmpty((packageBean.telecomPromotions.chinaTelecommunications))) {
                    mHolder.iv_item_package_telecom.setVisibility(View.VISIBLE);
                } else {
                    mHolder.iv_item_package_telecom.setVisibility(View.GONE);
                }


            } else {
                //隐藏三方/推荐标志
                mHolder.iv_item_package_moblie.setVisibility(View.GONE);
                mHolder.iv_item_package_telecom.setVisibility(View.GONE);
                mHolder.iv_item_package_unicom.setVisibility(View.GONE);
            }
            mHolder.tv_item_package_capacity.setText(packageBean.capacity);//容量部分
            //当前价格
            mHolder.tv_item_package_current_price.setText(Utils.setStyleMoney(String.valueOf(packageBean.price)));
            // has_promotion decides whether the original price and the limit badge may appear at
            // all; when it is false both are hidden regardless of oldPrice or limit_count.
            if (packageBean.has_promotion) {
                //营销特惠显示//有无营销特惠标识

                //显示原始价格
                mHolder.tv_item_package_old_price.setVisibility(View.VISIBLE);
                // STRIKE_THRU_TEXT_FLAG is OR-ed into the paint's existing flags so that flags
                // already set on the TextView, such as anti-aliasing, are kept.
                mHolder.tv_item_package_old_price.setText(Utils.setStyleMoney(packageBean.oldPrice));
                //把旧价格中间单画一根线
                mHolder.tv_item_package_old_price.getPaint().setFlags(mHolder.tv_item_package_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                //如果存在限量标记，显示出限量标记
                if (packageBean.limit_count != null) {
                    // The limit badge depends only on limit_count being non-null; its value is not
                    // inspected.
                    mHolder.iv_item_package_limit_icon.setVisibility(View.VISIBLE);
                } else {
                    mHolder.iv_item_package_limit_icon.setVisibility(View.GONE);
                }
            } else {
                mHolder.tv_item_package_old_price.setVisibility(View.GONE);
                mHolder.iv_item_package_limit_icon.setVisibility(View.GONE);

            }
            //容量部分
            mHolder.tv_item_package_capacity.setText(packageBean.capacity);
            // Listeners are reattached on every bind so that a recycled row's buttons act on the
            // bean now shown rather than the one the row was first built for.
            setOnListener(mHolder, packageBean);
        }

        return view;
    }

    /**
     * 设置 事件监听器
     *
     * @param mHolder
     * @param packageBean
     */
    private void setOnListener(final ViewHolder mHolder, final PackageBean packageBean) {
        //可用设备/绑定设备点击事件
        mHolder.iv_item_package_useable_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The device icon shows a long toast whose sentence wraps share_num between a
                // before and an after string, using the bind-device wording when bind == 1 and the
                // usable-device wording otherwise, matching the label chosen in getView.
                if (packageBean.bind == 1) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(UIUtils.getString(R.string.package_detail_bind_device_tip_before))
                            .append(packageBean.share_num)
                            .append(UIUtils.getString(R.string.package_detail_bind_device_tip_after));
                    CustomToast.show(sb.toString(), Toast.LENGTH_LONG);
                } else {
                    StringBuilder sb = new StringBuilder();
                    sb.append(UIUtils.getString(R.string.package_detail_useable_device_tip_before))//你可以同时使用
                            .append(packageBean.share_num)
                            .append(UIUtils.getString(R.string.package_detail_useable_device_tip_after));//台设备。
                    CustomToast.show(sb.toString(), Toast.LENGTH_LONG);
                }
            }
        });

        //购买按钮点击事件
        mHolder.tv_item_package_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy taps are dropped when no OnDealBuyListener has been registered; the field is
                // read at click time, not at bind time.
                if (listener != null) {
                    listener.onBuy(packageBean);
                }
            }
        });

    }


    /**
     * Caches the item_package child views found once per inflation; getView treats a null
     * iv_item_package_type as a sign that a tag does not belong to this layout.
     */
    public static class ViewHolder {

        public View rootView;
        public ImageView iv_item_package_type;
        public TextView tv_item_package_name;
        public TextView tv_item_package_capacity;
        public TextView tv_item_package_current_price;
        public TextView tv_item_package_old_price;
        public ImageView iv_item_package_moblie;
        public ImageView iv_item_package_unicom;
        public ImageView iv_item_package_telecom;
        public ImageView iv_item_package_limit_icon;
        public TextView tv_item_package_buy;

        public LinearLayout ll_item_package_useable_device;
        public TextView tv_item_package_useable_device;
        public ImageView iv_item_package_useable_device;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_item_package_type = (ImageView) rootView.findViewById(R.id.iv_item_package_type);
            this.tv_item_package_name = (TextView) rootView.findViewById(R.id.tv_item_package_name);
            this.tv_item_package_capacity = (TextView) rootView.findViewById(R.id.tv_item_package_capacity);
            this.tv_item_package_current_price = (TextView) rootView.findViewById(R.id.tv_item_package_current_price);
            this.tv_item_package_old_price = (TextView) rootView.findViewById(R.id.tv_item_package_old_price);
            this.iv_item_package_moblie = (ImageView) rootView.findViewById(R.id.iv_item_package_moblie);
            this.iv_item_package_unicom = (ImageView) rootView.findViewById(R.id.iv_item_package_unicom);
            this.iv_item_package_telecom = (ImageView) rootView.findViewById(R.id.iv_item_package_telecom);
            this.iv_item_package_limit_icon = (ImageView) rootView.findViewById(R.id.iv_item_package_limit_icon);
            this.tv_item_package_buy = (TextView) rootView.findViewById(R.id.tv_item_package_buy);

            this.ll_item_package_useable_device = (LinearLayout) rootView.findViewById(R.id.ll_item_package_useable_device);
            this.tv_item_package_useable_device = (TextView) rootView.findViewById(R.id.tv_item_package_useable_device);
            this.iv_item_package_useable_device = (ImageView) rootView.findViewById(R.id.iv_item_package_useable_device);

        }

    }

    /**
     * 购买事件监听
     */
    private OnDealBuyListener listener;

    /**
     * Replaces any earlier listener; because clicks read the field when they happen, a listener
     * set after rows are bound still receives their buy taps.
     */
    public void setOnDealBuyListener(OnDealBuyListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the PackageBean of the row whose buy button was tapped.
     */
    public interface OnDealBuyListener {
        void onBuy(PackageBean bean);
    }

}
