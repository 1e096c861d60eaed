package com.soltera.smartschool.student.ui.activity.my;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.soltera.smartschool.student.bean.config.PullConfigDataBean;
import com.soltera.smartschool.student.bean.user.EduInfoBean;
import com.soltera.smartschool.student.bean.user.StudentInfoBean;
import com.soltera.smartschool.student.bean.user.UserIdInfoBean;
import com.soltera.smartschool.student.config.EduInfoContext;
import com.soltera.smartschool.student.config.PullConfigContext;
import com.soltera.smartschool.student.config.StudentInfoContext;
import com.soltera.smartschool.student.config.UserIdInfoContext;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The school backend's stand-in for the study and attendance tests: answers each request path with
 * the JSON given to it ({"code":200,"data":...}), and a signed-in student of one class and term.
 */
public class StudyServer extends Dispatcher {
    public final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    private final Map<String, MockResponse> responses = new HashMap<>();

    public StudyServer() throws Exception {
        server.setDispatcher(this);
        server.start();
        PullConfigDataBean config = new PullConfigDataBean();
        config.app_interface = server.url("/app").toString();
        PullConfigContext.setPullConfigDataBean(config);
        EduInfoBean edu = new EduInfoBean();
        edu.id = 7;
        edu.schYearId = 3;
        edu.schId = 1;
        edu.teachStartTime = System.currentTimeMillis() - 14 * 24 * 3600 * 1000L;
        edu.weekNum = 20;
        edu.section = 8;
        EduInfoContext.setEduInfoBean(edu);
        StudentInfoBean student = new StudentInfoBean();
        student.clasz = 12;
        StudentInfoContext.setStudentInfoBean(student);
        UserIdInfoBean user = new UserIdInfoBean();
        user.userId = "u1";
        UserIdInfoContext.setUserBean(user);
    }

    /** path after the configured app_interface, e.g. "/exam/exam/query/student/page" */
    public StudyServer answer(String path, String data) {
        answers.put("/app" + path, "{\"code\":200,\"desc\":\"ok\",\"data\":" + data + "}");
        return this;
    }

    /** path from the server root (another base URL such as yjf_front_api or black_url), answered as given */
    public StudyServer answer(String path, MockResponse response) {
        responses.put(path, response);
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int q = path.indexOf('?');
        if (responses.containsKey(q < 0 ? path : path.substring(0, q))) return responses.get(q < 0 ? path : path.substring(0, q));
        String body = answers.get(q < 0 ? path : path.substring(0, q));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
    }

    /** takes the next request, running the UI thread while it waits, and lets its answer reach the screen */
    public RecordedRequest take() throws Exception {
        RecordedRequest request = null;
        for (int i = 0; i < 500 && request == null; i++) {
            shadowOf(getMainLooper()).idle();
            request = server.takeRequest(10, TimeUnit.MILLISECONDS);
        }
        okhttp3.Dispatcher calls = com.djn.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 500 && (i < 5 || calls.runningCallsCount() > 0); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idle();
        return request;
    }

    /** takes requests until one to path (after app_interface) and gives it as "path body"; null if none comes */
    public String await(String path) throws Exception {
        RecordedRequest request;
        do {
            request = take();
        } while (request != null && !request.getPath().split("\\?")[0].equals("/app" + path));
        return request == null ? null : request.getPath() + " " + request.getBody().readUtf8();
    }
}
