/*
 * Starts the app the way a user's first launch does and checks where it ends up. BackendStandIn's
 * local server answers every request. StartProgram.launch follows the chain of started screens.
 * The last screen's login button is then clicked by hand.
 */
package com.soltera.smartschool.student.host;

import android.app.Activity;
import android.content.Intent;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.ui.activity.SplashActivity;
import com.soltera.smartschool.student.ui.activity.WelcomeActivity;
import com.soltera.smartschool.student.user.LoginActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program starts from the manifest's launcher: the splash asks the backend for the school
 * and app config, the first launch shows the welcome page, whose login button opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherReachesLogin() throws Exception {
        // Started before the launch because start() repoints the app's base URLs; a screen built
        // earlier would call addresses that nothing answers.
        BackendStandIn backend = new BackendStandIn().start();
        try {
            List<Activity> screens = StartProgram.launch();
            assertEquals(SplashActivity.class, screens.get(0).getClass());
            // The count covers every request of the whole launch chain, so one more or one fewer
            // call from any screen fails here.
            assertEquals(2, backend.server().getRequestCount());
            // launch stops at the first screen that starts no other, so the last element is where
            // the app settles.
            Activity welcome = screens.get(screens.size() - 1);
            assertEquals(WelcomeActivity.class, welcome.getClass());

            welcome.findViewById(R.id.btn_welcome_login).performClick();
            // The shadow records the start during performClick, so the intent can be read at once
            // without idling the looper.
            Intent next = shadowOf(welcome).getNextStartedActivity();
            assertEquals(LoginActivity1.class.getName(), next.getComponent().getClassName());
            // texts skips invisible views, so this also requires the text to be shown.
            assertTrue(StartProgram.texts(welcome).contains("登录"));
        } finally {
            backend.stop();
        }
    }
}
