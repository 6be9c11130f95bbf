package com.dh.flash.game.model.net;

import com.dh.flash.game.model.bean.HomeGameRes;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paged list request; every call goes to index.php and the c and m parameters pick the handler.
 */
public interface kdListApis {

   String HOST = "https://news-app.example/";

   /**
    * The Java parameter names differ from the query keys: cid is sent as "os" and appid as "type".
    */
   @GET("index.php")
   Observable<HomeGameRes> getNewsInfo(@Query("c") String apiName,
                                     @Query("m") String action,
                                     @Query("os") String cid,
                                     @Query("type") String appid,
                                     @Query("page") int page);
}
