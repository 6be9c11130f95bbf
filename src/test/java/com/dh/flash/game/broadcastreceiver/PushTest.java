/*
 * Exercises the app's push client under Robolectric against a local PushServer and ApiServer.
 * Before each test, connect sets the host and port properties and installs a connected Wi-Fi
 * network. It then launches WelcomeActivity, runs the TCPServer service it started and waits until
 * ConnectionManager reports ready. After each test, stop tears down the client, service, activity
 * and servers and clears the properties. The tests cover registration and heartbeats, reconnecting
 * once the server returns, and surviving resets and refused verifications. They also cover
 * restarting the daemon thread and turning pushes into acknowledged notifications, including a
 * frame split over two reads and a malformed payload.
 */
package com.dh.flash.game.broadcastreceiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dh.flash.game.app.App;
import com.dh.flash.game.ui.activitys.WelcomeActivity;
import com.dh.pushsdk.DHPushSDKHelper;
import com.dh.pushsdk.Listening.ConnectTcpHeartPackListener;
import com.dh.pushsdk.Listening.ConnectTcpSessionListener;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.entities.AppHeartPack;
import com.dh.pushsdk.net.tcp.connect.HeartbeatThread;
import com.dh.pushsdk.net.tcp.server.TCPServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.api.ApiServer;
import standin.push.PushServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private ApiServer api;
    private PushServer push;
    private Application app;
    private ActivityController<WelcomeActivity> welcome;
    private ServiceController<TCPServer> service;

    /** The welcome screen starts the push service, which connects to the stand-in and verifies. */
    @Before
    public void connect() throws Exception {
        api = ApiServer.start(0);
        push = PushServer.start(0);
        System.setProperty("dh.api.host", api.baseUrl());
        System.setProperty("dh.push.host", "127.0.0.1");
        System.setProperty("dh.push.port", String.valueOf(push.port()));
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Robolectric only records startService, so the recorded intent is run through create and
        // startCommand here. Tests call startCommand again later with new start ids to simulate
        // further starts.
        service = Robolectric.buildService(TCPServer.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> ConnectionManager.getInstance().isReady());
    }

    @After
    public void stop() throws Exception {
        DHPushSDKHelper.getInstance().stopTCPService(app);
        service.destroy();
        welcome.pause().stop().destroy();
        push.stop();
        api.stop();
        System.clearProperty("dh.api.host");
        System.clearProperty("dh.push.host");
        // The properties are cleared so that no later test reads this test's ports.
        System.clearProperty("dh.push.port");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds of 50 ms real sleep plus 50 ms of looper time, about 10 s in all,
        // before asserting. A condition never met therefore fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    }

    @Test
    public void theClientRegistersTheAppAndHeartbeats() throws Exception {
        // The push server records the app id the client sent, which must equal App.appid.
        assertEquals(App.appid, push.appId);
        AtomicLong serverTime = new AtomicLong();
        DHPushSDKHelper.getInstance().setTcpHeartPackListener(new ConnectTcpHeartPackListener() {
            @Override
            public void OnSuccess(AppHeartPack heartPack) {
                serverTime.set(heartPack.getAppServerTime());
            }
        });
        HeartbeatThread heartbeat = HeartbeatThread.getInstance(app);
        // Each poll wakes the heartbeat thread from its wait on its own monitor, so a heartbeat
        // goes out without waiting out the interval. notify needs that monitor held, hence the
        // synchronized block.
        waitFor(() -> {
            synchronized (heartbeat) {
                heartbeat.notify(); // ends the 200 s wait between heartbeats
            }
            return serverTime.get() > 0;
        });
        assertTrue(push.heartbeats > 0);
        // The listener is held by the shared helper instance, so it is removed before other tests
        // run.
        DHPushSDKHelper.getInstance().setTcpHeartPackListener(null);
    }

    @Test
    public void theClientConnectsAgainOnceThePushServerIsBack() throws Exception {
        // The port is kept so the server can come back on the one the client is configured for.
        int port = push.port();
        AtomicInteger refused = new AtomicInteger();
        DHPushSDKHelper.getInstance().setTcpSessionListener(new ConnectTcpSessionListener() {
            @Override
            public void OnFailure(int errorID, String errorMsg) {
                refused.incrementAndGet();
            }
        });
        push.stop();
        waitFor(() -> !ConnectionManager.getInstance().isConnected());
        // Each wake expects exactly one refused attempt. On wake 2, for example, the condition
        // needs refused to be 2 and no live ConnectTcpThread, so one attempt has fully ended
        // before the next starts.
        for (int wake = 1; wake <= 3; wake++) {
            // A copy is taken because the lambda can only capture an effectively final value.
            int attempts = wake;
            ConnectionManager.startTcpService(app);
            service.startCommand(0, 1 + wake);
            waitFor(() -> refused.get() == attempts && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> thread.getName().equals("ConnectTcpThread")));
        }
        // The server restarts on the same port, and one more start must then bring the client back
        // to ready.
        push = PushServer.start(port);
        ConnectionManager.startTcpService(app);
        service.startCommand(0, 5);
        waitFor(() -> ConnectionManager.getInstance().isReady());
        DHPushSDKHelper.getInstance().setTcpSessionListener(null);
    }

    private static Thread liveThread(String name) {
        // Returns the first live thread with that exact name, or null if there is none.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals(name) && thread.isAlive()).findFirst().orElse(null);
    }

    @Test
    public void aResetConnectionIsClosedAndVerificationsRefusedNowAndThenDoNotStopTheClient() throws Exception {
        for (int refusals : new int[]{3, 1}) { // four refusals in all, never four in a row
            push.reset();
            // Waits until the client has noticed the reset and its sendMessageThread has ended, so
            // the next start does not overlap the old connection.
            waitFor(() -> !ConnectionManager.getInstance().isConnected() && liveThread("sendMessageThread") == null);
            // The server turns down this many verifications before accepting one.
            push.refusals = refusals;
            ConnectionManager.startTcpService(app);
            service.startCommand(0, 2);
            waitFor(() -> ConnectionManager.getInstance().isReady());
        }
    }

    @Test
    public void theDaemonStartsAgainAfterItsThreadEndedOnAnError() throws Exception {
        // The daemon thread is expected to be alive after connect; otherwise interrupt throws a
        // NullPointerException.
        Thread daemon = liveThread("DaemonTcpSessionThread");
        daemon.interrupt(); // its wait throws
        // join waits at most 5 s for the thread to end. The next startCommand must then leave a
        // live daemon thread again.
        daemon.join(5000);
        service.startCommand(0, 2);
        assertNotNull(liveThread("DaemonTcpSessionThread"));
    }

    @Test
    public void eachPushShowsANotificationThatOpensItsOwnLinkAndIsAcknowledged() throws Exception {
        // The second argument becomes the notification id, as the lookups of 7 and 9 below show.
        // The payload's "lk" becomes the click intent's "link" extra, and its "ct" becomes the
        // notification text.
        push.push(1, 7, "新游戏", "{\"tl\":\"新游戏\",\"ty\":1,\"vd\":0,\"vb\":0,"
                + "\"lk\":\"http://127.0.0.1/game\",\"ct\":\"快来玩\",\"ic\":\"\"}");
        waitFor(() -> notifications().getNotification(7) != null);
        push.push(1, 9, "新活动", "{\"tl\":\"新活动\",\"ty\":1,\"vd\":0,\"vb\":0,"
                + "\"lk\":\"http://127.0.0.1/event\",\"ct\":\"快来看\",\"ic\":\"\"}");
        waitFor(() -> notifications().getNotification(9) != null);
        Notification notification = notifications().getNotification(7);
        assertEquals("快来玩", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WelcomeActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("http://127.0.0.1/game", click.getStringExtra("link"));
        Intent second = shadowOf(notifications().getNotification(9).contentIntent).getSavedIntent();
        assertEquals("http://127.0.0.1/event", second.getStringExtra("link"));
        // Both pushes must be acknowledged. The first ack repeats the push's 1 and 7, followed by
        // 0.
        waitFor(() -> push.acks.size() == 2);
        assertArrayEquals(new int[]{1, 7, 0}, push.acks.get(0));

        push.splitFrames = true; // the frame arrives in two reads
        push.push(1, 11, "新礼包", "{\"tl\":\"新礼包\",\"ty\":1,\"vd\":0,\"vb\":0,"
                + "\"lk\":\"http://127.0.0.1/gift\",\"ct\":\"快来领\",\"ic\":\"\"}");
        waitFor(() -> notifications().getNotification(11) != null);
    }

    @Test
    public void aMalformedPushShowsNothing() throws Exception {
        // The payload is not JSON, yet the client still acknowledges it.
        push.push(1, 8, "坏消息", "not json");
        waitFor(() -> !push.acks.isEmpty());
        // All posted main-thread work runs first, so the empty notification list is not just a
        // timing effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, notifications().size());
    }
}
