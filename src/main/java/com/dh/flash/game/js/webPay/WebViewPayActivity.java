/*
 * Shows a payment web page in an X5 WebView and hands any weixin wap pay or alipay URL to the
 * matching installed app, reporting completion through an EventBus "web_pay_result" event.
 * onCreate reads a WebViewInfo from the intent, then lays out the title bar, installs the page
 * client, applies the web settings and chrome client, and loads the URL last. Back navigation
 * walks the page history, then leaves fullscreen video, then closes. hasShowPayResult keeps the
 * result event from being posted again by closeActivity after onActivityResult has posted it. A
 * string protocol of the form "method#json" answers page requests through numbered callbacks.
 * Image saving and cache clearing helpers round out the class.
 */
package com.dh.flash.game.js.webPay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.BaseActivity;
import com.dh.flash.game.component.x5utils.X5WebView;
import com.dh.flash.game.js.GetInfo.GetInfoCreateDesktop;
import com.dh.flash.game.js.GetInfo.GetInfoDefault;
import com.dh.flash.game.js.GetInfo.GetInfoOpenNewWebView;
import com.dh.flash.game.js.PostInfo.PostInfoAppInfo;
import com.dh.flash.game.js.PostInfo.PostInfoResultMsg;
import com.dh.flash.game.js.PostInfo.PostInfoUserInfo;
import com.dh.flash.game.js.SimulateKDM3G.KDJavaScript;
import com.dh.flash.game.model.bean.AppUpdateInfo;
import com.dh.flash.game.model.bean.HomeRecordOrRecommendInfo;
import com.dh.flash.game.model.bean.JSNotifyToAPPInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.utils.JSCallbackResultUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MenuDialogUtil;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.ScreenUtil;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.google.gson.Gson;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.simple.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Cleanup in onDestroy depends on initData having run: it destroys the web view, drops Rx
 * subscriptions and unregisters from the EventBus that onCreate registered with.
 */
