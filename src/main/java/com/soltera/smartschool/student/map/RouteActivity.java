/*
 * Turns a start name and an end name into a route and lists its steps. initParams wires the
 * geocode and route searchers to this activity as listeners. It then starts a one-shot location,
 * or asks for the location permission first. The location result fills myPoint and city. A search
 * click resets fromPoint and toPoint, and next() then acts as a small state machine: it geocodes
 * the start while fromPoint is null, then the end while toPoint is null, then starts the route
 * query for the checked mode. Every geocode callback fills one point and calls next() again. Each
 * route callback turns the first path into step text for showResult.
 */
package com.soltera.smartschool.student.map;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.base.BaseActivity;
import com.soltera.smartschool.student.utils.UIUtils;
import com.soltera.smartschool.student.view.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 查询路线：起点为空时用当前定位，起点、终点按名称地理编码后，按公交、驾车或步行查路线
 */

public class RouteActivity extends BaseActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, RouteSearch.OnRouteSearchListener, EasyPermissions.PermissionCallbacks {

    private EditText et_route_start, et_route_end;
    private RadioGroup rg_route_mode;
    private TextView tv_route_search, tv_route_summary;
    private ListView listview_route;
    /**
     * Backing list of adapter; showResult clears and refills it in place, so it must not be
     * reassigned or the ListView would keep showing the old list.
     */
    private List<String> steps = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private AMapLocationClient mlocationClient;
    private LatLonPoint myPoint;//当前定位
    private String city = "";//定位得到的城市，公交换乘和地理编码按它查
    /**
     * null means "not geocoded yet"; next() picks its next query from which of the two is still
     * null.
     */
    private LatLonPoint fromPoint, toPoint;
    private GeocodeSearch geocodeSearch;
    private RouteSearch routeSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);
        initViews();
        initParams();
        initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        et_route_start = (EditText) findViewById(R.id.et_route_start);
        et_route_end = (EditText) findViewById(R.id.et_route_end);
        rg_route_mode = (RadioGroup) findViewById(R.id.rg_route_mode);
        tv_route_search = (TextView) findViewById(R.id.tv_route_search);
        tv_route_summary = (TextView) findViewById(R.id.tv_route_summary);
        listview_route = (ListView) findViewById(R.id.listview_route);
    }

    @Override
    protected void initParams() {
        super.initParams();
        tv_center_title.setText(UIUtils.getString(R.string.route_title));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, steps);
        listview_route.setAdapter(adapter);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // Without the permission, location starts only later from onPermissionsGranted, after the
        // request with code 1001 is answered.
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.route_application_permission), 1001, perms);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tv_route_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_route_search) {
            dealSearch();
        }
    }

    private void startLocation() {
        // The client is built and configured once; later calls reuse it and only start it again.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);//只定位一次
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
        }
        mlocationClient.startLocation();
    }

    /**
     * 起点为空时需要定位结果；起点、终点清空后按顺序编码，都得到坐标后查路线
     */
    private void dealSearch() {
        // End point is required; nothing is queried without it.
        if (TextUtils.isEmpty(et_route_end.getText().toString().trim())) {
            CustomToast.show(UIUtils.getString(R.string.route_end_empty), Toast.LENGTH_SHORT);
            return;
        }
        boolean useMyPoint = TextUtils.isEmpty(et_route_start.getText().toString().trim());
        // myPoint is still null if location was denied, failed or has not returned yet.
        if (useMyPoint && myPoint == null) {
            CustomToast.show(UIUtils.getString(R.string.route_location_fail), Toast.LENGTH_SHORT);
            return;
        }
        // Clears any points from the last search. With a typed start, fromPoint is null, so next()
        // geocodes the start first; with the current location, the first geocode is the end.
        fromPoint = useMyPoint ? myPoint : null;
        toPoint = null;
        // Closed only in showResult, which each failure and success callback below ends in.
        showProgressDialog(null);
        next();
    }

    private void next() {
        // For start "A" and end "B": geocode A, the callback sets fromPoint; geocode B, the
        // callback sets toPoint; the third call reaches the route branch.
        if (fromPoint == null) {
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(et_route_start.getText().toString().trim(), city));
        } else if (toPoint == null) {
            // Both geocodes use city, which is "" if location never succeeded.
            geocodeSearch.getFromLocationNameAsyn(new GeocodeQuery(et_route_end.getText().toString().trim(), city));
        } else {
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(fromPoint, toPoint);
            // Drive and walk are matched by id; anything else, including no checked button (-1),
            // falls to bus.
            int mode = rg_route_mode.getCheckedRadioButtonId();
            if (mode == R.id.rb_route_drive) {
                // Default single-route driving strategy; the null and empty arguments leave the
                // optional route constraints unset.
                routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""));
            } else if (mode == R.id.rb_route_walk) {
                routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
            } else {
                // Bus queries are scoped to the located city.
                routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BUS_DEFAULT, city, 0));
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // An error code of 0 is success; position and city are updated together.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            myPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            city = aMapLocation.getCity();
        } else {
            // On failure the previous myPoint and city are kept, so an earlier fix can still be
            // used.
            CustomToast.show(UIUtils.getString(R.string.route_location_fail), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        // Any failure here stops the chain: showResult(null, null) clears the list, dismisses the
        // dialog and shows the no-result toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && geocodeResult != null && geocodeResult.getGeocodeAddressList() != null
                && geocodeResult.getGeocodeAddressList().size() > 0) {
            // Takes only the first candidate address for the name.
            LatLonPoint point = geocodeResult.getGeocodeAddressList().get(0).getLatLonPoint();
            // A null fromPoint means this reply answers the start query; otherwise it answers the
            // end query.
            if (fromPoint == null) {
                fromPoint = point;
            } else {
                toPoint = point;
            }
            next();
        } else {
            showResult(null, null);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || busRouteResult == null || busRouteResult.getPaths() == null || busRouteResult.getPaths().size() <= 0) {
            showResult(null, null);
            return;
        }
        BusPath path = busRouteResult.getPaths().get(0);
        List<String> list = new ArrayList<>();
        for (BusStep step : path.getSteps()) {
            // A walking leg is listed only when it has some distance; the distance is truncated to
            // int for the text.
            if (step.getWalk() != null && step.getWalk().getDistance() > 0) {
                list.add(getString(R.string.route_walk, (int) step.getWalk().getDistance()));
            }
            RouteBusLineItem line = step.getBusLine();
            if (line != null) {
                // The line step shows the pass-station count plus one, so 3 becomes 4.
                list.add(getString(R.string.route_bus, line.getBusLineName(), line.getDepartureBusStation().getBusStationName(),
                        line.getArrivalBusStation().getBusStationName(), line.getPassStationNum() + 1));
            }
        }
        showResult(path, list);
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().size() <= 0) {
            showResult(null, null);
            return;
        }
        // Only the first returned path is shown, as in the bus and walk cases.
        DrivePath path = driveRouteResult.getPaths().get(0);
        List<String> list = new ArrayList<>();
        for (DriveStep step : path.getSteps()) {
            list.add(step.getInstruction());
        }
        showResult(path, list);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || walkRouteResult == null || walkRouteResult.getPaths() == null || walkRouteResult.getPaths().size() <= 0) {
            showResult(null, null);
            return;
        }
        WalkPath path = walkRouteResult.getPaths().get(0);
        List<String> list = new ArrayList<>();
        for (WalkStep step : path.getSteps()) {
            list.add(step.getInstruction());
        }
        showResult(path, list);
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {
    }

    /**
     * path 为空表示没有查到：清空上次的结果并提示
     */
    private void showResult(Path path, List<String> list) {
        removeProgressDialog();
        steps.clear();
        // A null path is the failure signal from every callback above.
        if (path == null) {
            tv_route_summary.setText("");
            CustomToast.show(UIUtils.getString(R.string.no_find_result), Toast.LENGTH_LONG);
        } else {
            // Distance in metres is shown as km to one decimal, duration in seconds as minutes
            // rounded up: 1200 m and 125 s give "1.2" and 3.
            tv_route_summary.setText(getString(R.string.route_summary, String.format("%.1f", path.getDistance() / 1000f), (int) Math.ceil(path.getDuration() / 60f)));
            steps.addAll(list);
        }
        // Needed because steps was changed in place behind the adapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            // Releases the location client if it was ever created.
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // With location denied, myPoint stays null, so a search with an empty start field is
        // refused in dealSearch.
        CustomToast.show(UIUtils.getString(R.string.route_location_fail), Toast.LENGTH_SHORT);
    }
}
