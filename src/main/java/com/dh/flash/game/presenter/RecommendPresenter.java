/*
 * Drives the home recommendation screen: it picks a content source by publishing channel, fetches
 * it with RxJava and passes the result to the view together with a banner parsed from embedded
 * JSON. A refresh either loads the video home page or resets the page counter and loads the first
 * game-list page. Load-more and the "Refresh_Home" event go through the same game-list path, so
 * all three share the page counter, and the first page is told apart from later ones by the page
 * the request was made for. Game-list requests are gated by isShowLocalLittleGame and by a network
 * check. The "Update_Recommend" and "Banner_Stop" events are forwarded straight to the view.
 */
package com.dh.flash.game.presenter;

import android.content.Context;

import com.dh.flash.game.R;
import com.dh.flash.game.base.RxPresenter;
import com.dh.flash.game.model.bean.AppUpdateInfo;
import com.dh.flash.game.model.bean.HomeGameRes;
import com.dh.flash.game.model.bean.HomeRecordOrRecommendInfo;
import com.dh.flash.game.model.bean.KDHomePageBanner;
import com.dh.flash.game.model.bean.VideoRes;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.model.net.VideoHttpResponse;
import com.dh.flash.game.presenter.contract.RecommendContract;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.RxUtil;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 首页推荐的presenter
 */

public class RecommendPresenter extends RxPresenter implements RecommendContract.Presenter {

