/*
 * Runs the linked-account login of LoginRelationActivity against a MockWebServer that answers by
 * path. The screen gets two accounts, a username and a school number. After the password is typed
 * and submit is tapped, it must bind an account, log in over CAS with the loginId the bind
 * returned, and open MainActivity. The bind body is captured by the dispatcher, and the student
 * record is read from StudentInfoContext.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.user.RelationUserBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.ui.activity.MainActivity;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing one of several linked accounts binds it, logs in with it and stores its student record. */
@RunWith(RobolectricTestRunner.class)
public class LoginRelationActivityTest {
    @Test
    public void chosenAccountIsBoundAndLoggedIn() throws Exception {
        // Filled on the server's thread and read only after shutdown.
        final StringBuilder bind = new StringBuilder();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                if (p.contains("/user/user/account/bind")) {
                    bind.append(r.getBody().readUtf8());
                    // The bind returns loginId L-2, which the login step must then use.
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"loginId\":\"L-2\"}}");
                }
                if (p.contains("getlt=true")) return new MockResponse().setBody("{\"code\":301,\"data\":{\"lt\":\"LT-1\",\"execution\":\"e1\"}}");
                // The login succeeds only for username=L-2; any other name gets 422, so the chain
                // reaches MainActivity only if it logs in with the loginId from the bind.
                if (p.startsWith("/login")) return new MockResponse().setBody(p.contains("username=L-2") ? "{\"code\":200,\"data\":\"ST-1\"}" : "{\"code\":422}");
                // clasz 12 here is the value later expected in StudentInfoContext.
                if (p.contains("j_spring_cas_security_check")) return new MockResponse().setBody("{\"code\":200,\"data\":{\"userId\":\"7\",\"userInfo\":{},\"account\":{},\"student\":{\"clasz\":12}}}");
                return new MockResponse().setBody("{\"code\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("").toString();
        PullConfigDataBean config = new PullConfigDataBean();
        config.app_interface = config.sso_api = config.service = base.substring(0, base.length() - 1);
        PullConfigContext.setPullConfigDataBean(config);
        ArrayList<RelationUserBean> accounts = new ArrayList<>();
        // Two accounts, u1 and u2. No row is tapped before submit, and the bind must name u1, so
        // the first entry is the one used by default.
        for (String id : new String[]{"u1", "u2"}) {
            RelationUserBean account = new RelationUserBean();
            account.userId = id;
            account.account = "acc-" + id;
            accounts.add(account);
        }
        // The list goes through the intent as a serializable extra, together with the username and
        // school number the screen expects.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoginRelationActivity.class)
                .putExtra("list", accounts).putExtra("username", "20230001").putExtra("school_number", "3");

        LoginRelationActivity screen = Robolectric.buildActivity(LoginRelationActivity.class, start).setup().get();
        ((TextView) screen.findViewById(R.id.et_login_relation_pwd)).setText("abc123");
        // as if the last tap were long ago: the button ignores a second tap within 800 ms (CommUtils.isFastDoubleClick)
        Field last = CommUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, hence setAccessible and a null target; 0 keeps the tap
        // from being ignored as a double tap.
        last.setAccessible(true);
        last.setLong(null, 0);
        screen.findViewById(R.id.btn_login_relation_submit).performClick();
        Intent next = null;
        // Polls for up to about five seconds for the started activity, idling the main looper each
        // round.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        // Stopping the server before reading bind means no dispatcher call is still writing to it.
        server.shutdown();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The bind body is passed as the message, so a failure shows what was sent.
        assertTrue(bind.toString(), bind.toString().contains("ssoUserId=u1"));
        assertEquals(12, StudentInfoContext.getStudentInfoBean().clasz);
    }
}
