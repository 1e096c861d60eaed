/*
 * A ListView adapter that shows one row per LocalDayWeatherForecast. Each row holds the date as
 * MM/dd, a weekday label taken from string resources, the day weather text, and the day and night
 * temperatures. Rows are recycled through a ViewHolder kept in the view's tag, so every text view
 * is set again on each call.
 */
package com.soltera.smartschool.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;

import java.util.List;

public class WeatherAdapter extends BaseAdapter {

    private Context context;
    private List<LocalDayWeatherForecast> listDatas;


    public WeatherAdapter(Context context, List<LocalDayWeatherForecast> listDatas) {
        this.context = context;
        this.listDatas = listDatas;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row in that case.
        return listDatas != null ? listDatas.size() : 0;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs the list size each time a row is built.
        LogUtil.d("weather", ".00.." + listDatas.size());
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_weather, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LocalDayWeatherForecast data = listDatas.get(position);


        // Stays empty when the week number is outside 1 to 7.
        String weekString = "";
        // getWeek returns text that is parsed here as an integer. Text that is not a number throws
        // NumberFormatException.
        int week_day = Integer.valueOf(data.getWeek()).intValue();
        // Week numbers 1 to 7 map in order to week_one through week_seven.
        switch (week_day) {
            case 1:
                weekString = UIUtils.getString(R.string.week_one);
                break;
            case 2:
                weekString = UIUtils.getString(R.string.week_two);
                break;
            case 3:
                weekString = UIUtils.getString(R.string.week_three);
                break;
            case 4:
                weekString = UIUtils.getString(R.string.week_four);
                break;
            case 5:
                weekString = UIUtils.getString(R.string.week_five);
                break;
            case 6:
                weekString = UIUtils.getString(R.string.week_six);
                break;
            case 7:
                weekString = UIUtils.getString(R.string.week_seven);
                break;
        }
        //高德返回时间yyyy-MM-dd转换成MM/dd
        String dataString;
        // Index 1 is the month and index 2 is the day. A date with fewer than two dashes makes the
        // index lookup throw ArrayIndexOutOfBoundsException.
        String[] dataStrings = data.getDate().split("-");
        dataString = dataStrings[1] + "/" + dataStrings[2];

        holder.tv_item_weather_data.setText(dataString);
        holder.tv_item_weather_week.setText(weekString);
        holder.tv_item_weather_type.setText(data.getDayWeather());

        String degrees;
        // Both values get a degree sign first. The day value is then left-aligned and the night
        // value right-aligned, each padded to width 3. Example: day "5" and night "12" give "5°
        // /12°". A value already 3 or more characters long is not padded.
        degrees = String.format("%-3s/%3s", data.getDayTemp() + "°", data.getNightTemp() + "°");
        holder.tv_item_weather_degress.setText(degrees);
        return convertView;
    }

    /**
     * Holds the row's four text views, found once per inflated row.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_item_weather_data;
        public TextView tv_item_weather_week;
        public TextView tv_item_weather_type;
        public TextView tv_item_weather_degress;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_item_weather_data = (TextView) rootView.findViewById(R.id.tv_item_weather_data);
            this.tv_item_weather_week = (TextView) rootView.findViewById(R.id.tv_item_weather_week);
            this.tv_item_weather_type = (TextView) rootView.findViewById(R.id.tv_item_weather_type);
            this.tv_item_weather_degress = (TextView) rootView.findViewById(R.id.tv_item_weather_degress);
        }

    }
}
