/*
 * Binds PraiseBean entries to list rows showing each praiser's avatar, name and formatted time.
 * getView reuses inflated rows through a ViewHolder kept in the row's tag, then starts an
 * asynchronous Glide bitmap load for the avatar. Rows can be recycled while a load is still
 * running, so the avatar view's tag carries the URL the row now expects, and the load callbacks
 * apply their result only while that tag still matches.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.circle.PraiseBean;
import com.soltera.smartschool.student.utils.CircleUtils;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.cycleview.CircleImageView;

import java.util.ArrayList;

/**
 * 点赞列表Adapter
 */
public class PraiseAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. When null, the count, item and id methods act as an empty list, so
	 * getView is never asked for a row.
	 */
	private ArrayList<PraiseBean> listData;
	
	public PraiseAdapter(Context context, ArrayList<PraiseBean> listData) {
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount() {
		if (listData != null)  {
			return listData.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (listData != null) {
			return listData.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if (listData != null) {
			// Ids are simply positions, so they do not stay with an entry when items are inserted
			// or removed.
			return position;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_praise, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PraiseBean praiseBean = listData.get(position);
		final ViewHolder finalHolder = holder;
		final ViewHolder viewholder = finalHolder;
		// Records which URL this avatar now waits for before the load starts, which invalidates
		// callbacks still pending from the row's earlier binding.
		holder.iv_praise_people.setTag(praiseBean.prasier_image);
		Glide.with(UIUtils.getContext()).load(Utils.replaceImageUrl(praiseBean.prasier_image))
		.asBitmap()
		.error(R.mipmap.default_header)
		.placeholder(R.mipmap.default_header)
		.into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				// Example: the row showed person A and is recycled for person B while A's bitmap
				// is still loading. The tag now holds B's URL, so the check fails and A's late
				// result cannot overwrite B's avatar.
				if(viewholder.iv_praise_people.getTag() != null && viewholder.iv_praise_people.getTag().equals(praiseBean.prasier_image)){
					viewholder.iv_praise_people.setImageBitmap(resource);
				}
			}
			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				super.onLoadFailed(e, errorDrawable);
				Object tag = viewholder.iv_praise_people.getTag();
				// Null-safe comparison: a row whose URL is null still matches a null tag and falls
				// back to the default header.
				if (tag == null ? praiseBean.prasier_image == null : tag.equals(praiseBean.prasier_image)) {
					viewholder.iv_praise_people.setImageResource(R.mipmap.default_header);
				}
			}
		});
		holder.tv_praise_name.setText(praiseBean.prasier_name);
		holder.tv_praise_data.setText(CircleUtils.getTimeFormatText(praiseBean.time));
		
		return convertView;
	}

	public static class ViewHolder {
		public View rootView;
		public CircleImageView iv_praise_people;
		public TextView tv_praise_name;
		public TextView tv_praise_data;

		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.iv_praise_people = (CircleImageView) rootView
					.findViewById(R.id.iv_praise_people);
			this.tv_praise_name = (TextView) rootView
					.findViewById(R.id.tv_praise_name);
			this.tv_praise_data = (TextView) rootView
					.findViewById(R.id.tv_praise_data);
		}
	}

}