public class WebViewPayActivity extends BaseActivity {
    public static final String CSS_STYLE = "<style>* {font-size:80px;line-height:100px;}p {color:#FFFFFF;}</style>";
    public static final String closeLoginPage = "close_login_page"; // 关闭登录界面
    public static final String CheckDesktop = "check_desktop";
    public static final String openLoginCallback = "open_login_callback";
    /**
     * Message codes for mHandler. Both codes lead to the same toast, and the senders in this class
     * only use MSG_SHOW_TOAST.
     */
    public static final int MSG_SHOW_TOAST = 0; //显示提示语
    public static final int MSG_SAVE_WEB_IMAGE = 1; //保存长按的图片
    private static final String TAG = "WebViewPayActivity";
    @BindView(R.id.info_webview)
    X5WebView infoWebView;
    @BindView(R.id.rl_close)
    RelativeLayout rlClosePage;
    @BindView(R.id.title_name)
    TextView tvTitleName;
    @BindView(R.id.title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.info_framelayout)
    FrameLayout video;
    /**
     * Read once in getIntentData; its fields are copied into the fields below only when non-null
     * and non-empty, so absent values keep the defaults.
     */
    private WebViewInfo webViewInfo;
    private String title = ""; // 标题
    private String url = ""; // 链接
    /**
     * When non-empty, any page start whose URL contains this text closes the activity (see
     * onPageStarted).
     */
    private String tag = ""; // 链接标识
    private Boolean isFullScreen = false; // 是否全屏
    /**
     * Set only by the "goBackstage" page request; onStop then calls the page's goBackstage
     * function when the app goes to the background.
     */
    private Boolean isShowAppGoBackStage = false; // 是否需要在切到后台时唤醒
    /**
     * Set only by the "recoverBackstage" page request; onResume then calls the page's
     * recoverBackstage function, but only when lastStateIsInBackStage is true.
     */
    private Boolean isShowAppRecoverBackStage = false; // 是否需要在从后台恢复到前台的时候唤醒
    /**
     * Written by onStop and onResume so onResume can tell a return from the background apart from
     * an ordinary resume.
     */
    private Boolean lastStateIsInBackStage = false; // 最后的状态是否是后台
    /**
     * initData sets this to false when the intent supplied a title, so onReceivedTitle stops
     * replacing it with the page's own title.
     */
    private Boolean setWebTitle = true; // 是否设置webView的标题
    private Boolean isGamePage = false; // 是否是游戏页面
    private String activityId = "";
    /**
     * Assigned in initData, which onCreate runs before onResume or onStop can read it;
     * closeActivity finishes the activity only once this is set.
     */
    private Context mContext;
    private ProgressBar myBar;
    /**
     * Request code for the payment app launched from the main page client; onActivityResult reacts
     * only to this code.
     */
    private final int REQUEST_CODE = 2;
    /**
     * Set by onActivityResult after it posts the result event, so the closeActivity call that
     * follows does not post it a second time.
     */
    private boolean hasShowPayResult = false;
    //用于保存图片和提示的handler
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        // Built with the no-argument Handler constructor during construction on the UI thread, so
        // the background networkTask can post toasts through it.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData(); // 获取数据
            String result = "";
            switch (msg.what) {
                // 显示提示语
                case MSG_SHOW_TOAST:
                    // Both cases read the text under the "toastMsg" key; a message without that
                    // key shows nothing.
                    if (data != null && data.containsKey("toastMsg")) {
                        result = data.getString("toastMsg");
                        MyToast.showToast(WebViewPayActivity.this, result);
                    }
                    break;
                // 保存长按的图片
                case MSG_SAVE_WEB_IMAGE:
                    if (data != null && data.containsKey("toastMsg")) {
                        result = data.getString("toastMsg");
                        MyToast.showToast(WebViewPayActivity.this, result);
                    }
                    break;
            }
        }
    };
    /**
     * Created lazily by addSubscrebe and unsubscribed in onDestroy; stays null if nothing was ever
     * added.
     */
    protected CompositeSubscription mCompositeSubscription;
    /**
     * Non-null only while a fullscreen video view is attached to the video frame; goBack uses it
     * to decide whether back should leave fullscreen.
     */
    private View myView = null;
    private IX5WebChromeClient.CustomViewCallback myCallback = null;
    /**
     * Kept in a field so goBack can call its onHideCustomView directly to leave fullscreen video.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        // 支持新开页面
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Creates a WebView that is never placed on screen; it only catches the first URL the
            // new window would load and routes it, so pop-up pages open in infoWebView instead.
            LOG.logI(TAG, "拦截打开新窗口的请求，改为跳转Url");
            WebView newWebView = new WebView(view.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Same routing as the main page client, with one difference: the app is
                    // started with startActivity, so onActivityResult does not run for payments
                    // begun from a pop-up window.
                    if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipay")) {
                        Boolean isWeixin = false;
                        Boolean isSupperApp = false;
                        try {
                            if (url.startsWith("weixin://wap/pay?")) {
                                isWeixin = true;
                                // The app check goes by package name; if the check or the launch
                                // throws, the catch shows the same install prompt as a missing
                                // app.
                                isSupperApp = SystemUtils.isInstalled(WebViewPayActivity.this, "com.tencent.mm");
                            } else {
                                isSupperApp = SystemUtils.isInstalled(WebViewPayActivity.this, "com.alipay.android.app");
                            }
                            if (isSupperApp) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            } else if (isWeixin) {
                                MyToast.showToast(WebViewPayActivity.this, "客官，请先安装微信哦~");
                            } else {
                                MyToast.showToast(WebViewPayActivity.this, "客官，请先安装支付宝哦~");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isWeixin) {
                                MyToast.showToast(WebViewPayActivity.this, "客官，请先安装微信哦~");
                            } else {
                                MyToast.showToast(WebViewPayActivity.this, "客官，请先安装支付宝哦~");
                            }
                        }
                    } else {
                        // Every other URL is loaded into the visible infoWebView; returning true
                        // below keeps the hidden WebView from loading anything itself.
                        infoWebView.loadUrl(url);
                    }
                    return true;
                }
            });
            // The engine passes a WebViewTransport in resultMsg; setting the hidden view on it and
            // sending the message completes the window creation that returning true reports.
            WebView.WebViewTransport mTransport = (WebView.WebViewTransport) resultMsg.obj;
            mTransport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        // 视频全屏播放
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // A second show request while a callback is stored hides the current view and returns
            // without adding the new one.
            super.onShowCustomView(view, customViewCallback);
            try {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                    LOG.logD("", "zsy onShowCustomView myCallback != null");
                    return;
                }

                // The new view fills the video frame and is raised above the hidden web view;
                // myView and myCallback record it for onHideCustomView and goBack.
                if (infoWebView != null) {
                    infoWebView.setVisibility(View.GONE);
                    video.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                    //  向布局容器添加视图
                    video.addView(view, layoutParam);
                    video.bringToFront();
                    //  记录自定义视图
                    myView = view;
                    myCallback = customViewCallback;
                    LOG.logD(WebViewPayActivity.class.getName(), "video isHardwareAccelerated=" + video.isHardwareAccelerated(), "cjj");
                }
                //  切换横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //video全屏后点击返回事件
        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView in reverse: tells the engine the view is hidden, detaches it
            // from its parent, shows the web view again and clears myView to mark fullscreen as
            // over.
            super.onHideCustomView();
            //  如果自定义视图存在，则说明已进入全屏
            try {
                // Without a recorded view there is nothing to undo, so a call outside fullscreen
                // only runs the super call.
                if (myView != null) {
                    //  通过回调关闭全屏
                    if (null != myCallback) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                    }
                    //  获取自定义视图的父容器
                    ViewGroup parent = (ViewGroup) myView.getParent();
                    //  把自定义视图从父容器中移除
                    myView.setVisibility(View.GONE);
                    parent.removeView(myView);
                    //  显示主要界面
                    infoWebView.setVisibility(View.VISIBLE);
                    //  把自定义视图也设为空（从而标记已退出全屏）
                    myView = null;
                    //  屏幕方向交由用户决定
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        //获取加载网页的进度
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

            LOG.logD("", "zsy onProgressChanged newProgress=" + newProgress);
            // At 100 the bar is hidden; any lower value shows it again if hidden and sets the
            // progress, so 30 shows the bar at 30 and a later 100 hides it.
            if (newProgress == 100) {
                myBar.setVisibility(View.GONE);
            } else {
                if (myBar.getVisibility() == View.GONE) {
                    myBar.setVisibility(View.VISIBLE);
                }
                myBar.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }

        public void onReceivedTitle(WebView view, String title) {
            // setWebTitle is false when the intent supplied a title, which then stays in place.
            if (setWebTitle) {
                tvTitleName.setText(title);
            }
        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initView uses them, getIntentData must set
        // isFullScreen before setTitleHeight reads it, and initData loads the URL only after
        // initEvent has installed the page client.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_pay_webview);

        ButterKnife.bind(this);
        try {
            // Registration failure is only printed, so the activity still opens.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getIntentData();
        initView();
        initEvent();
        initData();
    }

    /**
     * 获取前个页面传入的参数
     */
    private void getIntentData() {

        // With no extra under "webViewInfo", every field keeps its default and initData loads the
        // empty url.
        webViewInfo = (WebViewInfo) getIntent().getSerializableExtra("webViewInfo");
        if (webViewInfo != null) {
            if (webViewInfo.title != null && webViewInfo.title.length() > 0) {
                title = webViewInfo.title;
            }
            if (webViewInfo.url != null && webViewInfo.url.length() > 0) {
                url = webViewInfo.url;
            }
            if (webViewInfo.tag != null && webViewInfo.tag.length() > 0) {
                tag = webViewInfo.tag;
            }
            if (webViewInfo.isFullScreen != null) {
                isFullScreen = webViewInfo.isFullScreen;
            }
            if (webViewInfo.activityId != null && webViewInfo.activityId.length() > 0) {
                activityId = webViewInfo.activityId;
            }
        }
    }

    @Override
    protected void initView() {
        // Runs before any page loads, so a page that starts in fullscreen never shows the title
        // bar.
        setTitleHeight();
        myBar = (ProgressBar) findViewById(R.id.myProgressBar);
    }

    /**
     * 设置标题的高度
     */
    private void setTitleHeight() {
        // Below KitKat the title bar gets a fixed 48 dp height and no padding; newer versions keep
        // the layout's values.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//4.4以前的系统
            if (rlTitleBar != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTitleBar.getLayoutParams();
                params.height = ScreenUtil.dip2px(this, 48.0f);
                rlTitleBar.setLayoutParams(params);
                rlTitleBar.setPadding(0, 0, 0, 0);
            }
        }
        // The fullscreen window flag and the hidden title bar go together here, as in the
        // requestFullScreen page request.
        if (isFullScreen) {
            setFullScreen();
            if (rlTitleBar.getVisibility() == View.VISIBLE) {
                rlTitleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The check runs before super.onResume; the page is told about recovery only when the last
        // recorded state was background and the page asked for it.
        if (SystemUtils.isRunningForeground(mContext)) {
            LOG.logI(TAG, "app在前台");
            if (lastStateIsInBackStage && isShowAppRecoverBackStage) {
                JSCallbackResultUtil.UseJSMethod(infoWebView, "recoverBackstage");
                LOG.logI(TAG, "调用js，后台回到了前台");
            }
            lastStateIsInBackStage = false;
        } else {
            LOG.logI(TAG, "app在后台");
            lastStateIsInBackStage = true;
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        // When SystemUtils.isRunningForeground reports false, the page is told (if it asked) and
        // the background state is recorded for onResume.
        if (SystemUtils.isRunningForeground(mContext)) {
            LOG.logI(TAG, "app在前台");
            lastStateIsInBackStage = false;
        } else {
            LOG.logI(TAG, "app在后台");
            if (isShowAppGoBackStage) {
                JSCallbackResultUtil.UseJSMethod(infoWebView, "goBackstage");
                LOG.logI(TAG, "调用js，到了后台");

            }
            lastStateIsInBackStage = true;
        }
        super.onStop();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LOG.logD(TAG, "onActivityResult:======================", "cjj");
        // The result code and data are not examined: any return from the payment app posts the
        // result event and closes the page.
        if (REQUEST_CODE == requestCode) {
            LOG.logD(TAG, "onActivityResult::activityId====", "cjj");
            // Posts the string "webPayResult" with tag "web_pay_result"; closeActivity posts the
            // same pair when this path has not run.
            EventBus.getDefault().post("webPayResult", "web_pay_result");
            LOG.logD(TAG, "onActivityResult::activityId=" + activityId, "cjj");
            hasShowPayResult = true;
            closeActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void initEvent() {
        // 拦截支付链接并跳转到对应的支付APP
        infoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LOG.logD(TAG, "shouldOverrideUrlLoading::url=" + url, "cjj");
                // Pay scheme URLs never load in the page: the method returns true whether the app
                // was launched or a prompt was shown.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipay")) {
                    Boolean isWeixin = false;
                    Boolean isSupperApp = false;
                    try {
                        if (url.startsWith("weixin://wap/pay?")) {
                            isWeixin = true;
                            isSupperApp = SystemUtils.isInstalled(WebViewPayActivity.this, "com.tencent.mm");
                        } else {
                            isSupperApp = SystemUtils.isInstalled(WebViewPayActivity.this, "com.alipay.android.app");
                        }
                        if (isSupperApp) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            // Launched for a result so onActivityResult posts the pay result and
                            // closes this page when the payment app returns.
                            startActivityForResult(intent, REQUEST_CODE);
                        } else if (isWeixin) {
                            MyToast.showToast(WebViewPayActivity.this, "客官，请先安装微信哦~");
                        } else {
                            MyToast.showToast(WebViewPayActivity.this, "客官，请先安装支付宝哦~");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isWeixin) {
                            MyToast.showToast(WebViewPayActivity.this, "客官，请先安装微信哦~");
                        } else {
                            MyToast.showToast(WebViewPayActivity.this, "客官，请先安装支付宝哦~");
                        }
                    }
                    return true;
                }
                // Any other URL goes to the default handling and loads in this view.
                return super.shouldOverrideUrlLoading(view, url);
            }


            // The close button shows only while the page history can go back; on the first page
            // the back control alone closes the activity.
            public void onPageFinished(final WebView view, final String url) {
                LOG.logD(TAG, "onPageFinished.url=" + url, "cjj");
                if (infoWebView != null && infoWebView.canGoBack()) {
                    if (rlClosePage != null) {
                        rlClosePage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rlClosePage != null) {
                        rlClosePage.setVisibility(View.GONE);
                    }
                }
                super.onPageFinished(view, url);
            }

            // Matching is by substring: with a tag set, any started URL that contains it closes
            // the activity, which posts the pay result if not yet posted.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LOG.logD(TAG, "onPageStarted::url=" + url, "cjj");
                if (tag != null && tag.length() > 0) {
                    if (url.contains(tag)) {
                        closeActivity();
                    }
                }
            }
        });

        // Returning true consumes every long press, so the view's default long-press handling does
        // not run.
        infoWebView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    private void initData() {
        // An explicit title wins over page titles because setWebTitle becomes false.
        if (title != null && title.length() > 0) {
            tvTitleName.setText(title);
            setWebTitle = false;
        }
        mContext = this;
        // Every "MQQBrowser" occurrence is removed and "Micro-SDW-APP" is appended with no
        // separator, so a user agent ending in "Mobile" ends in "MobileMicro-SDW-APP".
        String mUserAgent = infoWebView.getSettings().getUserAgentString();
        String wogangUserAgent = mUserAgent.replace("MQQBrowser", "");
        wogangUserAgent = wogangUserAgent + "Micro-SDW-APP";
        infoWebView.getSettings().setUserAgentString(wogangUserAgent);
        // Hardware acceleration is turned on for the window, which the fullscreen video frame also
        // draws in.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        this.registerForContextMenu(infoWebView);
        WebSettings webSettings = infoWebView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);

        // 设置支持缩放,默认为true。是下面那个的前提。
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具 是否使用WebView内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
        webSettings.setBuiltInZoomControls(false);

        // 自适应屏幕

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置JS可以打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // 支持多窗口
        webSettings.setSupportMultipleWindows(true);
        // The files directory plus "/webappcache" serves both the database and app cache paths;
        // clearWebViewCache deletes this same directory.
        String appCachePath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
        infoWebView.getSettings().setDatabasePath(appCachePath);
        infoWebView.getSettings().setAppCachePath(appCachePath);
        // The "kdjs" JavaScript interface is added only when the stored update info exists and its
        // iOS review value is exactly 1.
        AppUpdateInfo appUpdateInfo = RealmHelper.getInstance().getAppUpdateInfo();
        if(appUpdateInfo != null && appUpdateInfo.getIosReview() == 1){

            infoWebView.addJavascriptInterface(new KDJavaScript(getApplicationContext()), "kdjs");
        }

        infoWebView.setDrawingCacheEnabled(true);

        // 设置WebChromeClient类
        infoWebView.setWebChromeClient(chromeClient);

        LOG.logI(this.getClass().getName(), "WEBVIEW.url=" + url, "cjj");
        // Loaded last, after the page and chrome clients are set, so progress, titles and routing
        // all apply from the first load.
        infoWebView.loadUrl(url);

    }


    /**
     * The back button follows the same steps as the hardware back key; the close button closes at
     * once, whatever the page history.
     */
    @OnClick({R.id.rl_back, R.id.rl_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                goBack();
                break;
            case R.id.rl_close:
                closeActivity();
                break;
        }
    }

    /**
     * Posts the pay result unless onActivityResult already did; before initData has set mContext
     * it only posts and does not finish.
     */
    private void closeActivity() {
        if (!hasShowPayResult) {
            EventBus.getDefault().post("webPayResult", "web_pay_result");
        }
        if (mContext instanceof WebViewPayActivity) {
            ((WebViewPayActivity) mContext).finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        // The web view is cleared and destroyed before super.onDestroy; any error is printed so
        // the remaining teardown still runs.
        if (infoWebView != null) {
            try {
                infoWebView.removeAllViews();
                infoWebView.clearHistory();
                infoWebView.clearFormData();
                infoWebView.destroy();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroy();
        // Unsubscribing and unregistering come after super.onDestroy.
        unSubscribe();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Carries an image URL to the shared networkUrlTest field and starts a new thread for
     * networkTask, since that Runnable takes no argument; a null URL does nothing.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private String url = null;

        private MyOnClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            if (url != null) {
                networkUrlTest = url;
                new Thread(networkTask).start();
            }
        }
    }

    private String networkUrlTest = "";

    /**
     * Runs off the UI thread; any exception from dismissing the menu dialog or saving the image
     * becomes a "file save failed" toast through mHandler.
     */
    Runnable networkTask = new Runnable() {

        @Override
        public void run() {
            try {
                MenuDialogUtil.dismiss();
                saveWebImage(networkUrlTest);
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("toastMsg", "文件保存失败！");
                msg.what = MSG_SHOW_TOAST;
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Downloads imgPath into an "M3G" folder under external storage; a null or empty path returns
     * at once, and mkdir creates only that one folder level.
     */
    public void saveWebImage(String imgPath) throws Exception {
        if (imgPath == null || imgPath.length() == 0)
            return;
        File saveFileDir = new File(Environment.getExternalStorageDirectory(), "M3G");
        if (!saveFileDir.exists()) {
            saveFileDir.mkdir();
        }
        URL url = new URL(imgPath);
        //打开连接
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod("GET");// 设置请求方式为"GET"
        con.setConnectTimeout(6 * 1000); // 超时响应时间为6秒
        // Only HTTP 200 writes a file; any other status returns without a toast, while a
        // connection failure throws to networkTask's catch.
        if (con.getResponseCode() == HttpURLConnection.HTTP_OK) { // 通过响应码判断是否请求成功
            // 获取服务器响应回来的数据
            InputStream is = con.getInputStream();// 获取输入流

            // The whole body is read into memory before the type is chosen.
            byte[] bs = getByte(is);
            // The name is the current time in milliseconds plus the extension chosen below.
            String ms = "" + System.currentTimeMillis();
            String fileName = "";
            // The first three bytes are compared with fixed values to choose a .gif name,
            // otherwise .jpg; a body shorter than three bytes throws here and ends in the failure
            // toast.
            if (bs[0] == 71 && bs[1] == 73 && bs[2] == 70) {
                fileName = ms + ".gif";
                LOG.logD(TAG, "保存图片isGif", "cjj");
            } else {
                fileName = ms + ".jpg";
            }
            File saveFile = new File(saveFileDir, fileName);
            FileOutputStream fos = new FileOutputStream(saveFile);// 输出流
            fos.write(bs);
            fos.close();
            String pathStr = saveFile.getAbsolutePath();
            LOG.logD(TAG, "pathStr=" + pathStr, "cjj");

            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + pathStr));
            sendBroadcast(intent);

            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("toastMsg", "文件保存成功！");
            msg.what = MSG_SHOW_TOAST;
            msg.setData(data);
            mHandler.sendMessage(msg);
        }
    }

    // 把流转换为byte数组

    private byte[] getByte(InputStream is) throws Exception {
        // Reads in 1024-byte chunks until read returns -1, then closes both streams; the caller's
        // stream is closed here too.
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        is.close();
        return bos.toByteArray();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and goes through goBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //点返回键
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Page history comes first only when no fullscreen video is showing; with video showing, back
     * leaves fullscreen even if history exists; otherwise the activity closes and the keyboard is
     * hidden.
     */
    private void goBack() {
        if (infoWebView != null && myView == null && infoWebView.canGoBack()) {
            infoWebView.goBack();
        } else if (infoWebView != null && myView != null) {
            chromeClient.onHideCustomView();
        } else {
            closeActivity();
            closeSoftInput();
        }
    }

    private void closeSoftInput() {
        try {
            // Hiding needs the focused view's window token, so nothing happens when no view has
            // focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears cookies, the engine cache, four named databases, the two cache directories, and then
     * every file in the cache directory last modified before this call.
     */
    public void clearWebViewCache() {
        clearCookies(getApplicationContext());
        infoWebView.clearCache(true);
        try {
            deleteDatabase("ApplicationCache.db");
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
            deleteDatabase("webviewCookiesChromium.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webappcache");
        LOG.logI(this.getClass().getName(), "appCacheDir path=" + appCacheDir.getAbsolutePath());

        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        LOG.logI(this.getClass().getName(), "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
        // Passing the current time as the cutoff makes every existing entry older than it eligible
        // for deletion.
        clearCacheFolder(
                getCacheDir(), System.currentTimeMillis());
    }

    /**
     * Recurses into subdirectories first, so a directory is emptied before its own delete is
     * tried; the return value counts successful deletes at all depths.
     */
    private int clearCacheFolder(File dir, long curTime) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                // A null listing throws inside the try; the catch ends the scan of this directory
                // and the count so far is still returned.
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(
                                child, curTime);
                    }
                    if (child.lastModified() < curTime) {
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

    /**
     * Deletes depth-first: the contents of a directory go before the directory itself, and a file
     * reaches the final delete a second time, which does nothing.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {//判断文件是否存在
            if (file.isFile()) {//判断是否是文件
                file.delete();//删除文件
            } else if (file.isDirectory()) {//否则如果它是一个目录
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) {//遍历目录下所有的文件
                    deleteFile(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            file.delete();//删除文件夹
        }
    }

    private static final String APP_CACAHE_DIRNAME = "/webappcache";

    /** * 清除WebView的Cookie */

    public static void clearCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * 处理js请求
     *
     * @param url
     */
    private void handleJSMethod(String url) {
        // Expects "method#json", so "closeWindow#{...}" gives methodName "closeWindow" and the
        // JSON after the first '#'; without a '#' substring throws and no reply is sent because
        // callbackId is still 0.
        Gson gson = new Gson();
        int callbackId = 0;
        String jsonRet = "";

        try {
            LOG.logI(TAG, "handleJSMethod.url=" + url);
            int index = url.indexOf("#");
            String methodName = url.substring(0, index);
            LOG.logI(TAG, "handleJSMethod.methodName=" + methodName);
            String json = url.substring(index + 1);
            LOG.logI(TAG, "handleJSMethod.json=" + json);
            // A request with nothing after '#' is ignored without any reply.
            if (json.length() == 0) {
                return;
            }
            // Unknown method names match no case and get no reply.
            switch (methodName) {
                case "getAPPInfo":
                    LOG.logI(TAG, "JS接口：获取APP的信息");
                    GetInfoDefault infoAppInfoGet = gson.fromJson(json, GetInfoDefault.class);
                    // Each branch reads callbackId and presets jsonRet before doing work, so the
                    // catch below can answer a failure with that branch's message.
                    callbackId = infoAppInfoGet.getCallbackId();
                    jsonRet = "获取app信息失败";
                    PostInfoAppInfo appInfoObj = new PostInfoAppInfo();
                    appInfoObj.setResult(1);
                    appInfoObj.setImei(SystemUtils.getIMEI(mContext));
                    appInfoObj.setModel(SystemUtils.getPhoneModel());
                    appInfoObj.setOs(SystemUtils.getPhoneOSVERSION());
                    appInfoObj.setVersion(SystemUtils.getVersion(mContext));
                    appInfoObj.setVerCode(SystemUtils.getVersionCode(mContext));
                    appInfoObj.setNetworkType(SystemUtils.GetNetworkType(mContext));
                    jsonRet = gson.toJson(appInfoObj);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, jsonRet);
                    break;
                case "getUserInfo":
                    LOG.logI(TAG, "JS接口：获取用户基本信息");
                    GetInfoDefault infoUserInfoGet = gson.fromJson(json, GetInfoDefault.class);
                    callbackId = infoUserInfoGet.getCallbackId();
                    jsonRet = "没有登录";
                    Boolean isLogin = UserManager.getInstance().isLogin;
                    if (isLogin) {
                        // 获取认证签名
                        String timestamp = "" + TimeUtils.getcurrentTimeSec();
                        String uid = "" + UserManager.getInstance().user.getId();
                        String channel = "" + App.gameChannelId;
                        String secheme = timestamp;
                        String str = channel + uid + secheme + UserManager.getInstance().user.getToken();
                        String token = MD5Utils.getMd5(str);
                        PostInfoUserInfo UserInfoObj = new PostInfoUserInfo();
                        UserInfoObj.setResult(1);
                        UserInfoObj.setChannel(App.gameChannelId);
                        UserInfoObj.setUid(UserManager.getInstance().user.getId());
                        UserInfoObj.setSecheme(secheme);
                        UserInfoObj.setToken(token);
                        // Only 1 and 2 pass through; any other sex value, such as 0, is reported
                        // as 1.
                        if (UserManager.getInstance().user.getSex() == 1 || UserManager.getInstance().user.getSex() == 2) {
                            UserInfoObj.setSex(UserManager.getInstance().user.getSex());
                        } else {
                            UserInfoObj.setSex(1);
                        }
                        UserInfoObj.setNick(UserManager.getInstance().user.getNick());
                        UserInfoObj.setAvatar(UserManager.getInstance().user.getAvatar());
                        LOG.logI(TAG, UserInfoObj.getAvatar());
                        // Province and birthday are sent as "" when null; city is passed as it is.
                        if (UserManager.getInstance().user.getProvince() != null) {
                            UserInfoObj.setProvince(UserManager.getInstance().user.getProvince());
                        } else {
                            UserInfoObj.setProvince("");
                        }
                        if (UserManager.getInstance().user.getBirthday() != null) {
                            UserInfoObj.setBirthday(UserManager.getInstance().user.getBirthday());
                        } else {
                            UserInfoObj.setBirthday("");
                        }
                        UserInfoObj.setCity(UserManager.getInstance().user.getCity());
                        jsonRet = gson.toJson(UserInfoObj);
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, jsonRet);
                    } else {
                        // Logged-out users get result 0 with the "not logged in" message instead
                        // of user data.
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(0, "没有登录")));
                    }
                    break;
                case "requestFullScreen":
                    LOG.logI(TAG, "JS接口：全屏化APP接口");
                    GetInfoDefault infoFullGet = gson.fromJson(json, GetInfoDefault.class);
                    callbackId = infoFullGet.getCallbackId();
                    jsonRet = "全屏化失败";
                    // The reply always reports success; any exception before it goes to the catch
                    // and replies with result 0.
                    setFullScreen();
                    rlTitleBar.setVisibility(View.GONE);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(1, "全屏化成功")));
                    break;
                case "exitFullScreen":
                    LOG.logI(TAG, "JS接口：退出全屏化APP接口");
                    GetInfoDefault infoFullQuitGet = gson.fromJson(json, GetInfoDefault.class);
                    callbackId = infoFullQuitGet.getCallbackId();
                    jsonRet = "退出全屏化失败";
                    // Clears the fullscreen flag and shows the title bar again, then replies with
                    // result 1.
                    quitFullScreen();
                    rlTitleBar.setVisibility(View.VISIBLE);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(1, "退出全屏化")));
                    break;
                case "closeWindow":
                    LOG.logI(TAG, "JS接口：关闭当前页面接口");
                    GetInfoDefault infoCloseGet = gson.fromJson(json, GetInfoDefault.class);
                    callbackId = infoCloseGet.getCallbackId();
                    jsonRet = "关闭页面失败";
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(1, "关闭页面成功")));
                    // The reply is sent before closing so the page receives it while it still
                    // exists.
                    closeActivity();
                    break;
                case "goBackWindow":
                    LOG.logI(TAG, "JS接口：返回上一级页面");
                    GetInfoDefault infoBackGet = gson.fromJson(json, GetInfoDefault.class);
                    callbackId = infoBackGet.getCallbackId();
                    jsonRet = "返回上一级页面失败";
                    // Both outcomes reply with result 1; only the message tells whether the page
                    // went back.
                    if (infoWebView.canGoBack()) {
                        infoWebView.goBack();
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(1, "返回上一级页面成功")));
                        return;
                    } else {
                        JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(1, "已经到达最初的起点啦")));
                    }
                    break;
                case "openWindow":
                    LOG.logI(TAG, "JS接口：新开一个页面");
                    GetInfoOpenNewWebView infoNewWebGet = gson.fromJson(json, GetInfoOpenNewWebView.class);
                    callbackId = infoNewWebGet.getCallbackId();
                    jsonRet = "新开一个页面失败";
                    // The new page gets a decoded title, the fullscreen flag and the link, but no
                    // tag or activityId; JumpUtil opens it with false as its third argument.
                    WebViewInfo newWebViewInfo = new WebViewInfo();
                    newWebViewInfo.title = StringUtils.StringURLDecoder(infoNewWebGet.getArgs().getTitle());
                    newWebViewInfo.isFullScreen = infoNewWebGet.getArgs().isIsFullScreen();
                    newWebViewInfo.url = infoNewWebGet.getArgs().getLink();
                    JumpUtil.go2WebViewActivity(this, newWebViewInfo, false);
                    JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(1, "新开一个页面啦")));
                    break;
                // These two requests only set flags for onStop and onResume and send no reply.
                case "goBackstage":
                    LOG.logI(TAG, "JS接口：APP切到后台设置提醒");
                    isShowAppGoBackStage = true;
                    break;
                case "recoverBackstage":
                    LOG.logI(TAG, "JS接口：APP从后台恢复设置提醒");
                    isShowAppRecoverBackStage = true;
                    break;
                case "createDesktop":
                    LOG.logI(TAG, "JS接口：创建桌面快捷");
                    GetInfoCreateDesktop infoCreateDesktopGet = gson.fromJson(json, GetInfoCreateDesktop.class);
                    callbackId = infoCreateDesktopGet.getCallbackId();
                    jsonRet = "创建桌面快捷失败";
                    String title = StringUtils.StringURLDecoder(infoCreateDesktopGet.getArgs().getTitle());
                    String icon = infoCreateDesktopGet.getArgs().getIcon();
                    String link = infoCreateDesktopGet.getArgs().getLink();
                    LOG.logI(TAG, "JS接口：titleTemp=" + title);
                    break;
                case "appCallJs":
                    LOG.logI(TAG, "JS接口：调用js播放声音");
                    GetInfoDefault infoAppCallJsGet = gson.fromJson(json, GetInfoDefault.class);
                    callbackId = infoAppCallJsGet.getCallbackId();
                    // The callback id itself is used as the name of the page function to call, so
                    // callbackId 7 calls the page's "7".
                    JSCallbackResultUtil.UseJSMethod(infoWebView, callbackId + "");
                    break;
                case "notifyToAPP":
                    LOG.logI(TAG, "JS接口：确认是游戏授权成功的，添加到首页我的记录中");
                    JSNotifyToAPPInfo jsNotifyToAPPInfo = gson.fromJson(json, JSNotifyToAPPInfo.class);
                    callbackId = jsNotifyToAPPInfo.getCallbackId();
                    String isRecord = "playGame";
                    String type = jsNotifyToAPPInfo.getArgs().getType();
                    // "playGame" posts a play record with tag "Update_Recommend", "isGame" marks
                    // the page as a game, and any other type does nothing; a null type throws and
                    // the catch replies with the empty jsonRet.
                    if (type.equals(isRecord)) {
                        HomeRecordOrRecommendInfo homeRecordOrRecommendInfo = new HomeRecordOrRecommendInfo();
                        homeRecordOrRecommendInfo.setGid(jsNotifyToAPPInfo.getArgs().getId());
                        homeRecordOrRecommendInfo.setIsRecord(true);
                        String name = StringUtils.StringURLDecoder(jsNotifyToAPPInfo.getArgs().getName());
                        homeRecordOrRecommendInfo.setGameName(name);
                        long time = jsNotifyToAPPInfo.getArgs().getTime();
                        // The record time is the page's timestamp formatted by TimeUtils for the
                        // record list.
                        String str = TimeUtils.getGameRecordDateTime(time);
                        homeRecordOrRecommendInfo.setGameTime(str);
                        String gameIcon = jsNotifyToAPPInfo.getArgs().getIcon();
                        homeRecordOrRecommendInfo.setImageUrl(gameIcon);
                        EventBus.getDefault().post(homeRecordOrRecommendInfo, "Update_Recommend");
                    } else if (type.equals("isGame")) {
                        isGamePage = true;
                    }
                    break;
                case "openLogin":
                    LOG.logI(TAG, "JS接口：唤起APP的登录界面");
                    GetInfoDefault infoLoginGet = gson.fromJson(json, GetInfoDefault.class);
                    callbackId = infoLoginGet.getCallbackId();
                    jsonRet = "唤起登录失败";
                    // The id is kept in openLoginCallbackId for a later reply; clearing the user
                    // info and opening the SMS login send no reply now.
                    openLoginCallbackId = callbackId;
                    UserManager.getInstance().clearUserInfo(mContext);
                    JumpUtil.goToSmsLoginActivity(mContext, null);
                    break;
                // Matches input that starts with '#', which leaves methodName empty; it only logs.
                case "":
                    LOG.logI(TAG, "JS接口：");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Replies only when a positive callbackId was read, so failures before that, such as
            // bad JSON, get no reply; the message is the branch's preset jsonRet.
            if(callbackId > 0){
                JSCallbackResultUtil.sendCallbackResult(infoWebView, callbackId, gson.toJson(MessageToJsonObj(0, jsonRet)));
            }
        }
    }

    /**
     * -1 means no login request from the page is waiting for a reply.
     */
    private int openLoginCallbackId = -1;

    /**
     * Builds the common {result, msg} reply; the callers here use 1 for success and 0 for failure.
     */
    private PostInfoResultMsg MessageToJsonObj(int result, String msg) {
        PostInfoResultMsg postInfoMsgObj = new PostInfoResultMsg();
        postInfoMsgObj.setResult(result);
        postInfoMsgObj.setMsg(msg);
        return postInfoMsgObj;
    }

    /**
     * Sets only the fullscreen window flag; callers hide the title bar themselves.
     */
    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Clears the fullscreen bit on the window attributes and also clears FLAG_LAYOUT_NO_LIMITS.
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * The composite is created on first use, so unSubscribe is a no-op until something has been
     * added.
     */
    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(subscription);
    }
}
