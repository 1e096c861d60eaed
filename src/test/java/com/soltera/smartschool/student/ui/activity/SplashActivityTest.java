/*
 * Runs SplashActivity under Robolectric with the later-launch flag set and a MockWebServer
 * standing in for the school and config services, then checks which screen it starts. The
 * dispatcher in setUp routes by path, and GET_SCHOOL_BASE_URL is pointed at the server before each
 * test. nextScreen builds the splash and polls until it starts an activity. One test also opens
 * the login with that intent and waits for its school picker to fill. The other makes the config
 * call fail in two ways and still expects the login.
 */
package com.soltera.smartschool.student.ui.activity;

import android.content.Intent;
import android.os.Looper;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.http.ConsUrl;
import com.soltera.smartschool.student.user.LoginActivity1;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** After the first launch the splash loads the school and app config and opens the login, whose school picker lists the campuses. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final MockWebServer server = new MockWebServer();
    private String configReply; // null: the app config answers 200

    @Before
    public void setUp() throws Exception {
        // Routes on the request path. app-config gets configReply when it is set, or else a 200
        // reply whose app_service_url is this server. The campus list gets one campus. Every other
        // path gets an app_interface of this server, so follow-up calls keep coming here.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String url = server.url("").toString();
                if (r.getPath().contains("/campusmanage/appapi/app-config")) {
                    if (configReply != null) return new MockResponse().setBody(configReply);
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"app_service_url\":\"" + url + "\",\"is_new\":true,\"campus_name\":\"一中\"}}");
                }
                if (r.getPath().contains("/campusmanage/appapi/get-campus-list")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"list\":[{\"id\":3,\"campus_name\":\"一中\",\"campus_code\":\"YZ\"}]}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"data\":{\"app_interface\":\"" + url + "\"}}");
            }
        });
        server.start();
        String base = server.url("").toString();
        // server.url("") ends in '/', so substring drops its last character before the base is
        // stored in the static field.
        ConsUrl.GET_SCHOOL_BASE_URL = base.substring(0, base.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds in all. Each pass idles the main
     * looper so callbacks posted from network threads run. Returns null if the splash started
     * nothing in that time.
     */
    private Intent nextScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void laterLaunchOpensTheLoginWithTheSchoolPicker() throws Exception {
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_FIRST_ENTER, false);
        Intent login = nextScreen();
        assertEquals(LoginActivity1.class.getName(), login.getComponent().getClassName());

        LoginActivity1 screen = Robolectric.buildActivity(LoginActivity1.class, login).setup().get();
        // The campus list arrives asynchronously, so this waits until the picker has an adapter,
        // for at most about five seconds.
        for (int i = 0; i < 100 && screen.mSchoolNameAndNum.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("一中", screen.mSchoolNameAndNum.getText().toString());
        assertEquals(1, screen.mSchoolNameAndNum.getAdapter().getCount());
    }

    @Test
    public void configErrorOrFailedRequestStillOpensTheLogin() throws Exception {
        SharedPreferenceUtil.getInstance().setBoolean(Const.IS_FIRST_ENTER, false);
        // a refusing code, then a reply that cannot be read (the request fails after its one resend)
        for (String reply : new String[] {"{\"code\":500,\"desc\":\"服务器错误\"}", "not json"}) {
            // The dispatcher reads configReply on each app-config request, so setting it here
            // changes the reply for the next splash run only.
            configReply = reply;
            Intent login = nextScreen();
            assertNotNull("splash stuck after " + reply, login);
            assertEquals(LoginActivity1.class.getName(), login.getComponent().getClassName());
        }
    }
}
