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
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.ui.activity.enjoylife.audit.AuditCenterDetailInfoActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.doorAccess.DoorAccessActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.serverRoom.ServerRoomActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.waitdeal.WaitDealActivity;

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
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNgAAAAAgABSK+kcQAAAABJRU5ErkJggg==";
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new LinkedHashMap<>();
    private final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void startBackend() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                sent.add(r.getPath() + " " + r.getBody().readUtf8());
                for (Map.Entry<String, String> e : answers.entrySet()) {
                    if (r.getPath().startsWith(e.getKey())) return new MockResponse().setBody(e.getValue());
                }
                return new MockResponse().setBody("{\"code\":500,\"desc\":\"无\"}");
            }
        });
        server.start();
        String base = server.url("").toString().replaceAll("/$", "");
        PullConfigContext.setPullConfigDataBean("{\"app_interface\":\"" + base + "\"}");
        ConsUrl.SCHOOL_APP_HYBRID_Url = base + "/h5";
        SsoUserInfoContext.setSsoUserBean("{\"type\":\"4\",\"campusUserId\":\"c1\",\"realName\":\"张三\"}");
        UserIdInfoContext.setUserBean(JSON.parseObject("{\"userId\":\"u1\",\"userInfo\":{\"sex\":1}}", UserIdInfoBean.class));
        UserInfoContext.setUserBean("{\"userId\":\"u1\",\"userType\":2}");
    }

    @After
    public void stopBackend() throws Exception {
        server.shutdown();
    }

    private static String ok(String data) {
        return "{\"code\":200,\"desc\":\"成功\",\"data\":" + JSON.toJSONString(data) + "}";
    }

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

    private static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** J54: card holder and server QR code are shown; a picked device is opened remotely and the auto-close countdown runs. */
    @Test
    public void doorQrCodeAndRemoteOpening() throws Exception {
        answers.put("/user/get/student/userinfo", ok("{\"student\":{\"realName\":\"张三\",\"studentId\":\"S01\",\"className\":\"一班\"}}"));
        answers.put("/school/access-control/create-qr-code", ok("{\"imageBase64\":\"" + PNG + "\"}"));
        answers.put("/school/device/device/door/list", ok("[{\"sn\":\"SN1\",\"deviceLocationName\":\"东门\"}]"));
        answers.put("/school/device/door/open-right", ok("{}"));
        Activity a = Robolectric.buildActivity(DoorAccessActivity.class).setup().get();
        await(() -> "S01".equals(text(a, R.id.tv_door_access_jobnum)));
        a.findViewById(R.id.ll_door_access_opr_selectdevice).performClick();
        await(() -> "请选择设备位置".equals(text(a, R.id.tv_door_access_build)));
        a.findViewById(R.id.ll_door_access_opr_selectdevice).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapRow((RecyclerView) popup.findViewById(R.id.recycler_view), 0);
        popup.findViewById(R.id.ok_action).performClick();
        assertEquals("东门", text(a, R.id.tv_door_access_build));
        a.findViewById(R.id.iv_door_access_opr_img).performClick();
        await(() -> a.findViewById(R.id.ll_door_access_sec).getVisibility() == View.VISIBLE);
        assertTrue(sent.toString().contains("sn=SN1"));
    }

    /** J49 + J50: a cancellation to-do opens its approval detail, which lays out a door application. */
    @Test
    public void todoOpensApprovalDetail() throws Exception {
        answers.put("/user/waido/page", ok("{\"pageNum\":1,\"list\":[{\"object_type\":514,\"object_id\":\"9\",\"title\":\"解除申请\"}]}"));
        Activity w = Robolectric.buildActivity(WaitDealActivity.class).setup().get();
        ListView list = w.findViewById(R.id.list_wait_deal);
        await(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(w).getNextStartedActivity();
        assertEquals("9", next.getStringExtra("id"));
        answers.put("/user/unionapply/apply/info", ok("{\"apply_type_code\":\"DoorOpenApply\",\"str3\":\"东门\",\"str4\":\"2小时\",\"apply_user_name\":\"张三\",\"status\":3,\"handleList\":[],\"noticeUserList\":[],\"sonApplyList\":[]}"));
        Activity d = Robolectric.buildActivity(AuditCenterDetailInfoActivity.class, next).setup().get();
        await(() -> "东门".equals(text(d, R.id.activity_qc_apply_detail_iv_shenqing)));
        assertEquals("解除申请", text(d, R.id.tv_center_title));
        assertEquals("已通过", text(d, R.id.satusDesc));
    }

    /** J53: a free bed is picked in a room and ordered. */
    @Test
    public void onlineDormBedOrder() throws Exception {
        answers.put("/building/dormitory/chose/info", ok("{\"room_photos\":\"\",\"people_num\":\"4\",\"area\":\"20\",\"room_orient\":\"南\",\"room_price\":\"1200\",\"beds\":[{\"id\":\"b1\",\"bedNo\":\"1号床\",\"dromId\":\"d1\"}]}"));
        answers.put("/building/dormitory/order/create", ok("{}"));
        Intent intent = new Intent().putExtra("roomId", "7");
        Activity a = Robolectric.buildActivity(OnlineDormRoomChildActivity.class, intent).setup().get();
        RecyclerView beds = a.findViewById(R.id.room_recyclerview);
        await(() -> beds.getAdapter().getItemCount() > 0);
        assertEquals("已入住4人", text(a, R.id.room_usernum));
        tapRow(beds, 0);
        assertEquals("1号床", text(a, R.id.room_no));
        a.findViewById(R.id.room_sure_buy).performClick();
        await(() -> sent.toString().contains("bedId=b1"));
    }

    /** J61: the machine-room page opens in the bridge web view with the session from the login check. */
    @Test
    public void machineRoomPageOpensWithSession() throws Exception {
        answers.put("/user/loginCheck", ok("{\"sessionId\":\"s1\"}"));
        Activity a = Robolectric.buildActivity(ServerRoomActivity.class).setup().get();
        WebView web = a.findViewById(R.id.work_server_room_webview);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(ConsUrl.SCHOOL_APP_HYBRID_Url + ServerRoomActivity.SERVER_ROOM_PATH + "?sessionId=s1&userType=2&appType=android",
                shadowOf(web).getLastLoadedUrl());
    }

    /** J37: a leave request with type, start, end (a day later), days and reason is sent to the leave service. */
    @Test
    public void onlineLeaveApplication() throws Exception {
        answers.put("/user/student/leave/apply/type/list", ok("{\"list\":[{\"id\":1,\"typeName\":\"病假\"}]}"));
        answers.put("/user/student/leave/apply/add", ok("{}"));
        Activity a = Robolectric.buildActivity(AddLeaveActivity.class, new Intent().putExtra("setType", "")).setup().get();
        a.findViewById(R.id.leave_type_value).performClick();
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.activity_recyclerview);
        await(() -> types.getAdapter().getItemCount() > 0);
        tapRow(types, 0);
        a.findViewById(R.id.leave_start_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_choose_confirm).performClick();
        a.findViewById(R.id.leave_end_value).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        NumberPicker day = end.findViewById(R.id.np_date);
        day.setValue(day.getValue() + 1);
        end.findViewById(R.id.tv_date_choose_confirm).performClick();
        ((TextView) a.findViewById(R.id.leave_timelong_value)).setText("1");
        ((TextView) a.findViewById(R.id.activity_quality_credit_apply_ed_reason)).setText("发烧");
        a.findViewById(R.id.select_room).performClick();
        await(a::isFinishing);
        String request = sent.get(sent.size() - 1);
        assertTrue(request, request.startsWith("/user/student/leave/apply/add") && request.contains("userId=u1"));
    }
}