    private static final String TAG = "RecommendPresenter";
    private final String firstComeInResult="{\"result\":1,\"ad\":[{\"id\":\"1262770503\",\"sub\":\"无锁区 Pokemon 走你！\",\"name\":\"口袋妖怪\",\"type\":1,\"adImg\":\"http://app.h5portal.example/h5/2016/h5gameimg/KOU10.png\",\"url\":\"http://api.49you.com/api/gameshf/checkLogin/platformid/9/ptgid/227/pf/dianhun\",\"adUrl\":\"\"},{\"id\":\"1212368949\",\"sub\":\"高度还原电视剧 影游同步\",\"name\":\"幻城\",\"type\":1,\"adImg\":\"http://app.h5portal.example/h5/2016/h5gameimg/HC10.jpg\",\"url\":\"http://d.hgame.com/hdpt/m3guo/appid/100884/gameid/100263\",\"adUrl\":\"http://dwz.cn/4oefOL\"},{\"id\":\"1129403210\",\"sub\":\"盛大正版授权 全民攻沙！\",\"name\":\"传奇世界之仗剑天涯\",\"type\":1,\"adImg\":\"http://app.h5portal.example/h5/2016/h5gameimg/CS10.jpg\",\"url\":\"http://d.hgame.com/hdpt/m3guo/appid/100884/gameid/100220\",\"adUrl\":\"http://dwz.cn/4oefOL\"},{\"id\":\"90064\",\"sub\":\"英雄大激斗 冒险新旅程\",\"name\":\"艾德尔冒险\",\"type\":1,\"adImg\":\"http://app.h5portal.example/h5/2016/h5gameimg/AI10.jpg\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90064\",\"adUrl\":\"\"}],\"recommand\":[{\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/KOU04.png\",\"id\":\"1262770503\",\"name\":\"口袋妖怪\",\"url\":\"http://api.49you.com/api/gameshf/checkLogin/platformid/9/ptgid/227/pf/dianhun\"},{\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/HC04.png\",\"id\":\"1212368949\",\"name\":\"幻城\",\"url\":\"http://d.hgame.com/hdpt/m3guo/appid/100884/gameid/100263\"},{\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/CS04.png\",\"id\":\"1129403210\",\"name\":\"传奇世界之仗剑天涯\",\"url\":\"http://d.hgame.com/hdpt/m3guo/appid/100884/gameid/100220\"},{\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/YU04.png\",\"id\":\"22\",\"name\":\"愚公移山\",\"url\":\"http://api.egret-labs.org/v2/game/21526/22\"},{\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/XIO04.png\",\"id\":\"90195\",\"name\":\"熊猫连连看\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90195\"}],\"list\":[{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/CS03.gif\",\"gift\":4,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/CS04.png\",\"id\":\"1129403210\",\"name\":\"传奇世界之仗剑天涯\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/CS04.png\",\"sInfo\":\"《传奇世界之仗剑天涯》全民攻沙！\",\"scole\":0,\"size\":\"3M\",\"state\":0,\"sub\":\"盛大正版授权 全民攻沙！\",\"type\":\"MMORPG\",\"url\":\"http://d.hgame.com/hdpt/m3guo/appid/100884/gameid/100220\",\"vPv\":5953,\"vStar\":10},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/HC03.gif\",\"gift\":2,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/HC04.png\",\"id\":\"1212368949\",\"name\":\"幻城\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/HC04.png\",\"sInfo\":\"《幻城H5》高度还原电视剧，影游同步！\",\"scole\":0,\"size\":\"4M\",\"state\":0,\"sub\":\"高度还原电视剧 影游同步\",\"type\":\"MMORPG\",\"url\":\"http://d.hgame.com/hdpt/m3guo/appid/100884/gameid/100263\",\"vPv\":3437,\"vStar\":10},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/KOU03.png\",\"gift\":3,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/KOU04.png\",\"id\":\"1262770503\",\"name\":\"口袋妖怪\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/KOU04.png\",\"sInfo\":\"《口袋妖怪联盟》这里无锁区 Pokemon 走你！\",\"scole\":0,\"size\":\"3M\",\"state\":0,\"sub\":\"无锁区 Pokemon 走你！\",\"type\":\"养成\",\"url\":\"http://api.49you.com/api/gameshf/checkLogin/platformid/9/ptgid/227/pf/dianhun\",\"vPv\":23402,\"vStar\":8},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/AI03.jpg\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/AI04.png\",\"id\":\"90064\",\"name\":\"艾德尔冒险\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/AI04.png\",\"sInfo\":\"《艾德尔冒险》英雄大激斗，冒险新旅程！\",\"scole\":0,\"size\":\"3M\",\"state\":0,\"sub\":\"英雄大激斗 冒险新旅程\",\"type\":\"格斗\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90064\",\"vPv\":2454,\"vStar\":8},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/YU03.png\",\"gift\":1,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/YU04.png\",\"id\":\"22\",\"name\":\"愚公移山\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/YU04.png\",\"sInfo\":\"《愚公移山》和愚公一起，耍流氓生猴子！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"和愚公一起 耍流氓生猴子\",\"type\":\"放置挂机\",\"url\":\"http://api.egret-labs.org/v2/game/21526/22\",\"vPv\":10673,\"vStar\":8},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/XIO03.jpg\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/XIO04.png\",\"id\":\"90195\",\"name\":\"熊猫连连看\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/XIO04.png\",\"sInfo\":\"《熊猫连连看》可爱消除16年全新力作！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"可爱消除 16年全新力作\",\"type\":\"益智休闲\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90195\",\"vPv\":8539,\"vStar\":7},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/SH03.jpg\",\"gift\":1,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/SH04.png\",\"id\":\"316\",\"name\":\"少女H计划\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/SH04.png\",\"sInfo\":\"《少女H计划》打造专属女神，从娃娃抓起~\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"打造专属女神 从娃娃开始\",\"type\":\"恋爱养成\",\"url\":\"http://api.egret-labs.org/v2/game/21526/316\",\"vPv\":6119,\"vStar\":7},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/BU03.jpg\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/BU04.png\",\"id\":\"89998\",\"name\":\"全民捕鱼赢话费\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/BU04.png\",\"sInfo\":\"《全民捕鱼赢话费》自从下了海，几个月没充过话费！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"自从下了海 几个月没充过话费\",\"type\":\"休闲\",\"url\":\"http://api.egret-labs.org/v2/game/21526/89998\",\"vPv\":5030,\"vStar\":9},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/CH03.jpg\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/CH04.png\",\"id\":\"90132\",\"name\":\"全民穿越之宫\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/CH04.png\",\"sInfo\":\"《全民穿越之宫》穿越时空，恋爱冒险~\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"穿越时空 恋爱冒险\",\"type\":\"女生\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90132\",\"vPv\":3825,\"vStar\":5},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/BAO03.png\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/BAO04.png\",\"id\":\"90379\",\"name\":\"暴走主公\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/BAO04.png\",\"sInfo\":\"《暴走主公》虐杀小兵，狂扁邪恶BOSS！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"虐杀小兵 狂扁邪恶BOSS\",\"type\":\"策略\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90379\",\"vPv\":1842,\"vStar\":6},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/WO03.png\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/WO04.png\",\"id\":\"89739\",\"name\":\"我要当首富\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/WO04.png\",\"sInfo\":\"《我要当首富》白手起家！富甲天下！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"白手起家 富甲天下\",\"type\":\"休闲\",\"url\":\"http://api.egret-labs.org/v2/game/21526/89739\",\"vPv\":1831,\"vStar\":5},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/XI03.jpg\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/XI04.png\",\"id\":\"89640\",\"name\":\"西游神传\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/XI04.png\",\"sInfo\":\"《西游神传》斗战圣佛三打白骨夫人！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"斗战圣佛三打白骨夫人\",\"type\":\"ARPG\",\"url\":\"http://api.egret-labs.org/v2/game/21526/89640\",\"vPv\":1543,\"vStar\":4},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/ME03.jpg\",\"gift\":1,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/ME04.png\",\"id\":\"124\",\"name\":\"美人心计\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/ME04.png\",\"sInfo\":\"《美人心计》来人！赏赐一丈红！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"来人 赏赐一丈红\",\"type\":\"女生\",\"url\":\"http://api.egret-labs.org/v2/game/21526/124\",\"vPv\":1423,\"vStar\":5},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/LU03.png\",\"gift\":16,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/LU04.png\",\"id\":\"642\",\"name\":\"乱戳三国\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/LU04.png\",\"sInfo\":\"《乱戳三国》戳穿屏幕！玩转三国！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"戳穿屏幕 玩转三国\",\"type\":\"卡牌\",\"url\":\"http://api.egret-labs.org/v2/game/21526/642\",\"vPv\":1372,\"vStar\":7},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/GO03.jpg\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/GO04.png\",\"id\":\"45\",\"name\":\"全民宫斗\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/GO04.png\",\"sInfo\":\"《全民宫斗》身临其境，玩转惊险后宫！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"身临其境 玩转惊险后宫\",\"type\":\"女生\",\"url\":\"http://api.egret-labs.org/v2/game/21526/45\",\"vPv\":1232,\"vStar\":6},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/MEN03.jpg\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/MEN04.jpg\",\"id\":\"90262\",\"name\":\"萌神赵子龙\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/MEN04.jpg\",\"sInfo\":\"《萌神赵子龙》子龙出山，一统江山！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"子龙出山 一统江山\",\"type\":\"卡牌\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90262\",\"vPv\":945,\"vStar\":6},{\"bIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/TA03.png\",\"gift\":0,\"hp\":10,\"icon\":\"http://app.h5portal.example/h5/2016/h5gameimg/TA04.png\",\"id\":\"90441\",\"name\":\"乱弹三国\",\"sIcon\":\"http://app.h5portal.example/h5/2016/h5gameimg/TA04.png\",\"sInfo\":\"《乱弹三国》弹指间，敌将灰飞烟灭！\",\"scole\":0,\"size\":\"3M\",\"state\":1,\"sub\":\"弹指间 敌将灰飞烟灭\",\"type\":\"角色扮演\",\"url\":\"http://api.egret-labs.org/v2/game/21526/90441\",\"vPv\":556,\"vStar\":6}]}";

