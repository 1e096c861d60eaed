/*
 * Lists payment methods, each with an icon and a name, plus a check mark on the selected row. The
 * selection is one index, selectPos, which starts at 0, so the first row shows as selected until
 * setSelectPos changes it. getView compares each position against that index. Icon and text colour
 * come from the bean's numeric type, and one type also depends on isUsed.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.PayStyleBean;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.ArrayList;

/**
 * Description：充值缴费支付方式适配器
 */


public class PayStyleAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<PayStyleBean> listData;
    /**
     * Index of the checked row; it is not range-checked, so a value outside the list marks no row.
     */
    private int selectPos = 0;

    public PayStyleAdapter(Context context, ArrayList<PayStyleBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    /**
     * Only stores the index; the check marks move when rows are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setSelectPos(int pos) {
        this.selectPos = pos;
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return listData != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return listData != null ? position : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_style, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final PayStyleBean bean = listData.get(position);
        mHolder.tvPayStyleTitle.setText(bean.name);

        // Types 1, 4 and 7 each map to a fixed icon with black text; type 5 uses the bean's own
        // icon resource when isUsed is true, and otherwise a greyed fallback icon with grey text.
        if (bean.type == 1) {
            mHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_type_ali);
            mHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else if (bean.type == 4) {
            mHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_type_wechat);
            mHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else if (bean.type == 7) {
            mHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_style_extra_icon);
            mHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
        } else if (bean.type == 5) {
            if (bean.isUsed == true) {
                // bean.icon is passed as a drawable resource id.
                mHolder.ivPayStyleIcon.setImageResource(bean.icon);
                mHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_black));
            } else {
                mHolder.ivPayStyleIcon.setImageResource(R.mipmap.pay_style_huaxia_bank_unfocus_icon);
                mHolder.tvPayStyleTitle.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
            }
        }

        // While selectPos is within range exactly one row shows the mark; with selectPos 2, row 2
        // shows it and every other row hides it with GONE.
        if (position == selectPos) {
            mHolder.ivPayStyleSelect.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivPayStyleSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the item_pay_style views for one inflated row.
     */
    public static class ViewHolder {

        public View rootView;
        public ImageView ivPayStyleIcon;
        public TextView tvPayStyleTitle;
        public TextView tvPayStyle;
        public LinearLayout llPayStyleSelect;
        public ImageView ivPayStyleSelect;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivPayStyleIcon = (ImageView) rootView.findViewById(R.id.iv_pay_style_icon);
            this.tvPayStyleTitle = (TextView) rootView.findViewById(R.id.tv_pay_style_title);
            this.tvPayStyle = (TextView) rootView.findViewById(R.id.tv_pay_style);
            this.llPayStyleSelect = (LinearLayout) rootView.findViewById(R.id.ll_pay_style_select);
            this.ivPayStyleSelect = (ImageView) rootView.findViewById(R.id.iv_pay_style_select);

        }

    }

    /**
     * 选择事件
     */
    private OnEventListener listener;

    /**
     * Stores the selection callback; onClickSelect carries the row position, its bean and an
     * isClickAuth flag.
     */
    public void setOnEventListener(OnEventListener listener) {
        this.listener = listener;
    }

    public interface OnEventListener {

        void onClickSelect(int pos, PayStyleBean bean, boolean isClickAuth);
    }

}
