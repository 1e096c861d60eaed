/*
 * Exercises the door-access, to-do, approval detail, online dorm, machine-room, leave, QR-code and
 * dorm check-in screens under Robolectric against a MockWebServer. startBackend sets a dispatcher
 * that logs each request as path plus body in sent and answers by path prefix from answers. It
 * also points the static pull config and the hybrid URL at the server and seeds the SSO, user-id
 * and user contexts; stopBackend nulls those contexts and stops the server. Tests register replies
 * wrapped by ok(), drive the screens through clicks, pop-ups and dialogs, and use await() to pump
 * the main looper until a condition holds.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.ui.activity.enjoylife.audit.AuditCenterDetailInfoActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.bedroom.BedroomHomeActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess.DoorAccessActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess.DoorAccessAddActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess.DoorAccessAuditDetail;
import com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess.DoorAccessOpenListActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess.DoorAccessPassListActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.qrcode.MyQrCodeActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.serverRoom.ServerRoomActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.waitdeal.WaitDealActivity;
import com.soltera.smartschool.student.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Door access, to-do, approval detail, online dorm, online leave and the hybrid pages, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {
    /**
     * A PNG data URI returned wherever a screen expects a base64 image; the tests check only that
     * a drawable results.
     */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==";
    private final MockWebServer server = new MockWebServer();
    /**
     * Insertion order decides which of two matching prefixes answers; putting a key again replaces
     * its reply but keeps its place.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();
    /**
     * Synchronized because the dispatcher thread appends while the test thread reads with single
     * calls such as size, get and toString.
     */
    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startBackend() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                sent.add(r.getPath() + " " + r.getBody().readUtf8());
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    // Prefix match on the path, including its query string; bodies are not
                    // consulted here.
                    if (r.getPath().startsWith(e.getKey())) return new MockResponse().setBody(e.getValue());
                }
                // Unmatched paths get a 500 envelope, so any call a test did not set up sees a
                // failure code.
                return new MockResponse().setBody("{\"code\":500,\"desc\":\"无\"}");
            }
        });
        // The server picks its port, so base is known only after start.
        server.start();
        String base = server.url("").toString().replaceAll("/$", "");
        PullConfigContext.setPullConfigDataBean("{\"app_interface\":\"" + base + "\"}");
        // Hybrid pages are loaded from base/h5 on the same server.
        ConsUrl.SCHOOL_APP_HYBRID_Url = base + "/h5";
        // The SSO user has type 4, campus user c1 and a real name.
        SsoUserInfoContext.setSsoUserBean("{\"type\":\"4\",\"campusUserId\":\"c1\",\"realName\":\"张三\"}");
        // The user-id bean is parsed by fastjson, with sex 1 nested under userInfo.
        UserIdInfoContext.setUserBean(JSON.parseObject("{\"userId\":\"u1\",\"userInfo\":{\"sex\":1}}", UserIdInfoBean.class));
        // userType 2 is expected later in the machine-room page URL.
        UserInfoContext.setUserBean("{\"userId\":\"u1\",\"userType\":2}");
    }

    @After
    public void stopBackend() throws Exception {
        // the contexts are static and outlive this test class
        PullConfigContext.mPullAppConfig = null;
        SsoUserInfoContext.mSsoUserBean = null;
        UserIdInfoContext.mUserBean = null;
        UserInfoContext.mUserBean = null;
        server.shutdown();
    }

    /**
     * data goes through JSON.toJSONString, so the inner JSON becomes a quoted string: ok("{}")
     * yields "data":"{}", not an object.
     */
    private static String ok(String data) {
        return "{\"code\":200,\"desc\":\"成功\",\"data\":" + JSON.toJSONString(data) + "}";
    }

    /**
     * Up to 300 rounds of a 10 ms sleep and a main-looper idle, about 3 s, stopping as soon as
     * done holds; the final assert fails the test if it never did.
     */
    private void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Lays out at 1000x1000 so that the holder exists before the click; the position must fall
     * within the laid-out rows.
     */
    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Card holder and server QR code are shown; a picked device is opened remotely and the auto-close countdown runs. */
    @Test
    public void doorQrCodeAndRemoteOpening() throws Exception {
        // Replies for student info, the server QR code, two devices (the second without a location
        // name) and remote opening.
        answers.put("/user/get/student/userinfo", ok("{\"student\":{\"realName\":\"张三\",\"studentId\":\"S01\",\"className\":\"一班\"}}"));
        answers.put("/school/access-control/create-qr-code", ok("{\"imageBase64\":\"" + PNG + "\"}"));
        answers.put("/school/device/device/door/list", ok("[{\"sn\":\"SN1\",\"deviceLocationName\":\"东门\"},{\"sn\":\"SN2\"}]"));
        answers.put("/school/device/door/open-right", ok("{}"));
        Activity a = Robolectric.buildActivity(DoorAccessActivity.class).setup().get();
        // Waiting for the student id shows that the user-info reply has been applied.
        await(() -> "S01".equals(text(a, R.id.tv_door_access_jobnum)));
        // After this tap the location label should show its prompt text; the pop-up read below
        // comes from the next tap.
        a.findViewById(R.id.ll_door_access_opr_selectdevice).performClick();
        await(() -> "请选择设备位置".equals(text(a, R.id.tv_door_access_build)));
        a.findViewById(R.id.ll_door_access_opr_selectdevice).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 1 is SN2, which has no deviceLocationName, so the label should read the
        // unbound-location text.
        tapRow((RecyclerView) popup.findViewById(R.id.recycler_view), 1);
        popup.findViewById(R.id.ok_action).performClick();
        assertEquals("未绑定位置", text(a, R.id.tv_door_access_build));
        a.findViewById(R.id.ll_door_access_opr_selectdevice).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 is SN1, whose location name should then show.
        tapRow((RecyclerView) popup.findViewById(R.id.recycler_view), 0);
        popup.findViewById(R.id.ok_action).performClick();
        assertEquals("东门", text(a, R.id.tv_door_access_build));
        // Tapping the image opens the chosen door; success shows as the second section becoming
        // visible, and the request must carry sn=SN1.
        a.findViewById(R.id.iv_door_access_opr_img).performClick();
        await(() -> a.findViewById(R.id.ll_door_access_sec).getVisibility() == View.VISIBLE);
        assertTrue(sent.toString().contains("sn=SN1"));
    }

    /** A cancellation to-do opens its approval detail, which lays out a door application. */
    @Test
    public void todoOpensApprovalDetail() throws Exception {
        // The single row's object_id 9 is expected as the id extra of the started intent.
        answers.put("/user/waido/page", ok("{\"pageNum\":1,\"list\":[{\"object_type\":514,\"object_id\":\"9\",\"title\":\"解除申请\"}]}"));
        Activity w = Robolectric.buildActivity(WaitDealActivity.class).setup().get();
        ListView list = w.findViewById(R.id.list_wait_deal);
        await(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals("9", next.getStringExtra("id"));
        // Registered after the to-do click but before the detail is built, since the detail
        // fetches it during setup; status 3 should read as passed.
        answers.put("/user/unionapply/apply/info", ok("{\"apply_type_code\":\"DoorOpenApply\",\"str3\":\"东门\",\"str4\":\"2小时\",\"apply_user_name\":\"张三\",\"status\":3,\"handleList\":[],\"noticeUserList\":[],\"sonApplyList\":[]}"));
        Activity d = Robolectric.buildActivity(AuditCenterDetailInfoActivity.class, next).setup().get();
        await(() -> "东门".equals(text(d, R.id.activity_qc_apply_detail_iv_shenqing)));
        // The apply-info reply has no title, so the expected title matches the to-do row's title.
        assertEquals("解除申请", text(d, R.id.tv_center_title));
        assertEquals("已通过", text(d, R.id.satusDesc));
    }

    /** A free bed is picked in a room and ordered. */
    @Test
    public void onlineDormBedOrder() throws Exception {
        // Room reply with four people, empty room_photos and one bed, b1; the intent asks for room
        // 7.
        answers.put("/building/dormitory/chose/info", ok("{\"room_photos\":\"\",\"people_num\":\"4\",\"area\":\"20\",\"room_orient\":\"南\",\"room_price\":\"1200\",\"beds\":[{\"id\":\"b1\",\"bedNo\":\"1号床\",\"dromId\":\"d1\"}]}"));
        answers.put("/building/dormitory/order/create", ok("{}"));
        Intent intent = new Intent().putExtra("roomId", "7");
        Activity a = Robolectric.buildActivity(OnlineDormRoomChildActivity.class, intent).setup().get();
        RecyclerView beds = a.findViewById(R.id.room_recyclerview);
        await(() -> beds.getAdapter().getItemCount() > 0);
        // people_num 4 becomes the occupancy label.
        assertEquals("已入住4人", text(a, R.id.room_usernum));
        // Tapping the bed puts its bedNo into the room-number label.
        tapRow(beds, 0);
        assertEquals("1号床", text(a, R.id.room_no));
        a.findViewById(R.id.room_sure_buy).performClick();
        // The order request must contain bedId=b1.
        await(() -> sent.toString().contains("bedId=b1"));
    }

    /** The machine-room page opens in the bridge web view with the session from the login check. */
    @Test
    public void machineRoomPageOpensWithSession() throws Exception {
        answers.put("/user/loginCheck", ok("{\"sessionId\":\"s1\"}"));
        Activity a = Robolectric.buildActivity(ServerRoomActivity.class).setup().get();
        WebView web = a.findViewById(R.id.work_server_room_webview);
        // The web view has no loaded URL until the login-check reply has been handled.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Expected URL: the hybrid base, SERVER_ROOM_PATH, sessionId s1 from loginCheck, userType
        // 2 from UserInfoContext and appType android.
        assertEquals(ConsUrl.SCHOOL_APP_HYBRID_Url + ServerRoomActivity.SERVER_ROOM_PATH + "?sessionId=s1&userType=2&appType=android",
                shadowOf(web).getLastLoadedUrl());
    }

    /** A leave request with type, start, end (a day later), days and reason is sent to the leave service. */
    @Test
    public void onlineLeaveApplication() throws Exception {
        answers.put("/user/student/leave/apply/type/list", ok("{\"list\":[{\"id\":1,\"typeName\":\"病假\"}]}"));
        answers.put("/user/student/leave/apply/add", ok("{}"));
        // The setType extra is present but empty.
        Activity a = Robolectric.buildActivity(AddLeaveActivity.class, new Intent().putExtra("setType", "")).setup().get();
        a.findViewById(R.id.leave_type_value).performClick();
        // The type pop-up's list is filled from the type/list reply, so the test waits for it
        // before tapping.
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.activity_recyclerview);
        await(() -> types.getAdapter().getItemCount() > 0);
        tapRow(types, 0);
        a.findViewById(R.id.leave_start_value).performClick();
        // Confirming the start dialog unchanged keeps its default date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_choose_confirm).performClick();
        a.findViewById(R.id.leave_end_value).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        NumberPicker day = end.findViewById(R.id.np_date);
        // Raising the end picker's day by one puts the end a day after the start.
        day.setValue(day.getValue() + 1);
        end.findViewById(R.id.tv_date_choose_confirm).performClick();
        ((TextView) a.findViewById(R.id.leave_timelong_value)).setText("1");
        ((TextView) a.findViewById(R.id.activity_quality_credit_apply_ed_reason)).setText("发烧");
        a.findViewById(R.id.select_room).performClick();
        // The screen finishing after submit is the success signal.
        await(a::isFinishing);
        // The last logged request must be the add call carrying userId=u1.
        String request = sent.get(sent.size() - 1);
        assertTrue(request, request.startsWith("/user/student/leave/apply/add") && request.contains("userId=u1"));
    }

    /** Type, location, start, length and reason picked in their pop-ups go out as a DoorOpenApply for the device. */
    @Test
    public void doorAccessApplication() throws Exception {
        answers.put("/school/device/device/door/list", ok("[{\"sn\":\"SN1\",\"deviceLocationName\":\"东门\"},{\"sn\":\"SN2\"}]"));
        answers.put("/user/unionapply/apply/add", ok("{}"));
        Activity a = Robolectric.buildActivity(DoorAccessAddActivity.class).setup().get();
        // Waits until at least one request has reached the server before the pickers are opened.
        await(() -> !sent.isEmpty());
        // Both the type picker and the location picker get their first row confirmed.
        for (int id : new int[]{R.id.layout_leave_type, R.id.layout_area_type}) {
            a.findViewById(id).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            tapRow((RecyclerView) popup.findViewById(R.id.recycler_view), 0);
            popup.findViewById(R.id.ok_action).performClick();
        }
        // Device SN1 is first, so its location name shows.
        assertEquals("东门", text(a, R.id.area_type));
        a.findViewById(R.id.layout_area_type).performClick();
        View areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Picking row 1 checks the unbound-location text; picking row 0 again leaves SN1 selected
        // for the submit.
        tapRow((RecyclerView) areas.findViewById(R.id.recycler_view), 1);
        areas.findViewById(R.id.ok_action).performClick();
        assertEquals("未绑定位置", text(a, R.id.area_type));
        a.findViewById(R.id.layout_area_type).performClick();
        areas = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow((RecyclerView) areas.findViewById(R.id.recycler_view), 0);
        areas.findViewById(R.id.ok_action).performClick();
        a.findViewById(R.id.layout_leave_time_begin).performClick();
        // Confirming the begin dialog unchanged keeps a start near the current time, which is
        // checked against date1 below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        a.findViewById(R.id.layout_leave_time_length).performClick();
        View length = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) length.findViewById(R.id.edit_text_leave_time_hour)).setText("2");
        // The length of 2 hours typed into the pop-up is confirmed.
        length.findViewById(R.id.ok_action).performClick();
        a.findViewById(R.id.leave_reason).performClick();
        View reason = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) reason.findViewById(R.id.edit_text_leave_reason)).setText("搬东西");
        reason.findViewById(R.id.ok_action).performClick();
        a.findViewById(R.id.leave_submit).performClick();
        await(a::isFinishing);
        // A log entry is path, a space, then the body; the split limit of 2 keeps the JSON body
        // whole even if it contains spaces.
        JSONObject body = JSON.parseObject(sent.get(sent.size() - 1).split(" ", 2)[1]);
        assertEquals("DoorOpenApply", body.getString("applyTypeCode"));
        assertEquals("SN1", body.getString("str2"));
        assertEquals("搬东西", body.getString("des"));
        // Two hours is 2 * 3600 * 1000 = 7,200,000 ms between date1 and date2.
        assertEquals(2 * 3600 * 1000L, body.getLongValue("date2") - body.getLongValue("date1"));
        // date1 must lie within an hour of now, because the begin dialog was confirmed unchanged.
        assertTrue(Math.abs(body.getLongValue("date1") - System.currentTimeMillis()) < 3600 * 1000L);
    }

    /** A pending application opened from the list is revoked with status -1. */
    @Test
    public void doorAccessApplicationRevoked() throws Exception {
        answers.put("/user/unionapply/apply/info", ok("{\"handleList\":[],\"informUserList\":[]}"));
        answers.put("/user/unionapply/apply/handel", ok("{}"));
        // leaveInfo arrives as a JSON string extra with status 0, pending; date2 - date1 =
        // 7,200,000 ms, two hours.
        Intent intent = new Intent().putExtra("leaveInfo", "{\"id\":3,\"str3\":\"门禁授权\",\"status\":0,\"date1\":1700000000000,\"date2\":1700007200000}");
        Activity a = Robolectric.buildActivity(DoorAccessAuditDetail.class, intent).setup().get();
        assertEquals("门禁授权", text(a, R.id.leave_type));
        a.findViewById(R.id.leave_revoke).performClick();
        // The revoke button's own text should change to the revoked label once the handel reply
        // arrives.
        await(() -> "已撤销".equals(text(a, R.id.leave_revoke)));
        assertTrue(sent.toString().contains("/user/unionapply/apply/handel"));
    }

    /** The pass records of the last week are listed; today picked in the date picker is queried; an empty answer shows the no-data panel. */
    @Test
    public void doorPassRecords() throws Exception {
        // One record on the first page; the range asked for first is the last week.
        answers.put("/school/person/student/recognition/page", ok("{\"pageNum\":1,\"currentPage\":1,\"list\":[{\"id\":\"1\",\"device_location_name\":\"东门\",\"time\":1700000000000}]}"));
        Activity a = Robolectric.buildActivity(DoorAccessPassListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list_msg_center);
        await(() -> list.getAdapter().getCount() == 1);
        a.findViewById(R.id.rl_date).performClick();
        // Confirming the date dialog unchanged picks today, which must be sent as both beginTime
        // and endTime.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        String today = Utils.getYearAndDate(System.currentTimeMillis());
        await(() -> sent.get(sent.size() - 1).contains("beginTime=" + today + "&endTime=" + today));
        // Putting the same key replaces the reply in place, so the next screen's first page comes
        // back empty.
        answers.put("/school/person/student/recognition/page", ok("{\"list\":[]}"));
        Activity empty = Robolectric.buildActivity(DoorAccessPassListActivity.class).setup().get();
        // The no-data container should become visible for the empty list.
        await(() -> empty.findViewById(R.id.rl_no_data_container).getVisibility() == View.VISIBLE);
    }

    /** A device's open records of the last week are listed; today picked in the date picker is queried. */
    @Test
    public void doorOpenRecords() throws Exception {
        answers.put("/school/person/user/openDoor/page", ok("{\"pageNum\":1,\"currentPage\":1,\"list\":[{\"id\":\"1\",\"time\":1700000000000}]}"));
        // The device's sn extra is sent ahead of the date range in the query.
        Activity a = Robolectric.buildActivity(DoorAccessOpenListActivity.class, new Intent().putExtra("sn", "SN1")).setup().get();
        ListView list = a.findViewById(R.id.list_msg_center);
        await(() -> list.getAdapter().getCount() == 1);
        a.findViewById(R.id.rl_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        String today = Utils.getYearAndDate(System.currentTimeMillis());
        await(() -> sent.get(sent.size() - 1).contains("sn=SN1&beginTime=" + today + "&endTime=" + today));
    }

    /** The dorm check-in rates and counts fill the statistics bars. */
    @Test
    public void dormCheckInStatistics() throws Exception {
        // Check-in statistics: rate 75, three successful check-ins and one late.
        answers.put("/course/rollcallbed/rollcallbed/app/student/statistic", ok("{\"actualRate\":75,\"actualNum\":3,\"lateNum\":1}"));
        Activity a = Robolectric.buildActivity(BedroomHomeActivity.class).setup().get();
        // The count labels append 次; lateNum 1 fills the view checked as the leave count.
        await(() -> "3次".equals(text(a, R.id.activity_bedroom_home_success_count)));
        assertEquals("已签到 75%", text(a, R.id.check_in_success_percentage));
        // The progress bar value equals the rate.
        assertEquals(75, ((ProgressBar) a.findViewById(R.id.check_in_success_progress)).getProgress());
        assertEquals("1次", text(a, R.id.activity_bedroom_home_leave_count));
    }

    /** My QR code and barcode images are drawn and the server clock is shown. */
    @Test
    public void myQrCode() throws Exception {
        // The same PNG serves both images, and currentTime is given as a string.
        answers.put("/school/person/qrcode", ok("{\"qrcodeImageBase64\":\"" + PNG + "\",\"barcodeImageBase64\":\"" + PNG + "\",\"currentTime\":\"1700000000000\"}"));
        Activity a = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
        ImageView qr = a.findViewById(R.id.iv_door_access_opr_img_ecard_codeImg);
        await(() -> qr.getDrawable() != null);
        assertTrue(((ImageView) a.findViewById(R.id.iv_door_access_opr_img_ecard_barcodeImg)).getDrawable() != null);
        // The time label is checked only for being non-empty.
        await(() -> !text(a, R.id.iv_door_access_opr_time).isEmpty());
    }
}
