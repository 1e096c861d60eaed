package com.soltera.smartschool.student.host;

import com.soltera.smartschool.student.http.ConsUrl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the school backend (a server that can't be had): okhttp's MockWebServer on
 * 127.0.0.1 answers each request path with the JSON of the file backend/PATH.json on the test
 * class path, "${server}" in it replaced by the stand-in's own URL; a path without a file gets 404.
 * start() points ConsUrl's base URLs at it.
 */
public class BackendStandIn extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    private String base;

    public BackendStandIn start() throws IOException {
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        base = server.url("").toString().replaceAll("/$", "");
        ConsUrl.BaseUrl = base;
        ConsUrl.SCHOOL_BASE_URL = base;
        ConsUrl.ServerUrl = base;
        ConsUrl.GET_SCHOOL_BASE_URL = base;
        ConsUrl.FACE_API_URL = base;
        return this;
    }

    public MockWebServer server() {
        return server;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        InputStream in = BackendStandIn.class.getResourceAsStream("/backend" + path + ".json");
        if (in == null) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("${server}", base);
            return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
