/*
 * Declares the main platform API as a Retrofit interface in which each method returns an RxJava
 * Observable that sends the request when subscribed. Several paths are declared twice: main,
 * gameinfo, notelist and noteinfo. One variant of each omits some queries, so the server gets
 * fewer parameters rather than empty ones. The GET methods only carry query strings. The POST
 * methods serialize a body object with the client's Retrofit converter and put the user and device
 * fields in the query string. Parameter types differ between groups: channel and sec are Strings
 * in the home, game and version calls, but int and long in the community and post calls.
 */
package com.dh.flash.game.model.net;

import com.dh.flash.game.model.bean.AppUpdateInfo;
import com.dh.flash.game.model.bean.CommentPostBody;
import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.GameDetailsGetGiftRes;
import com.dh.flash.game.model.bean.GameDetailsInfo;
import com.dh.flash.game.model.bean.GetAppConfigInfo;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.GetImageCheckInfo;
import com.dh.flash.game.model.bean.GetPostDetailsInfo;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.model.bean.GetPrefectureHomeInfo;
import com.dh.flash.game.model.bean.HomeGameRes;
import com.dh.flash.game.model.bean.MyGameRecordInfo;
import com.dh.flash.game.model.bean.PublishPostBody;
import com.dh.flash.game.model.bean.PublishPostResult;
import com.dh.flash.game.model.bean.ReportCommentBody;
import com.dh.flash.game.model.bean.ThumbUpBody;
import com.dh.flash.game.ui.activitys.CommentActivity;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Because the response type of postCommentPost is nested in CommentActivity, this network
 * interface depends on that UI class and cannot be compiled without it. Responses are shared
 * across unrelated calls. DefaultResult serves thumb-ups, topic follow and unfollow, and both
 * report-or-delete posts. ReportCommentBody is used as the body of both opnote and opcmd. The two
 * getGameDetails overloads differ only in arity, so Retrofit picks the path by the Java overload
 * the caller invokes, and both send to gameinfo.
 */
public interface GameListApis {
    /**
     * Must end in "/" for the same reason as the login host: Retrofit requires a slash-terminated
     * base URL to resolve relative paths such as "notelist".
     */
    public final static String HOST = "https://platform.flashgames.example/";

    //首页接口
    @GET("main")
    Observable<HomeGameRes> getHomePage(@Query("channel") String channel, @Query("token") String token, @Query("uid")
    String uid, @Query("sec") String sec, @Query("page") int page);
    //首页接口（不带登录参数）
    @GET("main")
    Observable<HomeGameRes> getHomePageNoParameter(@Query("channel") String channel,  @Query("page") int page);

    //游戏详情接口（不带登录参数）
    @GET("gameinfo")
    Observable<GameDetailsInfo> getGameDetails(@Query("channel") String channel, @Query("gid") String gid);

    //游戏详情接口
    @GET("gameinfo")
    Observable<GameDetailsInfo> getGameDetails(@Query("channel") String channel, @Query("gid") String gid,
                                           @Query("token") String token, @Query("uid") String uid, @Query("sec") String
                                                   sec);

    //游戏详情获取礼包的接口
    @GET("getgift")
    Observable<GameDetailsGetGiftRes> getGameGift(@Query("channel") String channel, @Query("gid") String gid, @Query("id")
            String id,
                                              @Query("token") String token, @Query("uid") String uid, @Query("sec") String
                                                      sec);

    //我的游戏记录页
    @GET("usergame")
    Observable<MyGameRecordInfo> getMyGameRecord(@Query("channel") String channel, @Query("uid") String uid, @Query("token")
            String token, @Query("type") int type, @Query("sec") String sec, @Query("page") int page);

    //上传图片之前获取图片上传token
    @GET("pltimgtoken")
    Observable<GetImageCheckInfo> getImageUploadToken(@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long sec, @Query("token") String
            token, @Query("channel") int channel, @Query("os") int os,
                                                 @Query("imei") String imei, @Query("w") int w, @Query("h") int h);

    //app版本检测
    @GET("checkver")
    Observable<AppUpdateInfo> checkAppVersion(@Query("channel") String channel, @Query("appid") String appid,
                                         @Query("uid") String uid, @Query("imei")
                                                   String imei, @Query("os") int os, @Query("w") int w, @Query("h") int h, @Query("codever") int
                                                   codever, @Query("ver") String ver,  @Query("osver") String osver,
                                          @Query("subver") String subver, @Query("model") String model);


    //获取启动配置
    @GET("appconfig")
    Observable<GetAppConfigInfo> getAppConfigInfo(@Query("channel") String channel, @Query("appid") String appid, @Query("uid")
            String uid, @Query("imei")String imei, @Query("os") int os, @Query("w") int w, @Query("h") int h, @Query("codever") int codever,
                                        @Query("ver") String ver,  @Query("osver") String osver, @Query("subver") String subver,
                                        @Query("model") String model, @Query("gid") String gid);

