/*
 * A ListView adapter for YikatongBill records. Each row shows a two-part time text, the remarks,
 * an icon chosen by type, a status text and color chosen by status, and a signed amount chosen by
 * trade_type. Rows are recycled through a ViewHolder kept in the view's tag. Because of this,
 * every branch below writes its view, including the fallback cases, so no value is left over from
 * another record.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.yikatong.YikatongBill;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;

public class YikatongBillAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<YikatongBill> listData;

    /**
     * The list is held by reference and read on every getCount and getView call.
     */
    public YikatongBillAdapter(Context context, ArrayList<YikatongBill> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {

        // A null list gives zero rows, so getView never reads a null list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yikatong_recently, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position is always within the list, since getCount bounds it.
        YikatongBill data = listData.get(position);
        //布局子ITEM赋值
        String[] compareData = Utils.compareData(data.create_time).split("#");
        holder.tvYikatongXiaofeiTimeTop.setText(compareData[0]);
        holder.tvYikatongXiaofeiTimeBottom.setText(compareData[1]);


        // The remarks text fills the place field.
        holder.tvYikatongXiaofeiPlace.setText(data.remarks);
        // Only types 1, 4, 7 and 5 set an icon. For any other type the icon is cleared.
        if (data.type == 1) {
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_zhifubao_sucess);
        } else if (data.type == 4) {
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_weixin_sucess);
        } else if (data.type == 7) {
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_yikatong_success);
        } else if (data.type == 5) {
            holder.tvYikatongXiaofeiStyle.setImageResource(R.mipmap.bill_bank_sucess);
        } else {
            // The icon is cleared rather than left alone because a recycled row would otherwise
            // keep the previous record's icon.
            holder.tvYikatongXiaofeiStyle.setImageDrawable(null);
        }

        // Statuses 2 and 1 are shown in gray, and 3 and 7 in red. Any other status shows no status
        // text.
        if (data.status == 2) {
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_success));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (data.status == 3) {
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_fail));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        } else if (data.status == 1) {
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_dealing));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_font_gray));
        } else if (data.status == 7) {
            holder.tvYikatongXiaofeiStatus.setText(UIUtils.getString(R.string.yikatong_yikatong_closed));
            holder.tvYikatongXiaofeiStatus.setTextColor(UIUtils.getColor(R.color.comm_red));
        } else {
            // The text is blanked so a recycled row does not keep a previous status. Its color is
            // left as it was, which has no visible effect on empty text.
            holder.tvYikatongXiaofeiStatus.setText("");
        }

        // Only trade_type 1 gets "+". Every other value, including 0, gets "-". Example:
        // trade_type 1 with a formatted amount of X shows "+X".
        if (data.trade_type == 1) {
            holder.tvYikatongXiaofeiMoney.setText("+" + Utils.setStyleMoney(data.money));
        } else {
            holder.tvYikatongXiaofeiMoney.setText("-" + Utils.setStyleMoney(data.money));
        }
        return convertView;
    }

    /**
     * Holds the row's child views, found once per inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        private RelativeLayout rlTvYikatongXiaofeiDate;
        private TextView tvYikatongXiaofeiTimeTop;
        private TextView tvYikatongXiaofeiTimeBottom;
        private ImageView tvYikatongXiaofeiStyle;
        private TextView tvYikatongXiaofeiPlace;
        private TextView tvYikatongXiaofeiMoney;
        private TextView tvYikatongXiaofeiStatus;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.rlTvYikatongXiaofeiDate = (RelativeLayout) rootView.findViewById(R.id.rl_tv_yikatong_xiaofei_date);
            this.tvYikatongXiaofeiTimeTop = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_time_top);
            this.tvYikatongXiaofeiTimeBottom = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_time_bottom);
            this.tvYikatongXiaofeiStyle = (ImageView) rootView.findViewById(R.id.tv_yikatong_xiaofei_style);
            this.tvYikatongXiaofeiPlace = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_place);
            this.tvYikatongXiaofeiMoney = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_money);
            this.tvYikatongXiaofeiStatus = (TextView) rootView.findViewById(R.id.tv_yikatong_xiaofei_status);
        }
    }
}
