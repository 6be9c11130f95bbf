/*
 * Renders the home recommendation screen. It shows a pull-to-refresh, load-more list of game
 * entries whose header holds a cycling banner with indicator dots, a blurred backdrop, a search
 * field and four shortcut tiles. The presenter drives the view through the contract methods,
 * pushing first pages, further pages, failures and update offers. Refresh, retry and load-more
 * gestures go back to that presenter. The header is inflated once in init and attached to the
 * adapter later, and the banner's page listener shares the dot array, the image-URL list and the
 * blur ratio with the header-building code. setPresenter must be called before any refresh or
 * load-more reaches the view.
 */
package com.dh.flash.game.ui.view;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.dh.flash.game.R;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.component.SimpleCycleViewPager;
import com.dh.flash.game.component.downLoadApkComponent.MyVersionDownloadManager;
import com.dh.flash.game.model.bean.AppUpdateInfo;
import com.dh.flash.game.model.bean.HomeGameRes;
import com.dh.flash.game.model.bean.HomeRecordOrRecommendInfo;
import com.dh.flash.game.model.bean.KDHomePageBanner;
import com.dh.flash.game.model.bean.VideoRes;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.model.db.RealmHelper;
import com.dh.flash.game.presenter.contract.RecommendContract;
import com.dh.flash.game.ui.adapter.RecommendAdapter;
import com.dh.flash.game.ui.effect.ScaleInTransformer;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.FastBlurUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.ScreenUtil;
import com.dh.flash.game.utils.SystemUtils;
import com.dh.flash.game.utils.TimeUtils;
import com.google.common.base.Preconditions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The same instance serves as the refresh listener, the load-more listener and the contract view,
 * so list gestures and presenter callbacks all meet here.
 */
