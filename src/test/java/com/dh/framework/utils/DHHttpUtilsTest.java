/*
 * Starts a JDK HttpServer on loopback whose /echo handler replies with "query=" and the raw
 * request query, sends a GET with one parameter through DHHttpUtils, and pumps the Robolectric
 * main looper until the success callback has run. The server is created before each test and
 * stopped after it.
 */
package com.dh.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dh.framework.callback.DHHttpCallBack;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DHHttpUtilsTest {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port, and the test reads it back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // Echoing the raw query lets the assertion see exactly how the parameters were
            // encoded.
            byte[] body = ("query=" + exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            // Sends the exact body length so the client reads to its end.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stops at once so each test's server and port are released.
        server.stop(0);
    }

    @Test
    public void getSendsTheParamsAndAnswersOnTheMainThread() throws Exception {
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("uid", "42");
        AtomicReference<Object> answer = new AtomicReference<>();
        // Counted down by onSuccess; the loop below waits on it.
        CountDownLatch done = new CountDownLatch(1);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";

        DHHttpUtils.get(null, url, params, new DHHttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                answer.set(o);
                done.countDown();
            }
        });

        long end = System.currentTimeMillis() + 10000;
        // The callback is posted to the main looper, which runs only when idled, so each round
        // idles it and then gives the request thread 20 ms, for at most 10 seconds.
        while (done.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        // "query=" plus the raw query "uid=42".
        assertEquals("query=uid=42", answer.get());
    }
}
