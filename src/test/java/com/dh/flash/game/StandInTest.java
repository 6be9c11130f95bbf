package com.dh.flash.game;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.model.bean.UserInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.api.ApiServer;
import standin.api.Store;

/**
 * Tests of the app against the stand-in API server: each test gets a fresh server, the activities
 * it launched are destroyed after it, and whoever it logged in is logged out.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected ApiServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        // Port 0 takes any free port; baseUrl reports the one chosen.
        server = ApiServer.start(0);
        // The app reads this property for its API host. It must be set before an activity is
        // launched and is cleared after the test.
        System.setProperty("dh.api.host", server.baseUrl());
    }

    @After
    public void stopStandIn() {
        // runs what the last clicks posted (Butter Knife re-enables clicks that way)
        shadowOf(Looper.getMainLooper()).idle();
        // Each activity is paused, stopped and destroyed in launch order, so none outlives its
        // test.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        // Logged out here so the next test starts with no user.
        UserManager.getInstance().clearUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("dh.api.host");
        server.stop();
    }

    /** Sets the activity up (created, started, resumed); it is destroyed after the test. */
    protected <T extends Activity> ActivityController<T> launchController(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start, resume and visible in one call.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        started.add(controller);
        return controller;
    }

    protected <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return launchController(activity, intent).get();
    }

    protected <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, null);
    }

    /** Logs the stand-in's user with this phone in through UserManager, with its token. */
    protected Store.User logIn(String phone) {
        Store.User user = server.login(phone);
        // The third argument, fl, is always 0 for users logged in this way.
        logIn(user.id, user.token, 0);
        return user;
    }

    protected static void logIn(int id, String token, int fl) {
        UserInfo info = new UserInfo();
        info.setId(id);
        info.setToken(token);
        info.setFl(fl);
        UserManager.getInstance().init(RuntimeEnvironment.getApplication(), info);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the app's network threads answer for up to ten seconds, running what they post; then asserts done. */
    protected static void await(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 50 ms, about ten seconds of wall time. Each round also advances
        // the main looper 50 ms.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        // Checked once more after the loop, so a timeout fails the test here.
        assertTrue(done.call());
    }
}
