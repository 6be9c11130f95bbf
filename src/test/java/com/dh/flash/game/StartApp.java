/*
 * Runs the app from its launcher under Robolectric with native graphics. A static initializer
 * starts a local ApiServer and PushServer and points the app at them through system properties.
 * The one test opens WelcomeActivity and runs the push service it started. It then waits for the
 * tab configuration and the push handshake, clicks start and visits each main tab. At each screen,
 * show prints the visible texts and writes a 720×1280 PNG under target/. waitFor alternates
 * main-looper idling with real sleeps so that network threads can post back.
 */
package com.dh.flash.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.flash.game.model.db.RealmHelper;
import com.dh.pushsdk.DHPushSDKHelper;
import com.dh.pushsdk.core.ConnectionManager;
import com.dh.pushsdk.net.tcp.server.TCPServer;
import com.dh.flash.game.ui.activitys.MainActivity;
import com.dh.flash.game.ui.activitys.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.api.ApiServer;
import standin.push.PushServer;

/**
 * The start command: runs the app from its launcher under Robolectric against the stand-in
 * servers, printing what each screen shows and writing a PNG of it under target/.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static ApiServer server;
    static PushServer push;

    static {
        // The servers start in the static initializer so the properties are set before the test
        // touches the app. A failure is rethrown unchecked because a static initializer cannot
        // throw checked exceptions.
        try {
            server = ApiServer.start(0);
            push = PushServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("dh.api.host", server.baseUrl());
        System.setProperty("dh.push.host", "127.0.0.1");
        System.setProperty("dh.push.port", String.valueOf(push.port()));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone is on Wi-Fi
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup creates, starts and resumes the activity. Robolectric only records startService,
        // so the service the welcome screen asked for is taken from the shadow application and run
        // by hand.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // the host runs the push service the app started
        Robolectric.buildService(TCPServer.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits up to 20 s for tab configuration rows in Realm, then up to 10 s for the push
        // client to be ready. waitFor returns silently on timeout, so the printed line reports
        // whether readiness was reached.
        waitFor(() -> !RealmHelper.getInstance().getAppConfigTabInfoList().isEmpty(), 20000);
        waitFor(() -> ConnectionManager.getInstance().isReady(), 10000);
        System.out.println("push client verified with the push stand-in: " + ConnectionManager.getInstance().isReady());
        show("welcome (first open: guide pages)", welcome);
        welcome.findViewById(R.id.startBtn).performClick();

        // Robolectric records the start button's intent rather than launching it, so MainActivity
        // is built from that intent here.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tab_rl_normal1, R.id.tab_rl_normal2, R.id.tab_rl_normal3, R.id.tab_rl_normal4,
                R.id.tab_rl_normal5};
        // The loop runs while getNumberTabKey returns a key. tabs holds five ids, so at most five
        // keys can be visited.
        for (int i = 0; MainActivity.getNumberTabKey(i) != null; i++) {
            main.findViewById(tabs[i]).performClick();
            // A condition that is never met turns waitFor into a fixed 2 s pause that still runs
            // posted work.
            waitFor(() -> false, 2000);
            show("main tab " + (i + 1) + " " + MainActivity.getNumberTabKey(i), main);
        }
        DHPushSDKHelper.getInstance().stopTCPService(app);
        push.stop();
        server.stop();
    }

    interface Condition {
        boolean met();
    }

    /** Lets the app's network threads answer, running what they post to the main thread. */
    static void waitFor(Condition condition, long millis) throws InterruptedException {
        // The deadline is wall-clock time. Each round idles 50 ms of looper time and sleeps 50 ms
        // of real time, so a 20000 ms wait runs at most about 400 rounds.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.met()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // The root is measured and laid out at exactly the bitmap's 720×1280, so the drawing fills
        // the image.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // a first frame starts the image cross-fades, the second shows them finished
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        root.draw(new Canvas(bitmap));
        // \W+ turns each run of non-word characters into one underscore. For example, "welcome
        // (first open: guide pages)" becomes "welcome_first_open_guide_pages_.png".
        File file = new File("target", name.replaceAll("\\W+", "_") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + file.getPath());
    }

    static void printTexts(View view) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are printed. Containers are still walked below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
