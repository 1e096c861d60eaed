package com.soltera.smartschool.student.host;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Host runner (not a test): does what the phone does when a user launches the app, with
 * Robolectric as the host. The backend stand-in answers the app's requests from
 * src/test/resources/backend; the manifest's launcher activity is launched, each screen that it
 * starts is followed, and each screen's class and texts are printed. It launches twice, as a user
 * who opens the app a second time: the first launch shows the guide, the next goes to the login.
 * Run: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        BackendStandIn backend = new BackendStandIn().start();
        try {
            for (int launch = 1; launch <= 2; launch++) {
                System.out.println("== launch " + launch);
                for (Activity screen : launch()) {
                    System.out.println(screen.getClass().getName() + "  " + texts(screen));
                }
            }
        } finally {
            backend.stop();
        }
    }

    /**
     * Launches the launcher activity and follows the screens it starts, one after the other, until
     * a screen starts none within a few seconds; returns them in order.
     */
    public static List<Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Activity> screens = new ArrayList<>();
        while (intent != null) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            screens.add(screen);
            intent = follow(screen);
        }
        return screens;
    }

    /**
     * Lets the main looper and the network run (the clock moves on with them) until the screen
     * starts another one; null when it starts none within five seconds.
     */
    public static Intent follow(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** The texts that the screen shows, in view order. */
    public static List<String> texts(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
