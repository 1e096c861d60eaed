/*
 * Drives five study screens end to end under Robolectric against StudyServer: the timetable and
 * its course detail, elective selection, empty classrooms, the new-student welcome page and the
 * older course detail with its leave request. Each test registers JSON answers by path, builds the
 * first activity, then calls take() to pull each request in order, which also idles the main
 * looper so the answer reaches the views. Each next screen is rebuilt with Robolectric from the
 * intent the previous one started, so screens are chained by their intents. The find helper
 * locates views by their exact visible text.
 */
package com.soltera.smartschool.student.ui.activity.enjoystudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.schedule.ScheduleBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.ui.activity.enjoylife.CirclePreImageActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classattendance.ClassAttendanceActivity;
import com.soltera.smartschool.student.ui.activity.enjoystudy.selectclass.SelectClassActivity;
import com.soltera.smartschool.student.ui.activity.my.StudyServer;
import com.soltera.smartschool.student.utils.ScheduleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyScreensTest {

    /**
     * Depth-first search from view for the first TextView whose whole text equals text; children
     * are visited in index order, so a match in an earlier child wins. Returns null when nothing
     * matches, so a caller that clicks the result fails with a NullPointerException rather than an
     * assertion message.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 课表：本周的课排进课表，点一节课看详情，详情页进入这节课的考勤 */
    @Test
    public void timetableOpensCourseAndAttendance() throws Exception {
        // Derives the week number from a start time 14 days back and a 20-week term, the same
        // values StudyServer stores in EduInfoBean, so the single course falls in the week the
        // timetable opens on and the title check below holds.
        int week = ScheduleUtils.getOtherWeeks(System.currentTimeMillis() - 14 * 24 * 3600 * 1000L, 20);
        StudyServer s = new StudyServer().answer("/course/schedule/list", "[{\"id\":4,\"course_name\":\"高等数学\",\"teacher_name\":\"王老师\","
                + "\"week_num\":" + week + ",\"week_no\":1,\"section\":1,\"spanNum\":1,\"building_name\":\"一教\",\"floor_num\":\"3\",\"classroom_no\":\"301\"}]");
        ClassScheduleActivity table = Robolectric.buildActivity(ClassScheduleActivity.class).setup().get();
        // The first request is the schedule list; majorClassId=12 is the student class StudyServer
        // sets.
        assertTrue(s.take().getPath().contains("majorClassId=12"));
        assertEquals("第" + week + "周", table.tv_center_title.getText().toString());
        View cursor = table.findViewById(R.id.cursetable_view);
        // Gives the timetable view an explicit 728 by 2000 pixel size and lays it out before the
        // text lookup, so the lookup runs on a laid-out tree.
        cursor.measure(View.MeasureSpec.makeMeasureSpec(728, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        cursor.layout(0, 0, 728, 2000);
        // Course cells read as course name, '@', classroom number; clicking the cell built from
        // the answer starts the detail screen.
        find(cursor, "高等数学@301").performClick();
        Intent open = shadowOf(table).getNextStartedActivity();

        ScheduleDetailNewActivity detail = Robolectric.buildActivity(ScheduleDetailNewActivity.class, open).setup().get();
        // The location joins building name, floor and classroom number with dashes.
        assertEquals("一教-3-301", ((TextView) detail.findViewById(R.id.schedu_location)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_no_data).getVisibility());
        detail.findViewById(R.id.tv_schedule_status).performClick();
        Intent attend = shadowOf(detail).getNextStartedActivity();
        assertEquals(ClassAttendanceActivity.class.getName(), attend.getComponent().getClassName());
        // The attendance screen receives the whole ScheduleBean as the 'schedule' extra; id 4 is
        // the one from the schedule answer.
        assertEquals(4, ((ScheduleBean) attend.getSerializableExtra("schedule")).id);
    }

    /** 选课：载入当前学期的选修课，勾选一门后提交，提交的是勾选课程的 id */
    @Test
    public void electiveChosenAndSubmitted() throws Exception {
        StudyServer s = new StudyServer()
                .answer("/edu/edu/year/term/list", "[{\"year_id\":\"2\",\"term_id\":\"5\",\"year_name\":\"2025\",\"term_name\":\"下\"},"
                        + "{\"year_id\":\"3\",\"term_id\":\"7\",\"year_name\":\"2026\",\"term_name\":\"上\"}]")
                .answer("/course/elective/student/course/page", "{\"status\":\"now\",\"detail\":{\"chooseSizeLeast\":1,\"chooseSizeMost\":2},"
                        + "\"coursePage\":{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"id\":\"31\",\"course_name\":\"摄影\",\"credit\":\"2\"}]},\"stuCourseIds\":[]}")
                .answer("/course/elective/student/course/choose", "null");
        SelectClassActivity select = Robolectric.buildActivity(SelectClassActivity.class).setup().get();
        // The first request is the year and term list; its contents are not checked.
        s.take();
        // termId=7 is both the second listed term and the EduInfoBean id StudyServer sets; the
        // title shows that term as year name with the term name in parentheses.
        assertTrue(s.take().getPath().contains("termId=7"));
        assertEquals("2026(上)", select.tv_center_title.getText().toString());
        // The limit text is chooseSizeLeast~chooseSizeMost from the answer's detail, here 1 and 2.
        assertEquals("1~2门", ((TextView) select.findViewById(R.id.tv_select_class_schedule_limit)).getText().toString());

        ListView list = select.findViewById(R.id.listview_select_class);
        // A row view is built straight from the adapter and its status area clicked, selecting the
        // only course, so the local count then reads 1.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_select_class_status).performClick();
        assertEquals("1", ((TextView) select.findViewById(R.id.tv_select_class_local_number)).getText().toString());
        select.findViewById(R.id.tv_select_class_commit).performClick();
        // Committing opens a confirmation dialog; its positive button sends the choose request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        String body = s.take().getBody().readUtf8();
        // The form body must carry the chosen course id 31 and the same term.
        assertTrue(body, body.contains("ecourseIds=31") && body.contains("termId=7"));
    }

    /** 空教室：按教学楼查教室，点开一间看当天各节是否空闲 */
    @Test
    public void emptyClassroomShowsFreeSections() throws Exception {
        StudyServer s = new StudyServer()
                .answer("/building/building/page", "{\"list\":[{\"id\":2,\"building_name\":\"一教\"}]}")
                .answer("/building/classroom/page", "{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"id\":8,\"build_id\":2,\"classroom_no\":\"301\",\"building_name\":\"一教\"}]}")
                .answer("/course/schedule/list", "[{\"section\":2,\"course_name\":\"英语\"}]");
        EmptyActivity rooms = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        // Skips the building list request.
        s.take();
        // The classroom page is fetched from page 1, under the '/app' prefix of the configured
        // app_interface.
        assertTrue(s.take().getPath().startsWith("/app/building/classroom/page?page=1"));
        ListView list = rooms.findViewById(R.id.lv_empty_list);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking position 0 starts the detail screen for classroom id 8.
        list.performItemClick(list, 0, 0);

        EmptyDetailActivity detail = Robolectric.buildActivity(EmptyDetailActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();
        assertTrue(s.take().getPath().contains("classroomId=8"));
        assertEquals("301", detail.tv_center_title.getText().toString());
        ViewGroup sections = detail.findViewById(R.id.listview_empty_detail_schedule);
        // One row per section of the day, counted by EduInfoBean.section, which StudyServer sets
        // to 8.
        assertEquals(EduInfoContext.getEduInfoBean().section, sections.getChildCount());
        // Only section 2 has a course in the answer, so row index 1 shows its name while row 0
        // reads free.
        assertEquals("空闲", ((TextView) sections.getChildAt(0).findViewById(R.id.tv_empty_detail_subject)).getText().toString());
        assertEquals("英语", ((TextView) sections.getChildAt(1).findViewById(R.id.tv_empty_detail_subject)).getText().toString());
    }

    /** 新生入学：显示学校简介和图片，点图片看大图 */
    @Test
    public void welcomeShowsSchoolIntroduction() throws Exception {
        StudyServer s = new StudyServer().answer("/school/school/getSchInfo",
                "{\"description\":\"<p>欢迎新同学</p>\",\"imgList\":[{\"picture_url\":\"http://127.0.0.1/a.png\"}]}");
        WelcomeNewActivity welcome = Robolectric.buildActivity(WelcomeNewActivity.class).setup().get();
        s.take();
        // The description arrives as HTML; only its text content is checked.
        assertTrue(((TextView) welcome.findViewById(R.id.tv_welcome_new_school_introduce)).getText().toString().contains("欢迎新同学"));
        ViewGroup images = welcome.findViewById(R.id.listview_welcome_new_school);
        // One child per imgList entry.
        assertEquals(1, images.getChildCount());
        images.getChildAt(0).performClick();
        assertEquals(CirclePreImageActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    /** 旧课程详情：显示本节考勤状态和请假审核；向任课老师请假，理由不能为空 */
    @Test
    public void legacyDetailShowsAttendanceAndAsksLeave() throws Exception {
        StudyServer s = new StudyServer()
                .answer("/user/student/attend/info", "{\"status\":4,\"reason\":\"发烧\",\"auditStatus\":0,\"auditName\":\"王老师\"}")
                .answer("/user/student/attend/leave", "null");
        ScheduleBean bean = new ScheduleBean();
        bean.id = 4;
        bean.teacher_id = "t1";
        bean.course_name = "高等数学";
        // The older detail screen takes the bean under the 'schedule_detail' extra instead of
        // 'schedule'.
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class,
                new Intent().putExtra("schedule_detail", bean)).setup().get();
        assertTrue(s.take().getPath().contains("scheduleId=4"));
        // Attendance status 4 with auditStatus 0 is shown as leave awaiting review.
        assertEquals("请假(待审核)", ((TextView) detail.findViewById(R.id.tv_schedule_detail_attendance_status)).getText().toString());
        detail.findViewById(R.id.tv_schedule_detail_stu_attendance).performClick();

        MyLeaveActivity leave = Robolectric.buildActivity(MyLeaveActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        leave.findViewById(R.id.tv_right_title_layout).performClick();
        // An empty reason is refused with a toast and no request is sent, so the next take()
        // returns the later leave request.
        assertEquals("请假原因不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) leave.findViewById(R.id.et_my_leave_desc)).setText("看病");
        Thread.sleep(800); // a second tap within 800 ms counts as a double tap and is dropped
        leave.findViewById(R.id.tv_right_title_layout).performClick();
        String body = s.take().getBody().readUtf8();
        // auditer is the course's teacher_id, so the leave goes to the course teacher; success
        // closes the form.
        assertTrue(body, body.contains("auditer=t1") && body.contains("scheduleId=4"));
        assertTrue(leave.isFinishing());
    }
}
