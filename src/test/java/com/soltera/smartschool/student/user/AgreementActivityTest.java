/*
 * Starts AgreementActivity under Robolectric with each "type" extra, waits until its content text
 * has been filled in, then checks the title and the opening of the text. open builds the activity
 * from an intent and polls the main looper until the content view is no longer empty. text reads
 * any TextView of a built activity by id.
 */
package com.soltera.smartschool.student.user;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.soltera.smartschool.student.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screens' agreement links open the user agreement ("1") or the privacy policy ("2"). */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /**
     * Polls up to 100 times with 20 ms sleeps, about two seconds in all, draining the main looper
     * each round so that a result posted from the background thread gets applied; if the text
     * never arrives, it returns anyway and the startsWith assertions fail.
     */
    private AgreementActivity open(String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("type", type);
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        TextView content = (TextView) activity.findViewById(R.id.activity_agreement_tv_content);
        // the text is read on a background thread and posted back to the main thread
        for (int i = 0; i < 100 && content.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private String text(AgreementActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAgreementOrThePolicyByType() throws Exception {
        // Each type gets its own freshly built activity, so the two checks share no view state.
        AgreementActivity agreement = open("1");
        assertEquals("用户协议", text(agreement, R.id.tv_center_title));
        assertTrue(text(agreement, R.id.activity_agreement_tv_content).startsWith("智慧校园用户协议"));

        AgreementActivity policy = open("2");
        assertEquals("隐私政策", text(policy, R.id.tv_center_title));
        assertTrue(text(policy, R.id.activity_agreement_tv_content).startsWith("智慧校园隐私政策"));
    }
}