    /**
     * Banner payload as JSON text, parsed with Gson into KDHomePageBanner. It is used for the
     * video home page and for the first game-list page of any channel other than the one matched
     * in setDefaultLocalLittleGame.
     */
    private final String  kdLocalBannerResult="{\n" +
            "    \"activities\": [\n" +
            "        {\n" +
            "            \"id\": \"58476dbf9ddbf\",\n" +
            "            \"title\": \"兔槽大爆尿 新英雄 神谛天听【韩当】\",\n" +
            "            \"content\": \"\",\n" +
            "            \"imageurl\": \"http://cdn.h5portal.example/img/201612/58476dc1a0a81.jpg\",\n" +
            "            \"vote\": 5665,\n" +
            "            \"link\": \"http://cdn.h5portal.example/html/201612/584681677712e.html\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"584a8ee6d0274\",\n" +
            "            \"title\": \"【挑战BOSS活动】死皇讨伐战\",\n" +
            "            \"content\": \"\",\n" +
            "            \"imageurl\": \"http://cdn.h5portal.example/img/201612/584a8ee7d310d.jpg\",\n" +
            "            \"vote\": 5642,\n" +
            "            \"link\": \"http://cdn.h5portal.example/html/201612/584a8e7eeb721.html\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"584a277a1e959\",\n" +
            "            \"title\": \"职业联赛2017\",\n" +
            "            \"content\": \"周年庆典新版来袭，回归得好礼！\",\n" +
            "            \"imageurl\": \"http://cdn.h5portal.example/img/20174/58f9edab2b7f5.jpg\",\n" +
            "            \"vote\": 2535,\n" +
            "            \"link\": \"http://cdn.h5portal.example/html/20174/58f85fc8babee.html\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"shopurl\": \"http://shop.h5portal.example/\",\n" +
            "    \"mma3g\": {},\n" +
            "    \"lauch_img\": \"http://cdn.h5portal.example/img/201612/5846847a8dd5c.png\",\n" +
            "    \"lauch_link\": \"http://cdn.h5portal.example/html/201612/584681677712e.html\",\n" +
            "    \"lauch_time\": 3,\n" +
            "    \"lauch_img1\": \"http://cdn.h5portal.example/img/201612/5846847a8dd5c.png\",\n" +
            "    \"lauch_link1\": \"http://cdn.h5portal.example/html/201612/584681677712e.html\",\n" +
            "    \"cutTime\": 1481510318,\n" +
            "    \"payOpenFlag\": 1,\n" +
            "    \"giftOpenFlag\": 1,\n" +
            "    \"app\": [],\n" +
            "    \"red\": \"http://app.h5portal.example/act/201505/hongbao/indexforios.html\",\n" +
            "    \"bamboo\": \"http://app.h5portal.example/act/201507/exchange/?v=123\",\n" +
            "    \"btn\": {},\n" +
            "    \"floatBtn\": {},\n" +
            "    \"menu\": [],\n" +
            "    \"adFlag\": 0\n" +
            "}";

