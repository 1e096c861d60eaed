/*
 * Drives the class attendance screens under Robolectric against a scripted HTTP server and a local
 * message backend. The roll-call test loads today's schedule and receives a start message. It then
 * feeds a built scan record to the scan callbacks and walks the liveness, accept and comparison
 * screens until a clock-in request is sent and the status reads ended. The other tests open
 * per-course statistics and details, and submit a single-session leave. Helpers pump the main
 * looper while polling, because replies and published messages reach the UI only once queued
 * main-thread work runs.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife.classattendance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.attendance.ScheduleAttendanceBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.host.BackendStandIn;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;
import com.soltera.smartschool.student.user.face.FaceComparisonActivity;
import com.soltera.smartschool.student.user.face.FaceLivenessExpActivity;
import com.soltera.smartschool.student.user.face.FaceShowSeleteActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ClassAttendanceTest {

    /**
     * The teaching id sent in the start message; its hex digits also fill bytes 9 to 24 of the
     * scan record built in the test, which must match for the screen to report the student in the
     * room.
     */
    private static final String TEACHING = "e2c56db5-dffb-48d2-b060-d0f5a71096e0";

    private String text(ClassAttendanceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private BackendStandIn backend;

    @After
    public void stopBackend() throws Exception {
        if (backend != null) {
            backend.stop();
        }
    }

    /** The teacher's side: once the app listens on topic, msg goes to it through the broker; the main looper runs until arrived. */
    private static void publish(BackendStandIn backend, String topic, String msg, BooleanSupplier arrived) throws Exception {
        backend.publish(topic, msg);
        // At most 250 rounds of 20 ms, about 5 s; on timeout it returns quietly, so the caller's
        // own assertion reports the failure.
        for (int i = 0; i < 250 && !arrived.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void await(BooleanSupplier done) throws Exception {
        // About 3 s in 10 ms rounds, then fails through assertTrue if done is still false.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** lets the screens run until a request to path (after app_interface) comes, and gives its body */
    private static String until(StudyServer s, String path) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Up to 500 polls; requests for other paths are dropped, and null is returned if the
            // wanted path never arrives.
            RecordedRequest r = s.server.takeRequest(10, TimeUnit.MILLISECONDS);
            shadowOf(getMainLooper()).idle();
            if (r != null && r.getPath().startsWith("/app" + path)) return r.getBody().readUtf8();
        }
        return null;
    }

    /** 课堂签到：今天正在上的课和签到统计；点名开始后在教室里扫到本节课的信标，刷脸（人脸服务的替身比对）后签到并显示结果 */
    @Test
    public void rollCallBeaconThenFaceCheckIn() throws Exception {
        // The session starts ten minutes ago and lasts 45 minutes, so the schedule answer
        // describes a class in progress now.
        String start = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() - 10 * 60000L));
        StudyServer s = new StudyServer()
                .answer("/course/schedule/student/today/list", "{\"serverCurrentTime\":" + System.currentTimeMillis() + ",\"timerList\":[{\"sect\":1,\"start_time\":\"" + start + "\",\"duration\":\"45\"}],"
                        + "\"scheduleList\":[{\"id\":4,\"course_id\":3,\"course_name\":\"高等数学\",\"section\":1,\"week_num\":3,\"week_no\":1,\"rollcall_status\":\"unstart\"}]}")
                .answer("/course/rollcall/student/teaching/status", "{\"signStatus\":0}")
                .answer("/course/rollcall/course/count", "{\"signIn\":6,\"unSign\":2,\"leave\":1,\"late\":1,\"leave_early\":0}")
                .answer("/course/rollcall/clocknum", "3");
        // A stored photo and campus id are set on the shared user before the screen reads them.
        UserIdInfoContext.getUserBean().studentPhoto = "face.jpg";
        UserIdInfoContext.getUserBean().campusId = 1;
        backend = new BackendStandIn().start();
        // Points the app's message connection at the backend started above, before the activity is
        // built.
        PullConfigContext.getPullConfigDataBean().mqtt_url = backend.mqttUrl();
        ClassAttendanceActivity activity = Robolectric.buildActivity(ClassAttendanceActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        String first = s.take().getPath();
        // The trailing ampersand keeps an id such as 123 from passing the check.
        assertTrue(first, first.contains("classId=12&"));
        // Two more startup requests are consumed so that later take calls see only requests caused
        // by the test's actions.
        s.take();
        s.take();
        assertEquals("高等数学▼", text(activity, R.id.check_in_schedule_name));
        assertEquals("点名未开始", text(activity, R.id.schedule_status));
        // 10 is consistent with 6+2+1+1+0 from the count answer, and 60.00% with 6 signed in out
        // of 10.
        assertEquals("10", text(activity, R.id.check_in_schedule_number));
        assertEquals("已签到 60.00%", text(activity, R.id.check_in_success_percentage));

        // The topic carries schedule id 4 from the schedule answer; the looper runs until the
        // status text flips.
        publish(backend, "campus/rollcall/started/4/1", "{\"content\":{\"teachingId\":\"" + TEACHING + "\"}}",
                () -> "点名进行中".equals(text(activity, R.id.schedule_status)));
        assertEquals("点名进行中", text(activity, R.id.schedule_status));
        // Thirty bytes: a fixed nine-byte header, then sixteen bytes parsed from hex pairs of the
        // id, e.g. "e2" becomes 0xe2 at index 9; the remaining bytes stay zero.
        byte[] record = new byte[30];
        byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        String hex = TEACHING.replace("-", "");
        for (int i = 0; i < 16; i++) {
            record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Every registered LE scan callback receives the record, with a null device and RSSI -60.
        for (BluetoothAdapter.LeScanCallback scan : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
            scan.onLeScan(null, -60, record);
        }
        assertEquals("已在教室内", text(activity, R.id.check_in_flag_status));

        activity.findViewById(R.id.check_in_message_ll).performClick();
        // Tapping the sign-in area must post a form body carrying the teaching id.
        assertTrue(s.take().getBody().readUtf8().contains("teachingId=" + TEACHING));
        Intent face = shadowOf(activity).getNextStartedActivity();
        // Skips other started intents; the loop stops at the liveness intent or when the queue is
        // empty.
        while (face != null && !FaceLivenessExpActivity.class.getName().equals(face.getComponent().getClassName())) {
            face = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(TEACHING, face.getStringExtra("teachingid"));

        // the teacher changes the roll call: the screen asks again whether this student has signed in
        int requests = s.server.getRequestCount();
        publish(backend, "campus/rollcall/teaching/" + TEACHING + "/u1", "{}", () -> s.server.getRequestCount() > requests);
        String status = s.await("/course/rollcall/student/teaching/status");
        assertNotNull(status);
        assertTrue(status, status.contains("teachingId=" + TEACHING));

        // Answers for the face flow are queued now. The photo URL points back at this server, and
        // the status answer becomes signStatus 1, which the final wait expects to read as ended.
        s.answer("/user/student/photo/get-last-apply", "{\"photo\":\"" + s.server.url("/face.jpg") + "\"}")
                .answer("/face.jpg", new MockResponse().setBody("jpeg"))
                .answer("/course/rollcall/clock", "null")
                .answer("/course/rollcall/student/teaching/status", "{\"signStatus\":1}");
        UserIdInfoContext.getUserBean().userInfo = new UserInfoBean();
        // Granted up front so the liveness screen can proceed without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaceLivenessExpActivity camera = Robolectric.buildActivity(FaceLivenessExpActivity.class, face).setup().get();
        camera.findViewById(R.id.activity_base_face_detect_bt_take_photo).performClick();
        // A one-element array lets the lambda store the peeked intent; peeking leaves the intent
        // queued.
        Intent[] shot = new Intent[1];
        await(() -> (shot[0] = shadowOf(camera).peekNextStartedActivity()) != null && shot[0].getComponent() != null);
        FaceShowSeleteActivity accept = Robolectric.buildActivity(FaceShowSeleteActivity.class, shot[0]).setup().get();
        accept.findViewById(R.id.use_get_face).performClick();
        // Builds the comparison screen from the accept screen's intent; its result is the clock
        // request awaited next.
        Robolectric.buildActivity(FaceComparisonActivity.class, shadowOf(accept).getNextStartedActivity()).setup();
        String clock = until(s, "/course/rollcall/clock");
        assertTrue(clock, clock != null && clock.contains("teachingId=" + TEACHING));
        await(() -> "签到已结束".equals(text(activity, R.id.check_in_status)));
    }

    /** 考勤统计：本学期各课程的考勤，点开一门看逐次记录 */
    @Test
    public void statisticsOpenCourseRecords() throws Exception {
        StudyServer s = new StudyServer()
                .answer("/course/schedule/student/today/list", "{\"scheduleList\":[],\"timerList\":[]}")
                .answer("/course/rollcallsta/stu/listForStu", "[{\"courseId\":3,\"courseName\":\"高等数学\",\"shouldNum\":10,\"actualNum\":8,\"leaveNum\":1}]")
                .answer("/course/rollcallsta/user/rollCall/page", "{\"page\":{\"list\":[{\"weekNum\":3,\"weekNo\":1,\"courseName\":\"高等数学\"}]},"
                        + "\"total\":{\"shouldNum\":10,\"actualNum\":8,\"leaveNum\":1,\"lateNum\":0,\"leaveEarlyNum\":0}}");
        // Fresh account and info objects give the screen non-null user data.
        UserIdInfoContext.getUserBean().account = new UserAccountBean();
        UserIdInfoContext.getUserBean().userInfo = new UserInfoBean();
        ActivityController<ClassAttendanceActivity> screen = Robolectric.buildActivity(ClassAttendanceActivity.class).setup();
        ClassAttendanceActivity activity = screen.get();
        shadowOf(getMainLooper()).idle();
        // Consumes the schedule request made on startup.
        s.take();
        activity.findViewById(R.id.radio_statistics).performClick();
        shadowOf(getMainLooper()).idle();
        // Switching to statistics queries a term, and the body must carry termId=7.
        assertTrue(s.take().getBody().readUtf8().contains("termId=7"));
        RecyclerView list = activity.findViewById(R.id.statistics_rec);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates no child views until it is measured and laid out, so both calls are
        // needed before getChildAt(0) exists; the sizes only need to fit one row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        list.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The row's intent carries the course bean, and courseId 3 matches the listForStu answer.
        assertEquals(3, ((ScheduleAttendanceBean) open.getSerializableExtra("bean")).getCourseId());

        AttendanceDetailsAcvtivity details = Robolectric.buildActivity(AttendanceDetailsAcvtivity.class, open).setup().get();
        String path = s.take().getPath();
        // The details request asks for courseId 3 with signStatus 2; sign_count then shows
        // actualNum 8 from the total block.
        assertTrue(path, path.contains("courseId=3") && path.contains("signStatus=2"));
        assertEquals("8", ((TextView) details.findViewById(R.id.sign_count)).getText().toString());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.statistics_rec)).getAdapter().getItemCount());
        screen.destroy();
    }

    /** 本节课请假：理由必填，提交后关闭 */
    @Test
    public void leaveForOneSession() throws Exception {
        StudyServer s = new StudyServer().answer("/course/rollcall/leave/apply", "null");
        // Schedule id 4 is passed as an extra and must reappear as scheduleId=4 in the form body.
        CheckInLeaveActivity leave = Robolectric.buildActivity(CheckInLeaveActivity.class, new Intent().putExtra("scheduleid", 4)).setup().get();
        // Submitting with an empty reason only shows a toast and sends nothing.
        leave.findViewById(R.id.tv_right_title_layout).performClick();
        assertEquals("请输入请假原因", ShadowToast.getTextOfLatestToast());
        ((TextView) leave.findViewById(R.id.leave_reason_edt)).setText("发烧");
        leave.findViewById(R.id.tv_right_title_layout).performClick();
        String body = s.take().getBody().readUtf8();
        // The reason appears as form-encoded UTF-8 percent escapes of the text set above.
        assertTrue(body, body.contains("scheduleId=4") && body.contains("reason=%E5%8F%91%E7%83%A7"));
        // A successful submit closes the screen.
        assertTrue(leave.isFinishing());
    }
}
