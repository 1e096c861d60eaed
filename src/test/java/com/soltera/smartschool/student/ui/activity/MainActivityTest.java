/*
 * Drives MainActivity under Robolectric against a MockWebServer that answers every request with a
 * code-500 reply, so the screen runs its network calls without getting data. The test opens the
 * activity with a pushed MsgBean and checks that the message detail screen is started and that the
 * title starts as 享学习. It then switches tabs, first through the bottom RadioGroup and then through
 * an EventBus SWITCH_MODEL event. Static PullConfigContext state set during the test is cleared in
 * tearDown.
 */
package com.soltera.smartschool.student.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;
import com.soltera.smartschool.student.ui.activity.my.msg.MessageDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // PullConfigContext keeps the school and app config in static fields, so they are nulled
        // here or the next test would start with this test's server address.
        PullConfigContext.mschoolBean = null;
        PullConfigContext.mPullAppConfig = null;
        server.shutdown();
    }

    /** 主界面：打开推送带来的消息；底部标签切页并换标题，“我的”显示时请求未读数；SWITCH_MODEL 切回享学习 */
    @Test
    public void tabsTitlesPushMessageAndSwitch() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":500,\"desc\":\"无数据\"}");
            }
        });
        server.start();
        PullConfigContext.setSchoolInformation("{\"id\":2,\"campus_name\":\"一中\"}");
        PullConfigDataBean config = new PullConfigDataBean();
        // server.url("") ends in '/', and the regex removes that single trailing slash from the
        // base the app's requests are built on.
        config.app_interface = server.url("").toString().replaceAll("/$", "");
        PullConfigContext.setPullConfigDataBean(config);
        MsgBean msg = new MsgBean();
        msg.id = "9";
        msg.title = "缴费提醒";

        // The MsgBean rides under "extraMap" as a pushed notification would deliver it, and
        // setup() runs the lifecycle through resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("extraMap", msg)).setup();
        MainActivity main = controller.get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("缴费提醒", ((MsgBean) opened.getSerializableExtra("bean")).title);
        assertEquals("享学习", main.tv_center_title.getText().toString());

        ViewPager pager = main.findViewById(R.id.vp_main);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_main_my);
        // Idling the main looper runs the work posted by the tab change before the pager and the
        // title are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, pager.getCurrentItem());
        assertEquals("我的", main.tv_center_title.getText().toString());
        boolean unreadAsked = false;
        // Each pass waits up to three seconds for the next request. The loop ends when a wait
        // times out, or on the pass after a path with the unread-count prefix was seen, because
        // the take happens before unreadAsked is checked.
        for (RecordedRequest r; (r = server.takeRequest(3, TimeUnit.SECONDS)) != null && !unreadAsked; ) {
            unreadAsked = r.getPath().startsWith("/user/message/notRead/num");
        }
        assertTrue(unreadAsked);

        // SWITCH_MODEL with 0 is posted on the default bus, and the activity is expected to bring
        // back page 0, the study tab and its title.
        EventBus.getDefault().post(new MessageEvent(MessageType.SWITCH_MODEL, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.rb_main_study, ((RadioGroup) main.findViewById(R.id.rg_main)).getCheckedRadioButtonId());
        assertEquals("享学习", main.tv_center_title.getText().toString());
        controller.pause().stop().destroy();
    }
}