    /**
     * Second banner payload with the same structure as kdLocalBannerResult. It is used only on the
     * first game-list page when the channel matches the entry checked in
     * setDefaultLocalLittleGame.
     */
    private final String  qihu360LocalBannerResult="{\n" +
            "    \"activities\": [\n" +
            "        {\n" +
            "            \"id\": \"1247104336\",\n" +
            "            \"title\": \"《小粉龙的跳跃》最好玩的跳跃小游戏，妹子最爱！\",\n" +
            "            \"content\": \"\",\n" +
            "            \"imageurl\": \"http://app.h5portal.example/h5/2016/h5gameimg/XFL10.png\",\n" +
            "            \"vote\": 5665,\n" +
            "            \"link\": \"https://www.shandw.com/v2/mobile/game/?gid=1247104336\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1162628172\",\n" +
            "            \"title\": \"火爆朋友圈的魔性小游戏，你能挺多久？\",\n" +
            "            \"content\": \"\",\n" +
            "            \"imageurl\": \"http://app.h5portal.example/h5/2016/h5gameimg/YQW10.png\",\n" +
            "            \"vote\": 5642,\n" +
            "            \"link\": \"https://www.shandw.com/v2/mobile/game/?gid=1162628172\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"id\": \"1398229325\",\n" +
            "            \"title\": \"黄鳝与女主播\",\n" +
            "            \"content\": \"不可描述的危险游戏！\",\n" +
            "            \"imageurl\": \"http://app.h5portal.example/h5/2016/h5gameimg/XHS10.png\",\n" +
            "            \"vote\": 2535,\n" +
            "            \"link\": \"https://www.shandw.com/v2/mobile/game/?gid=1398229325\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"shopurl\": \"http://shop.h5portal.example/\",\n" +
            "    \"mma3g\": {},\n" +
            "    \"lauch_img\": \"http://cdn.h5portal.example/img/201612/5846847a8dd5c.png\",\n" +
            "    \"lauch_link\": \"http://cdn.h5portal.example/html/201612/584681677712e.html\",\n" +
            "    \"lauch_time\": 3,\n" +
            "    \"lauch_img1\": \"http://cdn.h5portal.example/img/201612/5846847a8dd5c.png\",\n" +
            "    \"lauch_link1\": \"http://cdn.h5portal.example/html/201612/584681677712e.html\",\n" +
            "    \"cutTime\": 1481510318,\n" +
            "    \"payOpenFlag\": 1,\n" +
            "    \"giftOpenFlag\": 1,\n" +
            "    \"app\": [],\n" +
            "    \"red\": \"http://app.h5portal.example/act/201505/hongbao/indexforios.html\",\n" +
            "    \"bamboo\": \"http://app.h5portal.example/act/201507/exchange/?v=123\",\n" +
            "    \"btn\": {},\n" +
            "    \"floatBtn\": {},\n" +
            "    \"menu\": [],\n" +
            "    \"adFlag\": 0\n" +
            "}";


