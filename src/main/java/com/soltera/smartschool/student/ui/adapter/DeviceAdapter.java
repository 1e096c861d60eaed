/*
 * Lists the devices in a swipeable list and lets the user act on each one through buttons revealed
 * by swiping. The constructor reads this device's MAC code once. fillValues compares each
 * DeviceBean.identify with that code, ignoring case, to decide which buttons and stars to show.
 * generateView inflates a row and stores its ViewHolder as the tag; fillValues reads it back,
 * resets padding and swipe state, fills the texts and rewires the buttons. The offline, default,
 * delete and edit actions go to the single OnDealClickListener with the bean and position; edit
 * first collects non-empty remarks from an EditDialog.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.device.DeviceBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.dialog.EditDialog;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;

public class DeviceAdapter extends BaseSwipeAdapter {

    private Context context;

    private ArrayList<DeviceBean> listDatas;

    /**
     * Holder of the row being created or bound; generateView and fillValues each overwrite it
     * before use, and setOnListener works from its own parameter.
     */
    private ViewHolder holder;

    /**
     * MAC code of this device as returned by Utils.getMacCode, compared with each row's identify.
     */
    private String identify;

    /**
     * Receiver for the four row actions; when null the buttons do nothing, though the edit dialog
     * still opens and checks its input.
     */
    private OnDealClickListener listener;

    public DeviceAdapter(ArrayList<DeviceBean> listDatas, Context context) {
        this.listDatas = listDatas;
        this.context = context;
        this.identify = Utils.getMacCode(UIUtils.getContext());
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        // Inflated without a parent; the holder is stored as the tag so fillValues can fetch it
        // for recycled views.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device, null);
        v.setTag(holder = new ViewHolder(v));
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        holder = (ViewHolder) convertView.getTag();
        // Only the first row gets a 25dp top gap; every other row resets its padding to zero
        // because views are recycled.
        if (position == 0) {
            holder.rootView.setPadding(0, UIUtils.dip2Px(25), 0, 0);
        } else {
            holder.rootView.setPadding(0, 0, 0, 0);
        }
        // Closes the swipe layout so a recycled row that was swiped open does not appear open for
        // a different device.
        holder.device_swipelayout.close();
        final DeviceBean deviceBean = listDatas.get(position);
        // This device shows neither the offline nor the delete button, another online device shows
        // offline, and another offline device shows delete. For example, online == 1 with a
        // different identify gives offline VISIBLE and delete GONE. The default and edit buttons
        // are not changed here.
        if (deviceBean.online == 1) {
            holder.iv_device_type_icon.setImageResource(R.mipmap.iphone_icon_select);
            if (deviceBean.identify.equalsIgnoreCase(identify)) {
                holder.tv_device_offline.setVisibility(View.GONE);
                holder.tv_device_delete.setVisibility(View.GONE);
            } else {
                holder.tv_device_offline.setVisibility(View.VISIBLE);
                holder.tv_device_delete.setVisibility(View.GONE);
            }

        } else {
            holder.iv_device_type_icon.setImageResource(R.mipmap.iphone_icon_normal);
            if (deviceBean.identify.equalsIgnoreCase(identify)) {
                holder.tv_device_offline.setVisibility(View.GONE);
                holder.tv_device_delete.setVisibility(View.GONE);
            } else {
                holder.tv_device_offline.setVisibility(View.GONE);
                holder.tv_device_delete.setVisibility(View.VISIBLE);
            }
        }
        if (deviceBean.identify.equalsIgnoreCase(identify)) {
            holder.iv_device_self_star_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_device_self_star_icon.setVisibility(View.GONE);
        }
        // Only the value 1 shows the default star.
        if (deviceBean.isDefault == 1) {
            holder.iv_device_default_star_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_device_default_star_icon.setVisibility(View.GONE);
        }
        // With no remarks the name is just the oui; with remarks the two are joined by "--", e.g.
        // oui A and remarks B give "A--B".
        if (TextUtils.isEmpty(deviceBean.remarks)) {
            holder.tv_device_type_name.setText(deviceBean.oui);
        } else {
            holder.tv_device_type_name.setText(deviceBean.oui + "--" + deviceBean.remarks);
        }
        holder.iv_device_mac_address.setText(deviceBean.identify);

        // Listeners are reattached on every bind, so each one captures the current bean and
        // position rather than those of an earlier use of the view.
        setOnListener(holder, deviceBean, position);
    }

    private void setOnListener(final ViewHolder holder, final DeviceBean deviceBean, final int position) {
        holder.tv_device_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOffline(deviceBean, position);
                }
            }
        });
        holder.tv_device_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDefault(deviceBean, position);
                }
            }
        });
        holder.tv_device_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDelete(deviceBean, position);
                }
            }
        });
        holder.tv_device_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditDialog editDialog = new EditDialog(context).builder();
                editDialog.setSaveButton(new EditDialog.OnSaveListener() {
                    @Override
                    public void onSave(String remarks) {
                        // Empty or null remarks show a toast and return before disMiss, so the
                        // dialog stays open for another try.
                        if (TextUtils.isEmpty(remarks)) {
                            CustomToast.show(UIUtils.getString(R.string.device_remarks_not_null_tip), 1);
                            return;
                        }
                        // Dismissed before the listener runs; onEdit receives the entered remarks,
                        // and the bean itself is not updated here.
                        editDialog.disMiss();
                        if (listener != null) {
                            listener.onEdit(deviceBean, remarks, position);
                        }
                    }
                });
                editDialog.setCancelImage(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                editDialog.show();
            }
        });

    }

    @Override
    public int getCount() {
        // The count comes straight from the list, so the list must be non-null.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return listDatas.get(position);
    }

    public void setOnDealClickListener(OnDealClickListener listener) {
        this.listener = listener;
    }

    public interface OnDealClickListener {
        void onOffline(DeviceBean deviceBean, int position);

        void onDefault(DeviceBean deviceBean, int position);

        void onDelete(DeviceBean deviceBean, int position);

        void onEdit(DeviceBean deviceBean, String remarks, int position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when rows are inserted or removed.
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        // Tells the swipe library which view inside each row is the SwipeLayout it manages.
        return R.id.device_swipelayout;
    }

    /**
     * Widget references for one row, looked up once when the row is generated.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_device_offline;
        public TextView tv_device_default;
        public TextView tv_device_edit;
        public TextView tv_device_delete;
        public ImageView iv_device_type_icon;
        public TextView tv_device_type_name;
        public ImageView iv_device_self_star_icon;
        public ImageView iv_device_default_star_icon;
        public TextView iv_device_mac_address;
        public SwipeLayout device_swipelayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_device_offline = (TextView) rootView.findViewById(R.id.tv_device_offline);
            this.tv_device_default = (TextView) rootView.findViewById(R.id.tv_device_default);
            this.tv_device_edit = (TextView) rootView.findViewById(R.id.tv_device_edit);
            this.tv_device_delete = (TextView) rootView.findViewById(R.id.tv_device_delete);
            this.iv_device_type_icon = (ImageView) rootView.findViewById(R.id.iv_device_type_icon);
            this.tv_device_type_name = (TextView) rootView.findViewById(R.id.tv_device_type_name);
            this.iv_device_self_star_icon = (ImageView) rootView.findViewById(R.id.iv_device_self_star_icon);
            this.iv_device_default_star_icon = (ImageView) rootView.findViewById(R.id.iv_device_default_star_icon);
            this.iv_device_mac_address = (TextView) rootView.findViewById(R.id.iv_device_mac_address);
            this.device_swipelayout = (SwipeLayout) rootView.findViewById(R.id.device_swipelayout);
        }
    }
}
