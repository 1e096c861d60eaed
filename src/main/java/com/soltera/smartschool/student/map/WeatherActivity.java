/*
 * Shows the current weather and a multi-day forecast for the device's city on a screen that also
 * holds an AMap map view. Once fine-location permission is held, init() connects the map's
 * location layer to this activity, so the map calls activate(), which starts a one-shot
 * high-accuracy location client whose fix arrives in onLocationChanged(). A successful fix stores
 * the city in cityname and starts a live search and a forecast search, and their asynchronous
 * callbacks fill the text views and the forecast list. The MapView must receive each forwarded
 * lifecycle call, and onPause() shuts the location client down through deactivate().
 */
package com.soltera.smartschool.student.map;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.ui.adapter.WeatherAdapter;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 当前天气情况
 */

public class WeatherActivity extends BaseActivity implements WeatherSearch.OnWeatherSearchListener, LocationSource, AMapLocationListener, EasyPermissions.PermissionCallbacks {

    private TextView tv_weather_type, tv_weather_degress, tv_weather_degress_tip;
    private TextView tv_weather_wind, tv_weather_grade, tv_weather_humidity;//风	力	湿度
    /**
     * Set when the object is built; each successful location fix overwrites it before either
     * search runs, so the queries use the located city.
     */
    private String cityname = UIUtils.getString(R.string.weather_location_default_city);//定位得到的城市，默认取配置的城市
    /**
     * Both search methods assign these, so after a fix they hold the forecast query and searcher,
     * because that search starts last.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    private LocalWeatherLive weatherlive;
    private LocalWeatherForecast weatherforecast;
    /**
     * Backing list shared with the adapter; it is refilled in place rather than reassigned, so the
     * adapter created in initParams() keeps pointing at the current data.
     */
    private List<LocalDayWeatherForecast> forecastlist = new ArrayList<LocalDayWeatherForecast>();
    private MapView mapView;
    private ListView listview_weather_other;
    private WeatherAdapter adapter;
    private AMap aMap;

    /**
     * Handed in by the map through activate() and nulled by deactivate(), after which
     * onLocationChanged() treats any late fix as a failure.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        mapView = (MapView) findViewById(R.id.mapview_weather);
        // The MapView needs this forwarded call before init() uses the map, and initParams() may
        // reach init() straight away.
        mapView.onCreate(savedInstanceState);
        initViews();
        // initParams() binds the adapter to the list view found in initViews(), so these two calls
        // must run in this order.
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tv_weather_type = (TextView) findViewById(R.id.tv_weather_type);
        tv_weather_degress = (TextView) findViewById(R.id.tv_weather_degress);
        tv_weather_degress_tip = (TextView) findViewById(R.id.tv_weather_degress_tip);
        tv_weather_wind = (TextView) findViewById(R.id.tv_weather_wind);
        tv_weather_grade = (TextView) findViewById(R.id.tv_weather_grade);
        tv_weather_humidity = (TextView) findViewById(R.id.tv_weather_humidity);
        listview_weather_other = (ListView) findViewById(R.id.listview_weather_other);
    }

    @Override
    protected void initParams() {
        super.initParams();
        adapter = new WeatherAdapter(this, forecastlist);
        listview_weather_other.setAdapter(adapter);
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // With the permission already held the map is set up at once; otherwise a request with
        // code 1000 is sent and setup waits for onPermissionsGranted().
        if (EasyPermissions.hasPermissions(this, perms)) {
            init();
        } else {
            String tip = getString(R.string.weather_application_permission);
            EasyPermissions.requestPermissions(this, tip, 1000, perms);
        }
    }

    private void init() {
        // The null check means a repeated call does not fetch the map or register the location
        // source a second time.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // Registering this activity as the source and enabling the location layer below is what
        // makes the map call activate(), which starts positioning.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    /**
     * 天气预报
     */
    private void searchforcastsweather() {
        // Differs from the live search only in the type constant; each call builds a new
        // WeatherSearch, and the result comes back in onWeatherForecastSearched().
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_FORECAST);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }


    /**
     * 当前天气
     */
    private void searchliveweather() {
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        mweathersearch = new WeatherSearch(this);
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult localWeatherLiveResult, int rCode) {
        // Only the success code is handled; any other code leaves the views unchanged with no
        // message, while a success without live data shows a not-found toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (localWeatherLiveResult != null && localWeatherLiveResult.getLiveResult() != null) {
                weatherlive = localWeatherLiveResult.getLiveResult();
                // The inherited title text shows the city name that the weather service returns.
                tv_center_title.setText(weatherlive.getCity());
                tv_weather_type.setText(weatherlive.getWeather());
                tv_weather_wind.setText(weatherlive.getWindDirection() + getString(R.string.weather_wind));
                tv_weather_degress.setText(weatherlive.getTemperature());
                // The degree tip stays hidden until a live result has filled in the temperature.
                tv_weather_degress_tip.setVisibility(View.VISIBLE);
                tv_weather_grade.setText(weatherlive.getWindPower() + getString(R.string.weather_grade));
                tv_weather_humidity.setText(getString(R.string.weather_humidity) + weatherlive.getHumidity() + getString(R.string.weather_percent));
            } else {
                CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult localWeatherForecastResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // The size check also guards remove(0) below, which would throw on an empty list.
            if (localWeatherForecastResult != null && localWeatherForecastResult.getForecastResult() != null && localWeatherForecastResult.getForecastResult().getWeatherForecast() != null && localWeatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {
                weatherforecast = localWeatherForecastResult.getForecastResult();
                forecastlist.clear();
                forecastlist.addAll(weatherforecast.getWeatherForecast());
                // Drops the first day the service returns, so the list shows only the later days;
                // for example, four returned days leave three rows.
                forecastlist.remove(0);
                adapter.notifyDataSetChanged();
            } else {
                CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Location stops whenever the screen pauses; deactivate() also clears the client, so a
        // later activate() builds a new one.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // After onPause() the client field is normally null already, so this check skips the call.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only one client exists at a time; if one is already there, activate() just replaces the
        // listener.
        if (mlocationClient == null) {

            mlocationClient = new AMapLocationClient(this); //初始化定位
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);//设置定位回调监听
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置为高精度定位模式
            // One-shot mode gives one fix per client, and so one pair of weather searches per
            // activation.
            mLocationOption.setOnceLocation(true);//只定位一次
            mlocationClient.setLocationOption(mLocationOption); // 设置定位参数

            mlocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            // The client is stopped, then released, and the field is cleared so activate() and
            // onDestroy() do not see the old instance.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix that arrives after deactivate() (listener null), a null fix or a nonzero error
        // code each end in the location-failure toast.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                cityname = aMapLocation.getCity();
                // The two searches run at the same time and their callbacks can arrive in either
                // order; each one updates its own views.
                searchliveweather();//按照城市查询实况天气，异步的
                searchforcastsweather();
            } else {
                CustomToast.show(UIUtils.getString(R.string.weather_location_fail), Toast.LENGTH_LONG);
            }
        } else {
            CustomToast.show(UIUtils.getString(R.string.weather_location_fail), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted() or
        // onPermissionsDenied() on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any request code leads to map setup here; init() ignores repeated calls.
        init();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // With the permission refused, positioning never starts, so the views stay empty and only
        // this toast explains why.
        CustomToast.show(UIUtils.getString(R.string.weather_no_data), Toast.LENGTH_SHORT);
    }
}
