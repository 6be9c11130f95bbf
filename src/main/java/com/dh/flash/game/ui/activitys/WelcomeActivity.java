/*
 * Launch screen that works out how it was opened before handing control to WelcomePresenter.
 * onCreate first checks the starting Intent for three sources: shortcut extras, a VIEW link whose
 * text after '#' is JSON, and a push-notification click. Any match fills webViewInfo, jumps to the
 * web view screen and sets isComeFromDesk. Only after that are views bound, the activity
 * registered on EventBus and the presenter built with that flag. A post tagged FinishWelcome
 * closes the screen, and onDestroy unregisters from EventBus.
 */
package com.dh.flash.game.ui.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.base.BaseActivity;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.WelcomePresenter;
import com.dh.flash.game.ui.view.WelcomeView;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.StringUtils;
import com.dh.pushsdk.DHPushSDKHelper;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushClickedResult;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 欢迎页面
 */

public class WelcomeActivity extends BaseActivity {
    private final String TAG = "WelcomeActivity";
    @BindView(R.id.welcome_view)
    WelcomeView welcomeView;
    private WebViewInfo webViewInfo;
    /**
     * Set to true by any of the three Intent paths in getIntentData. The presenter receives it as
     * a plain boolean when it is built, so later changes do not reach it.
     */
    private boolean isComeFromDesk = false;// 是否从桌面打开或者外部跳转进入

    /**
     * EventBus calls this when anything posts with the FinishWelcome tag; the String payload is
     * ignored. Delivery only happens between register in onCreate and unregister in onDestroy.
     */
    @Subscriber(tag = FinishWelcome)
    public void finish(String s) {
        finish();
    }

