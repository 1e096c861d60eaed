/*
 * Runs a POST and a GET through OkHttpUtils against a MockWebServer under Robolectric, checking
 * both what reaches the server and what the callback sees. Responses come back through the main
 * looper, so the test keeps idling it while it waits. The two queued responses first set and then
 * expire a cookie, and the test checks that the client's cookie jar follows both.
 */
package com.djn.http.okhttp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.djn.http.okhttp.callback.StringCallback;
import com.djn.http.okhttp.cookie.CookieJarImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpUtilsTest {

    private final List<String> results = new ArrayList<>();

    private final StringCallback callback = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            results.add("error " + e);
        }

        @Override
        public void onResponse(String response, int id) {
            // Each entry records the request id, the body and whether the callback ran on the main
            // looper, e.g. "87:ok:true".
            results.add(id + ":" + response + ":" + (Looper.myLooper() == getMainLooper()));
        }
    };

    /** A form post sends its header and params and answers on the main thread; its cookie goes with the next request until it expires. */
    @Test
    public void formPostAnswersOnMainThreadAndKeepsCookie() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Path=/").setBody("ok"));
        // Max-Age=0 makes this second response expire the sid cookie set by the first.
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=; Max-Age=0; Path=/").setBody("next"));
        server.start();

        OkHttpUtils.post().url(server.url("/login").toString()).id(87)
            .headers(Collections.singletonMap("X-App", "campus"))
            .params(Collections.singletonMap("name", "张 三")).build().execute(callback);
        // takeRequest waits up to 5 s and returns null on timeout, which would make the next line
        // throw.
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", login.getMethod());
        assertEquals("campus", login.getHeader("X-App"));
        // Form encoding in UTF-8, with the space sent as %20.
        assertEquals("name=%E5%BC%A0%20%E4%B8%89", login.getBody().readUtf8());
        awaitResults(1);
        assertEquals("87:ok:true", results.get(0));

        OkHttpUtils.get().url(server.url("/list?page=1").toString()).id(5)
            .params(Collections.singletonMap("num", "20")).build().execute(callback);
        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        // The extra param is appended after the query already in the URL.
        assertEquals("/list?page=1&num=20", list.getPath());
        assertEquals("sid=abc", list.getHeader("Cookie"));
        awaitResults(2);
        assertEquals("5:next:true", results.get(1));
        // the expired cookie is dropped from the jar that DataLoader reads
        assertTrue(((CookieJarImpl) OkHttpUtils.getInstance().getOkHttpClient().cookieJar()).getCookieStore().getCookies().isEmpty());
        server.shutdown();
    }

    private void awaitResults(int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, idling the paused main looper each round so
        // posted callbacks run; if the count is never reached, the caller's asserts fail.
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
