package com.soltera.smartschool.student.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.soltera.smartschool.student.http.ConsUrl;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptSubscribeMessage;

import org.eclipse.paho.android.service.MqttService;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the school backend (a server that can't be had): okhttp's MockWebServer on
 * 127.0.0.1 answers each request path with the JSON of the file backend/PATH.json on the test
 * class path, "${server}" in it replaced by the stand-in's own URL; a path without a file gets 404.
 * start() points ConsUrl's base URLs at it. Beside it runs the MQTT broker's stand-in, moquette on
 * 127.0.0.1 ("${mqtt}" in the files: its tcp:// URL), and paho's MqttService, built here because
 * Robolectric binds no service, is what the app's bindService gets.
 */
public class BackendStandIn extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    private String base;
    private final Server broker = new Server();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private ServiceController<MqttService> mqttService;
    private String mqtt;

    public BackendStandIn start() throws IOException {
        server.setDispatcher(this);
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        base = server.url("").toString().replaceAll("/$", "");
        ConsUrl.BaseUrl = base;
        ConsUrl.SCHOOL_BASE_URL = base;
        ConsUrl.ServerUrl = base;
        ConsUrl.GET_SCHOOL_BASE_URL = base;
        ConsUrl.FACE_API_URL = base;
        ServerSocket free = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int port = free.getLocalPort();
        free.close();
        mqtt = "tcp://127.0.0.1:" + port;
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        broker.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
            @Override
            public String getID() {
                return "backend";
            }

            @Override
            public void onSubscribe(InterceptSubscribeMessage message) {
                subscribed.add(message.getTopicFilter());
            }

            @Override
            public void onSessionLoopError(Throwable error) {
            }
        }));
        Application app = RuntimeEnvironment.getApplication();
        mqttService = Robolectric.buildService(MqttService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setClassName(app, MqttService.class.getName()),
                new ComponentName(app, MqttService.class), mqttService.get().onBind(new Intent()));
        return this;
    }

    public MockWebServer server() {
        return server;
    }

    public String mqttUrl() {
        return mqtt;
    }

    /** Lets the app run (main looper and clock) until it has subscribed to topic, ten seconds at most. */
    public void awaitSubscription(String topic) throws InterruptedException {
        for (int i = 0; i < 100 && !subscribed.contains(topic); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The server's side of MQTT: once the app listens on topic, msg goes to it through the broker. */
    public void publish(String topic, String msg) throws Exception {
        awaitSubscription(topic);
        MqttClient sender = new MqttClient(mqtt, "backend", new MemoryPersistence());
        sender.connect();
        sender.publish(topic, msg.getBytes(StandardCharsets.UTF_8), 1, false);
        sender.disconnect();
        sender.close();
    }

    public void stop() throws IOException {
        mqttService.destroy();
        broker.stopServer();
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
            String body = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("${server}", base).replace("${mqtt}", mqtt);
            return new MockResponse().setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
