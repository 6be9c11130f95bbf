/*
 * Builds Retrofit service proxies for the API interfaces. Each getter passes an interface and its
 * HOST constant to create. create resolves the base URL through getBaseUrl, attaches a Gson
 * converter and an RxJava call adapter, and returns the proxy. Nothing is cached, so every getter
 * call builds a fresh Retrofit.
 */
package com.dh.flash.game.model.net;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建各个网络接口。每个接口的地址是它的 HOST；设置了系统属性 dh.api.host（如
 * http://127.0.0.1:8080/）时，所有接口都使用这个地址。
 */
public class RetrofitHelper {

    /**
     * 设置了 dh.api.host 时返回它，否则返回 host。
     */
    public static String getBaseUrl(String host) {
        // The property is read on every call, so a value set later affects proxies built after it;
        // an empty value counts as unset.
        String apiHost = System.getProperty("dh.api.host");
        return apiHost != null && apiHost.length() > 0 ? apiHost : host;
    }

    private static <T> T create(Class<T> service, String host) {
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static GameListApis getGameListApi() {
        return create(GameListApis.class, GameListApis.HOST);
    }

    public static FlashPlayApis getFlashPlayApi() {
        return create(FlashPlayApis.class, FlashPlayApis.HOST);
    }

    public static SttcApis getSttcApi() {
        return create(SttcApis.class, SttcApis.HOST);
    }

    public static kdListApis getKDApi() {
        return create(kdListApis.class, kdListApis.HOST);
    }

    public static VideoApis getVideoApi() {
        return create(VideoApis.class, VideoApis.HOST);
    }
}
