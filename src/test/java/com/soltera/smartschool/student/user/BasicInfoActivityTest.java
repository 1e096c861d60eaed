/*
 * Runs BasicInfoActivity's sign-out against a MockWebServer. It fills the static config and user
 * contexts and stores a password, taps exit, confirms the dialog, then polls until the next
 * activity is started. It then checks which screen that is, the two preference values, and the
 * paths of the recorded requests.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Looper;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.user.UserAccountBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.bean.user.UserInfoBean;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.UserAccountContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.config.UserInfoContext;
import com.soltera.smartschool.student.constent.Const;
import com.soltera.smartschool.student.utils.SharedPreferenceUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing out logs out of the SSO, removes the login device, forgets the password and opens the quick re-login screen. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {
    @Test
    public void signOutOpensQuickReLogin() throws Exception {
        MockWebServer server = new MockWebServer();
        // Four identical success bodies are served in request order, so each of up to four calls
        // gets code 200.
        for (int i = 0; i < 4; i++) server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{}}"));
        server.start();
        String base = server.url("").toString();
        PullConfigDataBean config = new PullConfigDataBean();
        // The base URL ends with a slash; cutting it keeps app paths, which start with a slash,
        // from doubling it.
        config.app_interface = base.substring(0, base.length() - 1);
        PullConfigContext.setPullConfigDataBean(config);
        UserIdInfoBean user = new UserIdInfoBean();
        user.userId = "9";
        user.userInfo = new UserInfoBean();
        user.account = new UserAccountBean();
        // The same bean and its parts go into three contexts, so each lookup the screen makes
        // finds userId 9 and empty user and account data.
        UserIdInfoContext.setUserBean(user);
        UserAccountContext.setUserBean(user.account);
        UserInfoContext.setUserBean(user.userInfo);
        SharedPreferenceUtil.getInstance().setString(Const.PASSWORD, "secret");

        BasicInfoActivity screen = Robolectric.buildActivity(BasicInfoActivity.class).setup().get();
        screen.findViewById(R.id.btn_basic_info_exit).performClick();
        // btn_pos is the confirm button of the sign-out dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent next = null;
        // Up to 100 rounds of 50 ms, about five seconds, idling the main looper each time because
        // the network calls finish off the main thread and post back.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(screen).getNextStartedActivity();
        }

        assertEquals(LoginActivity4.class.getName(), next.getComponent().getClassName());
        // The sign-out leaves this flag set to true.
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("is_user_exsit", false));
        // The default "x" tells an emptied password apart from one that was never stored.
        assertEquals("", SharedPreferenceUtil.getInstance().getString(Const.PASSWORD, "x"));
        StringBuilder paths = new StringBuilder();
        // The count is read once before the loop, and each takeRequest returns the next recorded
        // request in arrival order.
        for (int i = server.getRequestCount(); i > 0; i--) paths.append(server.takeRequest().getPath());
        assertTrue(paths.toString(), paths.toString().contains("/uup/v1/lout") && paths.toString().contains("/user/user/login/device/edit"));
        server.shutdown();
    }
}
