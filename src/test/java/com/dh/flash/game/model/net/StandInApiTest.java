/*
 * Calls the app's own Retrofit API through RetrofitHelper against a local ApiServer. The system
 * property dh.api.host is set to the server's base URL before each test and cleared after it. A
 * user logged in through the server supplies id, fl and token. Every request carries a
 * second-resolution timestamp and an MD5 signature over channel, user id, timestamp and token. One
 * test publishes a post and finds it first in the latest list; the other sends a wrong signature
 * and expects result -3.
 */
package com.dh.flash.game.model.net;

import static org.junit.Assert.assertEquals;

import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.PublishPostBody;
import com.dh.flash.game.utils.MD5Utils;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.api.ApiServer;
import standin.api.Store;

/**
 * The app's own Retrofit interfaces, made by RetrofitHelper, against the stand-in API server.
 */
public class StandInApiTest {

    /**
     * Channel number sent with every request and mixed into the signature.
     */
    private static final int CHANNEL = 10006;
    private ApiServer server;
    private Store.User user;

    @Before
    public void start() throws Exception {
        server = ApiServer.start(0);
        // Set before any RetrofitHelper call in the test, so the API is built against this
        // server's URL.
        System.setProperty("dh.api.host", server.baseUrl());
        user = server.login("13800000001");
    }

    @After
    public void stop() {
        // Cleared so the host does not leak into later tests.
        System.clearProperty("dh.api.host");
        server.stop();
    }

    private String sign(long sec, String token) {
        // The leading "" forces string concatenation from the start. For channel 10006, id 5, sec
        // 100 and token "t", the hashed text is "100065100t". Without the "", the first numbers
        // could be added arithmetically instead of joined.
        return MD5Utils.getMd5(CHANNEL + "" + user.id + sec + token);
    }

    private GetCommunityHomeInfo latest(long sec) {
        // toBlocking().single() waits for the single emitted response and fails if the call emits
        // none or more than one.
        return RetrofitHelper.getGameListApi().getCommunityHomeInfo("" + user.id, user.fl, sec, sign(sec, user.token),
                CHANNEL, 1, "imei", 720, 1280, "最新", 0, 0, 0).toBlocking().single();
    }

    @Test
    public void aPublishedPostIsListedFirstInLatest() {
        PublishPostBody body = new PublishPostBody();
        body.setTitle("stand-in post");
        body.setTid(1);
        PublishPostBody.ListBean text = new PublishPostBody.ListBean();
        text.setT(0);
        text.setC("hello");
        text.setS(5);
        body.setList(Collections.singletonList(text));
        // The same second value goes into both the request and the signature, which must match.
        long sec = System.currentTimeMillis() / 1000;

        // A result of 1 is taken as a successful publish before the list is read.
        assertEquals(1, RetrofitHelper.getGameListApi().publishPost(body, "" + user.id, user.fl, sec,
                sign(sec, user.token), CHANNEL, 1, "imei", 720, 1280).toBlocking().single().getResult());

        GetCommunityHomeInfo home = latest(sec);
        assertEquals(1, home.getResult());
        assertEquals("stand-in post", home.getNote().get(0).getTitle());
        assertEquals(user.id, home.getNote().get(0).getUid());
    }

    @Test
    public void aWrongSignIsAnsweredLoginExpired() {
        long sec = System.currentTimeMillis() / 1000;
        DefaultResult result = RetrofitHelper.getGameListApi().attentionTopicOrCancel("" + user.id, user.fl, sec,
                sign(sec, "not-the-token"), CHANNEL, 1, "imei", 720, 1280, 1, 1).toBlocking().single();
        // The server answers a signature built from a different token with -3.
        assertEquals(-3, result.getResult());
    }
}
