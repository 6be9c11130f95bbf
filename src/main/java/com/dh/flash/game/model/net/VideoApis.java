/*
 * Retrofit interface for the video home page; the reply comes as an Observable of a wrapped
 * VideoRes.
 */
package com.dh.flash.game.model.net;

import com.dh.flash.game.model.bean.VideoRes;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 视频首页接口。
 */
public interface VideoApis {

    String HOST = "https://video.example/";

    @GET("videohome")
    Observable<VideoHttpResponse<VideoRes>> getHomePage();
}
