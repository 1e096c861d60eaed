/*
 * Binds a RecyclerView of contacts, each row showing a name, a phone number, a reward or
 * punishment badge and an avatar loaded by Glide. onCreateViewHolder inflates the item layout, and
 * onBindViewHolder fills it from the ContactsBean at that position. It also attaches handlers that
 * pass the bean and the phone TextView to listeners registered through the two setters. Avatar
 * loading tags the image view with the requested URL, so a late Glide result only draws into a
 * holder still showing the same contact. setDatas swaps the list and returns the adapter for
 * chaining, without notifying the RecyclerView.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.contacts.ContactsBean;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Backing list; null gives an item count of zero.
     */
    protected ArrayList<ContactsBean> mDatas;
    /**
     * Optional receiver for long presses on the phone number; when null, a long press does
     * nothing.
     */
    private OnLongClickPhoneListener listener;
    /**
     * Optional receiver for taps on the whole row; when null, taps do nothing.
     */
    private OnClickPhoneListener listener1;

    public ContactAdapter(Context context, ArrayList<ContactsBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<ContactsBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the reference only, so the RecyclerView shows the new data after the caller calls a
     * notify method.
     */
    public ContactAdapter setDatas(ArrayList<ContactsBean> datas) {
        this.mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // without adding it to the parent here.
        return new ViewHolder(mInflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ContactsBean contactsBean = mDatas.get(position);
        holder.tv_contacts_contact.setText(contactsBean.real_name);
        holder.tv_contacts_phone.setText(contactsBean.phone);
        // The two flags give four cases. Punish only shows the punishment label on the error
        // background, and reward only shows the reward label on the success background. Both show
        // the combined label on the error background, and neither hides the badge with GONE. Every
        // branch sets visibility because holders are reused.
        if (contactsBean.punish && !contactsBean.reward) {
            holder.tv_contacts_status.setVisibility(View.VISIBLE);
            holder.tv_contacts_status.setBackgroundResource(R.drawable.error_shape_bg);
            holder.tv_contacts_status.setText("处分");
        } else if (!contactsBean.punish && contactsBean.reward) {
            holder.tv_contacts_status.setVisibility(View.VISIBLE);
            holder.tv_contacts_status.setBackgroundResource(R.drawable.success_shape_bg);
            holder.tv_contacts_status.setText("奖励");
        } else if (contactsBean.punish && contactsBean.reward) {
            holder.tv_contacts_status.setVisibility(View.VISIBLE);
            holder.tv_contacts_status.setBackgroundResource(R.drawable.error_shape_bg);
            holder.tv_contacts_status.setText("奖励/处分");
        } else {
            holder.tv_contacts_status.setVisibility(View.GONE);
        }

        holder.tv_contacts_phone.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClickPhone(contactsBean, holder.tv_contacts_phone);
                }
                // The long press is not reported as consumed; the listener is called either way.
                return false;
            }
        });

        // Tags the avatar with the URL being requested; the callbacks compare it against the URL
        // captured for this bind.
        holder.iv_contacts_Avatar.setTag(contactsBean.head_img);
        Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(contactsBean.head_img)).asBitmap().error(R.mipmap.default_header).placeholder(R.mipmap.default_header).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A null tag or a different URL means the holder now shows another contact, so the
                // bitmap is dropped.
                if (holder.iv_contacts_Avatar.getTag() != null && holder.iv_contacts_Avatar.getTag().equals(contactsBean.head_img)) {
                    holder.iv_contacts_Avatar.setImageBitmap(resource);
                }

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Object tag = holder.iv_contacts_Avatar.getTag();
                // Both-null counts as a match, so a contact with no image URL still ends on the
                // default header.
                if (tag == null ? contactsBean.head_img == null : tag.equals(contactsBean.head_img)) {
                    holder.iv_contacts_Avatar.setImageResource(R.mipmap.default_header);
                }
            }
        });
        // Tapping anywhere on the row reports this bean and the phone view to the click listener,
        // if one is set.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener1 != null) {
                    listener1.onClickPhone(contactsBean, holder.tv_contacts_phone);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Widget references resolved once for each inflated item and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_contacts_contact;
        TextView tv_contacts_phone;
        TextView tv_contacts_status;
        ImageView iv_contacts_Avatar;
        View content;

        public ViewHolder(View view) {
            super(view);
            tv_contacts_contact = (TextView) view.findViewById(R.id.tv_contacts_contact);
            tv_contacts_phone = (TextView) view.findViewById(R.id.tv_contacts_phone);
            tv_contacts_status = (TextView) view.findViewById(R.id.tv_contacts_status);
            iv_contacts_Avatar = (ImageView) view.findViewById(R.id.iv_contacts_Avatar);
            content = view.findViewById(R.id.content);
        }
    }

    public void setLongClickPhoneListener(OnLongClickPhoneListener listener) {
        this.listener = listener;
    }

    public interface OnLongClickPhoneListener {
        void onLongClickPhone(ContactsBean contactsBean, TextView tv_contacts_phone);
    }

    public void setClickPhoneListener(OnClickPhoneListener listener1) {
        this.listener1 = listener1;
    }

    public interface OnClickPhoneListener {
        void onClickPhone(ContactsBean contactsBean, TextView tv_contacts_phone);
    }
}
