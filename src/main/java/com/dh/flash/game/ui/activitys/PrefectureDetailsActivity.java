/*
 * Shows one prefecture's detail screen: a header with icon, counts, follow and play buttons, up to
 * four ad rows and a horizontal hot-topic strip, above a paged list of posts. LoadingData sends
 * one signed request on the io scheduler and handles it on the main thread. Page 0 rebuilds the
 * header and list through setFirstPostData, and later pages are appended by setLoadMorePostData,
 * with the time of the last post kept in nextEarlyTime as the paging cursor. Static maps hold
 * users and hot topics by id so each post can be filled with avatar, nick, sex and topic details.
 * Requests go into a CompositeSubscription that ClosePage cancels. An event bus subscriber,
 * registered in initData and unregistered in onDestroy, reloads page 0 on demand.
 */
package com.dh.flash.game.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.app.App;
import com.dh.flash.game.app.UserManager;
import com.dh.flash.game.base.BaseActivity;
import com.dh.flash.game.component.ImageLoader;
import com.dh.flash.game.component.SystemBarTintManager.SystemBarTintManager;
import com.dh.flash.game.model.bean.DefaultResult;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.GetPrefectureHomeInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.net.RetrofitHelper;
import com.dh.flash.game.ui.adapter.CommunityHotTopicAdapter;
import com.dh.flash.game.ui.adapter.PrefectureHomeAdapter;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MD5Utils;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.NumberCovertUtil;
import com.dh.flash.game.utils.ScreenUtil;
import com.dh.flash.game.utils.StringUtils;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Subscription;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 专区详情信息页面
 */

public class PrefectureDetailsActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {
    private static final String TAG = "PrefectureDetailsActivity";
    /**
     * Adapter for the post list. Besides the notes, it holds the single header view built in
     * setFirstPostData, plus the more, no-more and error footers set in initView.
     */
    PrefectureHomeAdapter mAdapter;
    EasyRecyclerView mRecyclerView;
    RelativeLayout rl_back;
    /**
     * Collects every request started through addSubscrebe so that ClosePage can cancel them
     * together. It is created lazily on the first request.
     */
    protected CompositeSubscription mCompositeSubscription;
    private Context mContext;
    /**
     * title_name shows the plain prefecture name in the title bar. tv_mini_title sits inside
     * ll_mini_title, the compact bar with icon, play and follow controls that replaces the plain
     * title once the header scrolls far enough.
     */
    TextView title_name,tv_mini_title;
    LinearLayout ll_mini_title;
    RelativeLayout rl_go_to_publish_post;
    Button btn_mini_play;
    TextView tv_mini_attention;
    /**
     * Inflated once in initView and returned by the header's onCreateView on every first-page
     * load, so each refresh refills the same widgets instead of inflating new ones.
     */
    View headerView;
    RoundedImageView iv_title_mini_icon;
    LinearLayout ll_top_info;

    /**
     * Header copies of the play and follow controls. The mini bar has a matching pair, and
     * setHeadTopData and setBtnStateisAttentionTopic update both pairs together.
     */
    Button btn_header_play;
    TextView tv_header_attention;
    RoundedImageView roundiv_prefecture_icon;
    /**
     * Id from the launching intent, 0 if missing. It is sent with every list request and follow
     * toggle, and compared with hot topic ids to spot a tap on the current prefecture.
     */
    private int prefectureId;
    private String prefectureName = "";
    /**
     * Index of the last page asked for: 0 for the first load or a refresh. onLoadMore raises it,
     * and showLoadFailure lowers it again when a later page fails.
     */
    private int page;
    /**
     * Paging cursor sent with each request: the time of the last note received, or 0 to ask for
     * the newest posts.
     */
    private long nextEarlyTime = 0;

    //装载 头部热门话题的Adapter
    RecyclerView rdRecyclerView;
    /**
     * Rebuilt on every header fill from the hot topics converted to the community topic type.
     */
    CommunityHotTopicAdapter mHotAdapter;

    /**
     * Header texts for the prefecture title, subtitle, follow count and post count.
     */
    TextView tv_prefecture_title,tv_prefecture_sub,tv_attention_num,tv_post_num;

    View topLine;//顶部线条，有广告信息时显示
    /**
     * llAdMain wraps the four ad rows, each with a tag and a title TextView. llHotBar is the hot
     * topic title row, and ll_go_to_prefecture posts the community event set up in initEvent.
     */
    LinearLayout llAd1, llAd2, llAd3, llAd4,llAdMain,llHotBar,ll_go_to_prefecture;
    TextView tvAdTag1, tvAdTitle1, tvAdTag2, tvAdTitle2,
            tvAdTag3, tvAdTitle3, tvAdTag4, tvAdTitle4;

