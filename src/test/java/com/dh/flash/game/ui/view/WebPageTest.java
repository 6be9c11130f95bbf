package com.dh.flash.game.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.StandInTest;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.component.x5utils.X5WebView;
import com.dh.flash.game.js.webPay.DHJS;
import com.dh.flash.game.js.webPay.WebViewPayActivity;
import com.dh.flash.game.model.bean.HomeRecordOrRecommendInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.ui.activitys.MainActivity;
import com.dh.flash.game.ui.activitys.ShareOrFunctionActivity;
import com.dh.flash.game.ui.activitys.WebViewItemActivity;
import com.dh.flash.game.ui.activitys.WelcomeActivity;
import com.dh.flash.game.utils.MD5Utils;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Web pages driven the way a page drives them: its sdw:// calls handed to the web view client, the
 * CDLAndroid bridge called, and the javascript: answer read from what the web view was asked to load.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends StandInTest {

    /**
     * Prefix for every page, image and pay URL, so expected answers can be built by concatenation
     * whatever address the server has.
     */
    private String base;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Read again before each test so URLs follow that run's server.
        base = server.baseUrl();
    }

    private <T extends Activity> ActivityController<T> open(Class<T> activity, Intent intent) {
        ActivityController<T> controller = launchController(activity, intent);
        // Runs queued main-thread work so the activity's initial loadUrl has reached the web view
        // before any assertion.
        idle(0);
        return controller;
    }

    private WebViewItemActivity page(WebViewInfo info) {
        // The activity reads its page from the "webViewInfo" extra; openWindow's intent carries a
        // WebViewInfo under the same key.
        return open(WebViewItemActivity.class, new Intent().putExtra("webViewInfo", info)).get();
    }

    private WebViewItemActivity page() {
        WebViewInfo info = new WebViewInfo();
        info.url = base + "page/index";
        return page(info);
    }

    private static X5WebView web(Activity activity) {
        return (X5WebView) activity.findViewById(R.id.info_webview);
    }

    private static String lastUrl(X5WebView web) {
        // X5WebView wraps a platform WebView from getView(), whose shadow records each loadUrl, so
        // bridge answers appear here; this is null until something loads.
        return shadowOf((WebView) web.getView()).getLastLoadedUrl();
    }

    /** What a page's sdw://method#json does; returns what the web view was last asked to load. */
    private static String call(X5WebView web, String method, String json) {
        web.getWebViewClient().shouldOverrideUrlLoading(web, "sdw://" + method + "#" + json);
        // Lets answers posted to the main thread be loaded before the URL is read.
        idle(0);
        return lastUrl(web);
    }

    private static Intent next(Activity activity) {
        // Each call takes the next intent off the shadow's queue, so repeated calls walk the
        // started activities in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPageShowsItsTitleLinkAndOptionsAndAFailedLoadShowsTheErrorPage() {
        WebViewInfo info = new WebViewInfo();
        info.url = base + "page/index";
        info.title = "小游戏";
        info.isLandscape = true;
        info.isShowMoreBtn = true;
        WebViewItemActivity page = page(info);
        X5WebView web = web(page);

        assertEquals("小游戏", ((TextView) page.findViewById(R.id.title_name)).getText().toString());
        assertEquals(info.url, lastUrl(web));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_more_btn).getVisibility());
        assertTrue(web.getSettings().getUserAgentString().endsWith("Shandw-Micro-Game"));

        // The error page text is "code:" plus the error code, then ";" and the description, as
        // asserted below.
        web.getWebViewClient().onReceivedError(web, -2, "net::ERR_FAILED", info.url);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_error_page).getVisibility());
        assertEquals("code:-2;net::ERR_FAILED", ((TextView) page.findViewById(R.id.tv_error_message)).getText().toString());
    }

    @Test
    public void getAPPInfoAnswersWithTheChannelAndVersionAndGetUnloadInfoWithTheAppConfigsUnload() throws Exception {
        // Changes the package info the PackageManager hands out, so getAPPInfo reports version 2.1
        // and code 21.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "2.1";
        info.versionCode = 21;
        launch(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN));
        // getUnloadInfo answers from the stored unload config, so the welcome screen's work must
        // have saved it first.
        await(() -> RealmHelper.getInstance().getAppConfigUnload() != null);
        X5WebView web = web(page());

        String answer = call(web, "getAPPInfo", "{\"callbackId\":3}");

        // The channel is written as a bare number, not a quoted string.
        assertTrue(answer, answer.startsWith("javascript:sdw.callback(3,{\"result\":1,\"channel\":" + App.gameChannelId + ","));
        assertTrue(answer, answer.contains("\"version\":\"2.1\",\"verCode\":21"));
        // Both img and url come back as full URLs under base.
        assertEquals("javascript:sdw.callback(4,{\"result\":1,\"title\":\"确定要离开吗？\",\"img\":\"" + base
                + "img/unload.png\",\"url\":\"" + base + "page/unload\"})", call(web, "getUnloadInfo", "{\"callbackId\":4}"));
    }

    @Test
    public void logoutClearsTheUserOpensTheLoginAndClosesThePage() {
        logIn(10001, "seedtoken1", 0);
        WebViewItemActivity page = page();

        call(web(page), "logout", "{\"callbackId\":4}");

        assertFalse(UserManager.getInstance().isLogin);
        assertEquals(null, RealmHelper.getInstance().getUserInfo());
        // no MainActivity under this page: closing it opens one, over the login
        assertEquals(MainActivity.class.getName(), next(page).getComponent().getClassName());
        // The second intent taken is the login screen, started after MainActivity.
        assertEquals("com.dh.flash.game.ui.activitys.SMSLoginActivity", next(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void openWindowStartsAPageWithTheLinkThatOpensFullScreen() {
        WebViewItemActivity page = page();
        String answer = call(web(page), "openWindow",
                "{\"callbackId\":5,\"args\":{\"title\":\"t2\",\"link\":\"" + base + "page/mine\",\"isFullScreen\":true}}");

        // The reply is loaded at once, before the new page is opened.
        assertEquals("javascript:sdw.callback(5,{\"result\":1,\"msg\":\"新开一个页面啦\"})", answer);
        Intent intent = next(page);
        assertEquals(WebViewItemActivity.class.getName(), intent.getComponent().getClassName());
        WebViewInfo info = (WebViewInfo) intent.getSerializableExtra("webViewInfo");
        assertEquals(base + "page/mine", info.url);

        // Opening the intent the page started checks that the new page loads the link and hides
        // its title bar for isFullScreen.
        WebViewItemActivity opened = open(WebViewItemActivity.class, intent).get();
        assertEquals(base + "page/mine", lastUrl(web(opened)));
        assertEquals(View.GONE, opened.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void aPageThatAskedIsToldWhenTheAppGoesToTheBackground() {
        // An empty WebViewInfo is enough here because only the bridge and the stop callback are
        // exercised.
        ActivityController<WebViewItemActivity> controller = open(WebViewItemActivity.class,
                new Intent().putExtra("webViewInfo", new WebViewInfo()));
        X5WebView web = web(controller.get());
        // goBackstage asks for a notice when the app leaves the foreground.
        call(web, "goBackstage", "{\"callbackId\":6}");
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        // The only process reported is this app's own at cached importance, so it reads as
        // backgrounded once the activity stops.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        controller.pause().stop();

        assertEquals("javascript:sdw.appCallJs(\"goBackstage\")", lastUrl(web));
        controller.resume(); // stopped again in stopStandIn()
    }

    @Test
    public void createDesktopBroadcastsTheShortcutForWelcomeAndAnswersThePage() throws InterruptedException {
        X5WebView web = web(page());
        call(web, "createDesktop", "{\"callbackId\":8,\"args\":{\"title\":\"game\",\"link\":\"" + base
                + "page/game\",\"isFullScreen\":true,\"icon\":\"" + base + "img/avatar1.png\"}}");
        // the icon comes through Glide first
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            // The sleep gives Glide's background thread time, and idle delivers its main-thread
            // callback, for at most about 5 seconds.
            Thread.sleep(50);
            idle(0);
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shortcut broadcast is the last one sent.
        Intent install = sent.get(sent.size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        assertEquals("game", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        // The shortcut launches WelcomeActivity with the link and isFullScreen extras, not the web
        // page directly.
        Intent open = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(WelcomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(base + "page/game", open.getStringExtra("link"));
        assertTrue(open.getBooleanExtra("isFullScreen", false));
        assertTrue(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON) instanceof android.graphics.Bitmap);
        // no launcher here to read the shortcut back from
        assertEquals("javascript:sdw.callback(8,{\"result\":0,\"msg\":\"创建失败\"})", lastUrl(web));
    }

    /**
     * Records the last HomeRecordOrRecommendInfo posted on the default EventBus with tag
     * "Update_Recommend".
     */
    public static class Records {
        HomeRecordOrRecommendInfo played;

        @Subscriber(tag = "Update_Recommend")
        public void update(HomeRecordOrRecommendInfo info) {
            played = info;
        }
    }

    @Test
    public void aPlayedGameReachesTheHomeRecords() {
        Records records = new Records();
        // Registered before the call, and unregistered in finally so the default bus does not keep
        // this receiver after the test.
        EventBus.getDefault().register(records);
        try {
            call(web(page()), "notifyToAPP", "{\"callbackId\":9,\"args\":{\"type\":\"playGame\",\"id\":\"12\",\"name\":\"game\","
                    + "\"icon\":\"" + base + "img/game.png\",\"time\":" + System.currentTimeMillis() + "}}");
            // Checked right after call(), so the post must have arrived by the time the looper was
            // idled.
            assertEquals("12", records.played.getGid());
        } finally {
            EventBus.getDefault().unregister(records);
        }
    }

    @Test
    public void wapPaymentOpensThePayPageWhoseCloseAnswersThePage() {
        WebViewItemActivity page = page();
        X5WebView web = web(page);
        // The bridge object the activity registered under "CDLAndroid", fetched from the shadow so
        // its method can be called as page script would.
        DHJS js = (DHJS) shadowOf((WebView) web.getView()).getJavascriptInterface("CDLAndroid");
        // resultInfo is itself a JSON string inside the JSON argument, hence the double escaping.
        js.wapPayment("{\"mod\":\"alipay\",\"resultInfo\":\"{\\\"actionurl\\\":\\\"" + base + "pay?\\\","
                + "\\\"subject\\\":\\\"60 gems\\\",\\\"total_fee\\\":\\\"6\\\"}\"}");

        Intent intent = next(page);
        assertEquals(WebViewPayActivity.class.getName(), intent.getComponent().getClassName());
        String url = ((WebViewInfo) intent.getSerializableExtra("webViewInfo")).url;
        // The pay URL is form-encoded: fields the input lacks come out empty, and "60 gems"
        // becomes "60+gems".
        assertTrue(url, url.startsWith(base + "pay?_input_charset=&app_pay=&body="));
        assertTrue(url, url.contains("&subject=60+gems&total_fee=6&"));

        WebViewPayActivity pay = open(WebViewPayActivity.class, intent).get();
        assertEquals(url, lastUrl(web(pay)));
        // Closing the pay page answers the page underneath with an empty onDHSDKResult.
        pay.findViewById(R.id.rl_close).performClick();
        assertTrue(pay.isFinishing());
        assertEquals("javascript:window.onDHSDKResult('')", lastUrl(web));
    }

    @Test
    public void thePlatformLoginCallbackSavesTheUser() throws InterruptedException {
        WebViewInfo info = new WebViewInfo();
        info.isDHLogin = true;
        WebViewItemActivity page = page(info);
        X5WebView web = web(page);
        // Waits until the page has loaded the login URL carrying a token; String.valueOf turns a
        // not-yet-loaded null into "null".
        for (int i = 0; i < 100 && !String.valueOf(lastUrl(web)).startsWith(base + "dh/login?"); i++) {
            Thread.sleep(50);
            idle(0);
        }
        String token = Uri.parse(lastUrl(web)).getQueryParameter("token");
        String timestamp = "" + System.currentTimeMillis() / 1000;
        // The sign is the MD5 of uid, username, token and timestamp concatenated, e.g. "10002" +
        // "dhuser" + token + the seconds string.
        String sign = MD5Utils.getMd5("10002" + "dhuser" + token + timestamp);

        // True means the client took the URL over instead of letting the web view load it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.gamehub.example/login/dhlogin.html?mod=callbackLogin"
                + "&uid=10002&token=" + token + "&username=dhuser&time=1&timestamp=" + timestamp + "&sign=" + sign));
        // Login finishes off the main thread, so this polls until UserManager reports it.
        for (int i = 0; i < 100 && !UserManager.getInstance().isLogin; i++) {
            Thread.sleep(50);
            idle(0);
        }

        assertEquals(10002, RealmHelper.getInstance().getUserInfo().getId());
        // The nick is not in the callback URL; it comes from the user info loaded after login.
        assertEquals("小游戏达人", UserManager.getInstance().user.getNick());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theFunctionSheetAnswersTheSharePageRefreshesAddsToTheDesktopAndGoesBack() {
        WebViewItemActivity page = page();
        X5WebView web = web(page);
        // With isSet, the title and link are kept for the sheet's desktop button, which later
        // broadcasts this link.
        call(web, "createDesktop", "{\"callbackId\":1,\"args\":{\"isSet\":true,\"title\":\"game\",\"link\":\"" + base + "page/game\"}}");
        // The share target is kept with callbackId 2, and that id is answered when the share
        // button is clicked.
        call(web, "onSetShareOperate", "{\"callbackId\":2,\"args\":{\"target\":\"wechat\"}}");

        call(web, "onShowToolBar", "{\"callbackId\":3}");
        Intent intent = next(page);
        // Each button click finishes the sheet, so the same intent is opened again for every
        // button below.
        ShareOrFunctionActivity sheet = open(ShareOrFunctionActivity.class, intent).get();
        // The fourth child of the share row is the button for the target set above.
        TextView share = (TextView) ((LinearLayout) sheet.findViewById(R.id.ll_share_buttons)).getChildAt(3);
        assertEquals("wechat", share.getText().toString());
        share.performClick();
        assertTrue(sheet.isFinishing());
        assertEquals("javascript:sdw.callback(2,{\"result\":1,\"msg\":\"wechat\"})", lastUrl(web));

        open(ShareOrFunctionActivity.class, intent).get().findViewById(R.id.tv_function_refresh).performClick();
        // Refresh reloads the page exactly once.
        assertEquals(1, shadowOf((WebView) web.getView()).getReloadInvocations());

        open(ShareOrFunctionActivity.class, intent).get().findViewById(R.id.tv_function_desktop).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The shortcut intent of the latest broadcast carries the link stored by the earlier
        // createDesktop call.
        Intent open = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(base + "page/game", open.getStringExtra("link"));

        ShareOrFunctionActivity back = open(ShareOrFunctionActivity.class, intent).get();
        back.findViewById(R.id.tv_function_back).performClick();
        // Back finishes the page under the sheet, not only the sheet.
        assertTrue(page.isFinishing());
    }
}
