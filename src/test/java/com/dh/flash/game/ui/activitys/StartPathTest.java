/*
 * Drives WelcomeActivity and MainActivity through their start paths under Robolectric: launcher
 * starts on a first and a later open, shortcut and browser-link intents, a push-notification
 * click, and repeated back presses on the main screen. Most tests build an intent, start the
 * activity with the inherited launch helper, and check the next started activity's component and
 * its serialized WebViewInfo extra. Work that finishes on other threads is let through by
 * alternating inherited idle calls with real sleeps, so replies posted to the main looper actually
 * run. The first test depends on call order: the first launch must happen before the second for
 * the second to skip the guide.
 */
package com.dh.flash.game.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.dh.flash.game.R;
import com.dh.flash.game.StandInTest;
import com.dh.flash.game.model.bean.AppConfigTabInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.tencent.android.tpush.XGPushClickedResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest extends StandInTest {

    /**
     * Polls for stored tab configuration for up to 400 rounds of idle(50) plus a 50 ms sleep, so
     * at least 20 seconds of sleeping. On timeout it returns quietly and leaves the following
     * assertions to fail.
     */
    private static void waitForTabs() throws InterruptedException {
        for (int i = 0; i < 400 && RealmHelper.getInstance().getAppConfigTabInfoList().isEmpty(); i++) {
            idle(50);
            Thread.sleep(50);
        }
    }

    @Test
    public void firstOpenShowsTheGuideAndALaterOpenGoesToTheConfiguredTabs() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeActivity first = launch(WelcomeActivity.class, launcher);
        // A visible scroll layout marks the first-open guide, while the later launch expects the
        // same layout GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.WelcomeScrollLayout).getVisibility());
        // Waits for the tabs, then idles a further 5000 so that any delayed start would already
        // have fired before the null check.
        waitForTabs();
        idle(5000);
        assertNull("the guide waits for its start button", shadowOf(first).getNextStartedActivity());

        WelcomeActivity later = launch(WelcomeActivity.class, launcher);
        assertEquals(View.GONE, later.findViewById(R.id.WelcomeScrollLayout).getVisibility());
        Intent next = null;
        // Polls up to 200 rounds, about 10 seconds of sleep, for WelcomeActivity's delayed start.
        // If nothing starts, next stays null.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            idle(50);
            next = shadowOf(later).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Launches MainActivity with the exact intent WelcomeActivity produced, so any extras it
        // set reach the main screen.
        launch(MainActivity.class, next);
        List<String> keys = new ArrayList<>();
        // Reads tab keys by index until getNumberTabKey returns null, so the list length equals
        // the number of configured tabs.
        for (int i = 0; MainActivity.getNumberTabKey(i) != null; i++) {
            keys.add(MainActivity.getNumberTabKey(i));
        }
        String base = server.baseUrl();
        // Web tabs are keyed by their full URL on the test server and the others by bare id,
        // giving the order: first web page, recommend, second web page, community.
        assertEquals(java.util.Arrays.asList(base + "page/index", "recommend", base + "page/mine", "community"), keys);
    }

    @Test
    public void aShortcutOrABrowserLinkOpensItsLinkInAWebPage() {
        // The link, title and isFullScreen extras are read straight into WebViewInfo. The next
        // started activity is checked right after launch, with no network wait.
        Intent shortcut = new Intent(Intent.ACTION_MAIN)
                .putExtra("link", "http://127.0.0.1/game")
                .putExtra("title", "game")
                .putExtra("isFullScreen", true);
        WelcomeActivity welcome = launch(WelcomeActivity.class, shortcut);

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewItemActivity.class.getName(), next.getComponent().getClassName());
        WebViewInfo info = (WebViewInfo) next.getSerializableExtra("webViewInfo");
        assertEquals("http://127.0.0.1/game", info.url);
        assertEquals("game", info.title);
        assertTrue(info.isFullScreen);

        // A browser link carries a URL-encoded JSON object in the fragment of an sdw-scheme URI.
        // Its landscape key must come out as info.isLandscape.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("sdw://open#" + Uri.encode(
                "{\"link\":\"http://127.0.0.1/page\",\"isFullScreen\":false,\"landscape\":true}")))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager checks that the manifest routes BROWSABLE view
        // intents of this scheme to WelcomeActivity, which a direct launch would not show.
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(browser, 0);
        assertEquals(WelcomeActivity.class.getName(), resolved.activityInfo.name);
        info = (WebViewInfo) shadowOf(launch(WelcomeActivity.class, browser)).getNextStartedActivity()
                .getSerializableExtra("webViewInfo");
        assertEquals("http://127.0.0.1/page", info.url);
        assertTrue(info.isLandscape);

        // only web links open in the web page
        Intent file = new Intent(Intent.ACTION_VIEW, Uri.parse("sdw://open#" + Uri.encode("{\"link\":\"file:///sdcard/a.html\"}")));
        // Accepts either no start at all or a start of some other activity; only
        // WebViewItemActivity is ruled out for a file: link.
        Intent afterFile = shadowOf(launch(WelcomeActivity.class, file)).getNextStartedActivity();
        assertTrue(afterFile == null || !WebViewItemActivity.class.getName().equals(afterFile.getComponent().getClassName()));
    }

    @Test
    public void anXgNotificationClickOpensItsLink() {
        // The click result goes under the push library's notification extra key. Its custom JSON
        // gives isLandscape as the string "1", which must become true, while the absent
        // isFullScreen stays false.
        Intent click = new Intent().putExtra("tag.tpush.NOTIFIC", new XGPushClickedResult(
                "{\"link\":\"http://127.0.0.1/news\",\"title\":\"news\",\"isLandscape\":\"1\"}"));
        WelcomeActivity welcome = launch(WelcomeActivity.class, click);

        WebViewInfo info = (WebViewInfo) shadowOf(welcome).getNextStartedActivity().getSerializableExtra("webViewInfo");
        assertEquals("http://127.0.0.1/news", info.url);
        assertTrue(info.isLandscape);
        assertFalse(info.isFullScreen);
    }

    /**
     * Bus subscriber that only records whether an Exit_App event with any String payload arrived.
     */
    public static class ExitListener {
        boolean exit;

        @Subscriber(tag = "Exit_App")
        public void exit(String s) {
            exit = true;
        }
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsExits() throws InterruptedException {
        // Gives MainActivity a single configured tab, recommend, before it is launched.
        AppConfigTabInfo recommend = new AppConfigTabInfo();
        recommend.setId("recommend");
        RealmHelper.getInstance().addAppConfigTabInfo(recommend);
        MainActivity main = launch(MainActivity.class, new Intent());
        // the app's own exit ends the process: listen in its place
        EventBus.getDefault().unregister(main);
        ExitListener listener = new ExitListener();
        EventBus.getDefault().register(listener);
        try {
            // The first press shows the press-again toast. After the 1600 ms sleep, past the
            // one-and-a-half-second window, the second press counts as a new first press and does
            // not exit, while the third, right after it, does.
            main.onBackPressed();
            assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
            Thread.sleep(1600);
            main.onBackPressed();
            assertFalse(listener.exit);
            main.onBackPressed();
            assertTrue(listener.exit);
        } finally {
            // Unregisters in finally so a failed assertion does not leave the listener on the
            // shared default bus for later tests.
            EventBus.getDefault().unregister(listener);
        }
    }
}
