/*
 * Declares two Retrofit endpoints that report device and app data, each returning an RxJava
 * Observable so the HTTP call runs only when subscribed; one sends everything as GET query
 * parameters, the other posts a body plus query parameters.
 */
package com.dh.flash.game.model.net;

import com.dh.flash.game.model.bean.CodeResult;
import com.dh.flash.game.model.bean.CommitAppInfoBody;
import com.dh.flash.game.presenter.WelcomePresenter;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface SttcApis {
    String HOST = "http://sttc.example/";

    /**
     * Every argument becomes a query parameter named by its annotation; arguments are matched by
     * position, so callers must keep this exact order.
     */
    @GET("upactive")
    Observable<WelcomePresenter.commitResult> commitPhoneInfo(
            @Query("channel") String channel,
            @Query("appid") String appid,
            @Query("imei") String imei,
            @Query("os") int os,
            @Query("w") int w,
            @Query("h") int h,
            @Query("cv") int cv,
            @Query("subver") String subver,
            @Query("ov") String ov,
            @Query("model") String model);

    /**
     * The body is serialized by the Retrofit converter; channel is an int here but a String in
     * commitPhoneInfo.
     */
    @POST("appdata")
    Observable<CodeResult> commitPhoneAppsInfoList(@Body CommitAppInfoBody body,
                                                 @Query("uid") String uid,
                                                 @Query("channel") int channel,
                                                 @Query("md") String md,
                                                 @Query("ov") String ov,
                                                 @Query("cv") int cv,
                                                 @Query("imei") String imei,
                                                 @Query("os") int os,
                                                 @Query("w") int w,
                                                 @Query("h") int h);
}
