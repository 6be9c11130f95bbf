/*
 * Declares the login and authentication endpoints as a Retrofit interface whose methods each
 * return an RxJava Observable, so a request is only sent when the Observable is subscribed to. The
 * two phone-code calls form a pair: telcode requests a code for a phone number, and telcheck then
 * submits that phone and code. The telcheck and dhauth calls both yield a LoginResultReturn, while
 * the WeChat, Weibo and QQ calls all yield a ThirdAuthorizeLoginReturn. Every method sends the
 * same trailing block of device queries: md, ov, cv, imei, os, w and h.
 */
package com.dh.flash.game.model.net;

import com.dh.flash.game.model.bean.DHLoginUrlReturn;
import com.dh.flash.game.model.bean.LoginResultReturn;
import com.dh.flash.game.model.bean.SMSVerification;
import com.dh.flash.game.model.bean.ThirdAuthorizeLoginReturn;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface FlashPlayApis {

    /**
     * Retrofit resolves each relative path such as "dhlogin" against its base URL, and it rejects
     * a base URL that does not end in "/". The trailing slash therefore has to stay. Without it,
     * the last path segment would be replaced rather than extended.
     */
    public final static String HOST = "https://auth.flashgames.example/";

    //顶点登录
    @GET("dhlogin")
    Observable<DHLoginUrlReturn> getDHLoginUrl(@Query("channel") int channel, @Query("appId") int appId, @Query("token") String
            token, @Query("time") long time, @Query("md")String md, @Query("ov")String ov, @Query
            ("cv")
            int cv, @Query("imei")String imei, @Query("os")int os, @Query("w")int w,
            @Query("h")int h);

    /**
     * Unlike getDHLoginUrl, this call takes time as a String, along with separate timestamp and
     * sign strings. The caller must therefore format those values itself before passing them in.
     * Retrofit sends them as given, without further conversion.
     */
    @GET("dhauth")
    Observable<LoginResultReturn> getDHLoginReturn(@Query("channel")int channel, @Query("appId")int appId, @Query("token")String token,
                                               @Query("uid")String uid, @Query("username")String username, @Query("time")String time,
                                               @Query("timestamp")String timestamp, @Query("sign")String sign,
                                               @Query("md")String md, @Query("ov") String ov, @Query
                                                       ("cv") int cv, @Query("imei") String imei, @Query
                                                       ("os") int os, @Query("w") int w, @Query("h") int h);


    //获取短信验证码
    @GET("telcode")
    Observable<SMSVerification> getSMSVerification(@Query("channel")int channel, @Query("phone")String phone,
                                               @Query("time")long time, @Query("sign")String sign,
                                               @Query("date")String date,
                                               @Query("md") String md,
                                               @Query("ov") String ov, @Query
                                                       ("cv") int cv, @Query("imei") String imei, @Query
                                                       ("os") int os, @Query("w") int w, @Query("h") int h);

    //短信验证码登录
    @GET("telcheck")
    Observable<LoginResultReturn> smsVerificationLogin(@Query("channel")int channel, @Query("phone")String phone,
                                               @Query("code")String code, @Query("time")long time,
                                               @Query("sign")String sign,
                                               @Query("md") String md,
                                               @Query("ov") String ov, @Query
                                                       ("cv") int cv, @Query("imei") String imei, @Query
                                                       ("os") int os, @Query("w") int w, @Query("h") int h);

    //微信授权登录
    @GET("wxauth")
    Observable<ThirdAuthorizeLoginReturn> getWeChatAuthorizeLoginInfo(@Query("channel") int channel, @Query("appid")
            String appid,
                                                                  @Query("code")
                                                                          String code,
                                                                  @Query("md")String md, @Query("ov")String ov, @Query
                                                                          ("cv")
                                                                          int cv, @Query("imei")String imei, @Query
                                                                          ("os")int os, @Query("w")int w,
                                                                  @Query("h")int h);

    //微博授权登录
    @GET("wbauth")
    Observable<ThirdAuthorizeLoginReturn> getWeiboAuthorizeLoginInfo(@Query("channel") int channel, @Query("appid")
            String appid,
                                                                    @Query("uid")
                                                                            String uid,
                                                                  @Query("access_token")
                                                                          String access_token,
                                                                  @Query("md")String md, @Query("ov")String ov, @Query
                                                                          ("cv")
                                                                          int cv, @Query("imei")String imei, @Query
                                                                          ("os")int os, @Query("w")int w,
                                                                  @Query("h")int h);

    //QQ授权登录
    @GET("qqauth")
    Observable<ThirdAuthorizeLoginReturn> getQQAuthorizeLoginInfo(@Query("channel") int channel, @Query("appid")
            String appid,
                                                                  @Query("openid")
                                                                          String openid,
                                                                  @Query("access_token")
                                                                          String access_token,
                                                                  @Query("md")String md, @Query("ov")String ov, @Query
                                                                          ("cv")
                                                                          int cv, @Query("imei")String imei, @Query
                                                                          ("os")int os, @Query("w")int w,
                                                                  @Query("h")int h);

}
