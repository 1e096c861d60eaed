/*
 * Checks that opening an unread message from the message list sends a read request. The test runs
 * its own MockWebServer: the dispatcher records every path into a shared StringBuilder and answers
 * the message page path with one unread message and every other path with an empty success. It
 * polls the main looper until the list fills and, after opening the detail screen, until the read
 * path has been recorded.
 */
package com.soltera.smartschool.student.ui.activity.my.msg;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import com.soltera.smartschool.student.R;
import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.msg.MsgBean;
import com.soltera.smartschool.student.config.PullConfigContext;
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

/** The message centre lists the unread messages; opening one shows it and marks it read on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    @Test
    public void openingAnUnreadMessageMarksItRead() throws Exception {
        final StringBuilder paths = new StringBuilder();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Paths are appended on the server's thread and read on the test thread; each is
                // followed by a space.
                paths.append(r.getPath()).append(' ');
                if (r.getPath().contains("/user/message/userMsg/Page")) {
                    return new MockResponse().setBody("{\"code\":200,\"data\":{\"currentPage\":1,\"totalCount\":1,\"pageNum\":1,"
                            + "\"list\":[{\"id\":\"m1\",\"object_id\":\"o1\",\"title\":\"通知\",\"content\":\"明天停课\",\"action_type\":4,\"readed\":false}]}}");
                }
                return new MockResponse().setBody("{\"code\":200,\"data\":{}}");
            }
        });
        server.start();
        String base = server.url("").toString();
        PullConfigDataBean config = new PullConfigDataBean();
        // server.url("") ends with '/', which is cut so app_interface has no trailing slash before
        // the app adds its own paths.
        config.app_interface = base.substring(0, base.length() - 1);
        PullConfigContext.setPullConfigDataBean(config);

        MessageActivity list = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_msg_center);
        // Waits up to 100 rounds of 50 ms, idling the main looper each time, until the adapter has
        // a row.
        for (int i = 0; i < 100 && rows.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("明天停课", ((MsgBean) detail.getSerializableExtra("bean")).content);

        // Building the detail activity sends the read request; the loop below waits up to about
        // five seconds for it.
        Robolectric.buildActivity(MessageDetailActivity.class, detail).setup();
        for (int i = 0; i < 100 && !paths.toString().contains("/user/message/app/msg/read"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Shuts the server before the final assertion, whose message lists every recorded path if
        // the read path is missing.
        server.shutdown();
        assertTrue(paths.toString(), paths.toString().contains("/user/message/app/msg/read"));
    }
}
