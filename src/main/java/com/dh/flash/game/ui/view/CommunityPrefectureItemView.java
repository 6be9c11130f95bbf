/*
 * Displays a refreshable, paged list of topic entries whose header row holds an ad banner with dot
 * indicators and a short list of followed entries, all driven by a presenter through the
 * contract's View callbacks. Pull-to-refresh, a tap on the error view and the "Login_Success"
 * event ask the presenter to reload, and it answers with showContent, showMoreContent,
 * refreshFailed or attentionSuccess. showContent rebuilds the header on each reload, while
 * attentionSuccess appends to the followed list and keeps the counter myAttentionNum in step with
 * the "more" link. setPresenter has to run before any refresh, load-more or login event, since
 * mPresenter starts out null.
 */
package com.dh.flash.game.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.component.SimpleBannarCycleViewPager;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.presenter.contract.CommunityPrefectureItemContract;
import com.dh.flash.game.ui.adapter.CommunityPrefectureAdapter;
import com.dh.flash.game.ui.effect.ScaleInTransformer;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.ScreenUtil;
import com.google.common.base.Preconditions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CommunityPrefectureItemView extends RootView implements  SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommunityPrefectureItemContract.View, RecyclerArrayAdapter.OnLoadMoreListener{
    private static String  TAG = "CommunityPrefectureItemView";
    /**
     * Holds the dot indicators under the banner; its children are rebuilt each time the header row
     * is created.
     */
    ViewGroup mGroup;
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    SimpleBannarCycleViewPager mViewPager;
    LinearLayout ll_my_more_attention;
    TextView tv_my_more_attention;
    EasyRecyclerView mMyAttentionRecyclerView;
    View headerView;
    FrameLayout banner;
    LinearLayout llNothingToShow;
    /**
     * mAllPrefectureAdapter feeds the main list and owns the header row; mMyAttentionAdapter feeds
     * the followed list inside that header.
     */
    CommunityPrefectureAdapter mAllPrefectureAdapter, mMyAttentionAdapter;
    private CommunityPrefectureItemContract.Presenter mPresenter;
    /**
     * One dot per ad entry, in the same order as the banner data; null until a non-empty ad list
     * arrives, which GuidePageChangeListener checks before using it.
     */
    private ImageView[] mImageViews = null;
    private ImageView mImageView = null;
    /**
     * Followed-entry count as this view last knew it, used to pick the branch in attentionSuccess;
     * 0 means unknown, so the next follow reads the adapter count instead. showContent sets it to
     * the full followed count, even when only three rows are shown.
     */
    private int myAttentionNum = 0;

    /**
     * Inflates the header once; showContent hands this same instance back each time the header row
     * is created, so the fields found here stay valid across reloads.
     */
    private void initView() {
        headerView = LayoutInflater.from(mContext).inflate(R.layout.community_prefecture_header_view, null);
        banner = ButterKnife.findById(headerView, R.id.banner);
        mViewPager = ButterKnife.findById(headerView, R.id.iv_viewpager);
        mGroup = ButterKnife.findById(headerView, R.id.circles);
        llNothingToShow = ButterKnife.findById(headerView, R.id.ll_nothing_prefecture_show);
        mMyAttentionRecyclerView = ButterKnife.findById(headerView, R.id.recyclerView_my_attention_prefecture);
        ll_my_more_attention = ButterKnife.findById(headerView, R.id.ll_my_more_attention);
        tv_my_more_attention = ButterKnife.findById(headerView, R.id.tv_my_more_attention);
        ll_my_more_attention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.go2MyMoreAttentionActivity(mContext);
            }
        });
        // The adapter is kept in a field here because every later callback adds to or clears it.
        mRecyclerView.setAdapterWithProgress(mAllPrefectureAdapter = new CommunityPrefectureAdapter(mContext));
        mRecyclerView.setErrorView(R.layout.view_error);
        // Registers this view as the load-more listener, so reaching the footer calls onLoadMore
        // and from there the presenter.
        mAllPrefectureAdapter.setMore(R.layout.view_more, this);
        mAllPrefectureAdapter.setNoMore(R.layout.view_nomore);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        // With one column every row spans the full width; the lookup from the adapter keeps header
        // and footer rows full width if the column count is changed.
        layoutManager.setSpanSizeLookup(mAllPrefectureAdapter.obtainGridSpanSizeLookUp(1));
        mRecyclerView.setLayoutManager(layoutManager);
        // The spacing is 0 dp, so the decoration adds no gaps as set; the same instance is also
        // added to the followed list below.
        SpaceDecoration itemDecoration = new SpaceDecoration(ScreenUtil.dip2px(mContext,0));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
        // The followed list has no load-more or error footer; only showContent and
        // attentionSuccess fill it.
        mMyAttentionRecyclerView.setAdapterWithProgress(mMyAttentionAdapter = new CommunityPrefectureAdapter(mContext));
        final GridLayoutManager myAttentuionLayoutManager = new GridLayoutManager(mContext, 1);
        myAttentuionLayoutManager.setSpanSizeLookup(mMyAttentionAdapter.obtainGridSpanSizeLookUp(1));
        mMyAttentionRecyclerView.setLayoutManager(myAttentuionLayoutManager);
        mMyAttentionRecyclerView.addItemDecoration(itemDecoration);
    }

    public CommunityPrefectureItemView(Context context) {
        super(context);
        init();
    }

    public CommunityPrefectureItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: the layout is inflated before ButterKnife.bind looks up mRecyclerView,
     * initView uses that bound list, and initEvent uses the error view that initView sets.
     * Registering on the default EventBus is what lets LoginSuccess receive events.
     */
    private void init() {
        mContext = getContext();
        inflate(mContext, R.layout.fragment_community_item_one_view, this);
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    protected void initEvent() {
        mRecyclerView.setRefreshListener(this);
        // Tapping the error view first calls showProgress() on the list, then starts a refresh.
        mRecyclerView.getErrorView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.showProgress();
                onRefresh();
            }
        });
    }

    /**
     * Reached through EventBus for events posted with the "Login_Success" tag; the string payload
     * is ignored. Unlike onRefresh it goes straight to the presenter and leaves myAttentionNum as
     * it is.
     */
    @Subscriber(tag = "Login_Success")
    public void LoginSuccess(String mag) throws  Exception{
        mPresenter.onRefresh();
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * The second argument is not used; checkNotNull throws at once on a null presenter instead of
     * later inside a callback.
     */
    @Override
    public void setPresenter(CommunityPrefectureItemContract.Presenter presenter, String map) {
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(String errorMsg) {
        EventUtil.showToast(mContext, errorMsg);
    }

    /**
     * Called by the swipe gesture and by the error-view tap; resetting the counter makes the next
     * attentionSuccess read the followed adapter's real count.
     */
    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
        myAttentionNum = 0;
    }

    /**
     * Called by the adapter when its load-more footer comes into view; the presenter answers
     * through showMoreContent.
     */
    @Override
    public void onLoadMore()  {
        mPresenter.onLoadMore();
    }

    /**
     * Appends a page to the main list without clearing it. A null info, a null topic list or an
     * empty one still reaches addAll, with a null array, instead of skipping the adapter.
     */
    @Override
    public void showMoreContent(GetPrefectureDetailsInfo dataInfo) {
        if(null != dataInfo && null != dataInfo.getTopic() && dataInfo.getTopic().size()>0)  {
            mAllPrefectureAdapter.addAll(dataInfo.getTopic());
        }else {
            mAllPrefectureAdapter.addAll((GetPrefectureDetailsInfo.TopicBean[])null);
        }
    }

    /**
     * Runs after a successful follow: posts an update event, shows the followed list, then either
     * appends the entry as a visible row while fewer than three are known, or only raises the
     * number in the "more" link. Example: with 5 followed entries known the link reads 3 and the
     * counter becomes 6; with 3 known it reads 1 and the counter becomes 4.
     */
    @Override
    public void attentionSuccess(GetPrefectureDetailsInfo.TopicBean myPrefecture, int allPrefecturePos) {
        try{
            // Posts the string "attentionPrefecture" under the tag "Update_Post_Relation_Page" for
            // other subscribers.
            EventBus.getDefault().post("attentionPrefecture", "Update_Post_Relation_Page");
            //有数据时隐藏提示
            if(llNothingToShow.getVisibility() == View.VISIBLE) {
                llNothingToShow.setVisibility(View.GONE);
            }
            if(mMyAttentionRecyclerView.getVisibility() == View.GONE) {
                mMyAttentionRecyclerView.setVisibility(View.VISIBLE);
            }
            // After a refresh the counter is 0, so the current number of followed rows is taken
            // instead.
            if (myAttentionNum == 0) {
                myAttentionNum = mMyAttentionAdapter.getCount();
            }
            // Three rows are already visible, so the new entry is counted only in the link, which
            // starts at one.
            if(myAttentionNum==3){
                LOG.logE(TAG, "关注.3");
                setMyAttentionRecyclerViewHeight();
                ll_my_more_attention.setVisibility(View.VISIBLE);
                tv_my_more_attention.setText("我关注的更多专区（1）");
                myAttentionNum = 4;
            }else if (myAttentionNum > 3) {
                LOG.logE(TAG, "关注1.myAttentionNum=" + myAttentionNum);
                setMyAttentionRecyclerViewHeight();
                ll_my_more_attention.setVisibility(View.VISIBLE);
                tv_my_more_attention.setText("我关注的更多专区（" + (myAttentionNum - 2) + "）");
                myAttentionNum++;
            }else{
                LOG.logE(TAG, "关注2.myAttentionNum=" + myAttentionNum);
                // Fewer than three known: the entry is copied into a new bean and appended as a
                // visible row, and the counter is read again from the adapter.
                List<GetPrefectureDetailsInfo.TopicBean> myDatas = new ArrayList<>();
                GetPrefectureDetailsInfo.TopicBean myAttentionDatasBean = new GetPrefectureDetailsInfo.TopicBean();
                myAttentionDatasBean.setIcon(myPrefecture.getIcon());
                // Marked -2, unlike the -1 given to the rows built in showContent.
                myAttentionDatasBean.setAt(-2);
                myAttentionDatasBean.setAtNum(myPrefecture.getAtNum());
                myAttentionDatasBean.setId(myPrefecture.getId());
                myAttentionDatasBean.setIcon(myPrefecture.getIcon());
                myAttentionDatasBean.setName(myPrefecture.getName());
                myAttentionDatasBean.setNum(myPrefecture.getNum());
                myDatas.add(myAttentionDatasBean);
                mMyAttentionAdapter.addAll(myDatas);
                myAttentionNum = mMyAttentionAdapter.getCount();
                // Grows the followed list to fit the added row.
                setMyAttentionRecyclerViewHeight();
            }
            // The position given by the caller is off by one against the adapter's item index,
            // most likely because of the header row, so one is subtracted before marking the
            // item as followed. The row at the caller's position is then drawn again.
            mAllPrefectureAdapter.getItem(allPrefecturePos-1).setAt(1);
            mAllPrefectureAdapter.notifyItemChanged(allPrefecturePos);
        }catch (Exception e){
            // Any failure in the block, such as a position outside the main adapter, is only
            // logged, so the followed list may already have changed while the main row has not.
            e.printStackTrace();
            LOG.logE(TAG, "关注.error="+e.toString());
        }
    }

    @Override
    public void scrollToTop() {
        // Position 0 is the header row, so the banner and the followed list come back into view.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Keeps the dot indicators in step with the banner page.
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The page index is one ahead of the dot index and wraps at both ends. Example with 3
         * dots: page 0 selects dot 2, page 1 dot 0, page 3 dot 2, and page 4 wraps to dot 0.
         */
        @Override
        public void onPageSelected(int pos) {
            if (null != mImageViews && mImageViews.length > 0) {
                pos = pos - 1;
                if (pos < 0) {
                    pos = mImageViews.length - 1;
                }
                if (pos >= mImageViews.length) {
                    pos = 0;
                }
                // The focus is set first and every other dot is reset, so one dot is highlighted
                // at a time.
                mImageViews[pos].setBackgroundResource(R.mipmap.banner_point_focus);
                for (int i = 0; i < mImageViews.length; i++) {
                    if (pos != i) {
                        mImageViews[i].setBackgroundResource(R.mipmap.banner_point_normal);
                    }
                }
            }

        }
    }

    /**
     * 设置我的关注RecyclerView显示高度
     */
    private void setMyAttentionRecyclerViewHeight() {
        // One row is 54 + 27 dp, converted to pixels for this screen.
        int height = ScreenUtil.dip2px(mContext,54+27);
        int recyclerViewNum = mMyAttentionAdapter.getCount();
        // The list is sized to its rows only up to three; with more rows the height stays as it
        // was. Two rows give 2 × 81 dp, zero rows give 0.
        if(recyclerViewNum<=3) {
            // The cast requires the followed list to sit inside a RelativeLayout in the header
            // layout.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mMyAttentionRecyclerView.getLayoutParams();
            linearParams.height = height*recyclerViewNum;
            mMyAttentionRecyclerView.setLayoutParams(linearParams);
        }
    }

    /**
     * The toast shows only for a non-empty message, but the list switches to its error view either
     * way; a tap on that view retries through onRefresh.
     */
    @Override
    public void refreshFailed(String errorMag) {
        if(!TextUtils.isEmpty(errorMag)) {
            showError(errorMag);
        }
        mRecyclerView.showError();
    }

    /**
     * Replaces everything on a full reload: both adapters are cleared, topics are added, and the
     * header is removed and added again so its onCreateView fills the followed list and banner
     * from this dataInfo. A null dataInfo changes nothing and skips the scroll request.
     */
    @Override
    public void showContent(final GetPrefectureDetailsInfo dataInfo) {
        if(null != dataInfo) {
            mAllPrefectureAdapter.clear();
            mMyAttentionAdapter.clear();
            if(null != dataInfo.getTopic() && dataInfo.getTopic().size()>0) {
                mAllPrefectureAdapter.addAll(dataInfo.getTopic());
            }
            if (mAllPrefectureAdapter.getHeaderCount() > 0) {
                mAllPrefectureAdapter.removeAllHeader();
            }
            if (mAllPrefectureAdapter.getHeaderCount() == 0) {
                mAllPrefectureAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // The attention section is filled on every refresh. The banner is filled
                        // only when the ad list is not empty.
                        if (null == dataInfo.getMy() || dataInfo.getMy().size() == 0) {
                            llNothingToShow.setVisibility(View.VISIBLE);
                            mMyAttentionRecyclerView.setVisibility(View.GONE);
                            ll_my_more_attention.setVisibility(View.GONE);
                        } else {
                            llNothingToShow.setVisibility(View.GONE);
                            mMyAttentionRecyclerView.setVisibility(View.VISIBLE);
                            List<GetPrefectureDetailsInfo.TopicBean> myDatas = new ArrayList<>();
                            GetPrefectureDetailsInfo.TopicBean myAttentionDatasBean;
                            // Example: with 5 followed entries, 3 rows are built, the link reads 2
                            // and the counter holds 5.
                            int myCount =  dataInfo.getMy().size();
                            myAttentionNum = myCount;
                            int showCount;
                            if (myCount > 3) {
                                showCount = 3;
                                int moreCount = myCount - 3;
                                ll_my_more_attention.setVisibility(View.VISIBLE);
                                tv_my_more_attention.setText("我关注的更多专区（" + moreCount + "）");
                            } else {
                                showCount = myCount;
                                ll_my_more_attention.setVisibility(View.GONE);
                            }
                            // New beans are built from the first showCount entries instead of
                            // adding the entries from dataInfo themselves.
                            for (int i = 0; i < showCount; i++) {
                                myAttentionDatasBean = new GetPrefectureDetailsInfo.TopicBean();
                                myAttentionDatasBean.setUrl(dataInfo.getMy().get(i).getUrl());
                                myAttentionDatasBean.setSub(dataInfo.getMy().get(i).getSub());
                                myAttentionDatasBean.setScreen(dataInfo.getMy().get(i).getScreen());
                                myAttentionDatasBean.setNum(dataInfo.getMy().get(i).getNum());
                                myAttentionDatasBean.setName(dataInfo.getMy().get(i).getName());
                                myAttentionDatasBean.setId(dataInfo.getMy().get(i).getId());
                                myAttentionDatasBean.setIcon(dataInfo.getMy().get(i).getIcon());
                                myAttentionDatasBean.setGId(dataInfo.getMy().get(i).getGId());
                                myAttentionDatasBean.setAtNum(dataInfo.getMy().get(i).getAtNum());
                                // Marked -1; rows that attentionSuccess adds get -2.
                                myAttentionDatasBean.setAt(-1);
                                myDatas.add(myAttentionDatasBean);
                            }
                            mMyAttentionAdapter.addAll(myDatas);
                            setMyAttentionRecyclerViewHeight();
                        }
                        if (null != dataInfo.getAdList() && dataInfo.getAdList().size() > 0) {
                            int length = dataInfo.getAdList().size();
                            // Old dots are removed first so that a reload does not leave dots from
                            // the previous ad list.
                            mGroup.removeAllViews();
                            mImageViews = new ImageView[length];
                            for (int i = 0; i < length; i++) {
                                mImageView = new ImageView(mContext);
                                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                mImageViews[i] = mImageView;
                                if (i == 0) {
                                    mImageViews[i].setBackgroundResource(R.mipmap.banner_point_focus);
                                } else {
                                    mImageViews[i].setBackgroundResource(R.mipmap.banner_point_normal);
                                }
                                mGroup.addView(mImageViews[i]);
                            }
                            mViewPager.addOnPageChangeListener(new GuidePageChangeListener());
                            mViewPager.setPageMargin(40);
                            mViewPager.setOffscreenPageLimit(3);
                            mViewPager.setDatasource(dataInfo.getAdList());
                            mViewPager.setPageTransformer(true, new ScaleInTransformer());
                            // Advances the banner once now and once more after 500 ms, posted on
                            // the pager's message queue.
                            mViewPager.showNextView();
                            mViewPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mViewPager.showNextView();
                                }
                            }, 500);
                        }
                        return headerView;
                    }

                    @Override
                    public void onBindView(View headerView) {

                    }
                });
            }
            // Scrolling is left to the presenter; its scrollToTop callback moves to the header
            // row.
            mPresenter.lateScrollToTop();
        }
    }
}
