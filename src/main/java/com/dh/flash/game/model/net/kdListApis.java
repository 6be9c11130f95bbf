/*
 * Declares one Retrofit GET on index.php that sends c, m, os, type and page as query values and
 * delivers the parsed HomeGameRes through an RxJava Observable.
 */
package com.dh.flash.game.model.net;

import com.dh.flash.game.model.bean.HomeGameRes;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface kdListApis {

   String HOST = "https://news-app.example/";

   @GET("index.php")
   Observable<HomeGameRes> getNewsInfo(@Query("c") String apiName,
                                     @Query("m") String action,
                                     @Query("os") String os,
                                     @Query("type") String type,
                                     @Query("page") int page);
}