    //存储数据
    public static Map<Integer, GetPrefectureHomeInfo.UiBean> uiInfoBeanMap = new HashMap<>();
    /**
     * Hot topics by id, filled when the header view is built and read to attach topic details to
     * notes whose tid is above 0. Being static, it is shared by every instance of this screen.
     * Unlike uiInfoBeanMap, the user map declared just above, it is not cleared on a first-page
     * load, so entries are only added or replaced.
     */
    public static Map<Integer, GetPrefectureHomeInfo.InfoBean.HotTopicBean> topicBeanMap = new HashMap<>();
    public static long hostUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefecture_details);
        mContext = this;
        // Intent data must be read before initView, which writes prefectureName into the titles.
        // initEvent needs the views that initView found, and initData runs last because it starts
        // the first request that fills them.
        getIntentData();
        initView();
        initEvent();
        initData();
    }

    /**
     * Finds every view, sets up the list and its footers, and fills the titles from the intent.
     * Header widgets are looked up in headerView and the rest in the activity layout.
     */
    @Override
    protected void initView() {
        // On KitKat and later, the status bar is made translucent and tinted with the page
        // background color.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.page_background);
        }
        // Inflated with a null parent, so it is not attached yet. The adapter adds it as a list
        // header in setFirstPostData.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.prefecture_top_header, null);
        topLine = ButterKnife.findById(headerView, R.id.view_top_line);
        /************************************************************************顶部广告区域******************************************************************************/
        llAdMain = ButterKnife.findById(headerView, R.id.ll_top_ad);
        llAd1 = ButterKnife.findById(headerView, R.id.ll_ad1);
        tvAdTag1 = ButterKnife.findById(headerView, R.id.tv_ad_tag1);
        tvAdTitle1 = ButterKnife.findById(headerView, R.id.tv_ad_title1);

        llAd2 = ButterKnife.findById(headerView, R.id.ll_ad2);
        tvAdTag2 = ButterKnife.findById(headerView, R.id.tv_ad_tag2);
        tvAdTitle2 = ButterKnife.findById(headerView, R.id.tv_ad_title2);

        llAd3 = ButterKnife.findById(headerView, R.id.ll_ad3);
        tvAdTag3 = ButterKnife.findById(headerView, R.id.tv_ad_tag3);
        tvAdTitle3 = ButterKnife.findById(headerView, R.id.tv_ad_title3);

        llAd4 = ButterKnife.findById(headerView, R.id.ll_ad4);
        tvAdTag4 = ButterKnife.findById(headerView, R.id.tv_ad_tag4);
        tvAdTitle4 = ButterKnife.findById(headerView, R.id.tv_ad_title4);
        /*****************************************************************************广告区域End*****************************************************************************/

        /*************************************************************************顶部热门话题区域*****************************************************************************/
        llHotBar = ButterKnife.findById(headerView, R.id.ll_hot_bar);
        rdRecyclerView = ButterKnife.findById(headerView, R.id.recyclerView_hot);
        //顶部专区信息
        tv_prefecture_title = ButterKnife.findById(headerView, R.id.tv_prefecture_title);
        tv_prefecture_sub = ButterKnife.findById(headerView, R.id.tv_prefecture_sub);
        //关注数
        tv_attention_num = ButterKnife.findById(headerView, R.id.tv_attention_num);
        //帖子数
        tv_post_num = ButterKnife.findById(headerView, R.id.tv_post_num);
        btn_header_play = ButterKnife.findById(headerView,R.id.btn_header_play);
        tv_header_attention = ButterKnife.findById(headerView,R.id.tv_header_attention);
        roundiv_prefecture_icon = ButterKnife.findById(headerView,R.id.roundiv_prefecture_icon);
        ll_go_to_prefecture = ButterKnife.findById(headerView, R.id.ll_go_to_prefecture);

        // setAdapterWithProgress shows the progress view until the adapter receives data. The
        // error view set next is what showLoadFailure reveals when page 0 fails.
        mRecyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView_info);
        mRecyclerView.setAdapterWithProgress(mAdapter = new PrefectureHomeAdapter(mContext));
        mRecyclerView.setErrorView(R.layout.view_error);


        // The more footer calls onLoadMore on this activity when it is reached. The no-more footer
        // appears once a load adds no items, and the error footer appears after pauseMore.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);
        mAdapter.setError(R.layout.view_error_footer, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the footer error row retries the page that failed.
                mAdapter.resumeMore();
            }
        });
        // A single span makes the grid one column. The adapter's span lookup lets the header and
        // footers take the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        gridLayoutManager.setSpanSizeLookup(mAdapter.obtainGridSpanSizeLookUp(1));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // Zero spacing, so the decoration adds no gap between items.
        SpaceDecoration mItemDecoration = new SpaceDecoration(ScreenUtil.dip2px(mContext,0));
        mItemDecoration.setPaddingEdgeSide(true);//item是否包含头部
        mItemDecoration.setPaddingStart(true);//item是否包含尾部
        mItemDecoration.setPaddingHeaderFooter(false);//headview,footview是否包含分隔线
        mRecyclerView.addItemDecoration(mItemDecoration);


        title_name = (TextView) findViewById(R.id.title_name);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_go_to_publish_post = (RelativeLayout) findViewById(R.id.rl_go_to_publish_post);
        ll_mini_title = (LinearLayout) findViewById(R.id.ll_mini_title);
        iv_title_mini_icon = (RoundedImageView) findViewById(R.id.iv_title_mini_icon);
        tv_mini_title = (TextView) findViewById(R.id.tv_mini_title);
        btn_mini_play = (Button) findViewById(R.id.btn_mini_play);
        tv_mini_attention = (TextView) findViewById(R.id.tv_mini_attention);
        ll_top_info = (LinearLayout) findViewById(R.id.ll_top_info);


        // The titles get the intent's name right away, before any response arrives.
        title_name.setText(prefectureName);
        tv_prefecture_title.setText(prefectureName);

        tv_mini_title.setText(prefectureName);
        // Back in the title bar goes through ClosePage, like the system back key, so pending
        // requests are cancelled before the screen finishes.
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClosePage();
            }
        });

        // Opens the post editor for this prefecture, passing both its id and name.
        rl_go_to_publish_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.go2PublishPostActivity(mContext,prefectureId,prefectureName);
            }
        });

    }

    /**
     * Attaches the listeners that depend on views found in initView.
     */
    @Override
    protected void initEvent() {
        // Tapping the full-screen error view, which appears when page 0 fails, shows progress
        // again and restarts from page 0 with a cleared cursor.
        mRecyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.showProgress();
                onRefresh();
            }
        });

        // Each scroll re-checks how far the header's top has moved above the list's top. For
        // example, if the header top is at -500 px and 134 dp converts to fewer pixels than 500,
        // the plain title hides and the mini bar with icon, play and follow appears.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if(getHeaderScroll()<= ScreenUtil.dip2px(mContext,134)){//当scroll距离<=134dp时，隐藏mini bar
                    title_name.setVisibility(View.VISIBLE);
                    ll_mini_title.setVisibility(View.GONE);
                }else{
                    title_name.setVisibility(View.GONE);
                    ll_mini_title.setVisibility(View.VISIBLE);
                }

            }
        });

        // Posts a message built with 5 and an empty string on the main_community_message tag for
        // whatever subscribes to it. This screen itself stays open.
        ll_go_to_prefecture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusMessageManager(5, ""), "main_community_message");
            }
        });

    }

    private void getIntentData() {
        // A missing prefectureId becomes 0, and a missing prefectureName becomes null, replacing
        // the empty default the field was declared with.
        prefectureId = getIntent().getIntExtra("prefectureId", 0);
        prefectureName = getIntent().getStringExtra("prefectureName");
    }

    private void initData() {
        // Registered before the first load so the tagged UpdatePostRelationPage subscriber can
        // reload at any time while the screen lives.
        EventBus.getDefault().register(this);
        //首次进入时加载数据
        page = 0;
        LoadingData(page);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the event bus from delivering to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Runs when a String event is posted with the tag Update_Post_Relation_Page. The string itself
     * is not used.
     */
    @Subscriber(tag = "Update_Post_Relation_Page")
    public void UpdatePostRelationPage(String str) throws Exception {
        // Resets the page and the cursor so the newest posts come back and a later onLoadMore
        // continues from page 1.
        page = 0;
        nextEarlyTime = 0;
        LoadingData(page);
    }

    /**
     * Requests one page of the prefecture home data. The parameter shadows the field of the same
     * name, so the callbacks decide by the page value passed in when the request started, even if
     * the field has changed since. Without a login it opens the SMS login screen and sends
     * nothing.
     */
    private void LoadingData(final int page) {
        if (!UserManager.getInstance().isLogin) {//判断是否登录
            JumpUtil.goToSmsLoginActivity(mContext, null);
        } else {
            // The request is signed with an MD5 of the channel id, user id, current time in
            // seconds and user token, concatenated in that order. uid and ts are sent alongside
            // the signature, and the token itself is not passed.
            String uid = UserManager.getInstance().user.getId() + "";
            long ts = TimeUtils.getcurrentTimeSec();
            String utk = UserManager.getInstance().user.getToken();
            String sign = MD5Utils.getMd5(App.gameChannelId + uid + ts + utk);
            int ver = UserManager.getInstance().user.getFl();
            // The network call runs on the io scheduler and both callbacks run on the main thread,
            // where they touch views. The subscription is added to mCompositeSubscription so that
            // ClosePage can cancel it.
            addSubscrebe(RetrofitHelper.getGameListApi()
                    .getPrefectureHomeInfo(uid, ver, ts, sign, App.gameChannelId, 1,
                            SystemUtils.getIMEI(mContext), SystemUtils.getPhoneWidth(mContext),
                            SystemUtils.getPhoneHeight(mContext), prefectureId, nextEarlyTime, page).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<GetPrefectureHomeInfo>() {
                        @Override
                        public void call(GetPrefectureHomeInfo data) {
                            // Only result 1 fills the list and -3 forces a new login; any other
                            // result, or a null body, is shown as a failed load.
                            if (data != null && data.getResult() == 1) {
                                if (data.getNote() != null && data.getNote().size() > 0) {
                                    // The time of the last note becomes the cursor for the next
                                    // request. It is updated before the page branch; refreshes
                                    // reset it to 0 before asking for page 0.
                                    nextEarlyTime = data.getNote().get(data.getNote().size() - 1).getTime();
                                }
                                if (page > 0) {//加载完更多
                                    setLoadMorePostData(data);
                                } else {//首次加载。下来刷新
                                    setFirstPostData(data);
                                }
                            } else if (data != null && data.getResult() == -3) {//登录信息过期，重新登录
                                // ClosePage cancels every pending request before the login screen
                                // opens, so no other response lands on this closing screen.
                                ClosePage();
                                MyToast.showToast(mContext, "登录信息过期，请重新登录！");
                                JumpUtil.goToSmsLoginActivity(mContext, null);
                            } else {
                                showLoadFailure(page);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network or parsing errors end here and are handled like a bad result
                            // code, based on the requested page.
                            LOG.logW(TAG, "请求imageToken.error=" + throwable.toString());
                            showLoadFailure(page);
                        }
                    }));

        }
    }

    /**
     * A failed first load shows the error view; a failed later page is put back and shows the
     * error footer, whose tap asks for it again.
     */
    private void showLoadFailure(int failedPage) {
        // Example: when page 2 fails, the field drops back to 1, so the next onLoadMore asks for 2
        // again. With page 0 there is nothing to put back, and the whole list shows the error view
        // instead.
        if (failedPage > 0) {
            page--;
            mAdapter.pauseMore();
        } else {
            mRecyclerView.showError();
        }
    }


    /**
     * 设置首次访问时的Post列表数据
     *
     * @param data
     */
    private void setFirstPostData(final GetPrefectureHomeInfo data) {
        // Rebuilds the screen from a page-0 response: the header widgets, the list header and the
        // notes. LoadingData calls it only for a non-null body with result 1.
        if (data != null) {
            // User info from earlier loads is dropped, so notes are matched against users from
            // this response and later pages only.
            uiInfoBeanMap.clear();
            //顶部信息
            setHeadTopData(data);


            // The old header and notes are removed before new ones go in, so a refresh does not
            // stack a second header or keep stale posts.
            mAdapter.removeAllHeader();
            mAdapter.clear();

            //添加头部
            if (mAdapter.getHeaderCount() == 0 && data.getInfo() != null) {
                // The header's onCreateView runs when the list creates the header view, not at
                // this call. It reads the final data captured here, and every listener it sets
                // reads the same response.
                mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // At most four ad rows are shown. For example, six entries give adSize 4
                        // and show rows 1 to 4, while two entries give adSize 2, showing rows 1
                        // and 2 and hiding rows 3 and 4. Each case sets the visibility of all four
                        // rows, so rows left visible by a previous refresh are hidden again.
                        int adSize = 0;
                        //广告板块
                        if (data.getInfo().getList() != null && data.getInfo().getList().size() > 0) {//有广告信息
                            llAdMain.setVisibility(View.VISIBLE);
                            topLine.setVisibility(View.VISIBLE);
                            adSize = (data.getInfo().getList().size() > 4) ? 4 : data.getInfo().getList().size();//最大值是4
                            // Cases fill rows from list index 0 upward. adSize is 1 to 4 here
                            // because the list is non-empty and capped, so one case always
                            // matches.
                            switch (adSize) {
                                case 1:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.GONE);
                                    llAd3.setVisibility(View.GONE);
                                    llAd4.setVisibility(View.GONE);
                                    //跳转标签文字和标题
                                    tvAdTag1.setText(data.getInfo().getList().get(0).getTip());
                                    String color_1 = data.getInfo().getList().get(0).getColor();
                                    // The tag color is applied only when the entry has a non-empty
                                    // color. Otherwise the tag keeps whatever color it already
                                    // has.
                                    if (color_1 != null && color_1.length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(color_1));
                                    }
                                    tvAdTitle1.setText(data.getInfo().getList().get(0).getTitle());
                                    // Each row's listener checks the entry type at tap time. Type
                                    // 0 opens the entry's content as a URL in a portrait,
                                    // non-full-screen web view with the more button. Any other
                                    // type passes the content to the post details screen.
                                    llAd1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(0).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(0).getTitle();
                                                info.url = data.getInfo().getList().get(0).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(0).getContent());
                                            }
                                        }
                                    });
                                    break;
                                // Same row setup as case 1 for entry 0, with entry 1 filling the
                                // second row the same way.
                                case 2:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.VISIBLE);
                                    llAd3.setVisibility(View.GONE);
                                    llAd4.setVisibility(View.GONE);
                                    //跳转标签文字和标题
                                    tvAdTag1.setText(data.getInfo().getList().get(0).getTip());
                                    String color_2 = data.getInfo().getList().get(0).getColor();
                                    if (color_2 != null && color_2.length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(color_2));
                                    }
                                    tvAdTitle1.setText(data.getInfo().getList().get(0).getTitle());
                                    llAd1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(0).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(0).getTitle();
                                                info.url = data.getInfo().getList().get(0).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(0).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag2.setText(data.getInfo().getList().get(1).getTip());
                                    String color_3 = data.getInfo().getList().get(1).getColor();
                                    if (color_3 != null && color_3.length() > 0) {
                                        tvAdTag2.setTextColor(StringUtils.stringTo16ColorInt(color_3));
                                    }
                                    tvAdTitle2.setText(data.getInfo().getList().get(1).getTitle());
                                    llAd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(1).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(1).getTitle();
                                                info.url = data.getInfo().getList().get(1).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(1).getContent());
                                            }
                                        }
                                    });

                                    break;
                                // Entries 0 to 2 fill the first three rows, each with its own tag
                                // color check and type-based click target.
                                case 3:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.VISIBLE);
                                    llAd3.setVisibility(View.VISIBLE);
                                    llAd4.setVisibility(View.GONE);

                                    //跳转标签文字和标题
                                    tvAdTag1.setText(data.getInfo().getList().get(0).getTip());
                                    String color_4 = data.getInfo().getList().get(0).getColor();
                                    if (color_4 != null && color_4.length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(color_4));
                                    }
                                    tvAdTitle1.setText(data.getInfo().getList().get(0).getTitle());
                                    llAd1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(0).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(0).getTitle();
                                                info.url = data.getInfo().getList().get(0).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(0).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag2.setText(data.getInfo().getList().get(1).getTip());
                                    String color_5 = data.getInfo().getList().get(1).getColor();
                                    if (color_5 != null && color_5.length() > 0) {
                                        tvAdTag2.setTextColor(StringUtils.stringTo16ColorInt(color_5));
                                    }
                                    tvAdTitle2.setText(data.getInfo().getList().get(1).getTitle());
                                    llAd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(1).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(1).getTitle();
                                                info.url = data.getInfo().getList().get(1).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(1).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag3.setText(data.getInfo().getList().get(2).getTip());
                                    String color_6 = data.getInfo().getList().get(2).getColor();
                                    if (color_6 != null && color_6.length() > 0) {
                                        tvAdTag3.setTextColor(StringUtils.stringTo16ColorInt(color_6));
                                    }
                                    tvAdTitle3.setText(data.getInfo().getList().get(2).getTitle());
                                    llAd3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(2).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(2).getTitle();
                                                info.url = data.getInfo().getList().get(2).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(2).getContent());
                                            }
                                        }
                                    });

                                    break;
                                // All four rows are filled, entries 0 to 3, one row per entry in
                                // list order.
                                case 4:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.VISIBLE);
                                    llAd3.setVisibility(View.VISIBLE);
                                    llAd4.setVisibility(View.VISIBLE);

                                    //跳转标签文字和标题
                                    tvAdTag1.setText(data.getInfo().getList().get(0).getTip());
                                    String color_7 = data.getInfo().getList().get(0).getColor();
                                    if (color_7 != null && color_7.length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(color_7));
                                    }
                                    tvAdTitle1.setText(data.getInfo().getList().get(0).getTitle());
                                    llAd1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(0).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(0).getTitle();
                                                info.url = data.getInfo().getList().get(0).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(0).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag2.setText(data.getInfo().getList().get(1).getTip());
                                    String color_8 = data.getInfo().getList().get(1).getColor();
                                    if (color_8 != null && color_8.length() > 0) {
                                        tvAdTag2.setTextColor(StringUtils.stringTo16ColorInt(color_8));
                                    }
                                    tvAdTitle2.setText(data.getInfo().getList().get(1).getTitle());
                                    llAd2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(1).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(1).getTitle();
                                                info.url = data.getInfo().getList().get(1).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(1).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag3.setText(data.getInfo().getList().get(2).getTip());
                                    String color_9 = data.getInfo().getList().get(2).getColor();
                                    if (color_9 != null && color_9.length() > 0) {
                                        tvAdTag3.setTextColor(StringUtils.stringTo16ColorInt(color_9));
                                    }
                                    tvAdTitle3.setText(data.getInfo().getList().get(2).getTitle());
                                    llAd3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(2).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(2).getTitle();
                                                info.url = data.getInfo().getList().get(2).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(2).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag4.setText(data.getInfo().getList().get(3).getTip());
                                    String color_10 = data.getInfo().getList().get(3).getColor();
                                    if (color_10 != null && color_10.length() > 0) {
                                        tvAdTag4.setTextColor(StringUtils.stringTo16ColorInt(color_10));
                                    }
                                    tvAdTitle4.setText(data.getInfo().getList().get(3).getTitle());
                                    llAd4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getInfo().getList().get(3).getType() == 0) {//跳转打开到web
                                                WebViewInfo info = new WebViewInfo();
                                                info.title = data.getInfo().getList().get(3).getTitle();
                                                info.url = data.getInfo().getList().get(3).getContent();
                                                info.isShowMoreBtn = true;
                                                info.isFullScreen = false;
                                                info.isLandscape = false;
                                                JumpUtil.go2WebViewActivity(mContext, info, true);

                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext,data.getInfo().getList().get(3).getContent());
                                            }
                                        }
                                    });
                                    break;
                            }
                        } else {//没有广告信息
                            // Without ads, the whole ad area is hidden, including any rows shown
                            // by an earlier refresh.
                            llAdMain.setVisibility(View.GONE);
                        }

                        //设置热门话题
                        if (data.getInfo().getHotTopic() != null && data.getInfo().getHotTopic().size() > 0) {
                            // Hot topics are shown as a horizontal strip. Each entry is copied
                            // field by field into the community topic type the shared adapter
                            // expects, and also stored in topicBeanMap by id for the note
                            // enrichment below.
                            llHotBar.setVisibility(View.VISIBLE);
                            rdRecyclerView.setVisibility(View.VISIBLE);
                            List<GetCommunityHomeInfo.TopicBean> topicList = new ArrayList<>();
                            for (GetPrefectureHomeInfo.InfoBean.HotTopicBean hotTopicBean : data.getInfo().getHotTopic()) {
                                GetCommunityHomeInfo.TopicBean topicBean = new GetCommunityHomeInfo.TopicBean();
                                topicBean.setSub(hotTopicBean.getSub());
                                topicBean.setUrl(hotTopicBean.getUrl());
                                topicBean.setScreen(hotTopicBean.getScreen());
                                topicBean.setNum(hotTopicBean.getNum());
                                topicBean.setName(hotTopicBean.getName());
                                topicBean.setId(hotTopicBean.getId());
                                topicBean.setIcon(hotTopicBean.getIcon());
                                topicBean.setGId(hotTopicBean.getGId());
                                topicBean.setAtNum(hotTopicBean.getAtNum());
                                topicBean.setAt(hotTopicBean.getAt());

                                topicList.add(topicBean);
                                // A repeated id replaces the earlier entry in the map, while the
                                // strip still lists both copies.
                                topicBeanMap.put(hotTopicBean.getId(), hotTopicBean);

                            }
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                            //设置适配器方向--水平。默认为垂直
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            rdRecyclerView.setLayoutManager(linearLayoutManager);

                            mHotAdapter = new CommunityHotTopicAdapter(mContext, topicList);
                            mHotAdapter.setOnItemClickListener(new CommunityHotTopicAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Tapping the topic whose id equals this prefecture's id only
                                    // shows a toast. Any other topic closes this screen and opens
                                    // a new one for that topic's id and name, read from the
                                    // response at the tapped position.
                                    if(prefectureId==data.getInfo().getHotTopic().get(position).getId()){
                                        MyToast.showToast(mContext,"我的专区就在眼前呀");
                                    }else {
                                        ClosePage();
                                        JumpUtil.go2PrefectureDetailsActivity(mContext,data.getInfo().getHotTopic().get(position).getId(),data.getInfo().getHotTopic().get(position).getName());
                                    }
                                }
                            });
                            rdRecyclerView.setAdapter(mHotAdapter);
                        } else {//没有热门话题信息
                            // Both the hot topic title row and the strip are hidden when the
                            // response has no hot topics.
                            llHotBar.setVisibility(View.GONE);
                            rdRecyclerView.setVisibility(View.GONE);
                        }
                        // The same inflated view is returned each time, already filled above.
                        return headerView;
                    }

                    @Override
                    public void onBindView(View headerView) {
                    }
                });

            }

            //遍历ui节点集合，存储到本地
            if (data.getUi() != null) {
                // A later entry with the same uid overwrites an earlier one.
                for (GetPrefectureHomeInfo.UiBean uiBean : data.getUi()) {
                    uiInfoBeanMap.put(uiBean.getId(), uiBean);
                }
            }
            // Each note is filled from the maps before being added, so the adapter receives
            // avatar, nick and topic already set. Enrichment runs only when this response has a
            // non-empty ui list; otherwise notes are added as received.
            if (data.getNote() != null && data.getNote().size() > 0) {
                for (int i = 0, length = data.getNote().size(); i < length; i++) {
                    if (data.getUi() != null && data.getUi().size() > 0) {
                        // Looks up the note's uid in the map, which after the clear above holds
                        // only users from this response.
                        GetPrefectureHomeInfo.UiBean uiBean = uiInfoBeanMap.get(data.getNote().get(i).getUid());
                        if (uiBean != null) {
                            // Fields are replaced only with meaningful values: a non-empty avatar,
                            // a non-empty nick, and sex above 0. Anything else keeps the note's
                            // own value.
                            if (uiBean.getAvatar() != null && uiBean.getAvatar().length() > 0) {
                                data.getNote().get(i).setAvatar(uiBean.getAvatar());
                            }
                            if (uiBean.getNick() != null && uiBean.getNick().length() > 0) {
                                data.getNote().get(i).setNick(uiBean.getNick());
                            }
                            if (uiBean.getSex() > 0) {
                                data.getNote().get(i).setSex(uiBean.getSex());
                            }
                        }
                        //填充 话题名称到Note数据中
                        int tid = data.getNote().get(i).getTid();
                        // A tid of 0 or below skips the topic lookup. Otherwise the topic must
                        // already be in topicBeanMap, and a missing one leaves the note without
                        // topic details.
                        if (tid > 0) {
                            GetPrefectureHomeInfo.InfoBean.HotTopicBean topicBean = topicBeanMap.get(tid);
                            if (topicBean != null) {
                                GetPrefectureHomeInfo.NoteBean.SimpletopicBean simpletopicBean = new GetPrefectureHomeInfo.NoteBean.SimpletopicBean();
                                simpletopicBean.setAt(topicBean.getAt());
                                simpletopicBean.setAtNum(topicBean.getAtNum());
                                simpletopicBean.setGId(topicBean.getGId());
                                simpletopicBean.setIcon(topicBean.getIcon());
                                simpletopicBean.setName(topicBean.getName());
                                simpletopicBean.setUrl(topicBean.getUrl());
                                simpletopicBean.setId(topicBean.getId());
                                simpletopicBean.setScreen(topicBean.getScreen());
                                simpletopicBean.setSub(topicBean.getSub());
                                simpletopicBean.setNum(topicBean.getNum());

                                data.getNote().get(i).setSimpletopic(simpletopicBean);
                            }
                        }
                    }
                }
                // Notes are added in response order, the same order whose last note supplied the
                // next cursor.
                mAdapter.addAll(data.getNote());
            }

        } else {
            // A null array adds zero items to the adapter.
            mAdapter.addAll((GetPrefectureHomeInfo.NoteBean[]) null);
        }
        // Jumps back to the top so a refresh shows the new header rather than the old scroll
        // position.
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 设置加载更多时的Post列表数据
     * @param data
     */
    private void setLoadMorePostData(GetPrefectureHomeInfo data) {
        // Uses the same enrichment as the first load, but leaves the header alone and does not
        // clear the user map, so users from earlier pages still match.
        if (data != null) {
            //遍历ui节点集合，存储到本地
            if (data.getUi() != null) {
                for (GetPrefectureHomeInfo.UiBean uiBean : data.getUi()) {
                    uiInfoBeanMap.put(uiBean.getId(), uiBean);
                }
            }
            if (data.getNote() != null && data.getNote().size() > 0) {
                for (int i = 0, length = data.getNote().size(); i < length; i++) {
                    if (data.getUi() != null && data.getUi().size() > 0) {
                        GetPrefectureHomeInfo.UiBean uiBean = uiInfoBeanMap.get(data.getNote().get(i).getUid());
                        if (uiBean != null) {
                            if (uiBean.getAvatar() != null && uiBean.getAvatar().length() > 0) {
                                data.getNote().get(i).setAvatar(uiBean.getAvatar());
                            }
                            if (uiBean.getNick() != null && uiBean.getNick().length() > 0) {
                                data.getNote().get(i).setNick(uiBean.getNick());
                            }
                            if (uiBean.getSex() > 0) {
                                data.getNote().get(i).setSex(uiBean.getSex());
                            }
                        }

                        //填充 话题名称到Note数据中
                        int tid = data.getNote().get(i).getTid();
                        if (tid > 0) {
                            GetPrefectureHomeInfo.InfoBean.HotTopicBean topicBean = topicBeanMap.get(tid);
                            if (topicBean != null) {
                                GetPrefectureHomeInfo.NoteBean.SimpletopicBean simpletopicBean = new GetPrefectureHomeInfo.NoteBean.SimpletopicBean();
                                simpletopicBean.setAt(topicBean.getAt());
                                simpletopicBean.setAtNum(topicBean.getAtNum());
                                simpletopicBean.setGId(topicBean.getGId());
                                simpletopicBean.setIcon(topicBean.getIcon());
                                simpletopicBean.setName(topicBean.getName());
                                simpletopicBean.setUrl(topicBean.getUrl());
                                simpletopicBean.setId(topicBean.getId());
                                simpletopicBean.setScreen(topicBean.getScreen());
                                simpletopicBean.setSub(topicBean.getSub());
                                simpletopicBean.setNum(topicBean.getNum());
                                data.getNote().get(i).setSimpletopic(simpletopicBean);
                            }
                        }

                    }
                }
                mAdapter.addAll(data.getNote());
            } else {
                // An empty or missing note list adds a null array, which gives the adapter zero
                // new items. The adapter treats that as the end of the data and shows the no-more
                // footer set in initView.
                mAdapter.addAll((GetPrefectureHomeInfo.NoteBean[]) null);
            }
        } else {
            mAdapter.addAll((GetPrefectureHomeInfo.NoteBean[]) null);
        }
    }


    /**
     * 填充顶部 专区信息
     *
     * @param data
     */
    private void setHeadTopData(final GetPrefectureHomeInfo data) {
        // The same icon loads into both the mini bar and the header. Precondition: the response
        // must carry info, because info is read here without a null check.
        ImageLoader.load(mContext, data.getInfo().getIcon(), iv_title_mini_icon);
        ImageLoader.load(mContext, data.getInfo().getIcon(), roundiv_prefecture_icon);

        // Follow state and listeners are set only when info has an id above 0. Otherwise both
        // follow buttons keep whatever look and listeners they already had.
        if(data.getInfo().getId() > 0){//关注按钮
            if(data.getInfo().getAt() == 1){//已关注
                setBtnStateisAttentionTopic(true);
            }else{
                setBtnStateisAttentionTopic(false);
            }

            tv_mini_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both follow buttons send the intent's prefectureId, not the id from info.
                    attentionPrefectureOrCancel(prefectureId);
                }
            });
            tv_header_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attentionPrefectureOrCancel(prefectureId);
                }
            });
        }


        // The play buttons appear only when info has a non-empty gId. They open info's URL in a
        // web view titled with info's name, in landscape when screen is 1 and portrait otherwise.
        if(data.getInfo().getGId()!=null && data.getInfo().getGId().length()>0){//玩
            btn_mini_play.setVisibility(View.VISIBLE);
            btn_header_play.setVisibility(View.VISIBLE);
            btn_mini_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewInfo info = new WebViewInfo();
                    info.title = data.getInfo().getName();
                    info.url = data.getInfo().getUrl();
                    info.isShowMoreBtn = true;
                    info.isFullScreen = false;
                    info.isLandscape = data.getInfo().getScreen()==1 ? true : false;
                    JumpUtil.go2WebViewActivity(mContext, info, true);
                }
            });
            btn_header_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewInfo info = new WebViewInfo();
                    info.title = data.getInfo().getName();
                    info.url = data.getInfo().getUrl();
                    info.isShowMoreBtn = true;
                    info.isFullScreen = false;
                    info.isLandscape = data.getInfo().getScreen()==1 ? true : false;
                    JumpUtil.go2WebViewActivity(mContext, info, true);
                }
            });
        }else{
            btn_mini_play.setVisibility(View.GONE);
            btn_header_play.setVisibility(View.GONE);
        }

        tv_prefecture_sub.setText(data.getInfo().getSub());
        tv_attention_num.setText(NumberCovertUtil.ConvertToStringNum(data.getInfo().getAtNum()));
        tv_post_num.setText(NumberCovertUtil.ConvertToStringNum(data.getInfo().getNum()));

    }

    /**
     * Toggles following for the given id. Login is checked first, as in LoadingData, and the
     * request uses the same signature scheme.
     */
    private void attentionPrefectureOrCancel(int topicId){
        if (!UserManager.getInstance().isLogin) {//判断是否登录
            JumpUtil.goToSmsLoginActivity(mContext, null);
        } else {
            // The choice is read from the current button state: already following sends 0, not
            // following sends 1. For example, isAttentionTopic true gives chose 0.
            int chose = isAttentionTopic?0:1;
            String uid = UserManager.getInstance().user.getId() + "";
            long ts = TimeUtils.getcurrentTimeSec();
            String utk = UserManager.getInstance().user.getToken();
            String sign = MD5Utils.getMd5(App.gameChannelId + uid + ts + utk);
            int ver = UserManager.getInstance().user.getFl();
            addSubscrebe(RetrofitHelper.getGameListApi()
                    .attentionTopicOrCancel(uid, ver, ts, sign, App.gameChannelId, 1,
                            SystemUtils.getIMEI(mContext), SystemUtils.getPhoneWidth(mContext),
                            SystemUtils.getPhoneHeight(mContext), topicId, chose).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<DefaultResult>() {
                        @Override
                        public void call(DefaultResult data) {
                            // Only result 1 flips the buttons, after showing the server's message,
                            // and the local state is inverted rather than read from the response.
                            // Any result other than 1 or -3 is ignored, with no toast and no
                            // change.
                            if (data != null && data.getResult() == 1) {
                                MyToast.showToast(mContext,data.getMsg());
                                if(isAttentionTopic){
                                    setBtnStateisAttentionTopic(false);
                                }else{
                                    setBtnStateisAttentionTopic(true);
                                }

                            } else if (data != null && data.getResult() == -3) {//登录信息过期，重新登录
                                ClosePage();
                                MyToast.showToast(mContext, "登录信息过期，请重新登录！");
                                JumpUtil.goToSmsLoginActivity(mContext, null);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Failures are only logged. The buttons keep their state, so the user
                            // can tap again.
                            LOG.logW(TAG, "请求attentionPrefectureOrCancel.error=" + throwable.toString());
                        }
                    }));

        }
    }



    /**
     * Current follow state, changed only by setBtnStateisAttentionTopic, which keeps it in step
     * with what both follow buttons show.
     */
    private boolean isAttentionTopic = false;
    /**
     * Sets the flag and styles both follow buttons identically: true shows the followed look,
     * false shows the follow prompt.
     */
    private void setBtnStateisAttentionTopic(boolean ToAttention) {
        if (ToAttention) {//要展示的结果是关注
            isAttentionTopic = true;
            tv_header_attention.setBackgroundResource(R.drawable.circle_main_color_content_gary_frame_bg);
            tv_header_attention.setTextColor(getResources().getColor(R.color.has_attention_text));
            tv_mini_attention.setBackgroundResource(R.drawable.circle_main_color_content_gary_frame_bg);
            tv_mini_attention.setTextColor(getResources().getColor(R.color.has_attention_text));
            tv_header_attention.setText("已关注");
            tv_mini_attention.setText("已关注");
        } else {//要展示的结果是未关注
            isAttentionTopic = false;
            tv_header_attention.setBackgroundResource(R.drawable.circle_fillet_white_gary_frame_bg);
            tv_header_attention.setTextColor(getResources().getColor(R.color.no_attention_text));
            tv_mini_attention.setBackgroundResource(R.drawable.circle_fillet_white_gary_frame_bg);
            tv_mini_attention.setTextColor(getResources().getColor(R.color.no_attention_text));
            tv_header_attention.setText("+ 关注");
            tv_mini_attention.setText("+ 关注");
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Cancels every tracked request before finishing, so no callback reaches the views of a
     * finishing screen. Once unsubscribed, an RxJava CompositeSubscription also cancels anything
     * added to it later.
     */
    private void ClosePage() {
        unSubscribe();
        PrefectureDetailsActivity.this.finish();
    }


    /**
     * The system back key closes through ClosePage as well.
     */
    @Override
    public void onBackPressedSupport() {
        ClosePage();
    }

    /**
     * 取消网络请求
     */
    protected void unSubscribe() {
        // The composite is still null if no request has been made yet.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * 添加网络请求
     */
    protected void addSubscrebe(Subscription subscription) {
        // Lazily created on the first request.
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before loading. A failure lowers it again in showLoadFailure.
        page++;
        LoadingData(page);
    }

    /**
     * Resets to page 0 and clears the cursor so the response rebuilds the header and list from
     * the newest posts.
     */
    public void onRefresh() {
        page = 0;
        nextEarlyTime = 0;
        LoadingData(page);//加载
    }


    /**
     * 获取头部滚动的距离
     *
     * @return 头部滚动距离的绝对值，没有头部时为0
     */
    private int getHeaderScroll() {
        // The header's top turns negative as it scrolls up, so the absolute value is the distance
        // scrolled. For example, a top of -300 px gives 300.
        return headerView == null ? 0 : Math.abs(headerView.getTop());
    }

}
