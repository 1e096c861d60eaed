/*
 * Lists MacBean entries by identify and lets each row open an unbind form with a reason field and
 * confirm and cancel buttons. A row shows its unbind control only when status is 1, and shows the
 * form container only when isOpenExpend is true; nothing in this class changes that flag. Clicks
 * are forwarded to a single OnDealClickListener set through setOnDealClickListener: the unbind
 * control calls onUnBindMac, confirm calls onConfirm with the trimmed reason text, and cancel
 * calls onCancel.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.effectpackge.maclist.MacBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;

public class MacListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MacBean> macBeanArrayList;
    /**
     * Null until setOnDealClickListener is called; every click handler checks it, so clicks made
     * before registration do nothing.
     */
    private OnDealClickListener listener;

    public MacListAdapter(Context context, ArrayList<MacBean> macBeanArrayList) {
        this.context = context;
        this.macBeanArrayList = macBeanArrayList;
    }

    @Override
    public int getCount() {
        return macBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return macBeanArrayList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_mac, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MacBean bean = macBeanArrayList.get(position);

        holder.tv_item_mac_address.setText(bean.identify);
        // Both visibility branches are set explicitly because rows are recycled; a reused view
        // would otherwise keep the previous item's expanded or collapsed state.
        if (bean.isOpenExpend) {
            holder.ll_unbind_detail_container.setVisibility(View.VISIBLE);
        } else {
            holder.ll_unbind_detail_container.setVisibility(View.GONE);
        }
        // Only status 1 shows the unbind control; any other value, including 0 or negatives, hides
        // it.
        if (bean.status == 1) {
            holder.tv_item_unbind_mac.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_unbind_mac.setVisibility(View.GONE);
        }

        // Listeners are rebound on every getView so that a recycled row's handlers capture the
        // current bean and position instead of those of the item it showed before.
        setListener(holder, bean, position);

        return convertView;
    }

    /**
     * Sets click handlers on the row's unbind, confirm and cancel views; each anonymous handler
     * keeps the holder, bean and position passed in at bind time.
     */
    private void setListener(final ViewHolder holder, final MacBean macBean, final int position) {
        holder.tv_item_unbind_mac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUnBindMac(macBean, position);
                }
            }
        });

        holder.btn_unbind_detail_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read when the button is clicked, not when the row is bound, and it
                // is trimmed so that whitespace-only input counts as empty; for example, "  "
                // shows the toast and no callback fires.
                String content = holder.et_unbind_detail_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    CustomToast.show(UIUtils.getString(R.string.dialog_mac_list_reason_not_null), 1);
                } else {
                    if (listener != null) {
                        listener.onConfirm(macBean, content, position);
                    }
                }


            }
        });

        holder.btn_unbind_detail_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(macBean, position);
                }
            }
        });

    }


    /**
     * Caches the six child views of an item_mac row, including the reason EditText that the
     * confirm handler reads.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_mac_address;
        public TextView tv_item_unbind_mac;
        public LinearLayout ll_unbind_detail_container;
        public EditText et_unbind_detail_content;
        public Button btn_unbind_detail_cancel;
        public Button btn_unbind_detail_confirm;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_mac_address = (TextView) rootView.findViewById(R.id.tv_item_mac_address);
            this.tv_item_unbind_mac = (TextView) rootView.findViewById(R.id.tv_item_unbind_mac);
            this.ll_unbind_detail_container = (LinearLayout) rootView.findViewById(R.id.ll_unbind_detail_container);
            this.et_unbind_detail_content = (EditText) rootView.findViewById(R.id.et_unbind_detail_content);
            this.btn_unbind_detail_cancel = (Button) rootView.findViewById(R.id.btn_unbind_detail_cancel);
            this.btn_unbind_detail_confirm = (Button) rootView.findViewById(R.id.btn_unbind_detail_confirm);
        }

    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the bean and the adapter position captured at the row's last bind.
     */
    public interface OnDealClickListener {
        //提交解绑逻辑
        public void onUnBindMac(MacBean macBean, int position);

        //确定
        public void onConfirm(MacBean macBean, String content, int position);

        //取消
        public void onCancel(MacBean macBean, int position);
    }

}
