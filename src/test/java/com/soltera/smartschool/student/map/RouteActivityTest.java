/*
 * Checks the route screen's bus search. With no destination, searching only shows a toast. It then
 * feeds a hand-built AMap BusRouteResult straight into the activity's onBusRouteSearched callback,
 * so no route service is called. The test checks the summary line, the step list and how a failed
 * search is handled.
 */
package com.soltera.smartschool.student.map;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.soltera.smartschool.student.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    /**
     * Builds a single bus step: a walk leg of the given metres followed by exactly one bus line
     * from one station to another.
     */
    private BusStep busStep(float walk, String line, String from, String to, int pass) {
        RouteBusWalkItem w = new RouteBusWalkItem();
        w.setDistance(walk);
        RouteBusLineItem l = new RouteBusLineItem();
        l.setBusLineName(line);
        BusStationItem a = new BusStationItem();
        a.setBusStationName(from);
        BusStationItem b = new BusStationItem();
        b.setBusStationName(to);
        l.setDepartureBusStation(a);
        l.setArrivalBusStation(b);
        l.setPassStationNum(pass);
        BusStep s = new BusStep();
        s.setWalk(w);
        s.setBusLines(Collections.singletonList(l));
        return s;
    }

    /** 查询路线：终点必填；公交结果按步骤列出（步行距离、线路、上下车站和站数），并给出全程距离和时间 */
    @Test
    public void busRouteShowsStepsAndSummary() {
        RouteActivity activity = Robolectric.buildActivity(RouteActivity.class).setup().get();
        // The destination field is left empty, so the click must stop at validation.
        activity.findViewById(R.id.tv_route_search).performClick();
        assertEquals("请输入终点", ShadowToast.getTextOfLatestToast());

        BusPath path = new BusPath();
        path.setDistance(2540);
        path.setDuration(890);
        // One step gives two list rows: its walk leg and then its ride.
        path.setSteps(Arrays.asList(busStep(120, "1路", "东门", "图书馆", 2)));
        BusRouteResult result = new BusRouteResult();
        result.setPaths(Collections.singletonList(path));
        activity.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);

        // A distance of 2540 metres shows as 2.5 km. A duration of 890 seconds is about 14.8
        // minutes and shows as 15.
        assertEquals("全程2.5公里，约15分钟", ((TextView) activity.findViewById(R.id.tv_route_summary)).getText().toString());
        ListView list = activity.findViewById(R.id.listview_route);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("步行120米", list.getAdapter().getItem(0));
        // A passStationNum of 2 is shown as 3 stations. The screen counts one more than the value
        // it is given.
        assertEquals("乘坐1路，从东门到图书馆（3站）", list.getAdapter().getItem(1));

        // A null result with a non-success code must clear the rows left by the previous search,
        // not keep them.
        activity.onBusRouteSearched(null, 1802);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("没有查询到结果", ShadowToast.getTextOfLatestToast());
    }
}
