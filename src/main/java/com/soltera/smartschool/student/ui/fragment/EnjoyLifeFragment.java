/*
 * Drives the campus-life home screen: a header that locates the device with AMap and then fills in
 * the city, weather and today's temperature range, a grid of entries that open other activities
 * (several of them refused for visitor users), and a paged class feed of posts with praise,
 * comments and deletion. Feed requests go through RequestUtils with this fragment as the
 * FinalNetCallBack, and each reply is routed by its request flag into finalOnSucess,
 * finalOnException or finalOnNetworkException. Page replies are split further by the animFlag mode
 * that was set when the request went out. The positions of posts being praised, commented on or
 * deleted wait in temp fields until the reply arrives, so listDats must keep its order while a
 * reply is pending. Changes to the loaded posts are copied into a file cache, and noData falls
 * back to that cache when a first-page load fails.
 */
package com.soltera.smartschool.student.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.LocalWeatherLive;
import com.amap.api.services.weather.LocalWeatherLiveResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseFragment;
import com.soltera.smartschool.student.bean.base.BaseBean;
import com.soltera.smartschool.student.bean.circle.CommentBean;
import com.soltera.smartschool.student.bean.circle.OtherCommentBean;
import com.soltera.smartschool.student.bean.circle.OtherTalkBean;
import com.soltera.smartschool.student.bean.circle.TalkBean;
import com.soltera.smartschool.student.bean.circle.TotalTalkBean;
import com.soltera.smartschool.student.bean.mutischool.SchoolBean;
import com.soltera.smartschool.student.bean.user.SsoUserBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.cache.FileCache;
import com.soltera.smartschool.student.circle.adapter.CircleAdapter;
import com.soltera.smartschool.student.circle.bean.CommentConfig;
import com.soltera.smartschool.student.circle.mvp.contract.CircleContract;
import com.soltera.smartschool.student.circle.mvp.presenter.CirclePresenter;
import com.soltera.smartschool.student.circle.widgets.CommentListView;
import com.soltera.smartschool.student.circle.widgets.DivItemDecoration;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.FlagUtils;
import com.soltera.smartschool.student.http.FinalNetCallBack;
import com.soltera.smartschool.student.http.RequestUtils;
import com.soltera.smartschool.student.map.RouteActivity;
import com.soltera.smartschool.student.map.WeatherActivity;
import com.soltera.smartschool.student.path.PathStorage;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.ClassCircleUploadActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.CommunityActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.LeaveActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.OnlineDormActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.BedroomHomeActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classnotice.ClassNoticeActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo.ContactInfo;
import com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess.DoorAccessActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.enroller.EnrollerActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.notice.NoticeActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.serverRoom.ServerRoomActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.waitdeal.WaitDealActivity;
import com.soltera.smartschool.student.ui.activity.enjoystudy.EmptyActivity;
import com.soltera.smartschool.student.user.AssetWarrantyActivity;
import com.soltera.smartschool.student.utils.CircleUtils;
import com.soltera.smartschool.student.utils.LogUtil;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.utils.UserPremissionUtils;
import com.soltera.smartschool.student.utils.Utils;
import com.soltera.smartschool.student.view.Guide.Guide;
import com.soltera.smartschool.student.view.Guide.GuideBuilder;
import com.soltera.smartschool.student.view.Guide.style.EnjoyLifeCircleComponent;
import com.soltera.smartschool.student.view.Guide.style.EnjoyLifeFunctionComponent;
import com.soltera.smartschool.student.view.point.BGABadgeRelativeLayout;
import com.soltera.smartschool.student.view.toast.CustomToast;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGANormalRefreshViewHolder;
import com.soltera.smartschool.student.view.widght.refreshlayout.BGARefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 校园生活功能主界面
 */
