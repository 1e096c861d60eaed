/*
 * Runs LoginActivity1's CAS login chain against a MockWebServer that answers by path. The ticket
 * request gets an lt and execution, the login gets a service ticket, and the security check
 * answers code 201 with user data. The test expects that code to open ActivateActivity1 with the
 * username, and the activation tip to show campus, major with class, and name. It also checks that
 * spaces are stripped from both fields, and resets the double-tap guard before submitting.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.utils.CommUtils;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.mutischool.SchoolBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import java.lang.reflect.Field;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The CAS login chain of an account that is not activated yet opens the activation screen with the account's data. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivity1Test {
    @Test
    public void notActivatedAccountOpensActivation() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                // This check comes before the "/login" prefix, so a ticket request whose path also
                // starts with /login still gets the 301 answer.
                if (p.contains("getlt=true")) return new MockResponse().setBody("{\"code\":301,\"data\":{\"lt\":\"LT-1\",\"execution\":\"e1\"}}");
                if (p.startsWith("/login")) return new MockResponse().setBody("{\"code\":200,\"data\":\"ST-1\"}");
                // Code 201 with this user data is what must lead to the activation screen instead
                // of the main one.
                if (p.contains("j_spring_cas_security_check")) return new MockResponse().setBody("{\"code\":201,\"data\":{\"userId\":\"9\",\"userInfo\":{\"realName\":\"张三\"},\"classes\":{\"campusName\":\"一中\",\"majorName\":\"理科\",\"className\":\"1班\"}}}");
                // Every other path gets a success with an empty list.
                return new MockResponse().setBody("{\"code\":200,\"data\":{\"list\":[]}}");
            }
        });
        server.start();
        String base = server.url("").toString();
        PullConfigDataBean config = new PullConfigDataBean();
        // All three endpoints point at the same server, with the trailing slash cut.
        config.app_interface = config.sso_api = config.service = base.substring(0, base.length() - 1);
        PullConfigContext.setPullConfigDataBean(config);
        SchoolBean.ListBean school = new SchoolBean.ListBean();
        school.setCampus_name("一中");
        PullConfigContext.setSchoolInformation(JSON.toJSONString(school));

        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class).setup().get();
        // a space typed inside a field is dropped, not left for the watcher to set again and again
        TextView typed = (TextView) login.findViewById(R.id.et_login_password);
        // Typing "ab c" must leave "abc", the same in the password and the user field.
        typed.setText("ab c");
        assertEquals("abc", typed.getText().toString());
        typed = (TextView) login.findViewById(R.id.et_login_user);
        typed.setText("ab c");
        assertEquals("abc", typed.getText().toString());
        ((TextView) login.findViewById(R.id.et_login_user)).setText("zhangsan");
        ((TextView) login.findViewById(R.id.et_login_password)).setText("abc123");
        // as if the last tap were long ago: the button ignores a second tap within 800 ms (CommUtils.isFastDoubleClick)
        Field last = CommUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, hence setAccessible and a null target for setLong.
        last.setAccessible(true);
        last.setLong(null, 0);
        // With the last-tap time at 0, this tap is not taken for a double tap.
        login.findViewById(R.id.btn_login_commit).performClick();
        Intent next = null;
        // Polls for up to about five seconds, idling the main looper so callbacks from the network
        // threads run.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
        }
        // Stopped before the assertions, so a failing assertion does not leave the server running.
        server.shutdown();

        assertEquals(ActivateActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("zhangsan", next.getStringExtra("username"));
        // Building the activation screen from the captured intent checks that the extras carry the
        // user data; "理科1班" shows major and class joined without a separator.
        ActivateActivity1 activate = Robolectric.buildActivity(ActivateActivity1.class, next).setup().get();
        String tip = ((TextView) activate.findViewById(R.id.tv_activate_userinfo_tip)).getText().toString();
        assertTrue(tip, tip.contains("一中") && tip.contains("理科1班") && tip.contains("张三"));
    }
}
