/*
 * Supplies rows for a list of strings, inflating item_school_activities for each row. The point
 * icon, title and date views are cached in a ViewHolder kept in the row's tag, and getView returns
 * the inflated or recycled row.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;

import java.util.ArrayList;

/**
 * 校园活动适配器
 */
public class SchoolActivitiesAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference. When null, the count, item and id methods act as an empty list.
	 */
	private ArrayList<String> listData;
	
	public SchoolActivitiesAdapter(Context context, ArrayList<String> listData) {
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
			// Ids are positions, so they move with the row index rather than with an entry.
			return position;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_school_activities, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder in the tag, so the view lookups run only
			// once per inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	
	public static class ViewHolder {
		public View rootView;
        public ImageView iv_school_activities_point;
        public TextView tv_school_activities_title;
        public TextView tv_school_activities_date;

        /**
         * Resolves the three child views once, for use on every later bind of this row.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.iv_school_activities_point = (ImageView) rootView.findViewById(R.id.iv_school_activities_point);
            this.tv_school_activities_title = (TextView) rootView.findViewById(R.id.tv_school_activities_title);
            this.tv_school_activities_date = (TextView) rootView.findViewById(R.id.tv_school_activities_date);
        }

    }

}
