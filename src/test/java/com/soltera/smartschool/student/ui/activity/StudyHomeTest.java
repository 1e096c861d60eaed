/*
 * Checks the study home page that MainActivity shows first, using a StudyServer that gives canned
 * replies by path and static user and school context set in setUp. One test answers the user, term
 * and today's-schedule calls, then checks both the requests sent and the week, school and course
 * views. The other stubs Wi-Fi and the card endpoints and follows the open-card prompt through to
 * the pay-password screen. tearDown clears the static config, SSO and card contexts and shuts the
 * server down, so none of them carry into later tests.
 */
package com.soltera.smartschool.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.YikatongInfoContext;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;
import com.soltera.smartschool.student.ui.activity.my.yikatong.YikatongResetPwdActivity;
import com.soltera.smartschool.student.utils.ScheduleUtils;

import java.net.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** 享学习首页（MainActivity 第一页）：启动请求链、今日课表、教学周、学校名；易卡通开通 */
@RunWith(RobolectricTestRunner.class)
public class StudyHomeTest {
    private StudyServer s;

    @Before
    public void setUp() throws Exception {
        s = new StudyServer();
        UserIdInfoContext.getUserBean().campusName = "一中";
        PullConfigContext.setSchoolInformation("{\"id\":2,\"campus_name\":\"一中\"}");
    }

    @After
    public void tearDown() throws Exception {
        PullConfigContext.mPullAppConfig = null;
        PullConfigContext.mschoolBean = null;
        SsoUserInfoContext.mSsoUserBean = null;
        YikatongInfoContext.setYikatongDetailBeanNull();
        s.server.shutdown();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 用户信息 → 设备登记 → 当前学期 → 今日课表；显示学校名、学期给出的教学周和今天的课（别的天的课不显示） */
    @Test
    public void dashboardShowsTodaysCoursesWeekAndSchool() throws Exception {
        // This is 35 days before now. 35*24*3600 = 3,024,000 still fits an int, and multiplying by
        // 1000L makes the product a long before it reaches 3,024,000,000, which would pass the int
        // limit.
        long start = System.currentTimeMillis() - 35 * 24 * 3600 * 1000L;
        // The expected week and weekday come from ScheduleUtils for that start and a 20-week term,
        // so the replies and the assertions follow the real clock instead of fixed values.
        int week = ScheduleUtils.getSpecialWeeks(start, 20);
        int day = ScheduleUtils.getCurrentDay();
        // The second course is placed on day % 7 + 1, always a different weekday from day (3 gives
        // 4, 7 gives 1), so it must not show on today's list.
        s.answer("/uup/ssoUser/info2", "{\"realName\":\"张三\"}")
                .answer("/edu/edu/term/current", "{\"id\":9,\"schYearId\":4,\"teachStartTime\":" + start + ",\"weekNum\":20,\"section\":8}")
                .answer("/course/student/today/schedule/list", "[{\"id\":1,\"course_name\":\"高等数学\",\"week_num\":" + week + ",\"week_no\":" + day
                        + ",\"section\":2,\"building_name\":\"一教\",\"floor_num\":\"3\",\"classroom_no\":\"301\"},"
                        + "{\"id\":2,\"course_name\":\"英语\",\"week_num\":" + week + ",\"week_no\":" + (day % 7 + 1) + ",\"section\":1}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // getRootView climbs to the window's root, so any view of the home page can be looked up
        // from one place.
        View home = main.findViewById(R.id.ll_enjoy_study_top_container).getRootView();
        assertEquals("一中，欢迎您", text(home, R.id.tv_school_name));
        assertTrue(s.await("/uup/ssoUser/info2").contains("userId=u1"));
        assertTrue(s.await("/user/user/login/device/session/add").contains("pushType=stuCps"));
        assertTrue(s.await("/edu/edu/term/current").contains("campusId=0&classId=12"));
        String path = s.await("/course/student/today/schedule/list");
        // The path is the failure message, so a mismatch shows the full query that was sent.
        assertTrue(path, path.contains("schYearId=4") && path.contains("termId=9") && path.contains("&weekNum=" + week + "&weekNo=" + day));
        assertEquals("张三", SsoUserInfoContext.getSsoUserBean().realName);

        assertEquals("第" + week + "周", text(home, R.id.tv_enjoy_study_top_week));
        ViewGroup today = home.findViewById(R.id.list_today_schedule);
        assertEquals(View.VISIBLE, today.getVisibility());
        assertEquals(1, today.getChildCount());
        assertEquals("高等数学", text(today.getChildAt(0), R.id.tv_schedule_object));
        // Building, floor and classroom are joined with hyphens, so 一教, 3 and 301 give 一教-3-301.
        assertEquals("一教-3-301", text(today.getChildAt(0), R.id.tv_schedule_address));
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_class_attendnce).getVisibility());
    }

    /** 未开通的账户点易卡通 → 提示开通，确认后创建虚拟卡，存下卡信息并进入设置支付密码（type 1） */
    @Test
    public void unopenedCardIsCreatedThenPasswordIsSet() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The MAC is set in lower case, while the exists query is expected to carry it
        // upper-cased.
        shadowOf(wifi).setMacAddress("aa:bb:cc:dd:ee:ff");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        UserIdInfoContext.getUserBean().campusType = "2";
        // exists answers the JSON string "false", which sends the page down the not-yet-opened
        // path.
        s.answer("/onecard/vcard/exists", "\"false\"").answer("/onecard/vcard/create", "{\"money\":\"0\",\"cardNum\":\"8800\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_enjoy_study_yikatong).performClick();
        assertTrue(s.await("/onecard/vcard/exists").contains("?mac=AA:BB:CC:DD:EE:FF"));
        // A copy is walked so that a click, which may dismiss a dialog, does not change the list
        // being iterated.
        for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing() && d.findViewById(R.id.btn_pos) != null) d.findViewById(R.id.btn_pos).performClick(); // 开通提示，不是进度框
        }
        String body = s.await("/onecard/vcard/create");
        // In the create body the colons are form-encoded as %3A, and campusType=2 comes from the
        // value set above.
        assertTrue(body, body.contains("campusType=2") && body.contains("mac=AA%3ABB"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(YikatongResetPwdActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing type extra fails the test instead of
        // passing it.
        assertEquals(1, next.getIntExtra("type", 0));
        assertNotNull(YikatongInfoContext.getYikatongDetailBean());
        assertEquals("8800", YikatongInfoContext.getYikatongDetailBean().cardNum);
    }
}
