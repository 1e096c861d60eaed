/*
 * Checks the leave list and the leave detail screen against a StudyServer: answer() registers a
 * reply per path and take() reads the next request that the app sent. The list requests its page,
 * and tapping the first row starts an intent that is used to build AddLeaveActivity. That screen
 * then fetches the audit trail for the row id, fills its fields, and posts status -1 when
 * withdrawn. tearDown clears the static pull config and stops the server.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;
import com.soltera.smartschool.student.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 在线请假：我的请假列表，点开一条看审批进度，待审批的可撤销（申请见 LifeJobsTest） */
@RunWith(RobolectricTestRunner.class)
public class LeaveTrackTest {
    /**
     * Built inside the test; tearDown shuts down its server.
     */
    private StudyServer s;

    @After
    public void tearDown() throws Exception {
        // The pull config is static and would otherwise keep this server's base URL for later
        // tests.
        PullConfigContext.mPullAppConfig = null;
        s.server.shutdown();
    }

    /**
     * Measure and layout are needed before a RecyclerView has view holders to look up.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** 列表中待审批的请假打开详情：字段来自列表，审批进度先列申请人再列各审批人；撤销发出 status -1 并关闭 */
    @Test
    public void pendingLeaveShowsAuditTrailAndIsWithdrawn() throws Exception {
        // end_time is 86,400,000 ms after begin_time, one day; the leave has status 0, a one-day
        // length and an empty img_url.
        s = new StudyServer().answer("/user/student/leave/apply/appPage", "{\"list\":[{\"id\":5,\"status\":0,\"apply_type\":\"病假\","
                        + "\"begin_time\":\"1700000000000\",\"end_time\":\"1700086400000\",\"time_length\":\"1\",\"des\":\"发烧\",\"img_url\":\"\"}]}")
                .answer("/user/unionapply/apply/info", "{\"apply_user_name\":\"张三\",\"apply_time\":1699990000000,"
                        + "\"handleList\":[{\"handleType\":\"Teacher\",\"handleTypeName\":\"班主任\",\"handleName\":\"李老师\",\"status\":0}]}")
                .answer("/user/student/leave/apply/handle", "null");
        LeaveActivity list = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        // The list asks for page 1 with 999 rows in one request.
        assertTrue(s.take().getPath().contains("page=1&num=999"));
        row(list.findViewById(R.id.activity_recyclerview), 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();

        AddLeaveActivity a = Robolectric.buildActivity(AddLeaveActivity.class, detail).setup().get();
        // The detail asks for the application info of row id 5, with format and client-type query
        // parameters.
        assertTrue(s.take().getPath().endsWith("apply/info?format=json&appClientType=campus&id=5"));
        View v = a.getWindow().getDecorView();
        assertEquals("病假", text(v, R.id.leave_type_value));
        // The expected text comes from Utils.getYearAndDateAndTime, so the check follows that
        // helper's format and the JVM time zone.
        assertEquals(Utils.getYearAndDateAndTime(1700086400000L), text(v, R.id.leave_end_value));
        assertEquals("发烧", text(v, R.id.activity_quality_credit_apply_ed_reason));
        RecyclerView trail = a.findViewById(R.id.applyStatusView);
        // Two trail rows: the applicant first, then the one handler in handleList.
        assertEquals(2, trail.getAdapter().getItemCount());
        assertEquals("申请人 | 张三", text(row(trail, 0), R.id.tv_name));
        // Handler status 0 is shown as pending approval.
        assertEquals("待审批", text(row(trail, 1), R.id.tv_status));

        // For this pending leave the bottom button reads withdraw.
        assertEquals("撤销", text(v, R.id.select_room));
        a.findViewById(R.id.select_room).performClick();
        // The withdraw request is form-encoded: the leave id and status -1.
        assertEquals("id=5&status=-1", s.take().getBody().readUtf8());
        assertTrue(a.isFinishing());
    }
}
