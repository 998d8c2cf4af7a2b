/*
 * An in-process HTTP server for tests. It also sets itself as the JVM's HTTP proxy, so requests to
 * the fixed plain-http host arrive here. Every request is appended as "path body", and the reply
 * uses the current status and body fields, which tests change between calls. idleUntil polls a
 * condition while draining the Robolectric main looper, because HttpLite and ImageLoader post
 * their results there.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.incitebehavior;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

// 测试内的 http 服务：固定主机经代理设置指到这里，记下每个请求的"路径 表单"
class TestServer {

    final List<String> requests = new CopyOnWriteArrayList<>();
    volatile int status = 200;
    volatile String body = "{\"code\":0}";
    final HttpServer server;

    TestServer() throws Exception {
        // Port 0 picks a free port; the chosen port is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // getPath returns the decoded path, even for absolute proxy-style request URIs.
            requests.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // A length of 0 means a chunked response of any size.
            exchange.sendResponseHeaders(status, 0);
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        // These are JVM-wide and stay set after stop, so later tests in the same JVM still route
        // plain-http requests to this port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    void await(String text) throws InterruptedException {
        // Matches against the joined list, so the text may appear in any recorded request.
        assertTrue(text, idleUntil(() -> requests.toString().contains(text)));
    }

    // 让主线程处理回调，直到条件成立（最多约 5 秒）
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds plus looper work.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs the tasks posted to the main looper, which is where HTTP callbacks and image
            // updates land.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so a timeout returns false.
        return done.getAsBoolean();
    }
}