    public static final String FinishWelcome = "Finish_Welcome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Must run before the presenter is created because it decides isComeFromDesk. It reads no
        // bound views, so it does not need ButterKnife.bind to have run.
        getIntentData();
        initPushSdk();
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mPresenter = new WelcomePresenter(welcomeView, this, isComeFromDesk);
    }

    /**
     * Gives the push SDK singleton the app id from App, a fixed string and the launcher icon for
     * notices, then starts its TCP service. This repeats on every onCreate of this screen.
     */
    private void initPushSdk() {
        DHPushSDKHelper pushSDKHelper = DHPushSDKHelper.getInstance();
        pushSDKHelper.setAppInfo(this, App.appid, "dhflashgamepush0");
        pushSDKHelper.setNoticeIcon(R.mipmap.ic_launcher);
        pushSDKHelper.startTCPService(this);
    }

    /**
     * 获取桌面快捷跳转的数据
     */
    private void getIntentData() {
        // An exception from a bad extra is logged in the outer catch, and onCreate carries on.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && (isWebLink(bundle.getString("link")) && bundle.containsKey("title"))) {
                    LOG.logI(TAG, "从桌面快捷方式中打开");
                    String link = bundle.getString("link");
                    String title = bundle.getString("title");
                    boolean isShowMoreBtn = bundle.getBoolean("isShowMoreBtn");
                    boolean isFullScreen = bundle.getBoolean("isFullScreen");
                    boolean isLandscape = bundle.getBoolean("isLandscape");
                    LOG.logI(TAG, "link" + link);
                    LOG.logI(TAG, "title" + title);
                    webViewInfo = new WebViewInfo();
                    webViewInfo.title = title;
                    webViewInfo.url = link;
                    webViewInfo.isShowMoreBtn = isShowMoreBtn;
                    webViewInfo.isFullScreen = isFullScreen;
                    webViewInfo.isLandscape = isLandscape;

                    JumpUtil.go2WebViewActivity(this, webViewInfo, true);

                    isComeFromDesk = true;
                }
            }

            // 浏览器点击跳转
            Intent data = getIntent();
            // Browser path: only ACTION_VIEW intents with a data Uri count, and the whole Uri
            // string is URL-decoded before the search for '#'.
            if (Intent.ACTION_VIEW.equals(data.getAction())) {
                try {
                    Uri uri = data.getData();
                    if (uri != null) {
                        String result = uri.toString();
                        result = StringUtils.StringURLDecoder(result);
                        int jsonStart = result.indexOf("#");
                        if (jsonStart < 0) {
                            return;
                        }
                        String jsonUrl = result.substring(jsonStart + 1);
                        LOG.logI(TAG, "接收到外部信息打开jsonUrl：" + jsonUrl);
                        // Gson fills fields by name, so booleans missing from the JSON stay false.
                        // A parse error goes to the inner catch, and the push check still runs
                        // after it.
                        OpenWithWebView openWithWebView = new Gson().fromJson(jsonUrl, OpenWithWebView.class);

                        if (openWithWebView != null && isWebLink(openWithWebView.getLink())) {
                            webViewInfo = new WebViewInfo();
                            webViewInfo.url = openWithWebView.getLink();
                            webViewInfo.isFullScreen = openWithWebView.isIsFullScreen();
                            webViewInfo.isShowMoreBtn = openWithWebView.isShowMoreBtn();
                            webViewInfo.isLandscape = openWithWebView.isLandscape();
                            LOG.logI(TAG, "打开链接:" + webViewInfo.url);
                            JumpUtil.go2WebViewActivity(this, webViewInfo, true);
                            isComeFromDesk = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The push check reuses the first intent variable and stops here when there is none.
            if (null == intent) return;
            // 获取信鸽推送传过来的参数
            XGPushClickedResult data2 = (XGPushClickedResult) intent.getSerializableExtra("tag.tpush.NOTIFIC");// 是个拿透传消息的标记
            if (data2 != null) {
                LOG.logI(TAG, "消息通知中打开链接");
                Gson gson = new Gson();
                XGPushKeyValue keyValue = gson.fromJson(data2.getCustomContent(), XGPushKeyValue.class);
                String link = keyValue.getLink();
                String title = keyValue.getTitle();
                // Each flag arrives as a string and is true only when it equals exactly "1"; null,
                // "0" or "true" all give false. For example,
                // {"isShowMoreBtn":"1","isFullScreen":"true"} gives show-more true and full-screen
                // false.
                boolean isShowMoreBtn = false;// 是否显示更多按钮
                if (keyValue.getIsShowMoreBtn() != null) {
                    if (keyValue.getIsShowMoreBtn().equals("1")) {
                        isShowMoreBtn = true;
                    }
                }
                boolean isFullScreen = false;// 是否全屏
                if (keyValue.getIsFullScreen() != null) {
                    if (keyValue.getIsFullScreen().equals("1")) {
                        isFullScreen = true;
                    }
                }
                boolean isLandscape = false;// 是否横屏
                if (keyValue.getIsLandscape() != null) {
                    if (keyValue.getIsLandscape().equals("1")) {
                        isLandscape = true;
                    }
                }
                LOG.logI(TAG, "link" + link);
                webViewInfo = new WebViewInfo();
                webViewInfo.title = title;
                webViewInfo.url = link;
                webViewInfo.isShowMoreBtn = isShowMoreBtn;
                webViewInfo.isFullScreen = isFullScreen;
                webViewInfo.isLandscape = isLandscape;
                JumpUtil.go2WebViewActivity(this, webViewInfo, true);
                isComeFromDesk = true;
            }
        } catch (Exception e) {
            LOG.logE(TAG, e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 其他App或网页传来的链接只用http(s)打开
     */
    private static boolean isWebLink(String link) {
        return link != null && link.matches("(?i)https?://.+");
    }

    // 打开第三方App服务的webview类,主要针对state,link,isFullScreen,isShowMoreBtn,isLandscape
    private class OpenWithWebView {
        /**
         * Gson reads these field names as the JSON keys in the browser path, so renaming a field
         * changes the key it expects.
         */
        private boolean isFullScreen;// 强制是否是全屏,默认为false
        private boolean showMoreBtn;// 是否显示更多按钮
        private String link;// 活动连接
        private String state;// 状态
        private boolean landscape;// 是否是横屏显示

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public boolean isIsFullScreen() {
            return isFullScreen;
        }

        public void setIsFullScreen(boolean isFullScreen) {
            this.isFullScreen = isFullScreen;
        }

        public boolean isShowMoreBtn() {
            return showMoreBtn;
        }

        public void setShowMoreBtn(boolean isShowMoreBtn) {
            this.showMoreBtn = isShowMoreBtn;
        }


        public boolean isLandscape() {
            return landscape;
        }

        public void setLandscape(boolean isLandscape) {
            this.landscape = isLandscape;
        }
    }

    // 信鸽推送打开第三方App服务的webview类,主要针对link,title,isShowMoreBtn isFullScreen的字段。
    private class XGPushKeyValue {
        /**
         * Flags are Strings, matching the push's custom-content JSON keys by field name. They
         * become booleans only by comparing with "1" in getIntentData.
         */
        private String link;// 活动链接
        private String title;// 标题
        private String isShowMoreBtn;// 是否显示更多按钮
        private String isFullScreen;// 是否全屏显示,默认为false
        private String isLandscape;// 是否是横屏显示

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsShowMoreBtn() {
            return isShowMoreBtn;
        }

        public void setIsShowMoreBtn(String isShowMoreBtn) {
            this.isShowMoreBtn = isShowMoreBtn;
        }

        public String getIsFullScreen() {
            return isFullScreen;
        }

        public void setIsFullScreen(String isFullScreen) {
            this.isFullScreen = isFullScreen;
        }


        public String getIsLandscape() {
            return isLandscape;
        }

        public void setIsLandscape(String isLandscape) {
            this.isLandscape = isLandscape;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with register in onCreate; after this, no FinishWelcome event reaches the
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
