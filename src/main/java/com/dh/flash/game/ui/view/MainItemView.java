package com.dh.flash.game.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.component.x5utils.X5WebView;
import com.dh.flash.game.js.GetInfo.GetInfoCreateDesktop;
import com.dh.flash.game.js.GetInfo.GetInfoDefault;
import com.dh.flash.game.js.GetInfo.GetInfoOpenNewWebView;
import com.dh.flash.game.js.GetInfo.GetSetShareOperate;
import com.dh.flash.game.js.GetInfo.GetSetShareOperateMap;
import com.dh.flash.game.js.GetInfo.GetSetToolBarOperation;
import com.dh.flash.game.js.GetInfo.ShareOneOperationInfo;
import com.dh.flash.game.js.PostInfo.OpenShareFunctionOption;
import com.dh.flash.game.js.PostInfo.PostInfoAppInfo;
import com.dh.flash.game.js.PostInfo.PostInfoResultMsg;
import com.dh.flash.game.js.PostInfo.PostInfoUserInfo;
import com.dh.flash.game.js.PostInfo.PostMicroAppInfo;
import com.dh.flash.game.js.webPay.DHJS;
import com.dh.flash.game.js.webPay.DHPayHelper;
import com.dh.flash.game.model.bean.AppConfigInfo;
import com.dh.flash.game.model.bean.AppConfigUnloadInfo;
import com.dh.flash.game.model.bean.DHLoginUrlReturn;
import com.dh.flash.game.model.bean.HomeRecordOrRecommendInfo;
import com.dh.flash.game.model.bean.JSNotifyToAPPInfo;
import com.dh.flash.game.model.bean.LoginResultReturn;
import com.dh.flash.game.model.bean.UserInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.presenter.contract.MainItemContract;
import com.dh.flash.game.ui.activitys.MainActivity;
import com.dh.flash.game.ui.activitys.WebViewItemActivity;
import com.dh.flash.game.utils.AppInfoHelper;
import com.dh.flash.game.utils.HelperUtils;
import com.dh.flash.game.utils.JSCallbackResultUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.ScreenUtil;
import com.dh.flash.game.utils.ShortcutUtils;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainItemView extends RootView implements MainItemContract.View {
    private static String TAG = "MainItemView";
    /**
     * ButterKnife.bind in init fills these fields, and every bound view below stays null until
     * that call; this is why init binds before initEvent and initData touch them.
     */
    @BindView(R.id.info_webview)
    X5WebView infoWebView;   //游戏中html加载的webview
    @BindView(R.id.title_bar)
    RelativeLayout rlTitleBar;  //做感应用的titlebar
    @BindView(R.id.title_name)
    TextView tvTitleName;  //title标题
    @BindView(R.id.rl_more_btn)
    RelativeLayout rlMoreBtn;
    @BindView(R.id.myProgressBar)
    ProgressBar myBar;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.rl_error_page)
    RelativeLayout rlErrorPage;
    @BindView(R.id.rl_close)
    RelativeLayout rlClosePage;
    @BindView(R.id.rl_refresh_btn)
    RelativeLayout rlRefreshBtn;


    //当前页面的标识
    private String activityId = "";

    /**
     * Default title and starting URL. setPresenter overwrites each one only with a non-empty value
     * from WebViewInfo, and refreshWebView falls back to url when the WebView has nothing loaded.
     */
    private String title = "";   //webview界面的标题
    private String url = "";   //连接
    private Boolean isFullScreen = false;  //是否全屏显示
    /**
     * Set by the page through goBackstage and recoverBackstage. setStageRunningState forwards
     * those lifecycle events to the page only once the matching flag is true.
     */
    private Boolean isShowAppGoBackStage = false;
    private Boolean isShowAppRecoverBackStage = false;
    /**
     * Records whether the last stage event put the host in the background, so a return to the
     * foreground is reported only after a real background period.
     */
    private Boolean lastStateIsInBackStage = false;
    private Boolean setWebTitle = true;
    private Boolean isGamePage = false;  //是否是微游戏的页面
    private Boolean isShowClosePageDialog = false;  //关闭界面的时候，提示是否要关闭界面
    private Boolean isDHLogin = false;    //是否是DH登录
    private Boolean isShowMoreBtn = false;  //是否显示更多按钮
    private Boolean isLandscape = false;  //是否横屏
    private boolean isAllowPullDownRefresh = true; //开启下拉刷新
    //添加微游戏app所要设置的全局参数
    private String tag = "";    //webview的标记
    /**
     * Callback id saved by the openLogin bridge method. -1 means no page is waiting, and
     * openLoginCallback ignores login results until a page sets it.
     */
    private int openLoginCallbackId = -1;
    private WebViewInfo webViewInfo;   //webView的信息

    private MainItemContract.Presenter mPresenter;
    /**
     * Chosen in initData from the game show type; it decides which URL prefixes
     * shouldOverrideUrlLoading treats as bridge calls.
     */
    private boolean isMicroSdwApp = false;
    /**
     * Time of the last double-tap refresh in milliseconds. Starting at 0 lets the first double tap
     * through at once.
     */
    private long lastRefreshTime = 0;

    /**
     * Becomes true once any finished page URL contains "pop" and is not cleared afterwards. It
     * changes how isGameUrl and the back-navigation logic in onPageFinished decide.
     */
    private boolean hasUnloadPop = false;  //是否有退弹的JS，如果有，则在关闭的时候需要多按一次返回键
    /**
     * Set while onPageFinished is stepping back past a pop page, so the next finished page is
     * still handled by that logic even if it is not a game URL.
     */
    private boolean reloadUnloadPop = false;   //如果是游戏，是否需要退弹，
    /**
     * Set when goBack or the back-press subscriber steps back in the WebView history.
     * onPageFinished clears it once it has refreshed the page reached by going back.
     */
    private boolean isGoBackLoadUrl = false;   //是否是返回刷新


    /**
     * Both constructors run the same init, so a view built from XML or from code is bound,
     * registered and configured the same way; the page itself loads only later, in setPresenter.
     */
    public MainItemView(Context context) {
        super(context);
        init();
    }

    public MainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    //EventBus发布的通知
    public static final String refreshFirstTab = "reload_first_tab";   //刷新首页游戏推荐
    /**
     * These strings are EventBus tags. A post reaches a subscriber here only when it uses the
     * identical tag string.
     */
    public static final String addShortcut = "add_shortcut";
    public static final String checkWebviewDesktop = "check_webview_desktop"; //检测这个窗口是否进行了创建桌面的操作
    public static final String openLoginCallback = "open_login_callback";  //打开登录界面回调
    public static final String closeLoginPage = "close_login_page";  //主动关闭没有登录成功的登录页面
    public static final String reloadOneWebView = "reload_one_webView";  //刷新其中的一个webview
    /**
     * Shared by initData, which points the WebView database and app cache here, and by
     * clearWebViewCache, which deletes this same directory.
     */
    private static final String APP_CACAHE_DIRNAME = "/webappcache";  //webview缓存到本地的路径
    public static final String reloadWebView = "reload_webView";  //刷新webview
    public static final String webPayResult = "web_pay_result";  //webpay支付后的回调通知
    public static final String shareCallbackMultifunction = "share_callback_multifunction";  //分享回调，多功能界面分享

    public static final String goBackOneWebView = "go_back_one_webview";

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind can find the views, and
     * binding must happen before initEvent and initData dereference infoWebView and the other
     * bound fields.
     */
    private void init() {
        mContext = getContext();
        EventBus.getDefault().register(this);
        inflate(mContext, R.layout.fragment_main_item_view, this);
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
        mActive = true;
        initData();
    }


    private void initView() {

    }


    protected void initEvent() {
        // Tapping the error overlay retries by refreshing the page and hides the overlay; a new
        // load error shows it again through onReceivedError.
        rlErrorPage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshWebView();
                rlErrorPage.setVisibility(View.GONE);
            }
        });
        infoWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                LOG.logD(TAG, "shouldOverrideUrlLoading::url=" + url, "dev");

                // Returning true tells the WebView the app consumed the URL, so bridge calls and
                // external schemes never load as pages; only the final else defers to the default
                // behaviour.
                boolean isHandle = true;
                if (isMicroSdwApp) {
                    if (url.startsWith("microsdw://")) {
                        String jsInfo = url.substring(11);    //去除前面11位microsdw://
                        handleJSMethod(jsInfo);
                        return isHandle;
                    } else if (url.startsWith("sdw://")) {
                        String jsInfo = url.replace("sdw://", "microsdw://");
                        jsInfo = jsInfo.substring(11);    //去除前面11位microsdw://
                        handleJSMethod(jsInfo);
                        return isHandle;
                    }
                } else {
                    if (url.startsWith("sdw://")) {
                        String jsInfo = url.substring(6);    //去除前面6位sdw://
                        handleJSMethod(jsInfo);
                        return isHandle;
                    }

                }

                // The DH login callback page is intercepted only on pages opened with isDHLogin.
                // Its query string carries the login result, which gotoDHLogin sends to the
                // server.
                if (isDHLogin && url.contains("www.gamehub.example/login/dhlogin.html?mod=callbackLogin")) {
                    LOG.logD(TAG, "DH登录", "dev");
                    gotoDHLogin(url);
                } else if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipay")) {
                    Boolean isWX = false;
                    try {
                        Boolean isInstall;
                        if (url.startsWith("weixin://wap/pay?")) {
                            isWX = true;
                            isInstall = SystemUtils.isInstalled(mContext, "com.tencent.mm");
                        } else {
                            isInstall = SystemUtils.isInstalled(mContext, "com.alipay.android.app");
                        }
                        if (isInstall) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            mContext.startActivity(intent);
                        } else {
                            if (isWX) {
                                MyToast.showToast(mContext, "客官，请先安装微信哦~");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isWX) {
                            MyToast.showToast(mContext, "客官，请先安装微信哦~");
                        } else {
                            MyToast.showToast(mContext, "客官，请先安装支付宝哦~");
                        }
                    }
                } else if (url.startsWith("http://qm.qq.com")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                    LOG.logI(TAG, "跳转qq  url=" + url);
                } else if (url.endsWith(".apk") || url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".bmp")) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("提   示")
                            .setMessage("检测到下载程序，确认下载吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() // 确定按钮
                            {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(intent);
                                }
                            }).setNegativeButton("取消", null).show();
                } else if (url.endsWith(".3gp") || url.endsWith(".mp4") || url.endsWith(".flv")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } else {
                    // Any other URL gets the default decision, and that value is what this method
                    // returns.
                    isHandle = super.shouldOverrideUrlLoading(view, url);
                }
                return isHandle;
            }

            // Runs after each page load and keeps the close button and the back-navigation state
            // in step with the WebView history.
            @Override
            public void onPageFinished(WebView view, String url) {
                LOG.logD(TAG, "onPageFinished.url=" + url, "dev");
                // Once a finished URL contains "pop", the page is taken to use an unload pop page;
                // the flag then stays true for this view.
                if (!hasUnloadPop && url.contains("pop")) {
                    hasUnloadPop = true;
                }
                // The close button shows only while there is history to go back through; with no
                // history, the back button already closes the page through goBack.
                if (infoWebView != null && infoWebView.canGoBack()) {
                    if (rlClosePage != null) {
                        rlClosePage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rlClosePage != null) {
                        rlClosePage.setVisibility(View.GONE);
                    }
                }
                //返回后加载的是游戏url，或者还需要跳过退弹页时的处理
                if ((isGoBackLoadUrl && isGameUrl(url, hasUnloadPop)) || (isGoBackLoadUrl && reloadUnloadPop)) {
                    // After going back, a game URL must be reloaded and any pop page in between
                    // must be skipped. Trace with hasUnloadPop true: back lands on
                    // "...gid=1&channel=2&pop=1", a game URL containing "pop", so goBack runs
                    // again and reloadUnloadPop keeps this branch live; the next finish without
                    // "pop" refreshes and clears both flags. Without pop pages, the first game URL
                    // reached is refreshed at once.
                    if (hasUnloadPop) {
                        if (url.contains("pop")) {
                            if (infoWebView != null && infoWebView.canGoBack()) {
                                infoWebView.goBack();
                                reloadUnloadPop = true;
                            }
                        } else {
                            refreshWebView();
                            isGoBackLoadUrl = false;
                            reloadUnloadPop = false;
                        }
                    } else {
                        refreshWebView();
                        isGoBackLoadUrl = false;
                        reloadUnloadPop = false;
                    }

                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                LOG.logD(TAG, "onPageStarted::url=" + url, "dev");
                // Each load restores the bar, because the previous load's dismiss animation leaves
                // it hidden with alpha 0.
                if (myBar != null) {
                    myBar.setVisibility(View.VISIBLE);
                    myBar.setAlpha(1);
                }
            }


            // Shows the native error overlay with the numeric code and description on top of the
            // page; tapping the overlay retries.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                LOG.logE("errorcode", "errorCode=" + errorCode);
                LOG.logE("errorcode", "description=" + description);
                showLocalErrorHtml("" + errorCode, description);
            }
        });


        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        infoWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * Builds text like "code:404;未找到资源". An empty code blanks the message, but the overlay still
     * shows and stays until it is tapped, which refreshes and hides it.
     */
    private void showLocalErrorHtml(String errorCode, String errorMessage) {
        rlErrorPage.setVisibility(View.VISIBLE);
        String message = "code:" + errorCode + ";" + errorMessage;
        if (errorCode.length() == 0) message = "";
        tvErrorMessage.setText(message);
    }


    private void initData() {

        // The user agent tells the page which shell it runs in. The "MQQBrowser" token is removed,
        // then a suffix is appended by show type: 0 gives "Shandw-Micro-Game" and any other value
        // gives "Micro-SDW-APP". setPresenter may later strip the second suffix for the
        // noUserAgent tag.
        String userAgent = infoWebView.getSettings().getUserAgentString();
        userAgent = userAgent.replace("MQQBrowser", "");
        if (SystemUtils.getGameShowType(mContext) == 0) {
            isMicroSdwApp = false;
            infoWebView.getSettings().setUserAgentString(userAgent + "Shandw-Micro-Game");
        } else {
            isMicroSdwApp = true;
            infoWebView.getSettings().setUserAgentString(userAgent + "Micro-SDW-APP");
        }
        //页面的背景颜色
        infoWebView.setBackgroundColor(getResources().getColor(R.color.page_background));

        WebSettings webSettings = infoWebView.getSettings();

        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 设置支持缩放
        webSettings.setSupportZoom(true);
        // 设置内置的缩放控件。
        // 若为false，则该WebView不可缩放
        webSettings.setBuiltInZoomControls(false);
        // A wide viewport with overview mode lays pages out at their declared width and scales
        // them to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //支持自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持插件,现在好像不怎么用了。
        webSettings.setPluginState(WebSettings.PluginState.ON);
        //webview支持多窗口
        webSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
        String appCachePath = mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        infoWebView.getSettings().setDatabasePath(appCachePath);
        infoWebView.getSettings().setAppCachePath(appCachePath);

        // Registered before setPresenter loads any page, so scripts on the first page can already
        // reach the pay helper as the global object CDLAndroid.
        infoWebView.addJavascriptInterface(DHPayHelper.getInstance((Activity) mContext, infoWebView, activityId), "CDLAndroid");

        infoWebView.getSettings().setAppCacheEnabled(true);
        infoWebView.getSettings().setDatabaseEnabled(true);
        infoWebView.getSettings().setDomStorageEnabled(true);
        infoWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        infoWebView.setDrawingCacheEnabled(true);
        // chromeClient is set by a field initializer, and Java runs field initializers before the
        // constructor body calls init, so it is already built here.
        infoWebView.setWebChromeClient(chromeClient);
        LOG.logI(getClass().getName(), "WEBVIEW.url=" + url, "dev");
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * Tab pages, which carry a non-empty tag other than "noUserAgent", get no title bar at all.
     * Other pages keep it: below API 19 it is forced to 48dp with no padding, a full-screen page
     * hides it after switching the window to full screen, and the more button follows
     * isShowMoreBtn.
     */
    private void setTitleHeight() {
        if (tag.length() > 0 && !tag.equals("noUserAgent")) {
            rlTitleBar.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT < 19) {
                if (rlTitleBar != null) {
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) rlTitleBar.getLayoutParams(); //取标题栏当前的布局参数
                    linearParams.height = ScreenUtil.dip2px(mContext, 48);// 控件的高强制设成48
                    rlTitleBar.setLayoutParams(linearParams); //使设置好的布局参数应用到标题栏
                    rlTitleBar.setPadding(0, 0, 0, 0);
                }
            }
            if (isFullScreen) {
                setFullScreen();
                if (rlTitleBar.getVisibility() == View.VISIBLE) {
                    rlTitleBar.setVisibility(View.GONE);
                }
            }
            rlMoreBtn.setVisibility(isShowMoreBtn ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setPresenter(MainItemContract.Presenter presenter, WebViewInfo webViewInfo) {
        // Must run after construction: it copies the page settings, fixes the activityId, lays out
        // the title bar and starts the first load. Each WebViewInfo field replaces its default
        // only when non-null (for strings, also non-empty), so an empty url leaves the initial
        // empty string.
        this.mPresenter = Preconditions.checkNotNull(presenter);
        this.webViewInfo = webViewInfo;
        if (webViewInfo != null) {
            if (webViewInfo.tag != null && webViewInfo.tag.length() > 0) {
                tag = webViewInfo.tag;
            }
            if (webViewInfo.title != null && webViewInfo.title.length() > 0) {
                title = webViewInfo.title;
            }
            if (webViewInfo.url != null && webViewInfo.url.length() > 0) {
                url = webViewInfo.url;
            }
            if (webViewInfo.isFullScreen != null) {
                isFullScreen = webViewInfo.isFullScreen;
            }
            if (webViewInfo.isDHLogin != null) {
                isDHLogin = webViewInfo.isDHLogin;
            }
            if (webViewInfo.isShowMoreBtn != null) {
                isShowMoreBtn = webViewInfo.isShowMoreBtn;
            }
            if (webViewInfo.isLandscape != null) {
                isLandscape = webViewInfo.isLandscape;
            }
            if (webViewInfo.activityId != null && webViewInfo.activityId.length() > 0) {
                activityId = webViewInfo.activityId;
            }
            // Only the "Micro-SDW-APP" suffix is removed, so this tag changes only the agent set
            // for non-zero show types.
            if (tag != null && tag.equals("noUserAgent")) {
                String userAgent = infoWebView.getSettings().getUserAgentString();
                userAgent = userAgent.replace("Micro-SDW-APP", "");
                infoWebView.getSettings().setUserAgentString(userAgent);
            }
        }
        // Every view needs an activityId, because EventBus events for one page are filtered by it;
        // when WebViewInfo supplies none, a fresh UUID is used.
        if (activityId.isEmpty()) {
            activityId = HelperUtils.getUUID();  //返回动态生成的UUID 作为ID标识
        }
        setTitleHeight();
        if (title != null && title.length() > 0) {
            tvTitleName.setText(title);
        }

        // With show type 1, a stored short link, when present, replaces the given url. The DH
        // login path applies only to other show types, and it waits for the server to return a
        // login page before anything loads. Each non-login branch also gives the share options
        // this activityId so later shortcut events can be matched.
        if (SystemUtils.getGameShowType(mContext) == 1) {
            String gameShortLink = SystemUtils.getGameShortLink(mContext);
            if (gameShortLink != null && gameShortLink.length() > 0) {
                infoWebView.loadUrl(gameShortLink);
            } else {
                infoWebView.loadUrl(url);
            }
            openShareFunctionOption.setActivityId(activityId);
        } else {
            if (isDHLogin) {  //如果是DH登录
                getDHLoginUrl();
            } else {
                LOG.logI(TAG, "URL=" + url);
                infoWebView.loadUrl(url);
                openShareFunctionOption.setActivityId(activityId);
            }
        }
    }

    @Override
    public void showError(String message) {

    }

    @OnClick({R.id.rl_back, R.id.rl_more_btn, R.id.rl_close, R.id.rl_refresh_btn,
            R.id.title_bar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                //返回按钮
                goBack();
                break;
            case R.id.title_bar:
                // A tap on the title bar opens the test screen only when the debug pattern is on;
                // otherwise it does nothing.
                if (AppInfoHelper.isSetDebugPattern(mContext, false)) {
                    JumpUtil.go2MyForTestActivity(mContext);
                }
                break;
            case R.id.rl_more_btn:
                //打开新的分享界面
                GetSetShareOperateMap getSetShareOperateMap1 = new GetSetShareOperateMap();
                // The share map is passed inside a new holder each time. When no desk title was
                // set through createDesktop, the page title is used, and that value then stays set
                // for later opens.
                getSetShareOperateMap1.setMap(getSetShareOperateMap);
                if (openShareFunctionOption.getDeskTitle() == null || openShareFunctionOption.getDeskTitle().length() == 0) {
                    openShareFunctionOption.setDeskTitle(title);
                }

                JumpUtil.goToShareOrFunctionActivity(mContext, setShareToolBarOperation, getSetShareOperateMap1, openShareFunctionOption);
                break;
            case R.id.rl_close:
                //关闭此页面
                closeActivity();
                break;
            case R.id.rl_refresh_btn:
                //刷新webView页面
                refreshWebView();
                break;
        }
    }

    /*********EventBus消息通知**************/
    @Subscriber(tag = webPayResult)
    public void webPayResult(String txt) {
        // Only the exact text "webPayResult" triggers the default JS callback. There is no tag or
        // activityId check, so every registered view runs it.
        if (txt.equals("webPayResult")) {
            String js = DHJS.getJSDefaultCallback("");
            infoWebView.loadUrl(js);
        }
    }

    //注意，处理Activity的退出和界面的逻辑处理放在一起,处理退出逻辑，点击返回按钮的时候，如果可以点击可以goback(),那就直接goback()
    @Subscriber(tag = "Main_Back_Pressed")
    public void setData(String txt) {
        // Back presses are broadcast, and only the view whose tag equals the posted text reacts.
        // With history it goes back; otherwise two presses within 1500 ms exit. With firstTime at
        // 10000, a press at 10800 posts Exit_App, while one at 12000 only shows the toast and
        // becomes the new firstTime. firstTime is static on MainActivity, so all tabs share this
        // window.
        if (txt.equals(tag)) { //注意若果接口来自于TAB中
            //可以直接返回上一个页面
            if (infoWebView != null && infoWebView.canGoBack()) {
                infoWebView.goBack();
                isGoBackLoadUrl = true;
            } else {
                //双击Touch效果
                long curTime = System.currentTimeMillis();
                if ((curTime - MainActivity.firstTime) > 1500) {
                    MyToast.showToast(mContext, "再按一次退出");
                    MainActivity.firstTime = curTime;
                } else {
                    EventBus.getDefault().post("", "Exit_App");
                }
            }
        }
    }

    //双击页面刷新的效果
    @Subscriber(tag = "Main_Double_Click_Refresh")
    public void doubleClickRefresh(String txt) {
        // Refreshes at most once every 3 seconds per view. With lastRefreshTime at 10000, a double
        // tap at 12500 is ignored, and one at 13000 refreshes and becomes the new reference.
        if (txt.equals(tag)) {
            long currentTime = System.currentTimeMillis();
            //限制3秒以内不能发送两次请求
            if (currentTime - lastRefreshTime >= 3 * 1000) {
                refreshWebView();
                lastRefreshTime = currentTime;
            }
        }
    }

    //刷新Webview页面
    private void refreshWebView() {
        // Every refresh first wipes cookies and caches through clearWebViewCache. The local url
        // shadows the field: when the WebView shows about:blank or has no URL, the starting
        // this.url is loaded again; otherwise the current page is reloaded.
        if (infoWebView != null) {
            clearWebViewCache();  //清除JS的缓存
            String url = infoWebView.getUrl();
            if ("about:blank".equals(url)) {
                infoWebView.loadUrl(this.url);
            } else {
                if (url == null || url.length() == 0) {
                    LOG.logI(TAG, "infowebviewinfowebview.tag=" + tag + "=url=" + this.url);
                    infoWebView.loadUrl(this.url);
                    LOG.logI(TAG, "infowebviewinfowebview.tag=" + tag + "=getUrl=" + infoWebView.getUrl());
                } else {
                    infoWebView.reload();
                    LOG.logI(TAG, "infowebviewinfowebview.tag=" + tag + "=reload=" + infoWebView.getUrl());
                }
            }
        }
    }

    @Subscriber(tag = "WebViewGoBack")
    public void webViewGoBack(String txt) {
        // Matches on activityId, unlike the tab subscribers, which match on tag.
        if (activityId.equals(txt)) {
            goBack();
        }
    }

    //打开登录界面回调
    @Subscriber(tag = openLoginCallback)
    public void openLoginCallback(int loginCallback) throws InterruptedException {
        // Answers the page that called openLogin: 1 replies success, 2 replies cancelled, and any
        // other value sends nothing. Nothing happens while the id is still -1.
        if (openLoginCallbackId != -1) {
            if (loginCallback == 1) {
                JSCallbackResultUtil.sendCallbackResult(infoWebView, openLoginCallbackId, "{\"result\":" + loginCallback + ",\"msg\":\"登录成功\"}");
            } else if (loginCallback == 0) {
            } else if (loginCallback == 2) {
                JSCallbackResultUtil.sendCallbackResult(infoWebView, openLoginCallbackId, "{\"result\":" + loginCallback + ",\"msg\":\"登录取消\"}");
            }
        }
    }

    //刷新webview界面
    @Subscriber(tag = reloadWebView)
    public void reloadWebView(String txt) {
        // There is no filter here: every registered view refreshes, including after a DH login,
        // where gotoDHLogin posts this tag.
        refreshWebView();
    }

    //刷新第一个缓存界面的webView
    @Subscriber(tag = refreshFirstTab)
    public void refreshFirstTab(String txt) {
        // The key of tab 0 is compared with this view's tag, so only the first tab's page
        // refreshes.
        String url = MainActivity.getNumberTabKey(0);
        if (url != null && url.length() > 0) {
            if (tag != null && tag.equals(url)) {
                refreshWebView();
            }
        }
    }

    //刷新指定的一个webview
    @Subscriber(tag = reloadOneWebView)
    public void reloadOneWebView(String activityId) {
        if (infoWebView != null && activityId.equals(this.activityId)) {
            refreshWebView();
        }
    }

    @Subscriber(tag = goBackOneWebView)
    public void goBackOneWebView(String activityId) {
        if (activityId.equals(this.activityId)) {
            goBack();
        }
    }

    //通过EventBus方式添加快捷方式
    @Subscriber(tag = addShortcut)
    public void addShortcut(OpenShareFunctionOption openShareFunctionOption) {
        // Only the view whose activityId matches the option acts. It passes -1 as callbackId,
        // unlike the createDesktop bridge call, which passes the page's id; the shortcut details
        // come from the options the page stored.
        if (openShareFunctionOption != null && openShareFunctionOption.getActivityId().equals(activityId)) {
            ShortcutUtils.addShortcut(openShareFunctionOption.getActivityId(), infoWebView, -1, mContext, openShareFunctionOption.getDeskTitle(), openShareFunctionOption.getDeskIcon(),
                    openShareFunctionOption.getDeskLink(), openShareFunctionOption.isDeskShowMoreBtn(), openShareFunctionOption.isDeskIsFullScreen());
        }
    }

    //多功能界面点了页面设置的分享：回调页面设置这个分享时给的 callbackId
    @Subscriber(tag = shareCallbackMultifunction)
    public void shareCallbackMultifunction(Pair<String, GetSetShareOperate> share) {
        // The Pair holds the target view's activityId and the share setting the page stored
        // through onSetShareOperate. The reply goes to that setting's own callbackId, with result
        // 1 and the share target as msg.
        if (activityId.equals(share.first)) {
            JSCallbackResultUtil.sendCallbackResult(infoWebView, share.second.getCallbackId(), new Gson().toJson(MessageToJsonObj(1, share.second.getArgs().getTarget())));
        }
    }

    //EventBus回调通知检查
    @Subscriber(tag = checkWebviewDesktop)
    public void checkDesktop(ShortcutUtils.AddShortcutResult addShortcutResult) throws InterruptedException {
        // Blocks the delivering thread for 200 ms, then checks whether a shortcut with this title
        // exists. On success it toasts and replies result 1. Otherwise it replies result 0, after
        // showing the settings dialog when isFirstSetAppCreateDesk allows it and the model is not
        // excluded, or a plain toast in all other cases.
        if (addShortcutResult.activityId.equals(activityId)) {
            Thread.sleep(200);
            int callbackId = addShortcutResult.callbackId;
            String deskTitle = addShortcutResult.title;
            if (ShortcutUtils.hasShortcut(mContext, deskTitle)) {
                MyToast.showToast(mContext, "快捷方式创建成功");
                JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, "{\"result\":1,\"msg\":\"创建成功\"}");
            } else {
                if (!isCanNotCreatePhone() && AppInfoHelper.isFirstSetAppCreateDesk(mContext, false)) {
                    showCreateDeskNotice();
                } else {
                    MyToast.showToast(mContext, "已经尝试发送到桌面，如果未能找到我，就是被拒绝啦~");
                }
                JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, "{\"result\":0,\"msg\":\"创建失败\"}");
            }
        }
    }

    private boolean isCanNotCreatePhone() {
        // Case-sensitive substring match on the phone model: a model such as "ONEPLUS A6000"
        // returns true, while "OnePlus 6" does not. Add entries to this list to skip the settings
        // dialog for more models.
        List<String> stringList = new ArrayList<>();
        stringList.add("ONEPLUS");

        String phoneType = SystemUtils.getPhoneModel();
        for (String type : stringList) {
            if (phoneType.contains(type)) {
                return true;
            }
        }
        return false;
    }

    private void showCreateDeskNotice() {
        // The positive button opens the app settings page. The negative button calls
        // isFirstSetAppCreateDesk with true, the same helper that checkDesktop calls with false
        // before showing this dialog.
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("已经尝试发送到桌面，如果在桌面未能找到图标，请检查系统设置中是否开启“发送到桌面”功能")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SystemUtils.getAppDetailSettingIntent(mContext);
                    }
                })
                .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AppInfoHelper.isFirstSetAppCreateDesk(mContext, true);
                    }
                }).show();
    }

    //返回上一个页面
    private void goBack() {
        // Back stays inside the page while history exists and marks isGoBackLoadUrl so
        // onPageFinished can reload game pages. Only at the first page does it close and hide the
        // keyboard.
        if (infoWebView != null && infoWebView.canGoBack()) {
            infoWebView.goBack();
            isGoBackLoadUrl = true;
        } else {
            closeActivity();
            closeSoftInput();
        }
    }

    private void closeSoftInput() {
        // mContext is cast to Activity. Any exception, including a failed cast, is caught, so
        // closing the page still completes after the keyboard step.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null && ((Activity) mContext).getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent status bit and keeps every other window flag: flags
        // |= bits turns it on, and flags &= ~bits turns it off.
        Window win = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /*****************android app transe JSON******************/
    private PostInfoResultMsg MessageToJsonObj(int result, String msg) {
        // Wraps a result code and a message; serialized with Gson, it forms the result/message
        // payload used by most bridge replies.
        PostInfoResultMsg postInfoResultMsg = new PostInfoResultMsg();
        postInfoResultMsg.setResult(result);
        postInfoResultMsg.setMsg(msg);
        return postInfoResultMsg;
    }

    /************************界面相关**********************/
    private void setFullScreen() {
        ((Activity) mContext).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void quitFullScreen() {
        // Clears the full-screen bit through the window attributes and also clears
        // FLAG_LAYOUT_NO_LIMITS, undoing setFullScreen for pages that call exitFullScreen.
        final WindowManager.LayoutParams attrs = ((Activity) mContext).getWindow()
                .getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((Activity) mContext).getWindow().setAttributes(attrs);
        ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    //关闭页面方法
    private void closeActivity() {
        // Show type 1 finishes first, then exits the app if no MainActivity is running, or else
        // posts Finish_Welcome. Other types make sure a MainActivity exists, or post
        // Finish_Welcome, before finishing; a DH login page with no logged-in user skips that step
        // and only finishes.
        switch (SystemUtils.getGameShowType(mContext)) {
            case 1:
                finishPage();
                if (!App.getInstance().hasActivity(MainActivity.class.getName())) {
                    App.getInstance().exitApp();
                } else {
                    //退出正在加载的页面
                    EventBus.getDefault().post("", "Finish_Welcome");
                }
                break;
            default:
                if (webViewInfo != null && webViewInfo.isDHLogin && !UserManager.getInstance().isLogin) {

                } else {
                    if (!App.getInstance().hasActivity(MainActivity.class.getName())) {
                        JumpUtil.Go2MainActivity(mContext);
                    } else {
                        //退出正在加载的页面
                        EventBus.getDefault().post("", "Finish_Welcome");
                    }
                }
                finishPage();
                break;
        }
    }

    //关闭当前Activity页面
    private void finishPage() {
        // Tears the WebView down, so nothing may use infoWebView after this call; exceptions are
        // caught so finishing and unsubscribing still run. Only a WebViewItemActivity host is
        // finished here, and unSubscribe cancels pending login requests so their callbacks do not
        // reach the destroyed WebView.
        if (infoWebView != null) {
            try {
                infoWebView.removeAllViews();
                infoWebView.clearHistory();
                infoWebView.clearFormData();
                infoWebView.destroy();
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mContext instanceof WebViewItemActivity) {
            ((WebViewItemActivity) mContext).finish();
        }
        //销毁各种资源
        unSubscribe();
    }

    /***********************获取DH登录的网址**********************/
    private void getDHLoginUrl() {
        // The request is signed with an MD5 of a fixed prefix, the appid, the IMEI and the current
        // time in seconds, and that same time is sent with it. The call runs on the io scheduler,
        // and the result is handled on the main thread. On success the WebView loads loginurl plus
        // token and time, with empty regurl and denycallbackurl; for example, token abc and time
        // 42 give "...?token=abc&time=42&regurl=&denycallbackurl=". A failure only shows a toast.
        long currentTime = TimeUtils.getcurrentTimeSec();
        String secretStr = "SDW" + App.appid + SystemUtils.getIMEI(mContext) + currentTime;
        String secret = MD5Utils.getMd5(secretStr);
        addSubscrebe(RetrofitHelper.getFlashPlayApi().getDHLoginUrl(App.gameChannelId, App.appid,
                secret, currentTime, SystemUtils.getPhoneModel(), SystemUtils.getPhoneOSVERSION(),
                SystemUtils.getVersionCode(mContext), SystemUtils.getIMEI(mContext), 1, SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DHLoginUrlReturn>() {
                    @Override
                    public void call(DHLoginUrlReturn dhLoginUrlReturn) {
                        if (dhLoginUrlReturn != null) {
                            String token = dhLoginUrlReturn.getToken();
                            //time to web server
                            int time = dhLoginUrlReturn.getTime();
                            //调用登陆界面
                            String loginUrl = dhLoginUrlReturn.getLoginurl() + "?token=" + token + "&time=" + time + "&regurl=" + "&denycallbackurl=";
                            infoWebView.loadUrl(loginUrl);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        MyToast.showToast(mContext, getResources().getString(R.string.connect_server_error));
                    }
                }));
    }

    /**
     * Progress the bar showed the last time onProgressChanged ran; each step animates from here to
     * the new value.
     */
    int currentBarProgress = 0;
    /**
     * True while the fade-out runs, so only the first report of 100 starts it; the dismiss
     * animation clears it when it ends.
     */
    boolean isAnimStart = false;

    private void startProgressAnimation(int newProgress) {
        // Animates the bar's progress property from the captured value to the new one over 300 ms,
        // with deceleration.
        ObjectAnimator animator = ObjectAnimator.ofInt(myBar, "progress", currentBarProgress, newProgress);
        animator.setDuration(300L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 1500 ms while filling it toward 100: at each frame, progress =
        // start + (100 - start) × fraction, so a start of 80 shows 90 halfway through. When the
        // fade ends, the bar is reset to 0 and hidden, and isAnimStart is cleared so the next load
        // can fade again.
        ObjectAnimator anim = ObjectAnimator.ofFloat(myBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500L);
        anim.setInterpolator(new DecelerateInterpolator());
        // 0.0f -> 1.0f 整个过程中 花费了 1500毫秒
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (myBar != null) {
                    float fraction = valueAnimator.getAnimatedFraction();    // 0.0f -> 1.0f
                    int offset = 100 - progress;
                    myBar.setProgress((int) (progress + offset * fraction));
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (myBar != null) {
                    myBar.setProgress(0);
                    myBar.setVisibility(View.GONE);
                    isAnimStart = false;
                }
            }
        });
        anim.start();
    }

    private void gotoDHLogin(String url) {
        // The callback URL's query is split into a Bundle, and token, uid, username, time,
        // timestamp and sign are passed to the server unchanged. A null Bundle sends nothing.
        Bundle bundle = StringUtils.decomposeUrl(url);
        if (bundle != null) {
            bundle.getString("uid");
            String token = bundle.getString("token");
            String uid = bundle.getString("uid");
            String userName = bundle.getString("username");
            String time = bundle.getString("time");
            String timeStamp = bundle.getString("timestamp");
            String sign = bundle.getString("sign");
            addSubscrebe(RetrofitHelper.getFlashPlayApi().getDHLoginReturn(App.gameChannelId,
                    App.appid, token, uid, userName, time, timeStamp, sign, SystemUtils.getPhoneModel(),
                    SystemUtils.getPhoneOSVERSION(), SystemUtils.getVersionCode(mContext), SystemUtils.getIMEI(mContext),
                    1, SystemUtils.getPhoneWidth(mContext), SystemUtils.getPhoneHeight(mContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LoginResultReturn>() {
                        @Override
                        public void call(LoginResultReturn loginResultReturn) {
                            if (loginResultReturn != null) {
                                try {
                                    // Result 1 is the only success: the reply fields fill a new
                                    // UserInfo that becomes the current user. Any other result
                                    // only shows a toast, and an exception while storing the user
                                    // still closes the page.
                                    if (loginResultReturn.getResult() == 1) {
                                        UserInfo userInfo = new UserInfo();
                                        userInfo.setId(loginResultReturn.getId());
                                        userInfo.setToken(loginResultReturn.getToken());
                                        userInfo.setNick(loginResultReturn.getNick());
                                        userInfo.setSex(loginResultReturn.getSex());
                                        userInfo.setAvatar(loginResultReturn.getAvatar());
                                        userInfo.setCity(loginResultReturn.getCity());
                                        userInfo.setProvince("");
                                        // Birthday is set only when year, month and day are all
                                        // positive, and the parts are joined without padding; for
                                        // example, 1990, 5 and 7 give "1990-5-7".
                                        if (loginResultReturn.getYear() > 0 && loginResultReturn.getMonth() > 0 && loginResultReturn.getDay() > 0) {
                                            String birthday = loginResultReturn.getYear() + "-" + loginResultReturn.getMonth() + "-" + loginResultReturn.getDay();
                                            userInfo.setBirthday(birthday);
                                        }
                                        UserManager.getInstance().init(mContext, userInfo);
                                        MyToast.showToast(mContext, mContext.getResources().getString(R.string.login_success));
                                        // These posts tell other screens about the login:
                                        // reload_webView makes every registered view refresh, and
                                        // close_login_page goes out with -1. closePage then leaves
                                        // this page.
                                        EventBus.getDefault().post("", "Login_Success");
                                        EventBus.getDefault().post("", "reload_webView");
                                        EventBus.getDefault().post(-1, "close_login_page");
                                        closePage();
                                    } else {
                                        MyToast.showToast(mContext, getResources().getString(R.string.login_error));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    closePage();
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            MyToast.showToast(mContext, getResources().getString(R.string.connect_server_error));
                        }
                    }));
        }
    }

    private void closePage() {
        // For a DH login page with a target url, isDHLogin is cleared on the same WebViewInfo
        // before it is reused, so setPresenter on the reused info loads url instead of fetching a
        // login page. Otherwise a MainActivity is started if none runs. Unlike finishPage, this
        // does not destroy the WebView; it only finishes the host activity.
        if (webViewInfo != null && webViewInfo.isDHLogin) {
            if (webViewInfo.url != null && webViewInfo.url.length() > 0) {
                webViewInfo.isDHLogin = false;
                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
            } else {
                if (!App.getInstance().hasActivity(MainActivity.class.getName())) {
                    JumpUtil.Go2MainActivity(mContext);
                }
            }
        } else {
            if (!App.getInstance().hasActivity(MainActivity.class.getName())) {
                JumpUtil.Go2MainActivity(mContext);
            }
        }
        if (mContext instanceof WebViewItemActivity) {
            ((WebViewItemActivity) mContext).finish();
        }
    }

    /**********************JS调用相关的代码****************************/
    /**
     * 其中#后面的子字符串是 需要返回JS数据包含 callbackId  如 {"callbackId":1}
     */
    private static final String getMicroAPPInfo = "getMicroAPPInfo"; //获取微端的设备信息
    /**
     * Bridge method names. handleJSMethod compares the text before '#' with these exactly, case
     * included, and an unknown name reaches default and gets no reply.
     */
    private static final String getAPPInfo = "getAPPInfo"; //1.获取app信息
    private static final String getUserInfo = "getUserInfo"; //2.获取用户基本信息（已经登录的情况下传）
    private final static String openLogin = "openLogin"; //3.启动APP的登录界面
    private final static String logout = "logout"; //4.退出登录
    private final static String requestFullScreen = "requestFullScreen"; //5.全屏化APP界面
    private final static String exitFullScreen = "exitFullScreen"; //6.退出全屏化APP界面
    private final static String goBackstage = "goBackstage"; //7.APP切换到后台后的设置
    private final static String clearAPPCache = "clearAPPCache"; //8.清除APP的缓存
    private final static String recoverBackstage = "recoverBackstage"; //9.APP从后台恢复后的设置
    private final static String closeWindow = "closeWindow"; //10.关闭当前的页面
    private final static String openWindow = "openWindow"; //11.新开一个页面
    private final static String createDesktop = "createDesktop"; //12.创建桌面快捷方式
    private final static String appCallJs = "appCallJs"; //13.调用js播放声音
    private final static String notifyToAPP = "notifyToAPP"; //14.确认是游戏授权成功的，添加到首页我的的记录中
    private final static String onShowToolBar = "onShowToolBar"; //15.唤起底部弹出分享多功能界面
    private final static String switchTab = "switchTab"; //16.切换底部TAB标签
    private final static String openWindowNeedLogin = "openWindowNeedLogin"; //17.新开一个需要登录的页面
    private final static String onSetToolBarOperation = "onSetToolBarOperation"; //18.设置底部工具栏的按钮
    private final static String onSetShareOperate = "onSetShareOperate"; //22.设置分享信息接口,需要设置单个按钮的操作
    private final static String onShareOperation = "onShareOperation"; //24.唤起APP的单个分享界面
    private final static String goBackWindow = "goBackWindow";//返回上一级页面
    private final static String setPullDownRefresh = "setPullDownRefresh";//设置是否开启下拉刷新
    private final static String setQQLink = "setQQLink";//20.设置QQ群Url,设置为QQ群连接
    private final static String setClipboard = "setClipboard";//21.复制接口到粘贴板
    private final static String refreshPage = "refreshPage";//刷新当前页
    private final static String getUnloadInfo = "getUnloadInfo";//获取退弹消息


    /**
     * Null until a page calls onSetToolBarOperation; it is passed as is to the share screen, from
     * both the more button and onShowToolBar.
     */
    private GetSetToolBarOperation setShareToolBarOperation = null;  //全局设置底部工具栏信息
    /**
     * Collects share-screen options: createDesktop with isSet fills the desk fields, setQQLink
     * fills the group id, and setPresenter sets the activityId used to match shortcut events.
     */
    private OpenShareFunctionOption openShareFunctionOption = new OpenShareFunctionOption();  //微游戏的参数信息
    /**
     * Keyed by share target, so setting the same target again replaces the earlier entry and its
     * callbackId.
     */
    private HashMap<String, GetSetShareOperate> getSetShareOperateMap = new HashMap<>();  //全局设置单个分享信息

    /**
     * Handles one bridge call of the form name#json, where json is URL-encoded. For
     * "getAPPInfo#%7B%22callbackId%22%3A3%7D", the name is getAPPInfo and the decoded json is
     * {"callbackId":3}. Each case parses json with Gson, does its work and usually replies to the
     * callbackId. Any exception, from parsing or from the work, is caught; if a callbackId above 0
     * was already read, the page gets result 0 with that case's errMessage.
     */
    private void handleJSMethod(String url) {
        Gson gs = new Gson();
        int callbackId = 0;
        String errMessage = "";
        try {
            LOG.logI(TAG, "handleJSMethod.url=" + url);
            // Without '#', indexOf returns -1 and substring throws; the catch then sends nothing,
            // because callbackId is still 0.
            int index = url.indexOf("#");
            String methodName = url.substring(0, index);
            LOG.logI(TAG, "handleJSMethod.methodName=" + methodName);
            String json = url.substring(index + 1);
            json = StringUtils.StringURLDecoder(json);
            LOG.logI(TAG, "handleJSMethod.json=" + json);
            // An empty json part ends the call, so even methods that need no arguments, such as
            // refreshPage, must send some json after '#'.
            if (json.length() == 0) {
                return;
            }
            JSNotifyToAPPInfo notifyToAPPInfo;
            GetInfoCreateDesktop getInfoCreateDesktop;
            GetInfoOpenNewWebView getInfoOpenNewWebView;
            GetInfoOpenNewWebView getInfoOpenNewWebViewNeedLogin;
            GetInfoDefault getInfoDefault;
            ShareOneOperationInfo shareOneOperationInfo;
            switch (methodName) {
                case getMicroAPPInfo://获取当前app信息
                    //获取微端的信息
                    LOG.logI(TAG, "JS接口：获取微端的设备信息");
                    // Reports the channel and IMEI, plus the review value from the stored app
                    // config when it is positive, otherwise 0.
                    GetInfoDefault getMicroAPPInfo = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getMicroAPPInfo.getCallbackId();
                    errMessage = "获取app信息失败";
                    PostMicroAppInfo postMicroAppInfo = new PostMicroAppInfo();
                    postMicroAppInfo.setResult(1);
                    postMicroAppInfo.setChannel(App.gameChannelId + "");
                    postMicroAppInfo.setImei(SystemUtils.getIMEI(mContext));
                    AppConfigInfo appConfigInfo = RealmHelper.getInstance().getAppConfigInfo();
                    if (appConfigInfo != null && appConfigInfo.getReview() > 0) {
                        postMicroAppInfo.setReview(appConfigInfo.getReview());
                    } else {
                        postMicroAppInfo.setReview(0);
                    }
                    String jsonInfo = gs.toJson(postMicroAppInfo);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, jsonInfo);
                    break;

                case getAPPInfo://获取app 信息
                    LOG.logI(TAG, "JS接口：获取APP的信息");
                    GetInfoDefault getAppInfo = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getAppInfo.getCallbackId();
                    errMessage = "获取app信息失败";
                    PostInfoAppInfo postInfoAppInfo = new PostInfoAppInfo();
                    postInfoAppInfo.setResult(1);
                    postInfoAppInfo.setImei(SystemUtils.getIMEI(mContext));
                    postInfoAppInfo.setChannel(App.gameChannelId);
                    postInfoAppInfo.setModel(SystemUtils.getPhoneModel());
                    postInfoAppInfo.setOs(SystemUtils.getPhoneOSVERSION());
                    postInfoAppInfo.setVersion(SystemUtils.getVersion(mContext));
                    postInfoAppInfo.setVerCode(SystemUtils.getVersionCode(mContext));
                    postInfoAppInfo.setNetworkType(SystemUtils.GetNetworkType(mContext));
                    jsonInfo = gs.toJson(postInfoAppInfo);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, jsonInfo);
                    break;
                case getUserInfo:
                    LOG.logI(TAG, "JS接口：获取用户基本信息");
                    GetInfoDefault getUserInfo = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getUserInfo.getCallbackId();
                    errMessage = "没有登录";
                    // A logged-out user gets result 0 with a message rather than an exception, so
                    // errMessage is used only if building the payload throws. The signature is an
                    // MD5 over the channel id, uid, current time in seconds and stored token, in
                    // that order.
                    if (UserManager.getInstance().isLogin) {
                        String time = "" + TimeUtils.getcurrentTimeSec();
                        String uid = "" + UserManager.getInstance().user.getId();
                        String gid = "" + App.gameChannelId;
                        String otoken = UserManager.getInstance().user.getToken();
                        String secheme = MD5Utils.getMd5(gid + uid + time + otoken);
                        PostInfoUserInfo userInfo = new PostInfoUserInfo();
                        userInfo.setResult(1);
                        userInfo.setFl(UserManager.getInstance().user.getFl());
                        userInfo.setChannel(App.gameChannelId);
                        userInfo.setUid(UserManager.getInstance().user.getId());
                        userInfo.setSecheme(time);
                        userInfo.setToken(secheme);
                        userInfo.setOtoken(otoken);
                        // Sex is passed through only as 1 or 2; any other stored value is reported
                        // as 1. A null province or birthday becomes an empty string.
                        if (UserManager.getInstance().user.getSex() == 1 || UserManager.getInstance().user.getSex() == 2) {
                            userInfo.setSex(UserManager.getInstance().user.getSex());
                        } else {
                            userInfo.setSex(1);
                        }
                        userInfo.setNick(UserManager.getInstance().user.getNick());
                        userInfo.setAvatar(UserManager.getInstance().user.getAvatar());
                        LOG.logI(TAG, userInfo.getAvatar());
                        if (UserManager.getInstance().user.getProvince() != null) {
                            userInfo.setProvince(UserManager.getInstance().user.getProvince());
                        } else {
                            userInfo.setProvince("");
                        }
                        if (UserManager.getInstance().user.getBirthday() != null) {
                            userInfo.setBirthday(UserManager.getInstance().user.getBirthday());
                        } else {
                            userInfo.setBirthday("");
                        }
                        userInfo.setCity(UserManager.getInstance().user.getCity());
                        jsonInfo = gs.toJson(userInfo);
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, jsonInfo);
                    } else {
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(0, "没有登录")));
                    }

                    break;
                case requestFullScreen:
                    LOG.logI(TAG, "JS接口：全屏化APP接口");
                    GetInfoDefault getFullScreen = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getFullScreen.getCallbackId();
                    errMessage = "全屏化失败";
                    // Hides the title bar as well, then replies success.
                    setFullScreen();
                    rlTitleBar.setVisibility(View.GONE);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(1, "全屏化成功")));
                    break;
                case exitFullScreen:
                    LOG.logI(TAG, "JS接口：退出全屏化APP接口");
                    GetInfoDefault getExitFullScreen = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getExitFullScreen.getCallbackId();
                    errMessage = "退出全屏化失败";
                    // The title bar is shown again even if setTitleHeight had hidden it for this
                    // page.
                    quitFullScreen();
                    rlTitleBar.setVisibility(View.VISIBLE);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(1, "退出全屏化")));
                    break;
                case closeWindow:
                    LOG.logI(TAG, "JS接口：关闭当前页面接口");
                    GetInfoDefault getCloseWindow = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getCloseWindow.getCallbackId();
                    errMessage = "关闭页面失败";
                    // The reply goes out before closing, because closeActivity ends in finishPage,
                    // which destroys the WebView the reply is written into.
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(1, "关闭页面成功")));
                    closeActivity();
                    break;
                case goBackWindow:
                    LOG.logI(TAG, "JS接口：返回上一级页面");
                    GetInfoDefault getBackWindow = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getBackWindow.getCallbackId();
                    errMessage = "返回上一级页面失败";
                    // Result 1 is sent both when going back and when there is no history, with
                    // different messages. isGoBackLoadUrl is not set here, so onPageFinished does
                    // not reload a page reached this way.
                    if (infoWebView.canGoBack()) {
                        infoWebView.goBack();
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(1, "返回上一级页面成功")));
                    } else {
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(1, "已经到达最初的起点啦")));
                    }

                    break;
                case openWindow:
                    LOG.logI(TAG, "JS接口：新开一个页面");
                    getInfoOpenNewWebView = gs.fromJson(json, GetInfoOpenNewWebView.class);
                    callbackId = getInfoOpenNewWebView.getCallbackId();
                    errMessage = "新开一个页面失败";
                    // The new page gets a fresh WebViewInfo built from the args: URL-decoded
                    // title, link as the url, and the full-screen, more-button and landscape
                    // options. With isClose set, this page closes after the reply.
                    WebViewInfo webViewInfo = new WebViewInfo();
                    webViewInfo.title = StringUtils.StringURLDecoder(getInfoOpenNewWebView.getArgs().getTitle());
                    webViewInfo.isFullScreen = getInfoOpenNewWebView.getArgs().isIsFullScreen();
                    webViewInfo.url = getInfoOpenNewWebView.getArgs().getLink();
                    webViewInfo.isShowMoreBtn = getInfoOpenNewWebView.getArgs().isShowMoreBtn();
                    webViewInfo.isLandscape = getInfoOpenNewWebView.getArgs().isLandscape();
                    JumpUtil.go2WebViewActivity(mContext, webViewInfo, false);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(1, "新开一个页面啦")));
                    if (getInfoOpenNewWebView.getArgs().isClose()) {
                        closeActivity();
                    }
                    break;
                case openWindowNeedLogin:
                    LOG.logI(TAG, "JS接口：新开一个页面,必须登录");
                    getInfoOpenNewWebViewNeedLogin = gs.fromJson(json, GetInfoOpenNewWebView.class);
                    callbackId = getInfoOpenNewWebViewNeedLogin.getCallbackId();
                    errMessage = "新开一个页面失败";
                    WebViewInfo webViewInfoNeedLogin = new WebViewInfo();
                    webViewInfoNeedLogin.title = StringUtils.StringURLDecoder(getInfoOpenNewWebViewNeedLogin.getArgs().getTitle());
                    webViewInfoNeedLogin.isFullScreen = getInfoOpenNewWebViewNeedLogin.getArgs().isIsFullScreen();
                    webViewInfoNeedLogin.url = getInfoOpenNewWebViewNeedLogin.getArgs().getLink();
                    // Adds the channel parameter unless the link already has one, picking the
                    // separator by whether a query exists. With channel 7, "a/b" becomes
                    // "a/b?channel=7" and "a/b?x=1" becomes "a/b?x=1&channel=7".
                    if (!webViewInfoNeedLogin.url.contains("channel=")) {
                        String pifStr = "";
                        if (webViewInfoNeedLogin.url.contains("?")) {
                            pifStr = "&";
                        } else {
                            pifStr = "?";
                        }
                        webViewInfoNeedLogin.url = webViewInfoNeedLogin.url + pifStr + "channel=" + App.gameChannelId;
                    }
                    webViewInfoNeedLogin.isShowMoreBtn = getInfoOpenNewWebViewNeedLogin.getArgs().isShowMoreBtn();
                    // The last argument of go2WebViewActivity is false for show type 1 and true
                    // otherwise; landscape is not copied for this method.
                    if (SystemUtils.getGameShowType(mContext) == 1) {
                        JumpUtil.go2WebViewActivity(mContext, webViewInfoNeedLogin, false);
                    } else {
                        JumpUtil.go2WebViewActivity(mContext, webViewInfoNeedLogin, true);
                    }
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(1, "新开一个页面啦")));
                    break;
                case createDesktop:
                    LOG.logI(TAG, "JS接口：创建桌面快捷");
                    getInfoCreateDesktop = gs.fromJson(json, GetInfoCreateDesktop.class);
                    callbackId = getInfoCreateDesktop.getCallbackId();
                    errMessage = "创建桌面快捷失败";
                    String titleTemp = StringUtils.StringURLDecoder(getInfoCreateDesktop.getArgs().getTitle());
                    String iconUrl = getInfoCreateDesktop.getArgs().getIcon();
                    String openLink = getInfoCreateDesktop.getArgs().getLink();
                    LOG.logI(TAG, "JS接口：titleTemp=" + titleTemp);

                    // With isSet true, the shortcut details are only stored, for later use by the
                    // share screen and the addShortcut event; otherwise the shortcut is created
                    // now with this callbackId. This case sends no reply of its own.
                    if (getInfoCreateDesktop.getArgs().isIsSet()) {
                        openShareFunctionOption.setDeskIcon(iconUrl);
                        openShareFunctionOption.setDeskTitle(titleTemp);
                        openShareFunctionOption.setDeskLink(openLink);
                        openShareFunctionOption.setDeskIsFullScreen(getInfoCreateDesktop.getArgs().isIsFullScreen());
                        openShareFunctionOption.setDeskShowMoreBtn(getInfoCreateDesktop.getArgs().isShowMoreBtn());
                    } else {
                        ShortcutUtils.addShortcut(activityId, infoWebView, callbackId, mContext, titleTemp, iconUrl,
                                openLink, getInfoCreateDesktop.getArgs().isShowMoreBtn(),
                                getInfoCreateDesktop.getArgs().isIsFullScreen());
                    }
                    break;
                case appCallJs:
                    LOG.logI(TAG, "JS接口：调用js播放声音");
                    GetInfoDefault getAppCallJs = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getAppCallJs.getCallbackId();
                    // The callbackId is passed to UseJSMethod as text, not as a JSON reply.
                    JSCallbackResultUtil.UseJSMethod(infoWebView, callbackId + "");
                    break;
                case notifyToAPP:
                    LOG.logI(TAG, "JS接口：确认是游戏授权成功的，添加到首页我的的记录中");
                    notifyToAPPInfo = gs.fromJson(json, JSNotifyToAPPInfo.class);
                    callbackId = notifyToAPPInfo.getCallbackId();
                    // "playGame" turns the args into a play record, with URL-decoded name and
                    // formatted time, and posts it on Update_Recommend. "isGame" marks this page
                    // as a game and stores whether closing should ask first. No reply is sent.
                    if (notifyToAPPInfo.getArgs().getType().equals("playGame")) {
                        HomeRecordOrRecommendInfo homeRecordOrRecommendInfo = new HomeRecordOrRecommendInfo();
                        homeRecordOrRecommendInfo.setGid(notifyToAPPInfo.getArgs().getId());
                        homeRecordOrRecommendInfo.setIsRecord(true);
                        String name = notifyToAPPInfo.getArgs().getName();
                        name = StringUtils.StringURLDecoder(name);
                        homeRecordOrRecommendInfo.setGameName(name);
                        String time = TimeUtils.getGameRecordDateTime(notifyToAPPInfo.getArgs().getTime());
                        homeRecordOrRecommendInfo.setGameTime(time);
                        homeRecordOrRecommendInfo.setImageUrl(notifyToAPPInfo.getArgs().getIcon());
                        EventBus.getDefault().post(homeRecordOrRecommendInfo, "Update_Recommend");
                    } else if (notifyToAPPInfo.getArgs().getType().equals("isGame")) {
                        isGamePage = true;
                        isShowClosePageDialog = notifyToAPPInfo.getArgs().getShow();
                    }
                    break;
                case onShowToolBar:
                    LOG.logI(TAG, "JS接口：唤起底部弹出分享多功能界面");
                    // Same path as the more button: the stored share map, toolbar setting and
                    // options go to the share screen, with the page title as the fallback desk
                    // title.
                    GetSetShareOperateMap getSetShareOperateMap = new GetSetShareOperateMap();
                    getSetShareOperateMap.setMap(this.getSetShareOperateMap);
                    if (openShareFunctionOption.getDeskTitle() == null || openShareFunctionOption.getDeskTitle().length() == 0) {
                        openShareFunctionOption.setDeskTitle(title);
                    }
                    JumpUtil.goToShareOrFunctionActivity(mContext, setShareToolBarOperation, getSetShareOperateMap, openShareFunctionOption);
                    break;
                case onSetToolBarOperation:
                    LOG.logI(TAG, "JS接口：18.设置底部工具栏的按钮");
                    // Replaces any earlier toolbar setting and sends no reply.
                    setShareToolBarOperation = gs.fromJson(json, GetSetToolBarOperation.class);
                    break;
                case onSetShareOperate:
                    LOG.logI(TAG, "JS接口：22.设置分享信息接口");
                    GetSetShareOperate getSetShareOperate = gs.fromJson(json, GetSetShareOperate.class);
                    // Stored under its target and not answered now; shareCallbackMultifunction
                    // replies to this callbackId later, when the share screen uses the target.
                    this.getSetShareOperateMap.put(getSetShareOperate.getArgs().getTarget(), getSetShareOperate);
                    callbackId = getSetShareOperate.getCallbackId();
                    break;
                case onShareOperation:
                    LOG.logI(TAG, "JS接口：24.唤起APP的单个分享界面");
                    shareOneOperationInfo = gs.fromJson(json, ShareOneOperationInfo.class);
                    callbackId = shareOneOperationInfo.getCallbackId();
                    errMessage = "设置单个分享界面失败";
                    shareToPlatform(mContext, shareOneOperationInfo.getArgs().getTarget(), false, shareOneOperationInfo.getArgs().getTitle(), shareOneOperationInfo.getArgs().getDesc(), shareOneOperationInfo.getArgs().getImgUrl(), shareOneOperationInfo.getArgs().getLink(), callbackId);
                    break;
                case logout:
                    LOG.logI(TAG, "JS接口：退出登录");
                    GetInfoDefault getLogout = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getLogout.getCallbackId();
                    errMessage = "退出登录失败";
                    // Logout clears the stored user, opens the SMS login screen and asks tab 0 to
                    // refresh; only a page without a tag closes itself. No reply is sent.
                    UserManager.getInstance().clearUserInfo(mContext);
                    JumpUtil.goToSmsLoginActivity(mContext, null);
                    EventBus.getDefault().post("index", "reload_first_tab");
                    if (tag == null || tag.length() == 0) {
                        closeActivity();
                    }
                    break;
                case clearAPPCache:
                    LOG.logI(TAG, "JS接口：8.清除APP的缓存");
                    clearWebViewCache();
                    break;
                case openLogin:
                    LOG.logI(TAG, "JS接口：唤起APP的登录界面");
                    GetInfoDefault getOpenLogin = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getOpenLogin.getCallbackId();
                    errMessage = "唤起登录失败";
                    // The callbackId is kept so openLoginCallback can answer once the login screen
                    // reports; the current user is cleared before the login screen opens.
                    openLoginCallbackId = callbackId;
                    UserManager.getInstance().clearUserInfo(mContext);
                    JumpUtil.goToSmsLoginActivity(mContext, null);
                    EventBus.getDefault().post("index", "reload_first_tab");
                    break;
                case goBackstage:
                    LOG.logI(TAG, "JS接口：APP切到后台设置提醒");
                    // Only a flag is set here; setStageRunningState later calls the page's
                    // goBackstage or recoverBackstage when the host changes state.
                    isShowAppGoBackStage = true;
                    break;
                case recoverBackstage:
                    LOG.logI(TAG, "JS接口：APP从后台恢复设置提醒");
                    isShowAppRecoverBackStage = true;
                    break;

                case switchTab:
                    LOG.logI(TAG, "JS接口：16.切换底部TAB标签");
                    GetInfoDefault switchTabInfo = gs.fromJson(json, GetInfoDefault.class);

                    // The args are forwarded as the tab choice, a MainActivity is started if none
                    // runs, and all child web views are closed. No reply is sent.
                    EventBus.getDefault().post(switchTabInfo.getArgs(), "Set_Tab_Page");
                    //关闭全部的子webview，并回到首页去

                    if (!App.getInstance().hasActivity(MainActivity.class.getName())) {
                        JumpUtil.Go2MainActivity(mContext);
                    }
                    App.getInstance().closeChildWebView();
                    break;

                case setPullDownRefresh:
                    LOG.logI(TAG, "JS接口：18.设置是否可以下拉刷新");
                    GetInfoDefault setPullDownRefreshInfo = gs.fromJson(json, GetInfoDefault.class);
                    isAllowPullDownRefresh = (Boolean) setPullDownRefreshInfo.getArgs();
                    break;

                case setQQLink:
                    LOG.logI(TAG, "JS接口：设置qq群号");
                    GetInfoDefault setQQInfo = gs.fromJson(json, GetInfoDefault.class);
                    // args is stored in its toString form, and no reply is sent.
                    openShareFunctionOption.setQqGroupId(setQQInfo.getArgs().toString());
                    break;

                case refreshPage:
                    LOG.logI(TAG, "JS接口：刷新当前页");
                    refreshWebView();
                    break;

                case setClipboard:
                    LOG.logI(TAG, "JS接口：复制到粘贴板");
                    GetInfoDefault setClipboardInfo = gs.fromJson(json, GetInfoDefault.class);
                    ClipboardManager clipboardManager = (ClipboardManager) mContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);

                    // Copies the toString form of args with the clipboard's setText; no reply is
                    // sent.
                    clipboardManager.setText(setClipboardInfo.getArgs().toString());
                    break;

                case getUnloadInfo:
                    LOG.logI(TAG, "JS接口：获取退弹消息");
                    getInfoDefault = gs.fromJson(json, GetInfoDefault.class);
                    callbackId = getInfoDefault.getCallbackId();
                    errMessage = "获取退弹消息失败";
                    AppConfigUnloadInfo appConfigUnloadInfo = RealmHelper.getInstance().getAppConfigUnload();
                    // The stored unload JSON is sent verbatim as the payload; with no stored text,
                    // the page gets result 0.
                    if (appConfigUnloadInfo != null && appConfigUnloadInfo.getJson() != null && appConfigUnloadInfo.getJson().length() > 0) {
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, appConfigUnloadInfo.getJson());
                    } else {
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(0, "获取退弹消息失败")));
                    }
                    break;
                case "":
                    LOG.logI(TAG, "JS接口：");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a callbackId above 0 gets an error reply, so a call that failed before its id
            // was read, or that sent 0, gets nothing.
            if (callbackId > 0) {
                JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gs.toJson(MessageToJsonObj(0, errMessage)));
            }
        }
    }

    public void shareToPlatform(Context mContext, String target, boolean isHidden, String title, String desc, String imgUrl, String appLink, int callbackId) {
    }

    @Subscriber(tag = "stage_running_state")
    public void setStageRunningState(WebViewItemActivity.StageState stageState) {
        // Only the view with the posted activityId reacts. States 1 and 3 mark the host as in the
        // background, and 0 and 2 clear that mark. State 3 also calls the page's goBackstage when
        // enabled, and 0 calls recoverBackstage only when the previous state was 1 or 3 and it is
        // enabled. So the sequence 3, 0 sends both calls, while 1, 2, 0 sends none.
        if (activityId.equals(stageState.activityId)) {
            switch (stageState.stateId) {
                case 0:
                    if (lastStateIsInBackStage && isShowAppRecoverBackStage) {
                        //上一次是从后台切回来，那就启用js，
                        JSCallbackResultUtil.UseJSMethod(infoWebView, "recoverBackstage");
                        LOG.logI(TAG, "调用js，后台回到了前台");
                    }
                    lastStateIsInBackStage = false;
                    break;
                case 1:
                    lastStateIsInBackStage = true;
                    break;
                case 2:
                    lastStateIsInBackStage = false;
                    break;
                case 3:
                    if (isShowAppGoBackStage) {
                        JSCallbackResultUtil.UseJSMethod(infoWebView, "goBackstage");
                        LOG.logI(TAG, "调用js，到了后台");
                    }
                    lastStateIsInBackStage = true;
                    break;
                default:
                    break;
            }
        }

    }


    /********************WebChromeClient***************************/
    private WebChromeClient chromeClient = new WebChromeClient() {
        private View progressVideo;
        private Bitmap defaultVideo;

        // Catches requests for a new window. A throwaway WebView is returned through the
        // transport, and the first URL it would load is loaded in infoWebView instead before the
        // throwaway is destroyed, so new windows open in this page. This works together with
        // setSupportMultipleWindows(true) in initData.
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            LOG.logI(TAG, "拦截打开新窗口的请求，改为跳转Url");
            // 用新建的WebView接收新窗口请求，再把其中的跳转交给当前webview加载
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    infoWebView.loadUrl(url);
                    view.destroy();
                    return true;
                }
            });

            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        // 视频播放相关的方法

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            LOG.logD(TAG, "onProgressChanged newProgress=" + newProgress);
            if (myBar != null) {
                // The bar's current progress is saved as the start of the next animation. The
                // first report of 100 or more sets the bar to that value and starts the fade;
                // later reports while the fade runs go through the normal progress animation.
                currentBarProgress = myBar.getProgress();
                if (newProgress >= 100 && !isAnimStart) {
                    isAnimStart = true;
                    myBar.setProgress(newProgress);
                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(myBar.getProgress());
                } else {
                    startProgressAnimation(newProgress);
                }
            }
            super.onProgressChanged(webView, newProgress);
        }

        //获取Web页中的标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            try {
                // Any title containing "404", such as "404 Not Found", shows the error overlay
                // instead of becoming the bar title; otherwise a non-empty page title replaces the
                // title set from WebViewInfo. Exceptions are only logged.
                if (title != null && title.contains("404")) {
                    showLocalErrorHtml("404", "未找到资源");
                } else {
                    if (title != null && title.length() > 0) {
                        tvTitleName.setText(title);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LOG.logE(TAG, "onReceivedTitle.error:" + e.toString());
            }
        }
    };

    public void clearWebViewCache() {
        // Removes cookies, the WebView cache, the WebView databases and the cache folders, then
        // every entry in the cache directory last modified before now. Since refreshWebView calls
        // this first, every refresh also drops cookies. Database delete errors are caught so the
        // folder cleanup still runs.
        clearCookies(mContext.getApplicationContext());
        infoWebView.clearCache(true);
        try {
            mContext.deleteDatabase("ApplicationCache.db");
            mContext.deleteDatabase("webview.db");
            mContext.deleteDatabase("webviewCache.db");
            mContext.deleteDatabase("webviewCookiesChromium.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(mContext.getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        LOG.logI(getClass().getName(), "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(mContext.getCacheDir().getAbsolutePath() + "/webviewCache");
        LOG.logI(getClass().getName(), "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }

        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
        clearCacheFolder(mContext.getCacheDir(), System.currentTimeMillis());
    }

    private int clearCacheFolder(File dir, long numDays) {
        // Returns how many files and folders were deleted, including those in subfolders. numDays
        // is compared directly with lastModified, an epoch-millisecond time, so passing the
        // current time deletes everything older than the call. Subfolders are cleared before the
        // folder entry itself is checked, so an emptied folder can then be deleted too. A null
        // path or a non-folder returns 0.
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, numDays);
                    }
                    if (child.lastModified() < numDays) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    public static void deleteFile(File file) {
        // Deletes children before the folder itself, because File.delete fails on a non-empty
        // directory; a missing path does nothing.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();
        }
    }

    public static void clearCookies(Context context) {
        // The CookieSyncManager instance is created before CookieManager is used, as older Android
        // versions require; removeAllCookie then clears every cookie held by android.webkit's
        // CookieManager.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }


    /**
     * Holds every network subscription this view starts; addSubscrebe creates it lazily, and
     * unSubscribe cancels the whole group.
     */
    protected CompositeSubscription mCompositeSubscription;   //资源的销毁

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // An unsubscribed CompositeSubscription also cancels anything added to it later, so
            // requests started after finishPage are cancelled at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    private boolean isGameUrl(String url, boolean hasUnloadPop) {
        // When pop pages are known, a game URL must contain "gid=", "channel=" and "pop";
        // otherwise "gid=" and "channel=" are enough. For example, "g?gid=1&channel=2" counts as a
        // game URL only while hasUnloadPop is false.
        boolean isGameUrl = true;
        if (hasUnloadPop) {
            if (!url.contains("gid=") || !url.contains("channel=") || !url.contains("pop")) {
                isGameUrl = false;
            }
        } else {
            if (!url.contains("gid=") || !url.contains("channel=")) {
                isGameUrl = false;
            }
        }

        return isGameUrl;
    }


}