    /**
     * Set once in the constructor. The success callbacks check isActive on it before showing any
     * data.
     */
    RecommendContract.View mView;
    /**
     * Used for the publishing-channel lookup, the network check and string resources.
     */
    Context mContext;
    /**
     * Page counter shared by refresh, load-more and the refresh event. Every game-list page shown
     * moves it to the page after the one answered, so after a refresh at 1 the first load-more
     * asks for page 2, the next for page 3.
     */
    int page = 1;

    private boolean isFirstShowContent = true;

    /**
     * Gate for every game-list request: getPageHomeInfo does nothing while it is false. The
     * constructor sets it to true before checkVersionUpdate runs, and checkVersionUpdate can only
     * set it to true.
     */
    private boolean isShowLocalLittleGame = false;

    public RecommendPresenter(RecommendContract.View view, Context context) {
        // The view is passed through StringUtils.checkNotNull before it is stored, then linked
        // back to this presenter with setPresenter so it can call onRefresh and onLoadMore.
        mView = StringUtils.checkNotNull(view);
        mView.setPresenter(this);
        mContext = context;
        // Registration lets the @Subscriber methods below receive posts tagged "Refresh_Home",
        // "Update_Recommend" and "Banner_Stop". Because it happens in the constructor, events can
        // reach the presenter from creation on.
        EventBus.getDefault().register(this);

        isShowLocalLittleGame = true;
        // Runs after mView is set, because checkVersionUpdate calls mView.isActive and may call
        // mView.downLoadNewVersion.
        checkVersionUpdate();
    }