    /**  社区帖子  ------------------------------------------------------------------------------------*/
    //获取帖子/话题
    @GET("notelist")
    Observable<GetCommunityHomeInfo> getCommunityHomeInfo(@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long sec, @Query
            ("token") String token, @Query("channel") int channel, @Query("os") int os,
                                                  @Query("imei") String imei, @Query("w") int w, @Query("h") int h, @Query
                                                          ("type") String type, @Query("page") int page, @Query
                                                          ("cst") long cst, @Query
                                                          ("time") long time);
    //按tg获取帖子
    @GET("notelist")
    Observable<GetCommunityHomeInfo> getCommunityInfoByOne(@Query("tg") String tg, @Query("uid") String uid, @Query("fl") int fl, @Query
            ("sec") long sec, @Query("token") String token, @Query("channel") int channel, @Query("os") int os,
                                                  @Query("imei") String imei, @Query("w") int w, @Query("h") int h,  @Query
                                                          ("page") int page,
                                                  @Query("cst") long cst, @Query("time") long time);
    //话题帖子详情
    @GET("noteinfo")
    Observable<GetPostDetailsInfo> getPostDetailsInfo(@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long sec, @Query
            ("token") String
            token, @Query
                                                      ("channel") int channel, @Query("os") int os,
                                                  @Query("imei") String imei, @Query("w") int w, @Query("h") int h, @Query
                                                          ("id") String id,
                                                  @Query("flag") int flag, @Query("cuid") long cuid, @Query("cid") String cid,
                                                  @Query("page") String page);

    //话题帖子详情（不带cid）
    @GET("noteinfo")
    Observable<GetPostDetailsInfo> getPostDetailsInfoNoCid(@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long sec, @Query
            ("token") String
            token, @Query
                                                            ("channel") int channel, @Query("os") int os,
                                                        @Query("imei") String imei, @Query("w") int w, @Query("h") int h, @Query
                                                                ("id") String id,
                                                        @Query("flag") int flag, @Query("cuid") long cuid,
                                                        @Query("page") String page);

    //话题详情
    @GET("topicinfo")
    Observable<GetPrefectureHomeInfo> getPrefectureHomeInfo(@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long sec, @Query
            ("token") String
            token, @Query
                                                                ("channel") int channel, @Query("os") int os,
                                                        @Query("imei") String imei, @Query("w") int w, @Query("h") int h, @Query
                                                                ("id") int id, @Query("time") long time, @Query
                                                                ("page") int page);
    //专区
    @GET("topiclist")
    Observable<GetPrefectureDetailsInfo> getPrefectureDetailsInfo(@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long sec, @Query
            ("token") String
            token, @Query
                                                              ("channel") int channel, @Query("os") int os,
                                                          @Query("imei") String imei, @Query("w") int w, @Query("h") int h, @Query
                                                                  ("type") int type, @Query("page") int page);

    //关注/取消关注话题
    @GET("attopic")
    Observable<DefaultResult> attentionTopicOrCancel(@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long
                                                         sec, @Query
            ("token") String
                                           token, @Query
                                                    ("channel") int channel, @Query("os") int os,
                                            @Query("imei") String imei, @Query("w") int w, @Query("h") int h, @Query
                                                    ("id") int id, @Query("type") int type);

    //点赞
    @POST("ncpr")
    Observable<DefaultResult> postThumbUp(@Body ThumbUpBody body, @Query("uid") String uid, @Query("fl") int fl, @Query("sec") long
            sec, @Query
                                              ("token") String
                                      token, @Query
                                                      ("channel") int channel, @Query("os") int os,
                                              @Query("imei") String imei, @Query("w") int w, @Query("h") int h);

    //评论
    @POST("ccnote")
    Observable<CommentActivity.CommentPostResult> postCommentPost(@Body CommentPostBody body,@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long
            sec, @Query
                                                                      ("token") String
                                                              token, @Query
                                                                              ("channel") int channel, @Query
                                                                              ("os") int os,
                                                              @Query("imei") String imei, @Query("w") int w, @Query("h") int h);
    //发帖
    @POST("ctnote")
    Observable<PublishPostResult> publishPost(@Body PublishPostBody body,@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long
            sec, @Query
                                                  ("token") String
                                          token, @Query
                                                          ("channel") int channel, @Query("os") int os,
                                          @Query("imei") String imei, @Query("w") int w, @Query("h") int h);
    //帖子举报和删除
    @POST("opnote")
    Observable<DefaultResult> reportPostOrDelete(@Body ReportCommentBody body,@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long
            sec, @Query
                                                     ("token") String
                                             token, @Query
                                                             ("channel") int channel, @Query("os") int os,
                                             @Query("imei") String imei, @Query("w") int w, @Query("h") int h);

    //评论举报和删除
    @POST("opcmd")
    Observable<DefaultResult> reportCommentOrDelete(@Body ReportCommentBody body,@Query("uid") String uid, @Query("fl") int fl, @Query("sec") long
            sec, @Query
                                                        ("token") String
                                                token, @Query
                                                                ("channel") int channel, @Query("os") int os,
                                                @Query("imei") String imei, @Query("w") int w, @Query("h") int h);
}
