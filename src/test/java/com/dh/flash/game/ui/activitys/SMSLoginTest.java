/*
 * Tests the SMS login screen against the local server from StandInTest. A code is requested
 * through the UI, then the issued code is read back from the server. The tests cover the 60-second
 * resend countdown, login and its survival across UserManager.init, using the typed phone, a wrong
 * code, input validation, a stopped server, the platform web login, and recreating the screen.
 * Each test gets a fresh SMSLoginActivity from the @Before method.
 */
package com.dh.flash.game.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dh.flash.game.R;
import com.dh.flash.game.StandInTest;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.model.bean.WebViewInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMSLoginTest extends StandInTest {

    private static final String PHONE = "13800138000";
    private SMSLoginActivity activity;

    @Before
    public void open() {
        activity = launch(SMSLoginActivity.class);
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private void enter(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles the main looper so work the click posted runs before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about ten seconds. It returns quietly on timeout,
     * so callers assert afterwards.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String askCode() throws InterruptedException {
        enter(R.id.et_phone_number, PHONE);
        click(R.id.btn_get_phone_verification_number);
        // The toast confirms the send; only then is the server asked for the code it issued to
        // PHONE.
        until(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return server.codeFor(PHONE);
    }

    private String sendButtonText() {
        return ((TextView) activity.findViewById(R.id.btn_get_phone_verification_number)).getText().toString();
    }

    @Test
    public void theIssuedCodeLogsInClosesThePageAndTheUserSurvivesARestart() throws Exception {
        String code = askCode();
        // The countdown shows 60s right after sending. Advancing the main looper by 60 seconds
        // ends it and restores the original button text.
        assertEquals("60s", sendButtonText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", sendButtonText());

        enter(R.id.et_phone_verification_number, code);
        click(R.id.btn_sms_login);
        until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        String token = UserManager.getInstance().user.getToken();

        // Clears the in-memory user and login flag. init() must then restore the same token from
        // what was stored at login.
        UserManager.getInstance().user = null;
        UserManager.getInstance().isLogin = false;
        UserManager.getInstance().init(activity);
        assertTrue(UserManager.getInstance().isLogin);
        assertEquals(token, UserManager.getInstance().user.getToken());
    }

    @Test
    public void thePhoneTypedIsLoggedInWhenAnotherPhoneAlsoHasACode() throws Exception {
        String code = askCode();
        // Waits out the countdown so the button can send again for the second phone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        enter(R.id.et_phone_number, "13900139000");
        click(R.id.btn_get_phone_verification_number);
        until(() -> server.codeFor("13900139000") != null);

        enter(R.id.et_phone_number, PHONE);
        enter(R.id.et_phone_verification_number, code);
        click(R.id.btn_sms_login);
        until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The logged-in user must be PHONE's user on the server, not the phone that received the
        // newer code.
        assertEquals(PHONE, server.store().user(UserManager.getInstance().user.getId()).phone);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() throws Exception {
        String code = askCode();
        // Picks a code that differs from the issued one: "111111" if the issued code is "000000",
        // otherwise "000000".
        enter(R.id.et_phone_verification_number, code.equals("000000") ? "111111" : "000000");
        click(R.id.btn_sms_login);
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyOrMalformedNumberIsRefusedBeforeAnyRequest() throws Exception {
        // Both the empty number and the too-short one are refused with the same toast.
        for (String number : new String[]{"", "12345"}) {
            enter(R.id.et_phone_number, number);
            click(R.id.btn_get_phone_verification_number);
            assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        }
        // Gives any request that might have gone out time to reach the server before checking that
        // no code exists for "12345".
        Thread.sleep(300);
        assertNull(server.codeFor("12345"));
    }

    @Test
    public void aDownServerIsReported() throws Exception {
        // Stopping the server first makes the code request fail to connect.
        server.stop();
        enter(R.id.et_phone_number, PHONE);
        click(R.id.btn_get_phone_verification_number);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("连接服务器失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformLoginOpensTheWebLogin() {
        click(R.id.login_dh);
        // The started web screen gets a WebViewInfo extra with isDHLogin set.
        WebViewInfo info = (WebViewInfo) shadowOf(activity).getNextStartedActivity().getSerializableExtra("webViewInfo");
        assertTrue(info.isDHLogin);
    }

    @Test
    public void rotatingTheLoggedOutScreenKeepsTheUserOnIt() {
        // Launched with no Intent and then recreated, as on rotation; no other activity may be
        // started.
        ActivityController<SMSLoginActivity> login = launchController(SMSLoginActivity.class, null);
        login.recreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
