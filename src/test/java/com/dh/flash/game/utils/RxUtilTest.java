/*
 * Checks RxUtil's two response transformers: each test parses a JSON reply with Gson into a
 * response wrapper, emits it once through Observable.just, and records values and errors with a
 * TestSubscriber.
 */
package com.dh.flash.game.utils;

import static org.junit.Assert.assertEquals;

import com.dh.flash.game.model.net.ApiException;
import com.dh.flash.game.model.net.CommonHttpResponse;
import com.dh.flash.game.model.net.VideoHttpResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import rx.Observable;
import rx.observers.TestSubscriber;

public class RxUtilTest {

    private final Gson gson = new Gson();

    private <T> TestSubscriber<String> commonResult(String json) {
        // The anonymous TypeToken subclass keeps the generic argument, so ret is parsed as a
        // String.
        CommonHttpResponse<String> response = gson.fromJson(json, new TypeToken<CommonHttpResponse<String>>() {}.getType());
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(response).compose(RxUtil.<String>handleCommonResult()).subscribe(subscriber);
        return subscriber;
    }

    private TestSubscriber<String> videoResult(String json) {
        VideoHttpResponse<String> response = gson.fromJson(json, new TypeToken<VideoHttpResponse<String>>() {}.getType());
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just(response).compose(RxUtil.<String>handleResult()).subscribe(subscriber);
        return subscriber;
    }

    private static String errorOf(TestSubscriber<String> subscriber) {
        subscriber.assertError(ApiException.class);
        // Asserts there is exactly one error of type ApiException, then returns its message.
        return subscriber.getOnErrorEvents().get(0).getMessage();
    }

    @Test
    public void handleCommonResultUnwrapsRetAndFailsWithoutIt() {
        TestSubscriber<String> ok = commonResult("{\"ret\":\"data\"}");
        ok.assertValue("data");
        ok.assertCompleted();

        // Without ret the transformer fails instead of emitting null; each error message starts
        // with "*".
        assertEquals("*抱歉呀，暂时与服务器失去联系，请稍后再试！", errorOf(commonResult("{}")));
    }

    @Test
    public void handleResultGivesDataOnlyForCode200() {
        videoResult("{\"code\":200,\"ret\":\"videos\"}").assertValue("videos");

        // Any code other than 200 fails with the reply's msg after "*", even when ret is present.
        assertEquals("*busy", errorOf(videoResult("{\"code\":500,\"msg\":\"busy\",\"ret\":\"x\"}")));
        // With no msg, a fixed fallback message is used.
        assertEquals("*服务器返回error", errorOf(videoResult("{\"code\":404}")));
    }
}