    /**
     * 检查是否有新版本
     */
    private void checkVersionUpdate() {
        // Reads update info stored locally through RealmHelper rather than asking the server. When
        // nothing is stored (null), no prompt is shown and the gate is left as it is.
        AppUpdateInfo appUpdateInfo = RealmHelper.getInstance().getAppUpdateInfo();
        if (appUpdateInfo != null) {
            //判断新版本是否更新
            if (appUpdateInfo.getResult() == 1 && mView.isActive()) {
                // Only a result of 1 with an active view leads to the download prompt; any other
                // result is ignored.
                mView.downLoadNewVersion(appUpdateInfo);
            }
            // An iosReview value of 1 turns the game-list gate on; any other value leaves it
            // unchanged.
            if (appUpdateInfo.getIosReview() ==1  ){
                isShowLocalLittleGame = true;
            }
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The publishing channel decides what a refresh loads. A match with the single entry of
        // channelids loads the video home page; any other channel loads the first game-list page.
        String channelidStr = SystemUtils.getAppPublicChannel(mContext);
        String[] channelids = {"meizu"};

        if (channelidStr.equals(channelids[0]) ) {
            // Reset to 1 as well: the counter is not sent with the video request, but a later
            // load-more asks for the game list from page 1 on (pages start at 1).
            page = 1;
            getMoviePageHomeInfo();
        }else{
            page = 1;
            getPageHomeInfo();
        }
    }

    /**
     * Loads the video home page and shows it together with the banner parsed from
     * kdLocalBannerResult. The two composed transformers change the stream from
     * VideoHttpResponse<VideoRes> to VideoRes, so the success callback receives the payload
     * itself.
     */
    private void getMoviePageHomeInfo() {
        Subscription rxSubscription = RetrofitHelper.getVideoApi().getHomePage()
                .compose(RxUtil.<VideoHttpResponse<VideoRes>>rxSchedulerHelper())
                .compose(RxUtil.<VideoRes>handleResult())
                .subscribe(new Action1<VideoRes>() {
                    @Override
                    public void call(VideoRes lievVideoRes) {
                        // A null payload or an inactive view drops the result without any call to
                        // the view.
                        if (lievVideoRes != null && mView.isActive()) {
                            Gson gson = new Gson();
                            // The banner comes from the embedded JSON, not from the network, and
                            // is parsed again on every call.
                            KDHomePageBanner homePageBanner = gson.fromJson(kdLocalBannerResult, KDHomePageBanner.class);

                            mView.showMovieContent(lievVideoRes,homePageBanner);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures reach the view as a refresh failure, with the throwable's
                        // message passed through StringUtils.getErrorMsg.
                        mView.refreshFaild(StringUtils.getErrorMsg(throwable.getMessage()));

                    }
                });
        // Handing the subscription to addSubscrebe keeps it with the presenter's other
        // subscriptions in the RxPresenter base.
        addSubscrebe(rxSubscription);
    }


    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // Load-more does not reset the counter, so it asks for whatever page the last shown
        // response left in page. Before any response has been shown that page is 1, which the
        // success handler treats as a first page.
        getPageHomeInfo();
    }

    /**
     * 获取游戏阵容的数据
     */
    private void getPageHomeInfo() {
        // While the gate is off, refresh, load-more and the refresh event do nothing, and no stop
        // callback reaches the view.
        if(isShowLocalLittleGame) {
            setDefaultLocalLittleGame();
        }
    }

    /**
     * 接收到重新刷新通知
     */
    @Subscriber(tag = "Refresh_Home")
    public void updateHomeRecommend(String action) {
        // Called for a post tagged "Refresh_Home"; the log text marks it as following a successful
        // login. The string argument is not used.
        LOG.logI(TAG, "登录成功 refreshHome");

        // Resetting to 1 sends the next shown response through the first-page branch
        // (showLocalLittleGame) instead of showMoreContent.
        page = 1;
        getPageHomeInfo();
    }

    /**
     *  推荐或首页的历史面板变化通知
     */
    @Subscriber(tag = "Update_Recommend")
    public void setRecordRecommend(HomeRecordOrRecommendInfo homeRecordOrRecommendInfo) {
        // Passes the record or recommend panel data from the "Update_Recommend" event to the view
        // unchanged.
        mView.setRecordRecommend(homeRecordOrRecommendInfo);
    }

    /**
     * Banner 停止通知
     */
    @Subscriber(tag = "Banner_Stop")
    public void stopBanner(boolean flag) {
        // Forwards the flag from a "Banner_Stop" event straight to the view.
        mView.stopBanner(flag);
    }

    /**
     * 设置小游戏
     */
    private void setDefaultLocalLittleGame() {
        // Without a network connection no request is made. The view gets a connection-failed
        // message and its refresh and load-more indicators are stopped. Page is left unchanged, so
        // the same page is asked for next time.
        if (!SystemUtils.checkNet(mContext)) {
            mView.showMessage(mContext.getResources().getString(R.string.connect_failed_check_net));
            mView.stopRefreshAndLoadingMore();
        } else {
            // The page asked for, kept so its response is matched to it even if the counter has
            // been reset by a refresh in the meantime.
            final int requestPage = page;
            // Asks the list service for one page of entries, passing fixed query values and the
            // captured page. The request runs on an IO thread and the callbacks run on the Android
            // main thread, where the view is touched.
            Subscription rxSubscription = RetrofitHelper.getKDApi().
                    getNewsInfo("news","getLists","and","zuixin",requestPage)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HomeGameRes>() {
                        @Override
                        public void call(HomeGameRes homeGameRes) {
                            // A null response or an inactive view skips both the display and the
                            // page advance below.
                            if (homeGameRes != null) {
                                if (mView.isActive()) {
                                    // 加载更多的
                                    if (requestPage > 1) {
                                        // Any page above 1 is appended through showMoreContent.
                                        // For example, with requestPage 2 the entries are shown as
                                        // more content and page becomes 3.
                                        mView.showMoreContent(homeGameRes);
                                    } else {
                                        // 第一页的
                                        Gson gson = new Gson();

                                        // On the first page the publishing channel decides the
                                        // content. A match with the single entry of channelids
                                        // gets the second embedded banner and six fixed entries;
                                        // any other channel gets kdLocalBannerResult and the
                                        // server's list.
                                        String channelidStr = SystemUtils.getAppPublicChannel(mContext);
                                        String[] channelids = {"leshi"};

                                        if (channelidStr.equals(channelids[0]) ) {
                                            // In this branch the server's list is not shown; only
                                            // the hand-built entries below reach the view,
                                            // although the response still advances page.
                                            KDHomePageBanner homePageBanner = gson.fromJson(qihu360LocalBannerResult, KDHomePageBanner.class);
                                            // Each entry carries only an id, image, title and
                                            // link, set through the ListBean setters. The order in
                                            // which they are added is the order passed to the
                                            // view.
                                            List<HomeGameRes.ListBean> newlistres=new ArrayList<>();

                                            HomeGameRes.ListBean  ListBean=new HomeGameRes.ListBean();
                                            ListBean.setId("1413567553");
                                            ListBean.setImageurl2("http://app.h5portal.example/h5/2016/h5gameimg/ccd03.png");
                                            ListBean.setTitle("唯美和风，极限挑战，用心跳叠出绝美音乐！");
                                            ListBean.setLink("https://www.shandw.com/v2/mobile/game/?gid=1413567553");
                                            newlistres.add(ListBean);

                                            HomeGameRes.ListBean  ListBean2=new HomeGameRes.ListBean();
                                            ListBean2.setId("1380928588");
                                            ListBean2.setImageurl2("http://app.h5portal.example/h5/2016/h5gameimg/fkfg03.png");
                                            ListBean2.setTitle("向着最高峰冲冲冲！");
                                            ListBean2.setLink("https://www.shandw.com/v2/mobile/game/?gid=1380928588");
                                            newlistres.add(ListBean2);

                                            HomeGameRes.ListBean  ListBean3=new HomeGameRes.ListBean();
                                            ListBean3.setId("1179800905");
                                            ListBean3.setImageurl2("http://app.h5portal.example/h5/2016/h5gameimg/xsgs03.png");
                                            ListBean3.setTitle("向水果发起冲锋！");
                                            ListBean3.setLink("https://www.shandw.com/v2/mobile/game/?gid=1179800905");
                                            newlistres.add(ListBean3);

                                            HomeGameRes.ListBean  ListBean4=new HomeGameRes.ListBean();
                                            ListBean4.setId("1128354373");
                                            ListBean4.setImageurl2("http://app.h5portal.example/h5/2016/h5gameimg/ccsk03.png");
                                            ListBean4.setTitle("速度与激情9,快来吧！");
                                            ListBean4.setLink("https://www.shandw.com/v2/mobile/game/?gid=1128354373");
                                            newlistres.add(ListBean4);

                                            HomeGameRes.ListBean  ListBean5=new HomeGameRes.ListBean();
                                            ListBean5.setId("1178684492");
                                            ListBean5.setImageurl2("http://app.h5portal.example/h5/2016/h5gameimg/hjxl03.png");
                                            ListBean5.setTitle("Q萌小黄鸡下楼回家");
                                            ListBean5.setLink("https://www.shandw.com/v2/mobile/game/?gid=1178684492");

                                            newlistres.add(ListBean5);

                                            HomeGameRes.ListBean  ListBean6=new HomeGameRes.ListBean();
                                            ListBean6.setId("1196377935");
                                            ListBean6.setImageurl2("http://app.h5portal.example/h5/2016/h5gameimg/cnzw03.png");
                                            ListBean6.setTitle("超难上手转弯弯!");
                                            ListBean6.setLink("https://www.shandw.com/v2/mobile/game/?gid=1196377935");

                                            newlistres.add(ListBean6);
                                            // The banner and the six fixed entries are shown as
                                            // the first page.
                                            mView.showLocalLittleGame(homePageBanner, newlistres);
                                        }else {
                                            KDHomePageBanner homePageBanner = gson.fromJson(kdLocalBannerResult, KDHomePageBanner.class);
                                            // The server's list for page 1 is shown with the
                                            // banner parsed from kdLocalBannerResult.
                                            mView.showLocalLittleGame(homePageBanner, homeGameRes.getList());
                                        }

                                    }
                                    // Advanced only when the page was shown, so a page dropped
                                    // while the view is inactive is asked for again.
                                    page = requestPage + 1;
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any failure is reported with a fixed server-error text rather than
                            // the throwable's message. Page is not advanced, so a retry asks for
                            // the same page.
                            mView.refreshFaild(StringUtils.getErrorMsg("服务器返回Error"));
                        }
                    });
            // Kept with the presenter's other subscriptions, like the video request.
            addSubscrebe(rxSubscription);
        }
    }

}
