/*
 * Builds a BaseActivity subclass whose two MQTT hooks just log their topic, then posts MQTT_MSG
 * events on the default EventBus and checks which hook each topic reaches. The activity is set up
 * first so it exists to receive the posted events. The campus/user messages go to neither hook, so
 * they are judged by the stored user photo instead.
 */
package com.soltera.smartschool.student.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.config.UserIdInfoContext;
import com.soltera.smartschool.student.constent.MessageType;
import com.soltera.smartschool.student.event.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void dealStartAttendanceMqtt(String topic, String msg) {
            calls.add("attendance " + topic);
        }

        @Override
        protected void dealPayCodeMqtt(String topic, String msg) {
            calls.add("pay " + topic);
        }
    }

    /** MQTT 消息按主题前缀分发：点名三类进考勤钩子，campus/user 的 200 更新本地照片，其余进付款码钩子。 */
    @Test
    public void mqttMessagesReachTheHookOfTheirTopic() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        mqtt("campus/rollcall/started/42", "{}");
        mqtt("campus/rollcall/stoped/42", "{}");
        mqtt("campus/rollcall/teaching/42", "{}");
        mqtt("campus/user/7", "{\"code\":200,\"content\":{\"photo\":\"face.jpg\"}}");
        // A non-200 code is ignored, so the photo from the previous message remains.
        mqtt("campus/user/7", "{\"code\":500,\"content\":{\"photo\":\"other.jpg\"}}");
        mqtt("campus/billPay/7", "{}");

        assertEquals("[attendance campus/rollcall/started/42, attendance campus/rollcall/stoped/42, "
                + "attendance campus/rollcall/teaching/42, pay campus/billPay/7]", screen.calls.toString());
        assertEquals("face.jpg", UserIdInfoContext.getUserBean().studentPhoto);
    }

    /**
     * Posts on the default bus from the test thread; the assertions right after the posts rely on
     * delivery having happened by the time post returns.
     */
    private static void mqtt(String topic, String msg) {
        EventBus.getDefault().post(new MessageEvent(MessageType.MQTT_MSG, msg, topic));
    }
}