public class RecommendView extends RootView implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RecommendContract.View, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * The Tag.
     */
    private static String TAG = "RecommendView";

    /**
     * This is the only field ButterKnife binds. The other view fields are looked up by hand from
     * the separately inflated header, which is not part of this view's layout until the adapter
     * creates its header row.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    /**
     * The My record ll.
     */
    LinearLayout myRecordLL;
    /**
     * The Iv record more.
     */
    RelativeLayout ivRecordMore;

    /**
     * The Iv viewpager.
     */
    SimpleCycleViewPager mViewPager;
    /**
     * The Banner bg.
     */
    ImageView bannerBg;
    /**
     * The Guide group.
     */
    ViewGroup mGroup;
    /**
     * The Header view.
     */
    View headerView;
    /**
     * The M adapter.
     */
    RecommendAdapter mAdapter;
    /**
     * The Image views.
     */
    private ImageView[] mImageViews = null;// 保存“点”的数组
    /**
     * The Image view.
     */
    private ImageView mImageView = null;
    /**
     * The Listviews.
     */
    private List<RoundedImageView> listviews; // 定义页卡内容的对象
    /**
     * The M image view cache list.
     */
    private ArrayList<RoundedImageView> mImageViewCacheList;// 缓存池
    /**
     * The banner image urls.
     */
    private List<String> bannerUrlList;
    /**
     * The Scale ratio.
     */
    private int scaleRatio = 15;
    /**
     * The M scale.
     */
    private float mScale;
    /**
     * The Record and recommend relative layout list.
     */
    private RelativeLayout[] recordAndRecommendRelativeLayoutList;
    /**
     * The record and recommend list.
     */
    private List<HomeRecordOrRecommendInfo> homeRecordOrRecommendInfoList = new ArrayList<>();
    /**
     * Set only through setPresenter, and onRefresh and onLoadMore use it without a null check.
     */
    private RecommendContract.Presenter mPresenter;
    private int currentPosition;
    /**
     * Search text view
     */
    TextView etSearchKey;
    private HomeGameRes homeGameRes;
    private DownloadManager mDownloadManager;
    /**
     * Zero means no earlier download is known, and downLoadNewVersion overwrites it with the id
     * stored in Realm before testing it.
     */
    private long downloadId = 0;

    /**
     * Instantiates a new Recommend view.
     *
     * @param context the context
     */
    public RecommendView(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new Recommend view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order matters. mContext must be set before inflating, and binding must happen before
     * initView, because initView configures the bound recycler view and registers the error view's
     * listener.
     */
    private void init() {
        mContext = getContext();
        mScale = mContext.getResources().getDisplayMetrics().density;
        // Inflating with this view as root attaches the layout, so the ButterKnife.bind call that
        // follows can find the recycler view.
        inflate(mContext, R.layout.fragment_recommend_view, this);
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
        mActive = true;
        mImageViewCacheList = new ArrayList<>();
    }

    private void initView() {
        // The header is inflated without a parent, so it appears only once an adapter header's
        // onCreateView returns it.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.recommend_header, null);
        mViewPager = ButterKnife.findById(headerView, R.id.iv_viewpager);
        ivRecordMore = ButterKnife.findById(headerView, R.id.my_record_iv_more);
        myRecordLL = ButterKnife.findById(headerView, R.id.my_record_ll);
        etSearchKey = ButterKnife.findById(headerView, R.id.etSearchKey);
        bannerBg = ButterKnife.findById(headerView, R.id.banner_bg);
        // There are exactly four tile slots, indices 0 to 3, and showLocalLittleGame may hide
        // slots 0 and 3 depending on the channel.
        recordAndRecommendRelativeLayoutList = new RelativeLayout[4];
        recordAndRecommendRelativeLayoutList[0] = ButterKnife.findById(headerView, R.id.my_record_rl1);
        recordAndRecommendRelativeLayoutList[1] = ButterKnife.findById(headerView, R.id.my_record_rl2);
        recordAndRecommendRelativeLayoutList[2] = ButterKnife.findById(headerView, R.id.my_record_rl3);
        recordAndRecommendRelativeLayoutList[3] = ButterKnife.findById(headerView, R.id.my_record_rl4);
        // The first tile opens a fixed page in the web-view activity with a hard-coded title,
        // while the other three tiles jump straight to native screens.
        recordAndRecommendRelativeLayoutList[0].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewInfo info = new WebViewInfo();
                info.title = "动漫";
                info.url = "http://app.portal.example/h5/TXMH/sort/?n=0000";
                JumpUtil.go2WebViewActivity(mContext, info, false);
            }
        });

        recordAndRecommendRelativeLayoutList[1].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.Go2FindMovieActivity(mContext);
            }
        });
        recordAndRecommendRelativeLayoutList[2].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.Go2CaptureActivity(mContext);
            }
        });
        recordAndRecommendRelativeLayoutList[3].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.Go2MovieActivity(mContext);
            }
        });
        mGroup = ButterKnife.findById(headerView, R.id.circles);
        Context context = getContext();
        mAdapter = new RecommendAdapter(context);
        // The progress view stays up until data arrives, which is why the error view's retry shows
        // progress again before refreshing.
        mRecyclerView.setAdapterWithProgress(mAdapter);
        //Set error view
        mRecyclerView.setErrorView(R.layout.view_error);
        //Set more view
        mAdapter.setMore(R.layout.view_more, this);
        //Set no more view
        mAdapter.setNoMore(R.layout.view_nomore);
        // A one-column grid behaves as a list, and the adapter's span lookup lets header and
        // footer rows take that full column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        gridLayoutManager.setSpanSizeLookup(mAdapter.obtainGridSpanSizeLookUp(1));
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // The spacing is zero dp, so items sit flush, and the flags apply the decoration to the
        // edges and start side but not to headers or footers.
        SpaceDecoration dividerItemDecoration = new SpaceDecoration(ScreenUtil.dip2px(context, 0.0F));
        dividerItemDecoration.setPaddingEdgeSide(true);
        dividerItemDecoration.setPaddingStart(true);
        dividerItemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Init event.
     */
    protected void initEvent() {
        ivRecordMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.go2MyGameRecordActivity(mContext);
            }
        });

        // A pull-to-refresh calls onRefresh on this view, which forwards to the presenter.
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // Tapping the error view brings back the progress indicator and then requests a fresh
        // first page, following the same path as a pull-to-refresh.
        mRecyclerView.getErrorView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.showProgress();
                onRefresh();
            }
        });
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void setPresenter(RecommendContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on a null presenter, so a missing
        // presenter fails here rather than at the first refresh.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {
        EventUtil.showToast(mContext, errorMsg);
    }


    /**
     * Show local little game.
     *
     * @param homePageBanner the home page banner
     * @param list           the list
     */
    @Override
    public void showLocalLittleGame(KDHomePageBanner homePageBanner, List<HomeGameRes.ListBean> list) {
        // The channel string chooses between two layouts: one channel hides the record row, and
        // every other channel keeps it visible. The channel must not be null, because equals is
        // called on it.
        if (SystemUtils.getAppPublicChannel(mContext).equals("leshi")) {
            if (homePageBanner != null) {
                myRecordLL.setVisibility(View.GONE);
                // Clearing before addAll replaces the first page instead of appending to it, so a
                // null or empty list leaves the list empty.
                mAdapter.clear();
                if (list != null && list.size() > 0) {
                    mAdapter.addAll(list);
                }
                // The header is added only once per adapter, so later calls keep the header built
                // from the first banner.
                if (mAdapter.getHeaderCount() == 0) {
                    mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            // Runs when the adapter creates the header row. With no activities, it
                            // returns the header with the dots and pager left as they were.
                            if (homePageBanner.getActivities() != null && homePageBanner.getActivities().size() > 0) {
                                final int size = homePageBanner.getActivities().size();
                                // Old dots are removed and the array is rebuilt with one dot per
                                // activity, so the page listener's index range matches the banner
                                // count.
                                mGroup.removeAllViews();
                                mImageViews = new ImageView[size];
                                bannerUrlList = new ArrayList<>();
                                List<HomeGameRes.AdBean> ads = new ArrayList<>();
                                List<KDHomePageBanner.ActivitiesBean> activities = new ArrayList<>();
                                // 将点点加入到ViewGroup中
                                for (int i = 0; i < size; i++) {
                                    // Entry i of bannerUrlList, dot i and ad i describe the same
                                    // activity, and the page listener reads the URL list by dot
                                    // index to blur that banner.
                                    bannerUrlList.add(homePageBanner.getActivities().get(i).getImageurl());
                                    HomeGameRes.AdBean adBean = new HomeGameRes.AdBean();
                                    adBean.setId("");
                                    adBean.setUrl(homePageBanner.getActivities().get(i).getLink());
                                    adBean.setAdImg(homePageBanner.getActivities().get(i).getImageurl());
                                    ads.add(adBean);
                                    mImageView = new ImageView(mContext);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageViews[i] = mImageView;
                                    if (i == 0) {
                                        //默认选中第一张图片
                                        mImageViews[i].setBackgroundResource(R.mipmap.banner_point_focus);
                                    } else {
                                        mImageViews[i].setBackgroundResource(R.mipmap.banner_point_normal);
                                    }
                                    mGroup.addView(mImageViews[i]);
                                }
                                // This listener keeps the dots and the blurred backdrop in step
                                // with the selected page.
                                mViewPager.addOnPageChangeListener(new GuidePageChangeListener());
                                mViewPager.setPageMargin(40);
                                mViewPager.setOffscreenPageLimit(3);
                                mViewPager.setDatasource(ads);
                                mViewPager.setPageTransformer(true, new ScaleInTransformer());
                            }
                            return headerView;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });
                }
            }
            mAdapter.addAll((List<HomeGameRes.ListBean>) null);
            // Scrolling to position 0 brings the header back into view after the list is replaced.
            mRecyclerView.scrollToPosition(0);
        } else {
            if (homePageBanner != null) {
                myRecordLL.setVisibility(View.VISIBLE);
                // Tiles 0 and 3 are hidden only for this channel, and nothing in this method makes
                // them visible again.
                if (SystemUtils.getAppPublicChannel(mContext).equals("qihu360")) {
                    recordAndRecommendRelativeLayoutList[0].setVisibility(View.GONE);
                    recordAndRecommendRelativeLayoutList[3].setVisibility(View.GONE);
                }
                mAdapter.clear();
                if (list != null && list.size() > 0) {
                    mAdapter.addAll(list);
                }
                if (mAdapter.getHeaderCount() == 0) {
                    // The header is built the same way as in the other branch. The two branches
                    // differ only in the visibility of the record row and tiles.
                    mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            if (homePageBanner.getActivities() != null && homePageBanner.getActivities().size() > 0) {
                                final int size = homePageBanner.getActivities().size();
                                mGroup.removeAllViews();
                                mImageViews = new ImageView[size];
                                bannerUrlList = new ArrayList<>();
                                List<HomeGameRes.AdBean> ads = new ArrayList<>();
                                List<KDHomePageBanner.ActivitiesBean> activities = new ArrayList<>();
                                // 将点点加入到ViewGroup中
                                for (int i = 0; i < size; i++) {
                                    bannerUrlList.add(homePageBanner.getActivities().get(i).getImageurl());
                                    HomeGameRes.AdBean adBean = new HomeGameRes.AdBean();
                                    adBean.setId("");
                                    adBean.setUrl(homePageBanner.getActivities().get(i).getLink());
                                    adBean.setAdImg(homePageBanner.getActivities().get(i).getImageurl());
                                    ads.add(adBean);
                                    mImageView = new ImageView(mContext);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageViews[i] = mImageView;
                                    if (i == 0) {
                                        //默认选中第一张图片
                                        mImageViews[i].setBackgroundResource(R.mipmap.banner_point_focus);
                                    } else {
                                        mImageViews[i].setBackgroundResource(R.mipmap.banner_point_normal);
                                    }
                                    mGroup.addView(mImageViews[i]);
                                }
                                mViewPager.addOnPageChangeListener(new GuidePageChangeListener());
                                mViewPager.setPageMargin(40);
                                mViewPager.setOffscreenPageLimit(3);
                                mViewPager.setDatasource(ads);
                                mViewPager.setPageTransformer(true, new ScaleInTransformer());
                            }
                            return headerView;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });
                }
            }
            // Scrolls back to the top here as well, even when homePageBanner is null and the list
            // is left untouched.
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showContent(HomeGameRes homeGames) {

    }

    /**
     * Show movie content.
     *
     * @param modelList  the model list
     * @param homeBanner the home banner
     */
    @Override
    public void showMovieContent(VideoRes modelList, KDHomePageBanner homeBanner) {

    }

    /**
     * Rebuilds the record list from scratch, keeping the first entry for each gid in input order.
     * Example: gids a, b, a, c give a, b, c. A null input leaves the stored list as it was.
     */
    private void duplicateRemoval(List<HomeRecordOrRecommendInfo> recode) {
        if (recode != null) {
            homeRecordOrRecommendInfoList = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            int size = recode.size();
            for (int i = 0; i < size; i++) {
                // The size check runs before each addition, so collecting stops once six distinct
                // entries are held.
                if(homeRecordOrRecommendInfoList.size()>5){
                    break;
                }
                String gid = recode.get(i).getGid();
                if (!map.containsKey(gid)) {
                    homeRecordOrRecommendInfoList.add(recode.get(i));
                    map.put(gid, "");
                }
            }
            setRecordAndRecommendContent(homeRecordOrRecommendInfoList);
        }
    }

    private void setRecordAndRecommendContent(List<HomeRecordOrRecommendInfo> list) {
    }

    @Override
    public void stopRefreshAndLoadingMore() {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(false);
        }
    }

    @Override
    public void setRecordRecommend(HomeRecordOrRecommendInfo recode) {
        List<HomeRecordOrRecommendInfo> list = new ArrayList<>();
        if (homeRecordOrRecommendInfoList != null) {
            Map<String, Object> map = new HashMap<>();
            // The more button becomes visible as soon as any record arrives.
            ivRecordMore.setVisibility(View.VISIBLE);
            homeRecordOrRecommendInfoList.add(0, recode);
            int size = homeRecordOrRecommendInfoList.size();
            for (int i = 0; i < size; i++) {
                if(list.size()>5){
                    break;
                }
                String gid = homeRecordOrRecommendInfoList.get(i).getGid();
                if (!map.containsKey(gid)) {
                    list.add(homeRecordOrRecommendInfoList.get(i));
                    map.put(gid, "");
                }
            }
            setRecordAndRecommendContent(list);
        }
    }

    @Override
    public void downLoadNewVersion(AppUpdateInfo appUpdateInfo) {
        // Example: if getcurrentTimeSec returns 12345, the file is sdw12345.apk, so offers made in
        // different seconds get different names.
        String DOWNLOAD_FILE_NAME = "sdw" + TimeUtils.getcurrentTimeSec() + ".apk";
        final String url = appUpdateInfo.getUrl();
        final String info = appUpdateInfo.getInfo();
        mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = RealmHelper.getInstance().getDownLoadInfoId();
        // With a stored id, the prompt appears only when that download is not in progress, and an
        // active download just logs. With id 0, the prompt appears straight away.
        if (downloadId != 0) {
            if (MyVersionDownloadManager.IsLoadingNow(mDownloadManager, downloadId)) {
                LOG.logI(TAG, "APK is loading now!");
            } else {
                LOG.logI(TAG, "Start loading APK!");
                showUpdateApp(url, DOWNLOAD_FILE_NAME, info);
            }
        } else {
            showUpdateApp(url, DOWNLOAD_FILE_NAME, info);
        }
    }

    /**
     * The download starts only from the positive button, and the negative button passes a null
     * listener, so it just closes the dialog.
     */
    private void showUpdateApp(final String apkUrl, final String DOWNLOAD_FILE_NAME, String info) {
        new AlertDialog.Builder(mContext)
                .setTitle("检测到有新版本，是否更新？")
                .setMessage(info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyVersionDownloadManager.downLoadApk(mContext, mDownloadManager, apkUrl, DOWNLOAD_FILE_NAME);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onRefresh() {
        // Throws NullPointerException if setPresenter has not been called yet.
        mPresenter.onRefresh();
    }

    @Override
    public void onLoadMore() {
        mPresenter.onLoadMore();
    }

    @Override
    public void showMoreContent(HomeGameRes homeGames) {
        // Appends to the current list, whereas first pages arrive through showLocalLittleGame,
        // which clears the list first.
        mAdapter.addAll(homeGames.getList());
    }

    @Override
    public void refreshFaild(String message) {
        // A null or empty message skips the toast, but the error view is still shown, and tapping
        // it retries.
        if (!TextUtils.isEmpty(message)) {
            showError(message);
        }
        mRecyclerView.showError();
    }

    @Override
    public void showMessage(String message) {
        MyToast.showToast(mContext, message);
    }

    @Override
    public void stopBanner(boolean stop) {

    }

    /**
     * 获取headerView滑动距离
     *
     * @return the header scroll
     */
    private int getHeaderScroll() {
        // The header's top goes negative once the header scrolls up, so abs gives the distance
        // scrolled. The result is 0 when no header exists.
        return headerView == null ? 0 : Math.abs(headerView.getTop());
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 指引页面改监听器
     * <p/>
     * The type Guide page change listener.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // This guard keeps the listener from doing anything before the header has built its
            // dots.
            if (mImageViews != null && mImageViews.length > 0) {
                // pages are shifted by one against the dots
                int pos = position - 1;
                // Wraps the shift at both ends. Example with 3 dots: page 0 gives -1, which wraps
                // to dot 2; page 2 gives dot 1; page 4 gives 3, which wraps to dot 0.
                if (pos < 0) {
                    pos = mImageViews.length - 1;
                }
                if (pos >= mImageViews.length) {
                    pos = 0;
                }

                // The selected dot gets the focus image and every other dot is reset, so exactly
                // one dot is highlighted.
                mImageViews[pos].setBackgroundResource(R.mipmap.banner_point_focus);
                for (int i = 0; i < mImageViews.length; i++) {
                    if (pos != i) {
                        mImageViews[i].setBackgroundResource(R.mipmap.banner_point_normal);
                    }
                }
                // 设置banner图高斯模糊
                if (mContext != null) {
                    // Loads the matching banner image as a bitmap, blurs it with scaleRatio (15)
                    // and shows the result behind the banner. If blurring returns null, the
                    // previous backdrop stays.
                    Glide.with(mContext).load(bannerUrlList.get(pos)).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Bitmap bitMap = FastBlurUtil.toBlur(resource, scaleRatio);
                            if (bitMap != null) {
                                bannerBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                bannerBg.setImageBitmap(bitMap);
                            }
                        }
                    });
                }
            }
        }
    }
}