public class EnjoyLifeFragment extends BaseFragment implements CircleContract.View, BGARefreshLayout.BGARefreshLayoutDelegate,
        View.OnTouchListener, View.OnClickListener, LocationSource, WeatherSearch.OnWeatherSearchListener, AMapLocationListener, FinalNetCallBack {

    /**
     * Feed list; the fragment is also its touch listener, so a touch on it closes an open comment
     * bar (see onTouch).
     */
    private RecyclerView recyclerView;
    private BGARefreshLayout mRefreshLayout;

    /**
     * Inline comment bar shown by updateEditTextBodyVisible; its measured height feeds the
     * list-offset math.
     */
    private LinearLayout ll_circle_edit_comment;
    private EmojiconEditText et_circle_edit_comment;
    private ImageView iv_circle_edit_comment_send;

    private RelativeLayout rl_enjoy_life_top_query_weather;
    private TextView tv_enjoy_life_top_city;
    private TextView tv_enjoy_life_top_type;
    private TextView tv_enjoy_life_top_degress;
    private TextView tv_enjoy_life_top_date;

    public BGABadgeRelativeLayout bga_enjoy_life_class;
    public BGABadgeRelativeLayout bga_enjoy_life_notice;
    public BGABadgeRelativeLayout bga_enjoy_life_waitCount;

    private RelativeLayout rl_enjoy_life_class;
    private RelativeLayout rl_enjoy_life_asset;
    private RelativeLayout rl_enjoy_study_emty_class;
    private RelativeLayout rl_enjoy_life_online_dorm;
    private RelativeLayout rl_enjoy_life_query_route;
    private RelativeLayout rl_enjoy_life_notice;
    private RelativeLayout rl_enjoy_life_wait_deal;
    private RelativeLayout rl_enjoy_life_community;
    private RelativeLayout rl_enjoy_life_bedroom;
    private RelativeLayout rl_enjoy_life_door_access;
    private RelativeLayout rl_enjoy_life_contactrecord;
    private RelativeLayout rlEnjoyWorkServerRoom;
    private RelativeLayout rlEnjoyWorkEnroll;
    /**
     * Mini program entry, made visible in initViews only for one school id.
     */
    private RelativeLayout rlEnjoyWorkFYXCX;


    private RelativeLayout rl_enjoy_life_middle_container;

    /**
     * Only read in onVisible, where it picks the title text and whether the title is clickable to
     * jump to the top.
     */
    private boolean isReturnTop = false;
    private ImageView iv_enjoy_life_header;
    private TextView tv_enjoy_life_name;
    private TextView tv_no_data;
    private RelativeLayout rl_no_data;

    /**
     * The adapter is handed listDats itself through setDatas, so changes to listDats show after a
     * notify call.
     */
    private CircleAdapter circleAdapter;
    private LinearLayoutManager layoutManager;
    private CirclePresenter presenter;
    /**
     * Holds whichever guide step is showing; showGuideView1 overwrites it so each component's
     * click dismisses its own step.
     */
    private Guide guide;

    /**
     * Page-request modes: 1 is a first or explicit load with a progress dialog, 2 is the pull-down
     * refresh, and the bare literal 3 is load-more.
     */
    private static final int TYPE_PULLREFRESH = 1;
    private static final int TYPE_UPLOADREFRESH = 2;
    /**
     * Mode of the latest page request; page replies and errors read it, so a second page request
     * sent before the first reply changes how that first reply is handled.
     */
    private int animFlag = TYPE_PULLREFRESH;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enjoy_life, container, false);
        LogUtil.d("result", "onCreateView........EnjoyLifeFragment");
        initViews(view);
        // The map view must be found and created here, between initViews and initParams, because
        // initParams calls init, which reads mapView.getMap().
        mapView = view.findViewById(R.id.enjoy_life_mapview_weather);
        // MapView needs each lifecycle step forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy below do the same.
        mapView.onCreate(savedInstanceState);

        initParams();
        // Visitors never get the feed: the list is hidden and the empty message shown, and
        // onVisible and pull-down refresh also skip loading for them.
        if (UserPremissionUtils.isVisitUser()) {
            LogUtil.d("main", ">>>>>>>>>>>>>>VisitUser");
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));

        } else {//当前用户不是游客
            LogUtil.d("main", "请求班级圈");
        }
        initListeners();
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Read up front; its id decides at the end whether the mini program entry is shown.
        SchoolBean.ListBean schoolInformation = PullConfigContext.getSchoolInformation();
        rl_enjoy_life_bodyLayout = view.findViewById(R.id.rl_enjoy_life_bodyLayout);
        recyclerView = view.findViewById(R.id.recyclerview_enjoy_life);
        mRefreshLayout = view.findViewById(R.id.refreshLayout_enjoy_life);

        ll_circle_edit_comment = view.findViewById(R.id.ll_circle_edit_comment);
        et_circle_edit_comment = view.findViewById(R.id.et_circle_edit_comment);
        iv_circle_edit_comment_send = view.findViewById(R.id.iv_circle_edit_comment_send);
        rl_enjoy_life_top_query_weather = view.findViewById(R.id.rl_enjoy_life_top_query_weather);
        tv_enjoy_life_top_city = view.findViewById(R.id.tv_enjoy_life_top_city);
        tv_enjoy_life_top_type = view.findViewById(R.id.tv_enjoy_life_top_type);
        tv_enjoy_life_top_degress = view.findViewById(R.id.tv_enjoy_life_top_degress);
        tv_enjoy_life_top_date = view.findViewById(R.id.tv_enjoy_life_top_date);

        ll_enjoy_life_function = view.findViewById(R.id.ll_enjoy_life_function);

        rl_enjoy_life_class = view.findViewById(R.id.rl_enjoy_life_class);
        bga_enjoy_life_class = view.findViewById(R.id.bga_enjoy_life_class);

        bga_enjoy_life_notice = view.findViewById(R.id.bga_enjoy_life_notice);
        bga_enjoy_life_waitCount = view.findViewById(R.id.bga_enjoy_life_waitCount);

        rl_enjoy_life_asset = view.findViewById(R.id.rl_enjoy_life_asset);
        rl_enjoy_study_emty_class = view.findViewById(R.id.rl_enjoy_study_emty_class);
        rl_enjoy_life_online_dorm = view.findViewById(R.id.rl_enjoy_life_online_dorm);
        rl_enjoy_life_query_route = view.findViewById(R.id.rl_enjoy_life_query_route);
        rl_enjoy_life_notice = view.findViewById(R.id.rl_enjoy_life_notice);
        rl_enjoy_life_wait_deal = view.findViewById(R.id.rl_enjoy_life_wait_deal);
        rl_enjoy_life_community = view.findViewById(R.id.rl_enjoy_life_community);
        rl_enjoy_life_bedroom = view.findViewById(R.id.rl_enjoy_life_choice_room);
        rl_enjoy_life_door_access = view.findViewById(R.id.rl_enjoy_life_door_access);
        rl_enjoy_life_contactrecord = view.findViewById(R.id.rl_enjoy_life_contactrecord);
        rlEnjoyWorkServerRoom = view.findViewById(R.id.rl_enjoy_work_serverRoom);
        rlEnjoyWorkEnroll = view.findViewById(R.id.rl_enjoy_work_enroll);
        rlEnjoyWorkFYXCX = view.findViewById(R.id.rl_enjoy_work_fyxcx);

        rl_enjoy_life_middle_container = view.findViewById(R.id.rl_enjoy_life_middle_container);
        iv_enjoy_life_header = view.findViewById(R.id.iv_enjoy_life_header);
        tv_enjoy_life_name = view.findViewById(R.id.tv_enjoy_life_name);
        iv_enjoy_life_take_photo = view.findViewById(R.id.iv_enjoy_life_take_photo);

        tv_no_data = view.findViewById(R.id.tv_no_data);
        rl_no_data = view.findViewById(R.id.rl_no_data);

        // Window.setStatusBarColor only exists from API 21, so older devices keep their default
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            setStatusBarColor(getActivity(), Color.rgb(107, 213, 117));
        }

        // Placeholder city text, replaced once a live-weather reply arrives; the placeholder
        // differs by whether a network is connected.
        if (Utils.isNetworkConnected(UIUtils.getContext())) {
            tv_enjoy_life_top_city.setText(UIUtils.getString(R.string.weather_no_data));
        } else {
            tv_enjoy_life_top_city.setText(UIUtils.getString(R.string.no_weather_data));
        }

        // Only id 1 makes the entry visible; any other id leaves the visibility set in the layout.
        if (schoolInformation.getId() == 1) {
            rlEnjoyWorkFYXCX.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Setting up the map enables its location layer, and the map then calls activate, which
        // creates mlocationClient; onPause and onVisible use that client directly.
        init();
        // The presenter is built with this fragment as its view, so its results come back through
        // the update2* methods below.
        presenter = new CirclePresenter(this);
        circleAdapter = new CircleAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Gives item views a route to the presenter for praise, comment and delete actions.
        circleAdapter.setCirclePresenter(presenter);
        recyclerView.setAdapter(circleAdapter);

        // The boolean argument is passed to the refresh header holder as given.
        mRefreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        // Pull-down and load-more gestures now call the two onBGARefreshLayout methods below.
        mRefreshLayout.setDelegate(this);
    }


    //    ////地图/////
    private MapView mapView;
    private AMap aMap;
    /**
     * Set in activate and cleared in deactivate; onLocationChanged ignores fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so its lifetime follows
     * the map's location layer.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Root body layout, used by the keyboard-height listener to measure the visible window area.
     */
    private RelativeLayout rl_enjoy_life_bodyLayout;
    private LinearLayout ll_enjoy_life_function;
    private ImageView iv_enjoy_life_take_photo;

    private void init() {
        // The null check makes map fetching and setup happen once per fragment instance, even if
        // init runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Makes this fragment's activate and deactivate the map's source of location fixes.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    //////天气////////
    private String cityname = UIUtils.getString(R.string.weather_location_default_city);//城市名
    /**
     * Only the latest query and search object are kept; each search call builds fresh ones.
     */
    private WeatherSearchQuery mquery;
    private WeatherSearch mweathersearch;
    /**
     * Last live and forecast results, kept after their UI text has been set.
     */
    private LocalWeatherLive weatherlive;
    private LocalWeatherForecast weatherforecast;

    /**
     * 搜索实时天气
     **/
    private void searchliveweather() {
        // The result is delivered to onWeatherLiveSearched because the listener is set to this
        // fragment.
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_LIVE);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        // A new WeatherSearch per call lets the live and forecast searches run side by side
        // without sharing a query object.
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    /**
     * 搜 预报天气
     **/
    private void searchforcastsweather() {
        // Same steps as the live search, but with the forecast type, so the reply lands in
        // onWeatherForecastSearched.
        mquery = new WeatherSearchQuery(cityname, WeatherSearchQuery.WEATHER_TYPE_FORECAST);//检索参数为城市和天气类型，实时天气为1、天气预报为2
        mweathersearch = new WeatherSearch(getActivity());
        mweathersearch.setOnWeatherSearchListener(this);
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn(); //异步搜索
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        LogUtil.d("result", "onResume........EnjoyLifeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops any fix still in progress; onVisible starts it again, and both rely on activate
        // having created the client.
        mlocationClient.stopLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guarded so saving state does nothing to the map when mapView was never set.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Presenter resources are released before the fragment and map are torn down.
            presenter.recycle();
        }
        super.onDestroy();
        mapView.onDestroy();
        // deactivate clears the listener and stops, destroys and nulls the location client after
        // the map itself is destroyed.
        deactivate();

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Kept so onLocationChanged can tell whether the map still wants fixes.
        mListener = listener;
        // The client is built and started only once; a later activate while a client exists just
        // swaps the listener without starting a new fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            // One-shot mode: each startLocation gives a single fix, so every onVisible call yields
            // one fix and one weather refresh.
            mLocationOption.setOnceLocation(true);//设置定位一次
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        // Calling deactivate twice is harmless, since the second call finds a null client and only
        // clears fields.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     *@param weatherLiveResult -结果
     *@param code -错误码
     * 实时天气查询回调
     */
    @Override
    public void onWeatherLiveSearched(LocalWeatherLiveResult weatherLiveResult, int code) {
        // Only code 1000 reads the result; any other code just logs, leaving the placeholder city
        // text in place.
        if (code == 1000) {
            // A 1000 code with no live data shows the no-result toast instead.
            if (weatherLiveResult != null && weatherLiveResult.getLiveResult() != null) {
                LogUtil.d("main", "获取城市和天气成功。。。。。。。");
                weatherlive = weatherLiveResult.getLiveResult();
                tv_enjoy_life_top_city.setText(weatherlive.getCity());
                tv_enjoy_life_top_type.setText(weatherlive.getWeather());
            } else {
                LogUtil.d("main", "获取城市和天气失败。。。。。。。");
                CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
            }
        } else {
            LogUtil.d("main", "获取城市和天气失败。。。。。。。");
        }
    }

    /**
     *@param weatherForecastResult -结果
     *@param code -错误码
     * 天气预报查询回调
     */
    @Override
    public void onWeatherForecastSearched(LocalWeatherForecastResult weatherForecastResult, int code) {
        // Any other code is dropped without a toast, unlike an empty result, which does show one.
        if (code == 1000) {
            // Needs at least one forecast day, because the first entry is read below.
            if (weatherForecastResult != null && weatherForecastResult.getForecastResult() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast() != null
                    && weatherForecastResult.getForecastResult().getWeatherForecast().size() > 0) {
                weatherforecast = weatherForecastResult.getForecastResult();
                // Entry 0 is taken as today.
                LocalDayWeatherForecast tody_LocalDayWeatherForecast = weatherforecast.getWeatherForecast().get(0);
                StringBuilder builder = new StringBuilder();
                // For a day temperature of 25 and a night temperature of 18, the text reads
                // "25°～18°".
                builder.append(tody_LocalDayWeatherForecast.getDayTemp()).append("°").append("～").append(tody_LocalDayWeatherForecast.getNightTemp()).append("°");
                tv_enjoy_life_top_degress.setText(builder.toString());
                StringBuilder builder2 = new StringBuilder();
                // Builds "today(" + weekday + ")", with the forecast's week value converted by
                // Utils.getWeek.
                builder2.append(UIUtils.getString(R.string.today)).append("(").append(Utils.getWeek(tody_LocalDayWeatherForecast.getWeek())).append(")");
                tv_enjoy_life_top_date.setText(builder2.toString());
            } else {
                CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
            }
        }
    }

    /**
     *@param aMapLocation -位置信息类
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LogUtil.d("main", "定位。。。。。。。");
        // Both must be non-null; after that only the error code decides success.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                LogUtil.d("main", "定位成功。。。。。。。");
                // Error code 0 counts as success; the located city replaces cityname and both
                // async searches start, and their replies may arrive in either order since each
                // one fills different TextViews.
                cityname = aMapLocation.getCity();
                searchliveweather();
                searchforcastsweather();
            } else {
                LogUtil.d("main", "定位失败。。。。。。。");
                // Failures are only counted; no retry or message follows.
                locationFlag = locationFlag + 1;
            }
        } else {
            LogUtil.d("main", "mListener==null,amapLocation == null定位失败。。。。。。。");
        }
    }

    /**
     * Running count of failed location fixes.
     */
    private int locationFlag = 0;//定位失败总记次 次数
    /**
     * True until the first page request is sent; requestDynamicsPage clears it, so onVisible
     * triggers only one automatic load.
     */
    private boolean initStatus = true;
    @Override
    protected void onInits() {

    }


    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        LogUtil.d("result", "onVisible........EnjoyLifeFragment");
        // First visibility for a non-visitor starts a mode-1 load with a progress dialog; later
        // visits leave the feed as it is.
        if (initStatus && !UserPremissionUtils.isVisitUser()) {
            requestDynamicsPage(TYPE_PULLREFRESH);
        }
        ((MainActivity) getActivity()).rl_title.setVisibility(View.VISIBLE);
        if (isReturnTop) {
            ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life_return_top));
        } else {
            ((MainActivity) getActivity()).tv_center_title.setText(UIUtils.getString(R.string.enjoy_life));
        }

        ((MainActivity) getActivity()).tv_center_title.setEnabled(isReturnTop);
        // Asks for one new fix each time the tab appears; a successful fix refreshes both weather
        // views.
        mlocationClient.startLocation();

        SsoUserBean ssoUserBean = SsoUserInfoContext.getSsoUserBean();
        UserAccountBean userAccountBean = UserAccountContext.getUserBean();
        // An empty head image URL leaves the header view as it was; otherwise Glide shows the
        // default header as placeholder and on error, then sets the decoded bitmap.
        if (!TextUtils.isEmpty(userAccountBean.headImg)) {
            Glide.with(this)
                    .load(Utils.replaceImageUrl(userAccountBean.headImg))
                    .asBitmap()
                    .error(R.mipmap.default_header)
                    .placeholder(R.mipmap.default_header)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            iv_enjoy_life_header.setImageBitmap(bitmap);
                        }
                    });
        }

        UserInfoBean userInfoBean = UserInfoContext.getUserBean();
        // Falls back to the single-sign-on username when no real name is stored.
        if (!TextUtils.isEmpty(userInfoBean.realName)) {
            tv_enjoy_life_name.setText(userInfoBean.realName);
        } else {
            tv_enjoy_life_name.setText(ssoUserBean.username);
        }

        ((MainActivity) getActivity()).requestMessageNotreadNum();
    }


    /**
     * Two-step guide: this step highlights the function grid, and its dismissal chains into
     * showGuideView1, which highlights the middle container.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.ll_enjoy_life_function)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPadding(-1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        EnjoyLifeFunctionComponent component = new EnjoyLifeFunctionComponent();
        builder.addComponent(component);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Any dismissal of the first step, including its component's click, opens the
                // second step.
                showGuideView1();
            }
        });
        guide = builder.createGuide();
        // The guide is given a flag to check the target's position in the window before it is
        // shown.
        guide.setShouldCheckLocInWindow(true);
        component.setOnclickListener(new EnjoyLifeFunctionComponent.OnClickListener() {
            @Override
            public void onClick() {
                // Dismisses the guide through the field, which at this point still holds this
                // step's guide.
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    private void showGuideView1() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.rl_enjoy_life_middle_container)
                .setAlpha(150)
                .setHighTargetCorner(10)
                .setHighTargetPadding(-1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        EnjoyLifeCircleComponent component = new EnjoyLifeCircleComponent();
        builder.addComponent(component);
        // The second step has no visibility listener, so the chain ends when it is dismissed.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        component.setOnclickListener(new EnjoyLifeCircleComponent.OnClickListener() {
            @Override
            public void onClick() {
                guide.dismiss();
            }
        });
        guide.show(getActivity());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All clickable entries below share onClick, which switches on the view id.
        recyclerView.setOnTouchListener(this);
        rl_enjoy_life_top_query_weather.setOnClickListener(this);
        iv_circle_edit_comment_send.setOnClickListener(this);

        rl_enjoy_life_class.setOnClickListener(this);
        rl_enjoy_life_asset.setOnClickListener(this);
        rl_enjoy_study_emty_class.setOnClickListener(this);
        rl_enjoy_life_online_dorm.setOnClickListener(this);
        rl_enjoy_life_query_route.setOnClickListener(this);
        rl_enjoy_life_notice.setOnClickListener(this);
        rl_enjoy_life_wait_deal.setOnClickListener(this);
        rl_enjoy_life_community.setOnClickListener(this);
        rl_enjoy_life_bedroom.setOnClickListener(this);
        rl_enjoy_life_door_access.setOnClickListener(this);
        rl_enjoy_life_contactrecord.setOnClickListener(this);
        rlEnjoyWorkServerRoom.setOnClickListener(this);
        rlEnjoyWorkEnroll.setOnClickListener(this);
        rlEnjoyWorkFYXCX.setOnClickListener(this);

        ((MainActivity) getActivity()).tv_center_title.setOnClickListener(this);
        iv_enjoy_life_take_photo.setOnClickListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Pixel values captured by the keyboard layout listener and the measuring method, then
     * combined in getListviewOffset.
     */
    private int screenHeight;//屏幕高度
    private int currentKeyboardH;//当前键盘的高度
    private int editTextBodyHeight;//编辑框的高度

    /**
     * Height of the post being commented on; it keeps its old value when that post is off screen.
     */
    private int selectCircleItemH;//选中的条目的高度
    /**
     * Distance from the bottom of the comment being replied to down to the bottom of its post.
     */
    private int selectCommentItemOffset;//选中要回复评论的偏移

    /**
     * On every global layout, derives the keyboard height from the visible window frame and
     * scrolls the selected post above the keyboard and the comment bar.
     */
    private void setViewTreeObserver() {
        rl_enjoy_life_bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                rl_enjoy_life_bodyLayout.getWindowVisibleDisplayFrame(r);
                //获取状态栏的高度
                int statusBarH = getStatusBarHeight();
                //根视图的高度
                int screenH = rl_enjoy_life_bodyLayout.getRootView().getHeight();
                // Forces the frame top to the status bar height, so the visible height always
                // leaves out the same status area.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                //键盘高度＝根视图高度－可视区域高度
                int keyboardH = screenH - (r.bottom - r.top);
                LogUtil.d("main", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                // Layout passes with an unchanged keyboard height do nothing, which avoids
                // repeated scrolling.
                if (keyboardH == currentKeyboardH) {//键盘高度未变化
                    return;
                }

                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用屏幕的高度
                editTextBodyHeight = ll_circle_edit_comment.getHeight();

                // Under 150 px is taken as no keyboard, so a closed keyboard also closes the
                // comment bar.
                if (keyboardH < 150) {//键盘未弹出
                    updateEditTextBodyVisible(View.GONE, null);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // Scrolls the selected post so its bottom sits just above the keyboard and the
                    // bar.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform dimension is not found, so the height then
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取listview需要偏移的位置
     *
     * @return
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // A null config gives an offset of 0.
        if (commentConfig == null)
            return 0;
        // With a 1920 screen, a 600 item, an 800 keyboard and a 120 bar: 1920 - 600 - 800 - 120 =
        // 400.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;

        // For a reply, a comment 150 above the post bottom changes 400 to 400 + 150 - 240 = 310.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset - editTextBodyHeight * 2;
        }
        return listviewOffset;
    }

    /**
     * 删除动态
     *
     * @param talkId
     */
    @Override
    public void update2DeleteCircle(String talkId, int circlePosition) {
        // The index waits in tempDelPos until the DYNAMICS_DELETE reply, which removes that entry
        // from listDats.
        tempDelPos = circlePosition;
        requestDeleteDynamic(talkId);
    }

    @Override
    public void update2AddFavorite(int circlePosition) {
        // The position waits for the praise reply, which then refetches that one post through
        // DYNAMICS_GET.
        tempPraisePos = circlePosition;
        TalkBean talkBean = (TalkBean) circleAdapter.getDatas().get(circlePosition);
        requestConfirmPraise(talkBean.id);
    }

    @Override
    public void update2DeleteFavort(int circlePosition) {
        // Same round trip as adding a praise; only the flag sent to the server is "false".
        tempPraisePos = circlePosition;
        TalkBean talkBean = (TalkBean) circleAdapter.getDatas().get(circlePosition);
        requestCancelPraise(talkBean.id);

    }

    /**
     * 更新item中评论信息：点击“发送”后调用，处理评论数据并更新ui。
     *
     * @param commentConfig
     */
    @Override
    public void update2AddComment(CommentConfig commentConfig, String content, String replyName) {
        // The position is kept for both the comment reply and the single-post comment refetch that
        // follows it.
        tempCommPos = commentConfig.circlePosition;
        TalkBean talkBean = (TalkBean) circleAdapter.getDatas().get(commentConfig.circlePosition);
        // Position -1 marks a comment on the post itself, and -1 is sent as the comment id.
        if (commentConfig.commentPosition == -1) {//评论的是说说
            requestComment(talkBean.id, content, replyName, -1);
        } else {//评论的是评论
            // A reply sends the id of the comment being answered, found by its position in the
            // post's comment list.
            CommentBean commentBeen2 = talkBean.commentBeanArrayList.get(commentConfig.commentPosition);
            requestComment(talkBean.id, content, replyName, commentBeen2.id);
        }
        // The input is cleared right after sending, before any reply is known.
        et_circle_edit_comment.setText("");
    }

    /**
     * 如果该事件不需要处理，则调用editTextBodyVisible(View.GONE);
     *
     * @param visibility
     * @param commentConfig
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // Stored even when null, which is how closing clears it; dealCommendSend later passes this
        // value to the presenter.
        this.commentConfig = commentConfig;
        ll_circle_edit_comment.setVisibility(visibility);
        // Measuring returns early on a null config, so closing skips it.
        measureCircleItemHighAndCommentItemOffset(commentConfig);//测量偏移量
        if (View.VISIBLE == visibility) {
            // The VISIBLE path reads commentConfig.replyUser, so callers must pass a non-null
            // config when opening.
            et_circle_edit_comment.requestFocus();
            //弹出键盘
            Utils.showSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);
            // The hint names the user being answered; otherwise the generic comment tip is shown.
            if (commentConfig.replyUser != null) {
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_reply) + ":" + commentConfig.replyUser.name);
            } else {
                et_circle_edit_comment.setHint(UIUtils.getString(R.string.class_circle_comment_tip));
            }
        } else if (View.GONE == visibility) {
            //隐藏键盘
            Utils.hideSoftInput(et_circle_edit_comment.getContext(), et_circle_edit_comment);
        }

        // The host's pager area is hidden at once while the comment bar is open.
        if (View.VISIBLE == visibility) {
            ((MainActivity) getActivity()).ll_main_viewPager.setVisibility(View.GONE);
        } else {
            // The activity is captured now, so the delayed task does not call getActivity after
            // the fragment may have been detached.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits 300 ms off the main thread, then restores the pager area on the UI
                        // thread; an interruption only prints the trace and restores it at once.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) activity).ll_main_viewPager.setVisibility(View.VISIBLE);
                        }
                    });


                }
            }).start();
        }
    }

    /**
     * Config of the comment being written; set by updateEditTextBodyVisible and read by the
     * measuring and offset methods.
     */
    private CommentConfig commentConfig;//评论配置信息

    /**
     * 测量偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // Without a config there is no post to measure.
        if (commentConfig == null)
            return;
        // getChildAt indexes attached children only, so the post index is shifted by the first
        // visible position: post 7 with first visible 5 is child 2. An off-screen post gives null,
        // the previous height is kept and no reply offset is measured.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        // A null child keeps the earlier height, so the offset may use a stale value.
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // Reply offsets are measured only when the post's view is on screen.
        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = selectCircleItem.findViewById(R.id.commentlistview_class_circle);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    // Walks up from the comment row, adding the gap below each child in its
                    // parent; for example 200 - 80 = 120 in the list view, then 540 - 500 = 40 in
                    // its parent, giving 160 once the post view is reached.
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);

                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void update2loadData(int loadType) {
        // Contract load type 1 becomes mode 2 (refresh from page 1) and type 2 becomes mode 3
        // (next page); other values do nothing.
        if (loadType == 1) {
            requestDynamicsPage(TYPE_UPLOADREFRESH);
        } else if (loadType == 2) {
            requestDynamicsPage(3);
        }
    }

    /**
     * 刷新动态列表
     */
    public void refreshDynamics() {
        // Jumps to the top only when posts are loaded, then reloads the first page with a progress
        // dialog.
        if (listDats.size() > 0)
            recyclerView.scrollToPosition(0);
        requestDynamicsPage(1);
    }

    /**
     * Number of the next page to fetch; replies set it to currentPage + 1.
     */
    private int page = 1;
    /**
     * Page count reported by the server's pageNum.
     */
    private int totalPage = 1;
    /**
     * All posts loaded so far across pages, in display order; the adapter and the cache are both
     * fed from it.
     */
    private ArrayList<TalkBean> listDats = new ArrayList<>();

    /**
     * Modes 1 and 2 restart from the first page (mode 2 resets page only when its response
     * arrives), while mode 3 requests page as it stands. Pages hold 20 posts of the student's
     * class. Clearing initStatus stops onVisible from loading again.
     */
    public void requestDynamicsPage(int animFlag) {
        this.animFlag = animFlag;
        initStatus = false;
        if (animFlag == 1)
            page = 1;
        // The stored student's class selects whose posts are fetched.
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        RequestUtils.newBuilder(this)
                .requestDynamicsPage(animFlag == 2 ? 1 : page, "20", studentInfoBean.clasz);
    }

    /**
     * True when the comment reply belongs to the one post at tempCommPos, false when it covers
     * every loaded post.
     */
    private boolean tempSingle;

    private void requestMultCommentList(String talkIds, boolean single) {
        // The flag is stored because the reply handler has no other way to tell the two uses
        // apart.
        tempSingle = single;
        StudentInfoBean studentInfoBean = StudentInfoContext.getStudentInfoBean();
        RequestUtils.newBuilder(this)
                .requestDynamicsComments(talkIds, studentInfoBean.clasz);
    }

    private void requestConfirmPraise(String dynamicsId) {
        LogUtil.d("main", "点赞");
        // Praise and cancel share one request and differ only by the string flag.
        RequestUtils.newBuilder(this)
                .requestDynamicsPraise(dynamicsId, "true");
    }

    private void requestCancelPraise(String dynamicsId) {
        LogUtil.d("main", "取消点赞");
        RequestUtils.newBuilder(this)
                .requestDynamicsPraise(dynamicsId, "false");
    }

    /**
     * commentId is -1 for a comment on the post, or the id of the comment being answered.
     */
    private void requestComment(String dynamicsId, String comment, String comUserName, int commentId) {
        RequestUtils.newBuilder(this)
                .requestDynamicsComment(dynamicsId, comment, comUserName, commentId);
    }

    private void requestDeleteDynamic(String dynamicsId) {
        RequestUtils.newBuilder(this)
                .requestDynamicsDelete(dynamicsId);
    }

    /**
     * Used after a praise reply to reload that one post's fields.
     */
    private void requestUpdateCurrentDynamic(String dynamicId) {
        RequestUtils.newBuilder(this)
                .requestDynamicsGet(dynamicId);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //下拉刷新
        if (!UserPremissionUtils.isVisitUser()) {
            // Load type 1 becomes a mode-2 refresh in update2loadData; visitors only see the
            // refresh spinner end.
            presenter.loadData(1);
        } else {
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //上拉加载
        if (!UserPremissionUtils.isVisitUser()) {
            // Trace: before any load page and totalPage are both 1, so nothing loads; after page 1
            // of 3, page is 2 and more loads; after page 3, page is 4 and the toast shows.
            if (page == totalPage && page == 1) {
                return false;
            } else if (page <= totalPage) {
                presenter.loadData(2);
                return true;
            } else {
                // The no-more toast is skipped when everything fit on one page, where page is 2.
                if (page > 2)
                    CustomToast.show(getString(R.string.no_more), Toast.LENGTH_SHORT);
                // Returning false tells the refresh layout that no load-more started.
                return false;
            }
        }
        return false;
    }

    /**
     * Indexes into listDats kept between request and reply; each must still point at the same post
     * when its reply arrives.
     */
    private int tempPraisePos = 0;
    private int tempCommPos = 0;
    private int tempDelPos = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the comment bar is open, a touch on the list closes it and consumes the event, so
        // the list does not scroll on that touch.
        if (ll_circle_edit_comment.getVisibility() == View.VISIBLE) {
            updateEditTextBodyVisible(View.GONE, null);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Ids with no case are ignored.
        switch (v.getId()) {
            case R.id.rl_enjoy_life_class:
                dealClass();
                break;

            case R.id.rl_enjoy_life_notice:
                dealClickNotice();
                break;

            case R.id.rl_enjoy_life_asset:
                dealAssetWarranty();
                break;

            case R.id.rl_enjoy_study_emty_class:
                dealClickEmpty();
                break;

            case R.id.rl_enjoy_life_community:
                dealCommunity();
                break;

            case R.id.rl_enjoy_life_online_dorm:
                dealOnlineDorm();
                break;

            case R.id.rl_enjoy_life_wait_deal:
                dealClickWaitDeal();
                break;

            case R.id.iv_circle_edit_comment_send:
                dealCommendSend();
                break;

            case R.id.rl_enjoy_life_top_query_weather:
                dealQueryWeather();
                break;

            case R.id.rl_enjoy_life_query_route:
                dealQueryLeave();
                break;

            case R.id.rl_enjoy_life_choice_room:
                dealClickBedRoom();
                break;

            case R.id.rl_enjoy_life_door_access:
                dealClickDoorAccess();
                break;

            case R.id.rl_enjoy_life_contactrecord:
                dealClickContactRecord();
                break;

            case R.id.iv_enjoy_life_take_photo:
                dealTakePhoto();
                break;

            case R.id.rl_enjoy_work_serverRoom:
                dealServerRoom();
                break;

            case R.id.rl_enjoy_work_enroll:
                dealEnroll();
                break;

            case R.id.rl_enjoy_work_fyxcx:
                dealClickFYXCX();
                break;

            case R.id.tv_center_title:
                // The title acts as a back-to-top button.
                returnTop();
                break;
        }
    }

    /**
     * 点击寝室
     */
    private void dealClickBedRoom() {
        // Visitors get a no-permission toast instead of the bedroom screen.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), BedroomHomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 点击门禁控制
     */
    private void dealClickDoorAccess() {
        Intent intent = new Intent(getActivity(), DoorAccessActivity.class);
        startActivity(intent);
    }

    /**
     * 点击通讯录
     */
    private void dealClickContactRecord() {
        Intent intent = new Intent(getActivity(), ContactInfo.class);
        startActivity(intent);
    }

    /**
     * 点击通知
     */
    private void dealClickNotice() {
        // Same visitor check as the other protected entries.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), NoticeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 点击待办事项
     */
    private void dealClickWaitDeal() {
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), WaitDealActivity.class));
        }
    }

    /**
     * Sends the typed comment through the presenter with the stored config, then closes the bar.
     */
    private void dealCommendSend() {
        if (presenter != null) {
            String content = et_circle_edit_comment.getText().toString().trim();
            // Empty or whitespace-only text shows a toast and returns with the bar still open.
            if (TextUtils.isEmpty(content)) {
                CustomToast.show(UIUtils.getString(R.string.class_circle_comment_not_null), Toast.LENGTH_SHORT);
                return;
            }
            presenter.addComment(content, commentConfig);
        }
        // Reached after a send, and also when there is no presenter, so the bar always closes
        // unless the text was empty.
        updateEditTextBodyVisible(View.GONE, null);
    }

    /**
     * 班级动态
     */
    private void dealClass() {
        // Visitors are blocked from the class notice screen.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), ClassNoticeActivity.class));
        }
    }

    /**
     * 资产保修
     */
    private void dealAssetWarranty() {
        // Visitors are blocked from asset repair.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), AssetWarrantyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 空课室搜索
     */
    private void dealClickEmpty() {
        // Visitors are blocked from the empty-classroom search.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            Intent intent = new Intent(getActivity(), EmptyActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 点击活动（功能暂不可用）
     */
    private void dealActivities() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    /**
     * 点击查询天气
     */
    private void dealQueryWeather() {
        Intent intent = new Intent(getActivity(), WeatherActivity.class);
        startActivity(intent);
    }

    /**
     * 点击查询路线
     */
    private void dealQueryRoute() {
        Intent intent = new Intent(getActivity(), RouteActivity.class);
        startActivity(intent);
    }

    /**
     * 点击请假
     */
    private void dealQueryLeave() {
        Intent intent = new Intent(getActivity(), LeaveActivity.class);
        startActivity(intent);
    }

    /**
     * 点击问卷（功能暂不可用）
     */
    private void dealQuestion() {
        CustomToast.show(UIUtils.getString(R.string.the_function_is_unavailable), Toast.LENGTH_SHORT);
    }

    /**
     * 点击社区
     */
    private void dealCommunity() {
        // Visitors are blocked from the community screen.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), CommunityActivity.class));
        }
    }

    /**
     * 点击在线寝室
     */
    private void dealOnlineDorm() {
        // Visitors are blocked from the online dorm screen.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivity(new Intent(getActivity(), OnlineDormActivity.class));
        }
    }

    /**
     * 点击拍照
     */
    private void dealTakePhoto() {
        // Visitors cannot upload; other users open the upload screen for a result under request
        // code 1111.
        if (UserPremissionUtils.isVisitUser()) {
            CustomToast.show(UIUtils.getString(R.string.this_user_no_premission), Toast.LENGTH_SHORT);
        } else {
            startActivityForResult(new Intent(getActivity(), ClassCircleUploadActivity.class), 1111);
        }
    }


    /**
     * 点击机房预约
     */
    private void dealServerRoom() {
        startActivity(new Intent(getActivity(), ServerRoomActivity.class));
    }

    /**
     * 点击报名
     */
    private void dealEnroll() {
        startActivity(new Intent(getActivity(), EnrollerActivity.class));
    }

    /**
     * 回到顶部
     */
    private void returnTop() {
        // Resets the refresh layout's sticky nav layout before jumping the list to the first post.
        mRefreshLayout.mStickyNavLayout.reset();
        recyclerView.scrollToPosition(0);
    }

    /**
     * 点击小程序
     */
    private void dealClickFYXCX() {
        // The installed-package check comes first; without the package, only a toast is shown.
        if (isWeixinAvilible(getActivity())) {
            // The API object is created with the app id string, then asked to open the mini
            // program named by userName.
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
            // Requests the release build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
            api.sendReq(req);
        } else {
            CustomToast.show("检测到手机未安装微信，请先下载微信", Toast.LENGTH_SHORT);
        }
    }

    private void dealMianhuatang() {
    }


    //*************接口返回数据*****************


    @Override
    public void finalPreExecute(Request request, int requestFlag) {
        // Page requests show the progress dialog only in mode 1; every other request shows it each
        // time.
        if (requestFlag == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                showProgressDialog(null);//加载圈
            }
        } else {
            showProgressDialog(null);
        }
    }

    @Override
    public void finalOnSucess(Object retObject, int requestFlag) {
        // Every reply body is a BaseBean whose code 200 means success and whose desc carries the
        // server message.
        BaseBean baseBean = (BaseBean) retObject;
        if (requestFlag == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                if (baseBean.code == 200) {//成功
                    // On success the dialog stays up when posts exist, because initView sends the
                    // comment request whose reply removes it.
                    initView(baseBean.data);
                } else {
                    // A failed mode-1 reply closes the dialog and falls back to cached posts with
                    // the server's message.
                    removeProgressDialog();
                    noData(baseBean.desc);
                }
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                // Page is reset before initView, so a failed refresh without a usable cache leaves
                // page at 1.
                page = 1;
                if (baseBean.code == 200) {//成功
                    initView(baseBean.data);
                } else {
                    noData(baseBean.desc);
                }
            } else if (animFlag == 3) {
                mRefreshLayout.endLoadingMore();
                if (baseBean.code == 200) {//成功
                    TotalTalkBean totalTalkBean = JSON.parseObject(baseBean.data, TotalTalkBean.class);
                    // Load-more appends: page advances to the one after the page just returned.
                    page = totalTalkBean.currentPage + 1;
                    totalPage = totalTalkBean.pageNum;
                    listDats.addAll(totalTalkBean.list);
                    circleAdapter.setDatas(listDats);
                    circleAdapter.notifyDataSetChanged();
                    // As after the first page, the comments are fetched for every loaded post,
                    // because the reply rebuilds each post's comment list.
                    requestMultCommentList(CircleUtils.getTalkIds(listDats), false);
                } else {
                    CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
                }
            }
        } //获取多条动态评论
        else if (requestFlag == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            // The dialog is closed for any comments reply, whatever its code.
            removeProgressDialog();
            if (baseBean.code == 200) {//成功
                List<CommentBean> commentList = JSON.parseArray(baseBean.data, CommentBean.class);
                // An empty list changes nothing, so a comment added locally stays as it is.
                if (commentList != null && commentList.size() > 0) {
                    if (tempSingle) {
                        // Replaces only the one post's comments with the server's full list for
                        // that post.
                        TalkBean tempTalkBean = listDats.get(tempCommPos);
                        if (tempTalkBean.commentBeanArrayList != null) {
                            tempTalkBean.commentBeanArrayList.clear();
                            tempTalkBean.commentBeanArrayList.addAll(commentList);
                        } else {
                            tempTalkBean.commentBeanArrayList = new ArrayList<>();
                            tempTalkBean.commentBeanArrayList.addAll(commentList);
                        }
                        // Removing and re-inserting at the same index keeps the order and
                        // refreshes just that row.
                        listDats.remove(tempCommPos);
                        listDats.add(tempCommPos, tempTalkBean);
                        LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);
                        circleAdapter.setDatas(listDats);
                        circleAdapter.notifyItemChanged(tempCommPos);
                    } else {
                        // Spreads the returned comments over all loaded posts via CircleUtils,
                        // then replaces listDats with the result.
                        ArrayList<TalkBean> talkBeen = CircleUtils.resetTalkBean(listDats, commentList);
                        LogUtil.d("main", "commentBeen::::::::" + talkBeen.get(0).commentBeanArrayList.size());
                        listDats.clear();
                        listDats.addAll(talkBeen);
                        circleAdapter.setDatas(talkBeen);
                        circleAdapter.notifyDataSetChanged();
                    }
                    // Each comment update is saved so a later failed load shows the same posts.
                    updateCache(listDats);
                }
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestFlag == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            //刷新当前条目
            if (baseBean.code == 200) {//成功
                TalkBean talkBean = (TalkBean) circleAdapter.getDatas().get(tempPraisePos);
                requestUpdateCurrentDynamic(talkBean.id);
            } else {
                removeProgressDialog();
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestFlag == FlagUtils.DYNAMICS_GET_FLAG) {
            //刷新当前条目
            removeProgressDialog();
            if (baseBean.code == 200) {//成功
                // Copies the refreshed fields into the existing entry; its comment list is left as
                // it was.
                OtherTalkBean otherTalkBean = JSON.parseObject(baseBean.data, OtherTalkBean.class);
                TalkBean tempTalkBean = listDats.get(tempPraisePos);
                tempTalkBean.id = otherTalkBean.id;
                tempTalkBean.release_time = otherTalkBean.releaseTime;
                tempTalkBean.praise = otherTalkBean.praise;
                tempTalkBean.class_id = otherTalkBean.classId;
                tempTalkBean.content = otherTalkBean.content;
                tempTalkBean.img_url = otherTalkBean.imgUrl;
                tempTalkBean.praise_total = otherTalkBean.praiseTotal;
                tempTalkBean.releaser_id = otherTalkBean.releaserId;
                tempTalkBean.releaser_image = otherTalkBean.releaserImage;
                tempTalkBean.releaser_name = otherTalkBean.releaserName;
                listDats.remove(tempPraisePos);
                listDats.add(tempPraisePos, tempTalkBean);
                LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);
                circleAdapter.setDatas(listDats);
                circleAdapter.notifyItemChanged(tempPraisePos);
                updateCache(listDats);
            } else {
                CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            }
        } else if (requestFlag == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            // The server message is shown for both success and failure.
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {//成功
                // Converts the reply's camelCase fields into the snake_case CommentBean the list
                // uses.
                OtherCommentBean otherCommentBean = JSON.parseObject(baseBean.data, OtherCommentBean.class);
                CommentBean commentBean = new CommentBean();
                commentBean.campus_id = otherCommentBean.campusId;
                commentBean.class_id = otherCommentBean.classId;
                commentBean.com_user_id = otherCommentBean.comUserId;
                commentBean.com_user_image = otherCommentBean.comUserImage;
                commentBean.com_user_name = otherCommentBean.comUserName;
                commentBean.comment = otherCommentBean.comment;
                commentBean.comment_id = otherCommentBean.commentId;
                commentBean.comment_time = otherCommentBean.commentTime;
                commentBean.comment_type = otherCommentBean.commentType;
                commentBean.dynamics_id = otherCommentBean.dynamicsId;
                commentBean.id = otherCommentBean.id;
                commentBean.reply_user_id = otherCommentBean.replyUserId;
                commentBean.reply_user_name = otherCommentBean.replyUserName;

                // Appends the new comment locally at once, creating the list if the post had none.
                TalkBean tempTalkBean = listDats.get(tempCommPos);
                if (tempTalkBean.commentBeanArrayList != null) {
                    tempTalkBean.commentBeanArrayList.add(commentBean);
                } else {
                    tempTalkBean.commentBeanArrayList = new ArrayList<>();
                    tempTalkBean.commentBeanArrayList.add(commentBean);
                }

                listDats.remove(tempCommPos);
                listDats.add(tempCommPos, tempTalkBean);
                LogUtil.d("main", "tempTalkBean:::::::" + tempTalkBean.release_time);
                circleAdapter.setDatas(listDats);
                circleAdapter.notifyItemChanged(tempCommPos);
                updateCache(listDats);
                //评论成功后重新获取此条动态的评论
                requestMultCommentList(tempTalkBean.id, true);
            } else {
                removeProgressDialog();
            }
        } else if (requestFlag == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(baseBean.desc, Toast.LENGTH_LONG);
            if (baseBean.code == 200) {
                // Removes the entry at the stored index; an emptied feed switches to the no-data
                // view.
                listDats.remove(tempDelPos);
                if (listDats.size() <= 0) {
                    recyclerView.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));
                } else {
                    circleAdapter.setDatas(listDats);
                    circleAdapter.notifyDataSetChanged();
                }
                updateCache(listDats);
            }
        }
    }

    @Override
    public void finalOnException(int errorCode, int requestCode) {
        LogUtil.d("main", "enjoy_life:::finalOnException::::" + requestCode);
        if (requestCode == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.data_load_fail));
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                mRefreshLayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.data_load_fail), Toast.LENGTH_LONG);
            }
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            // Every non-page request closes the dialog and shows the same server-error toast.
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        } else if (requestCode == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.request_server_exception), Toast.LENGTH_LONG);
        }
    }

    @Override
    public void finalOnNetworkException(int requestFlag) {
        LogUtil.d("main", "enjoy_life:::finalOnNetworkException::::" + animFlag);
        if (requestFlag == FlagUtils.DYNAMICS_PAGE_FLAG) {
            if (animFlag == TYPE_PULLREFRESH) {
                removeProgressDialog();
                noData(UIUtils.getString(R.string.net_error));
            } else if (animFlag == TYPE_UPLOADREFRESH) {
                mRefreshLayout.endRefreshing();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            } else if (animFlag == 3) {
                LogUtil.d("main", "enjoy_life:::关闭加载更多。。。。。");
                mRefreshLayout.endLoadingMore();
                CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
            }
        } else if (requestFlag == FlagUtils.DYNAMICS_COMMENTS_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestFlag == FlagUtils.DYNAMICS_PRAISE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestFlag == FlagUtils.DYNAMICS_GET_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestFlag == FlagUtils.DYNAMICS_COMMENT_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        } else if (requestFlag == FlagUtils.DYNAMICS_DELETE_FLAG) {
            removeProgressDialog();
            CustomToast.show(UIUtils.getString(R.string.net_error), Toast.LENGTH_LONG);
        }
    }

    /**
     * Replaces the feed with the first page, and caches the parsed page before checking whether it
     * holds any posts.
     */
    private void initView(String jsonData) {
        listDats.clear();
        TotalTalkBean totalTalkBean = JSON.parseObject(jsonData, TotalTalkBean.class);
        FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH, totalTalkBean);
        if (totalTalkBean != null && totalTalkBean.list != null && totalTalkBean.list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            // With currentPage 1 and pageNum 3, page becomes 2 and totalPage 3, so load-more is
            // allowed.
            page = totalTalkBean.currentPage + 1;
            totalPage = totalTalkBean.pageNum;
            listDats.addAll(totalTalkBean.list);
            circleAdapter.setDatas(listDats);
            circleAdapter.notifyDataSetChanged();

            //去获取对应动态列表的评论
            requestMultCommentList(CircleUtils.getTalkIds(listDats), false);
        } else {
            // No comment request follows an empty page, so the dialog is closed here.
            removeProgressDialog();
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(UIUtils.getString(R.string.enjoy_life_no_circle));
        }
    }

    /**
     * Shows the cached feed, with its page numbers, if one exists; otherwise hides the list and
     * shows the given message.
     */
    private void noData(String message) {
        listDats.clear();
        TotalTalkBean totalTalkBean2 = FileCache.getCacheObjcet(PathStorage.CLASS_CIRCLE_PATH, TotalTalkBean.class);
        if (null != totalTalkBean2 && totalTalkBean2.list != null && totalTalkBean2.list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            rl_no_data.setVisibility(View.GONE);
            page = totalTalkBean2.currentPage + 1;
            totalPage = totalTalkBean2.pageNum;
            listDats.addAll(totalTalkBean2.list);
            circleAdapter.setDatas(listDats);
            circleAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            rl_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(message);
        }
    }

    /**
     * Rewrites the cached post list while keeping the cached page numbers; when no cache exists, a
     * new one is saved without page numbers.
     */
    public void updateCache(ArrayList<TalkBean> listBean) {
        TotalTalkBean totalTalkBean = FileCache.getCacheObjcet(PathStorage.CLASS_CIRCLE_PATH, TotalTalkBean.class);
        if (totalTalkBean == null) {
            totalTalkBean = new TotalTalkBean();
            totalTalkBean.list = new ArrayList<>();
            totalTalkBean.list.addAll(listBean);
            FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH, totalTalkBean);
        } else {
            if (totalTalkBean.list == null) {
                totalTalkBean.list = new ArrayList<>();
            }
            totalTalkBean.list.clear();
            totalTalkBean.list.addAll(listBean);
            FileCache.setCache(PathStorage.CLASS_CIRCLE_PATH, totalTalkBean);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(statusColor);
        //设置系统状态栏处于可见状态
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //让 view 不根据系统窗口来调整自己的布局
        ViewGroup mContentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // Only the first child of the content frame stops fitting system windows; insets are then
        // requested again so the change applies.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false);
            ViewCompat.requestApplyInsets(mChildView);
        }
    }

    /**
     *判断是否安装了微信
     **/
    public boolean isWeixinAvilible(Context context) {
        // Flags 0 asks only for basic package info, which is enough to compare package names.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packName = packageInfoList.get(i).packageName;
                // Returns on the first matching package name; a null list or no match gives false.
                if (packName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

}
