/*
 * Runs the class home, school notice, personal report, contacts and community screens under
 * Robolectric against a local MockWebServer. setUp points the pull config's app_interface at the
 * server and seeds the static user-id, student, education and SSO contexts that the screens read.
 * Each test then fills answers with path fragments and JSON bodies before it opens a screen. The
 * dispatcher logs every request as path plus body, and last() finds the newest logged request
 * containing a fragment, so tests can assert query strings. open() builds an activity and then
 * awaitAnswers() pumps the main looper so that replies from the HTTP thread are delivered.
 */
package com.soltera.smartschool.student.ui.activity.enjoylife;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.notice.NoticeTwoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.SsoUserInfoContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.ui.activity.enjoylife.classnotice.ClassNoticeActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.classnotice.ClassNoticeDetailActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo.ContactDetailDormInfoActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.contactInfo.ContactInfo;
import com.soltera.smartschool.student.ui.activity.enjoylife.notice.NoticeActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.notice.NoticeDetailActivity;
import com.soltera.smartschool.student.ui.activity.enjoylife.notice.NoticeReadListActivity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 班级主页、班级/校园通知、个人报告、班级通讯录、社团：页面经 RequestUtils 向 MockWebServer 取数据。 */
@RunWith(RobolectricTestRunner.class)
public class ClassNoticeJobsTest {
    /**
     * Shared notice page used by both notice tests: one date group holding one notice with receipt
     * on, 12 of 30 read and no comments.
     */
    private static final String NOTICES = "{\"code\":200,\"data\":{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"date\":\"2026-12-17\","
            + "\"list\":[{\"id\":\"1\",\"title\":\"运动会\",\"receipt\":true,\"readed\":1,\"readed_num\":\"12\",\"total_received_num\":\"30\",\"comment_total\":0,\"push_time\":1700000000000}]}]}}";
    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher thread appends and the test thread reads, so a copy-on-write list is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * TreeMap iterates keys in sorted order, so when several fragments match one request the
     * smallest key answers, not the first one put.
     */
    private final Map<String, String> answers = new TreeMap<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Path and body are joined so a key can match query or form fields; a request with
                // no body leaves a trailing space.
                String sent = request.getPath() + " " + request.getBody().readUtf8();
                requests.add(sent);
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (sent.contains(answer.getKey())) return new MockResponse().setBody(answer.getValue());
                }
                // Unmatched requests get a success envelope with null data, so calls a test does
                // not care about still see code 200.
                return new MockResponse().setBody("{\"code\":200,\"data\":null}");
            }
        });
        // Port 0 takes any free port, so the base URL is only known after start.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // server.url("") ends in a slash, which is stripped before the value is stored as
        // app_interface.
        String base = server.url("").toString().replaceAll("/$", "");
        PullConfigContext.setPullConfigDataBean("{\"app_interface\":\"" + base + "\"}");
        // Unlike the other contexts, which are set from strings, this bean is parsed with fastjson
        // first.
        UserIdInfoContext.setUserBean(com.alibaba.fastjson.JSON.parseObject("{\"userId\":\"u1\",\"campusId\":\"9\"}",
                com.soltera.smartschool.student.bean.user.UserIdInfoBean.class));
        // Class 5 matches the id in the class-home test's getById answer and the classId=5
        // expected in its notice query.
        StudentInfoContext.setStudentInfoBean("{\"className\":\"一班\",\"clasz\":5}");
        EduInfoContext.setEduInfoBean("{\"id\":11}");
        SsoUserInfoContext.setSsoUserBean("{\"campusUserId\":\"s1\"}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * setClassName gives the intent an explicit component for screen, so a blank Intent or one
     * captured from another activity can be reused. After setup() the looper is pumped so the
     * screen's first replies arrive.
     */
    private <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent.setClassName("com.soltera.smartschool.student", screen.getName())).setup().get();
        awaitAnswers();
        return activity;
    }

    private void awaitAnswers() throws Exception {
        // Always 60 rounds of a 10 ms sleep plus idle, about 0.6 s: the sleep gives the HTTP
        // thread time, and idle() runs the callbacks it posted to the main looper. No condition is
        // checked.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    /**
     * A RecyclerView creates view holders only after measure and layout, so the list is laid out
     * at 1080x1920 first. A position outside the laid-out rows yields a null holder, and the
     * itemView access then throws.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Keeps the last match over all logged requests and returns null when none contains path.
     */
    private String last(String path) {
        String found = null;
        for (String sent : requests) if (sent.contains(path)) found = sent;
        return found;
    }

    /** 班级主页：取到班级信息（素质学分）后按班级取班级通知（actionType 3），点通知进通知详情，点已读人数进阅读名单（各栏带人数）。 */
    @Test
    public void classHomeShowsCreditThenClassNotices() throws Exception {
        // Class info with id 5 and qualityScore 3.5: the credit view should read 3.5, and the
        // notice query should carry classId=5.
        answers.put("/classNotice/getById", "{\"code\":200,\"data\":{\"id\":5,\"classDes\":\"团结\",\"qualityScore\":3.5}}");
        answers.put("/userMsg/groupByTime", NOTICES);
        ClassNoticeActivity home = open(ClassNoticeActivity.class, new Intent());

        assertEquals("3.5", ((TextView) home.findViewById(R.id.activity_class_notice_tv_credit)).getText().toString());
        // The message is the request itself, so a failure shows what was sent: page 1, 20 per
        // page, actionType 3.
        assertTrue(last("/userMsg/groupByTime"), last("/userMsg/groupByTime").endsWith("page=1&num=20&actionType=3&classId=5"));
        // Position 1 is the notice: the data has a single date group holding one notice, and the
        // detail opened from this row carries that notice's title.
        row((RecyclerView) home.findViewById(R.id.recyclerview_class_notice_list), 1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("运动会", ((NoticeTwoBean) detail.getSerializableExtra("bean")).title);
        row((RecyclerView) home.findViewById(R.id.recyclerview_class_notice_list), 1).findViewById(R.id.ll_class_notice_read_status).performClick();
        // The read-list answer is registered after the click but before the list screen is built,
        // which is when that screen sends its request.
        answers.put("/msgRelation/readPpage", "{\"code\":200,\"data\":{\"currentPage\":1,\"pageNum\":1,\"readedCount\":{\"all\":30,\"readed\":12,\"notReaded\":18}}}");
        NoticeReadListActivity reads = open(NoticeReadListActivity.class, shadowOf(home).getNextStartedActivity());
        // readedCount.readed, 12, appears in the read tab's label.
        assertEquals("已读（12）", ((TextView) reads.findViewById(R.id.rb_notice_read_two)).getText().toString());
    }

    /** 校园通知：“通知”栏取 actionType 1，切到“公告”栏取 actionType 2，公告详情带 action_type 2。 */
    @Test
    public void schoolNoticesSwitchToAnnouncements() throws Exception {
        answers.put("/userMsg/groupByTime", NOTICES);
        NoticeActivity notices = open(NoticeActivity.class, new Intent());
        // The screen opens on the notice tab, which queries actionType 1.
        assertTrue(last("/userMsg/groupByTime").endsWith("actionType=1"));
        // The read counter of the notice row is split across child TextViews; joining every
        // child's text gives 12/30 from readed_num and total_received_num.
        ViewGroup counts = row((RecyclerView) notices.findViewById(R.id.recyclerview_notice_list), 1).findViewById(R.id.ll_notice_read_status);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < counts.getChildCount(); i++) shown.append(((TextView) counts.getChildAt(i)).getText());
        assertEquals("12/30", shown.toString());

        // Switching to the announcement tab sends a new fetch, so the looper is pumped again
        // before the query is checked.
        notices.findViewById(R.id.rb_notice_announce).performClick();
        awaitAnswers();
        assertTrue(last("/userMsg/groupByTime").endsWith("actionType=2"));
        row((RecyclerView) notices.findViewById(R.id.recyclerview_notice_list), 1).performClick();
        Intent detail = shadowOf(notices).getNextStartedActivity();
        assertEquals(NoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The 0 default would show up if the extra were absent; the announcement tab passes 2.
        assertEquals(2, detail.getIntExtra("action_type", 0));
    }

    /** 个人报告：“合格”和“加分”都打开记录页，记录页按字符串 type 取量化合格、加分记录的第一页。 */
    @Test
    public void personalReportRowsOpenTheirRecords() throws Exception {
        // Statistics payload: a status in userInfo, an empty campus object, and then each listed
        // key set to the string 2.
        StringBuilder stat = new StringBuilder("{\"code\":200,\"data\":{\"userInfo\":{\"status\":\"01\"},\"campus\":{}");
        for (String key : ("leaveCount leaveRate leaveSum punishRewardCount punishSanctionCount qtztRate rollCallActualNum rollCallActualRate "
                + "rollCallBedActualNum rollCallBedActualRate rollCallBedLateLongNum rollCallBedLateNum rollCallBedUnSignNum rollCallLateNum "
                + "rollCallLeaveEarlyNum rollCallUnSignNum scoreAddCount scoreMinusCount scoreSum dormPassCountTotal dormLowCountTotal inDoorSum outDoorSum").split(" ")) {
            stat.append(",\"").append(key).append("\":\"2\"");
        }
        // The appended braces close the data object and the root.
        answers.put("/user-stat", stat.append("}}").toString());
        ContactInfo report = open(ContactInfo.class, new Intent());

        // Both rows are clicked before any started intent is read; getNextStartedActivity returns
        // them in start order, so pass is the qualification record and credit is the score record.
        report.findViewById(R.id.ll_info_quantization_yes).performClick();
        Intent pass = shadowOf(report).getNextStartedActivity();
        report.findViewById(R.id.ll_info_credit_add).performClick();
        Intent credit = shadowOf(report).getNextStartedActivity();
        assertEquals(ContactDetailDormInfoActivity.class.getName(), pass.getComponent().getClassName());
        assertEquals("quYes", pass.getStringExtra("type"));

        // Each captured intent is opened as its own record screen so that its first-page request
        // can be checked.
        open(ContactDetailDormInfoActivity.class, pass);
        assertTrue(last("/user-quantization-page").contains("checkStatus=true"));
        open(ContactDetailDormInfoActivity.class, credit);
        assertTrue(last("/user-score-page").contains("str1=%E5%8A%A0%E5%88%86"));
    }

    /** 个人报告：统计没取到（code 500）时点“加分”不闪退，也不打开记录页。 */
    @Test
    public void personalReportRowWithoutStatisticsOpensNothing() throws Exception {
        // A 500 envelope leaves the report with no statistics loaded.
        answers.put("/user-stat", "{\"code\":500,\"desc\":\"服务器错误\"}");
        ContactInfo report = open(ContactInfo.class, new Intent());

        report.findViewById(R.id.ll_info_credit_add).performClick();
        // Null means that no activity was started at all.
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    /** 班级通讯录：按姓名搜索，点电话打开拨号盘。 */
    @Test
    public void contactsSearchByNameAndDial() throws Exception {
        // Two contacts; only the second name contains the search text.
        answers.put("/student/phone/list", "{\"code\":200,\"data\":[{\"user_id\":\"1\",\"real_name\":\"张三\",\"phone\":\"5550100\"},"
                + "{\"user_id\":\"2\",\"real_name\":\"李四\",\"phone\":\"5550101\"}]}");
        ContactsActivity contacts = open(ContactsActivity.class, new Intent());
        RecyclerView list = contacts.findViewById(R.id.recyclerview_contacts);
        assertEquals(2, list.getAdapter().getItemCount());

        ((EditText) contacts.findViewById(R.id.et_contacts_content)).setText("李");
        contacts.findViewById(R.id.ll_contacts_search).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        // Position 0 of the filtered list is the second contact, so the dial intent carries its
        // phone.
        row(list, 0).findViewById(R.id.content).performClick();
        Intent dial = shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550101", dial.getDataString());
    }

    /** 社团：点列表里的社团进详情，详情取社团信息、成员和话题。 */
    @Test
    public void communityOpensDetailWithMembersAndTopics() throws Exception {
        answers.put("/user/community/page", "{\"code\":200,\"data\":{\"currentPage\":1,\"pageNum\":1,\"list\":[{\"id\":7,\"name\":\"书法社\",\"member_total\":3}]}}");
        CommunityActivity communities = open(CommunityActivity.class, new Intent());
        ListView list = communities.findViewById(R.id.lv_community_list);
        // A null view with position 0 and id 0 fires the list's item click listener for the first
        // community.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(communities).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Community id 7 from the list row travels in the intent and must appear in the detail,
        // member and topic requests.
        open(CommunityDetailActivity.class, detail);
        assertTrue(last("/user/app/community/detail").contains("communityId=7"));
        assertTrue(last("/user/community/member/page").contains("communityId=7"));
        assertTrue(last("/user/topic/page").contains("communityId=7"));
    }
}
