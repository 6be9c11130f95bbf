/*
 * Shows a community feed as a refreshable, pageable list, with an optional header that holds up to
 * four promoted rows and a horizontal strip of hot topics. Swipe-to-refresh, the error view's
 * click and the load-more footer all call into the presenter set by setPresenter, which must be
 * set before any of these fire; the presenter answers with showContent for a fresh page,
 * showMoreContent for an appended page, or refreshFailed. Before notes reach the adapter, each one
 * takes author avatar, nick and sex from the page's ui list, and a SimpletopicBean copied from the
 * topic whose id matches its tid. The two public static maps are shared by every instance:
 * uiInfoBeanMap is cleared on each fresh page and grows with appended pages, while topicBeanMap is
 * filled while the header is built and read when fresh notes are enriched. A "Login_Success" post
 * on the default EventBus triggers a presenter refresh.
 */
package com.dh.flash.game.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dh.flash.game.R;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.model.bean.EventBusMessageManager;
import com.dh.flash.game.model.bean.GetCommunityHomeInfo;
import com.dh.flash.game.model.bean.WebViewInfo;
import com.dh.flash.game.presenter.contract.CommunityItemContract;
import com.dh.flash.game.ui.adapter.CommunityHomeAdapter;
import com.dh.flash.game.ui.adapter.CommunityHotTopicAdapter;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.JumpUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.ScreenUtil;
import com.dh.flash.game.utils.StringUtils;
import com.google.common.base.Preconditions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CommunityItemView extends RootView implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, CommunityItemContract.View, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Log tag for the messages written by LoginSuccess.
     */
    private static String TAG = "CommunityItemView";
    /**
     * Null until setPresenter runs; onRefresh and onLoadMore call it without a check, while
     * LoginSuccess checks it first.
     */
    private CommunityItemContract.Presenter mPresenter;
    /**
     * Label handed in with the presenter; showContent compares it with two literal labels to
     * choose the empty-list layout. It starts empty, so it matches neither label until
     * setPresenter runs.
     */
    private String mTag = "";
    /**
     * Main feed adapter, created in initView; it holds the notes, the optional header and the
     * load-more and no-more footers.
     */
    CommunityHomeAdapter mAdapter;
    /**
     * Replaced with a new instance each time the header's onCreateView builds the hot-topic strip.
     */
    CommunityHotTopicAdapter mHotAdapter;

    /**
     * Topics keyed by id, filled from a page's topic list while the header is built and read by
     * showContent to attach topics to notes. It is public and static, so every instance shares the
     * same entries, and this class only adds to it.
     */
    public static Map<Integer, GetCommunityHomeInfo.TopicBean> topicBeanMap = new HashMap<>();
    /**
     * Author info keyed by user id. showContent clears it on each non-null page and refills it,
     * and showMoreContent adds to it without clearing, so users from earlier pages stay available
     * for later notes.
     */
    public static Map<Integer, GetCommunityHomeInfo.UiBean> uiInfoBeanMap = new HashMap<>();
    /**
     * Inflated once in initView and returned by every header onCreateView, so its child views and
     * any text, color or listener set on them carry over from one refresh to the next.
     */
    View headerView;
    /**
     * Container for the four promoted rows; it is hidden together with view_line_top_ad when a
     * page has no top list.
     */
    LinearLayout llAdMain;
    LinearLayout llAd1;
    LinearLayout llAd2;
    LinearLayout llAd3;
    LinearLayout llAd4;
    /**
     * Title text of promoted rows one to four, filled from the title of the matching top entry.
     */
    TextView tvAdTitle1;
    TextView tvAdTitle2;
    TextView tvAdTitle3;
    TextView tvAdTitle4;
    /**
     * Tag text of promoted rows one to four; its color changes only when the entry carries a
     * non-empty color string.
     */
    TextView tvAdTag1;
    TextView tvAdTag2;
    TextView tvAdTag3;
    TextView tvAdTag4;
    LinearLayout llHotBar;
    /**
     * Its click posts a message on the default EventBus instead of opening a screen itself.
     */
    LinearLayout ll_go_to_prefecture;
    /**
     * Horizontal hot-topic list inside the header; it gets a fresh layout manager and adapter
     * every time the header is built.
     */
    RecyclerView rdRecyclerView;

    /**
     * Separator shown and hidden in step with llAdMain.
     */
    View view_line_top_ad;

    /**
     * Bound by ButterKnife.bind in init, which must happen before initView touches it.
     */
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;



    /**
     * Looks up every header child once, then sets up the main list: an adapter that shows progress
     * until data arrives, an error layout, load-more and no-more footers, a one-column grid and a
     * spacing decoration. initEvent depends on the error view and the header views set here.
     */
    private void initView() {

        // No parent is given because the adapter attaches this view as a header later; with a null
        // root the layout's own root layout parameters are not applied.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.community_ad_header, null);

        view_line_top_ad = ButterKnife.findById(headerView, R.id.view_line_top_ad);
        llAdMain = ButterKnife.findById(headerView, R.id.ll_top_ad);
        llAd1 = ButterKnife.findById(headerView, R.id.ll_ad1);
        tvAdTag1 = ButterKnife.findById(headerView, R.id.tv_ad_tag1);
        tvAdTitle1 = ButterKnife.findById(headerView, R.id.tv_ad_title1);
        llAd2= ButterKnife.findById(headerView, R.id.ll_ad2);
        tvAdTag2 = ButterKnife.findById(headerView, R.id.tv_ad_tag2);
        tvAdTitle2 = ButterKnife.findById(headerView, R.id.tv_ad_title2);
        llAd3 = ButterKnife.findById(headerView, R.id.ll_ad3);
        tvAdTag3 = ButterKnife.findById(headerView, R.id.tv_ad_tag3);
        tvAdTitle3 = ButterKnife.findById(headerView, R.id.tv_ad_title3);
        llAd4 = ButterKnife.findById(headerView, R.id.ll_ad4);
        tvAdTag4 = ButterKnife.findById(headerView, R.id.tv_ad_tag4);
        tvAdTitle4 = ButterKnife.findById(headerView, R.id.tv_ad_title4);
        llHotBar = ButterKnife.findById(headerView, R.id.ll_hot_bar);
        ll_go_to_prefecture = ButterKnife.findById(headerView, R.id.ll_go_to_prefecture);
        rdRecyclerView = ButterKnife.findById(headerView, R.id.recyclerView_hot);

        // Assigning mAdapter inside the call makes it available to the footer and span-lookup
        // setup on the next lines.
        mRecyclerView.setAdapterWithProgress(mAdapter = new CommunityHomeAdapter(mContext));
        mRecyclerView.setErrorView(R.layout.view_error);


        // Registers this view as the load-more listener, so onLoadMore runs when the view_more
        // footer comes into play.
        mAdapter.setMore(R.layout.view_more, this);
        mAdapter.setNoMore(R.layout.view_nomore);

        // A span count of 1 makes the grid a plain vertical list; the adapter's span lookup with
        // the same count lets headers and footers take the full row.
        GridLayoutManager layoutManage = new GridLayoutManager(mContext, 1);
        layoutManage.setSpanSizeLookup(mAdapter.obtainGridSpanSizeLookUp(1));
        mRecyclerView.setLayoutManager(layoutManage);
        // dip2px of 0 dp gives 0 px, so the decoration adds no visible gap and only its edge,
        // start and header/footer flags are set.
        SpaceDecoration divider = new SpaceDecoration(ScreenUtil.dip2px(mContext, 0));
        divider.setPaddingEdgeSide(true);
        divider.setPaddingStart(true);
        divider.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(divider);


    }

    /**
     * Code-created instances share the same setup path as the XML constructor through init.
     */
    public CommunityItemView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflation from XML passes the attributes up to RootView and then runs the same init.
     */
    public CommunityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters: mContext is set first because initView inflates with it, the layout is
     * inflated into this view before ButterKnife.bind so R.id.recyclerView exists to bind, and
     * initEvent runs after initView because it uses the error view and header views created there.
     */
    private void init() {
        mContext = getContext();
        View.inflate(mContext, R.layout.fragment_community_item_one_view, this);
        // Registration is what lets the @Subscriber method LoginSuccess receive posts tagged
        // "Login_Success" on the default bus.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this);
        initView();
        initEvent();
    }

    /**
     * Wires refresh, retry and the header link; initView has to have run so the error view and
     * ll_go_to_prefecture exist.
     */
    protected void initEvent() {
        mRecyclerView.setRefreshListener(this);
        // getErrorView returns the view_error layout set in initView, so this listener covers
        // retry after refreshFailed.
        mRecyclerView.getErrorView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the progress view before asking the presenter again, so the error screen
                // is replaced while the request runs.
                mRecyclerView.showProgress();
                onRefresh();
            }
        });

        ll_go_to_prefecture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag string routes the message only to subscribers registered for exactly
                // "main_community_message".
                EventBus.getDefault().post(new EventBusMessageManager(5, ""), "main_community_message");
            }
        });
    }

    /**
     * 接收登陆成功后的消息后刷新数据
     */
    @Subscriber(tag = "Login_Success")
    public void LoginSuccess(String token) throws Exception {
        LOG.logI("LoginSuccess", "接收");
        // A login post can arrive before setPresenter has run, in which case it only writes a log
        // line and nothing is refreshed.
        if (mPresenter != null) {
            LOG.logI(TAG, "登陆成功View页面接收到信息onRefresh-" + mTag);
            mPresenter.onRefresh();
        } else {
            LOG.logI(TAG, "mPresenter=null");
        }

    }


    /**
     * mActive is inherited from RootView; this class only reports it.
     */
    @Override
    public boolean isActive() {
        return mActive;
    }

    /**
     * Stores the presenter and the tab label used by showContent for its empty-view choice.
     */
    @Override
    public void setPresenter(CommunityItemContract.Presenter presenter, String tag) {
        // Preconditions.checkNotNull throws NullPointerException for a null presenter before
        // either field is assigned; the tag is stored unchecked.
        mPresenter = Preconditions.checkNotNull(presenter);
        mTag = tag;
    }

    /**
     * Shows the message as a toast through EventUtil.
     */
    @Override
    public void showError(String msg) {
        EventUtil.showToast(mContext, msg);
    }


    /**
     * Reached from swipe-to-refresh and from the error view's click; it needs setPresenter to have
     * run.
     */
    @Override
    public void onRefresh() {
        mPresenter.onRefresh();
    }

    /**
     * Called by the adapter's load-more footer registered in initView; it needs setPresenter to
     * have run.
     */
    @Override
    public void onLoadMore() {
        mPresenter.onLoadMore();
    }

    /**
     * Appends a further page. The page's ui entries go into uiInfoBeanMap, each note is filled
     * with author info and a copied topic, and the notes are appended after the existing ones,
     * with no clear and no header change.
     */
    @Override
    public void showMoreContent(GetCommunityHomeInfo data) {
        // A page with no notes skips all enrichment and reaches the empty add in the else branch.
        if (data.getNote() != null && data.getNote().size() > 0) {
            if (data.getUi() != null) {
                // Later entries with the same id replace earlier ones, and entries from earlier
                // pages stay in the map.
                for (GetCommunityHomeInfo.UiBean bean : data.getUi()) {
                    uiInfoBeanMap.put(bean.getId(), bean);
                }
            }
            for (int j = 0; j < data.getNote().size(); j++) {
                // Author info and the first topic pass run only when this page carries a non-empty
                // ui list.
                if (data.getUi() != null && data.getUi().size() > 0) {
                    // The lookup uses the note's uid; with no matching user the note keeps the
                    // values it came with.
                    GetCommunityHomeInfo.UiBean bean = uiInfoBeanMap.get(data.getNote().get(j).getUid());
                    if(bean != null){
                        // Only a non-empty avatar replaces the note's own, so an empty string in
                        // the ui entry leaves the note unchanged; nick follows the same rule.
                        if(bean.getAvatar() != null && bean.getAvatar().length()>0) {
                            data.getNote().get(j).setAvatar(bean.getAvatar());
                        }
                        if(bean.getNick() != null && bean.getNick().length()>0) {
                            data.getNote().get(j).setNick(bean.getNick());
                        }
                        // A sex of 0 or less counts as not set and does not replace the note's
                        // value.
                        if(bean.getSex()>0) {
                            data.getNote().get(j).setSex(bean.getSex());
                        }
                    }
                    // A tid of 0 or less means the note has no topic to attach.
                    int tidview = data.getNote().get(j).getTid();
                    // A page may carry no topic list at all, so the loop runs only when it does.
                    if (tidview > 0 && data.getTopic() != null) {
                        for (GetCommunityHomeInfo.TopicBean b : data.getTopic()) {
                            // Linear scan of the page's topics; the first topic whose id equals
                            // the note's tid wins and the break stops the search.
                            if (b.getId() == tidview) {
                                // Ten fields are copied one by one into a new SimpletopicBean, so
                                // the note holds its own topic object rather than the TopicBean
                                // from the page.
                                GetCommunityHomeInfo.NoteBean.SimpletopicBean bTemp = new GetCommunityHomeInfo.NoteBean.SimpletopicBean();
                                bTemp.setAt(b.getAt());
                                bTemp.setAtNum(b.getAtNum());
                                bTemp.setGId(b.getGId());
                                bTemp.setIcon(b.getIcon());
                                bTemp.setName(b.getName());
                                bTemp.setUrl(b.getUrl());
                                bTemp.setId(b.getId());
                                bTemp.setScreen(b.getScreen());
                                bTemp.setSub(b.getSub());
                                bTemp.setNum(b.getNum());
                                data.getNote().get(j).setSimpletopic(bTemp);
                                break;
                            }
                        }
                    }
                }

                // Runs whether or not the page has a ui list, so notes on pages without author
                // info still get their topic; when the branch above already attached one, this
                // sets an equal copy again.
                if (data.getTopic() != null && data.getTopic().size() > 0) {
                    int tid = data.getNote().get(j).getTid();
                    if (tid > 0) {
                        for (GetCommunityHomeInfo.TopicBean b : data.getTopic()) {
                            if (b.getId() == tid) {
                                GetCommunityHomeInfo.NoteBean.SimpletopicBean bTemp = new GetCommunityHomeInfo.NoteBean.SimpletopicBean();
                                bTemp.setAt(b.getAt());
                                bTemp.setAtNum(b.getAtNum());
                                bTemp.setGId(b.getGId());
                                bTemp.setIcon(b.getIcon());
                                bTemp.setName(b.getName());
                                bTemp.setUrl(b.getUrl());
                                bTemp.setId(b.getId());
                                bTemp.setScreen(b.getScreen());
                                bTemp.setSub(b.getSub());
                                bTemp.setNum(b.getNum());
                                data.getNote().get(j).setSimpletopic(bTemp);
                                break;
                            }
                        }
                    }
                }
            }
            // Appends after the items already in the adapter.
            mAdapter.addAll(data.getNote());
        } else {
            // The cast makes the call resolve to the array overload of addAll rather than the
            // collection overload; nothing is added for an empty page.
            mAdapter.addAll((GetCommunityHomeInfo.NoteBean[])null);
        }
    }

    /**
     * The toast appears only for a non-empty message, but the error view is shown in every case,
     * and its click listener from initEvent retries.
     */
    @Override
    public void refreshFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showError(msg);
        }
        mRecyclerView.showError();
    }


    /**
     * Replaces the list with a fresh page. It picks the empty layout from mTag, rebuilds the
     * header when flag is "最新" and the page has top or hot-topic data, clears and refills
     * uiInfoBeanMap, enriches the notes, swaps the adapter's items and scrolls to the top.
     */
    @Override
    public void showContent(final GetCommunityHomeInfo data, String flag) {
        // Only these two labels set a specific empty layout; any other tag leaves the empty view
        // as it is.
        if (mTag.equals("关注")) {
            mRecyclerView.setEmptyView(R.layout.view_empty_my_attention);
        }
        if (mTag.equals("我的")) {
            mRecyclerView.setEmptyView(R.layout.view_empty_my_mine);
        }

        // With null data nothing is cleared; the adapter keeps its current items and only the
        // empty add and the scroll below run.
        if (data != null) {
            // Clearing first means a refresh starts from this page's users; showMoreContent then
            // extends the same map.
            uiInfoBeanMap.clear();
            // Together with the next check this rebuilds the header: with a header already present
            // and new top or hot-topic data, the old header is removed, the count drops to 0 and
            // the next block adds a new one. A page with neither list keeps the existing header.
            if (flag.equals("最新") && mAdapter.getHeaderCount() > 0 && (data.getTop() != null || data.getHotTopic() != null)) {
                mAdapter.removeAllHeader();
            }
            if (flag.equals("最新") && mAdapter.getHeaderCount() == 0 && (data.getTop() != null || data.getHotTopic() != null)) {
                // The adapter calls onCreateView when it builds the header; the method fills the
                // shared headerView from the captured data and returns it.
                mAdapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        // A missing or empty top list hides the whole promoted block and its
                        // separator in the else branch.
                        if (data.getTop() != null && data.getTop().size() > 0) {
                            llAdMain.setVisibility(View.VISIBLE);
                            view_line_top_ad.setVisibility(View.VISIBLE);
                            // The count is capped at four rows, so a top list of 6 entries shows 4
                            // and one of 2 shows 2. Because the list is non-empty here, len is 1
                            // to 4 and the default case is reached only for 4.
                            int len = data.getTop().size();
                            int max = 4;
                            len = len > max ? max : len;
                            switch (len) {
                                // One entry: row one is shown and rows two to four are hidden.
                                case 1:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.GONE);
                                    llAd3.setVisibility(View.GONE);
                                    llAd4.setVisibility(View.GONE);

                                    tvAdTag1.setText(data.getTop().get(0).getTip());
                                    // Without a non-empty color the tag keeps its current color,
                                    // which on a reused header can be one set by an earlier page.
                                    if (data.getTop().get(0).getColor() != null && data.getTop().get(0).getColor().length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(0).getColor()));
                                    }
                                    tvAdTitle1.setText(data.getTop().get(0).getTitle());

                                    // The click reads the entry at click time. Type 0 opens the
                                    // web view with the title, the content as the URL, the more
                                    // button on, and landscape when screen is 1; any other type
                                    // passes the content to the post details screen.
                                    llAd1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(0).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(0).getTitle();
                                                webViewInfo.url = data.getTop().get(0).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                // Only a screen value of exactly 1 selects
                                                // landscape; every other value gives portrait.
                                                webViewInfo.isLandscape = data.getTop().get(0).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                // For non-zero types the content field is used as
                                                // the post identifier.
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(0).getContent());
                                            }
                                        }
                                    });
                                    break;
                                // Two entries: rows one and two are filled the same way as in case
                                // 1, and rows three and four are hidden.
                                case 2:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.VISIBLE);
                                    llAd3.setVisibility(View.GONE);
                                    llAd4.setVisibility(View.GONE);

                                    tvAdTag1.setText(data.getTop().get(0).getTip());
                                    if (data.getTop().get(0).getColor() != null && data.getTop().get(0).getColor().length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(0).getColor()));
                                    }
                                    tvAdTitle1.setText(data.getTop().get(0).getTitle());

                                    llAd1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(0).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(0).getTitle();
                                                webViewInfo.url = data.getTop().get(0).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(0).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(0).getContent());
                                            }
                                        }
                                    });

                                    // The second entry follows the same tag, color, title and
                                    // click rules as the first.
                                    tvAdTag2.setText(data.getTop().get(1).getTip());
                                    if (data.getTop().get(1).getColor() != null && data.getTop().get(1).getColor().length() > 0) {
                                        tvAdTag2.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(1).getColor()));
                                    }
                                    tvAdTitle2.setText(data.getTop().get(1).getTitle());

                                    llAd2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(1).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(1).getTitle();
                                                webViewInfo.url = data.getTop().get(1).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(1).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(1).getContent());
                                            }
                                        }
                                    });
                                    break;
                                // Three entries: rows one to three are filled and row four is
                                // hidden.
                                case 3:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.VISIBLE);
                                    llAd3.setVisibility(View.VISIBLE);
                                    llAd4.setVisibility(View.GONE);

                                    tvAdTag1.setText(data.getTop().get(0).getTip());
                                    if (data.getTop().get(0).getColor() != null && data.getTop().get(0).getColor().length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(0).getColor()));
                                    }
                                    tvAdTitle1.setText(data.getTop().get(0).getTitle());

                                    llAd1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(0).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(0).getTitle();
                                                webViewInfo.url = data.getTop().get(0).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(0).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(0).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag2.setText(data.getTop().get(1).getTip());
                                    if (data.getTop().get(1).getColor() != null && data.getTop().get(1).getColor().length() > 0) {
                                        tvAdTag2.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(1).getColor()));
                                    }
                                    tvAdTitle2.setText(data.getTop().get(1).getTitle());

                                    llAd2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(1).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(1).getTitle();
                                                webViewInfo.url = data.getTop().get(1).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(1).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(1).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag3.setText(data.getTop().get(2).getTip());
                                    if (data.getTop().get(2).getColor() != null && data.getTop().get(2).getColor().length() > 0) {
                                        tvAdTag3.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(2).getColor()));
                                    }
                                    tvAdTitle3.setText(data.getTop().get(2).getTitle());

                                    llAd3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(2).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(2).getTitle();
                                                webViewInfo.url = data.getTop().get(2).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(2).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(2).getContent());
                                            }
                                        }
                                    });
                                    break;
                                // Reached only with exactly four entries after the cap, so all
                                // four rows are filled.
                                default:
                                    llAd1.setVisibility(View.VISIBLE);
                                    llAd2.setVisibility(View.VISIBLE);
                                    llAd3.setVisibility(View.VISIBLE);
                                    llAd4.setVisibility(View.VISIBLE);

                                    tvAdTag1.setText(data.getTop().get(0).getTip());
                                    if (data.getTop().get(0).getColor() != null && data.getTop().get(0).getColor().length() > 0) {
                                        tvAdTag1.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(0).getColor()));
                                    }
                                    tvAdTitle1.setText(data.getTop().get(0).getTitle());

                                    llAd1.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(0).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(0).getTitle();
                                                webViewInfo.url = data.getTop().get(0).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(0).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(0).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag2.setText(data.getTop().get(1).getTip());
                                    if (data.getTop().get(1).getColor() != null && data.getTop().get(1).getColor().length() > 0) {
                                        tvAdTag2.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(1).getColor()));
                                    }
                                    tvAdTitle2.setText(data.getTop().get(1).getTitle());

                                    llAd2.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(1).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(1).getTitle();
                                                webViewInfo.url = data.getTop().get(1).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(1).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(1).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag3.setText(data.getTop().get(2).getTip());
                                    if (data.getTop().get(2).getColor() != null && data.getTop().get(2).getColor().length() > 0) {
                                        tvAdTag3.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(2).getColor()));
                                    }
                                    tvAdTitle3.setText(data.getTop().get(2).getTitle());

                                    llAd3.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(2).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(2).getTitle();
                                                webViewInfo.url = data.getTop().get(2).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(2).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(2).getContent());
                                            }
                                        }
                                    });

                                    tvAdTag4.setText(data.getTop().get(3).getTip());
                                    if (data.getTop().get(3).getColor() != null && data.getTop().get(3).getColor().length() > 0) {
                                        tvAdTag4.setTextColor(StringUtils.stringTo16ColorInt(data.getTop().get(3).getColor()));
                                    }
                                    tvAdTitle4.setText(data.getTop().get(3).getTitle());

                                    llAd4.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (data.getTop().get(3).getType() == 0) {
                                                WebViewInfo webViewInfo = new WebViewInfo();
                                                webViewInfo.title = data.getTop().get(3).getTitle();
                                                webViewInfo.url = data.getTop().get(3).getContent();
                                                webViewInfo.isShowMoreBtn = true;
                                                webViewInfo.isLandscape = data.getTop().get(3).getScreen() == 1? true:false;
                                                JumpUtil.go2WebViewActivity(mContext, webViewInfo, true);
                                            } else {
                                                JumpUtil.go2PostDetailsActivity(mContext, data.getTop().get(3).getContent());
                                            }
                                        }
                                    });
                                    break;
                            }
                        } else {
                            // Hiding the container and its separator removes the promoted area
                            // when the page has no top entries.
                            llAdMain.setVisibility(View.GONE);
                            view_line_top_ad.setVisibility(View.GONE);
                        }

                        // The hot strip is touched only when both the topic list and the hot-topic
                        // list are non-empty; otherwise rdRecyclerView keeps the visibility it had
                        // before.
                        if (data.getTopic() != null && data.getTopic().size() > 0) {
                            if (data.getHotTopic() != null && data.getHotTopic().size() > 0) {
                                // Every topic on the page is stored by id, adding to or replacing
                                // entries from earlier pages.
                                for (GetCommunityHomeInfo.TopicBean bean : data.getTopic()) {
                                    topicBeanMap.put(bean.getId(), bean);
                                }
                                final List<GetCommunityHomeInfo.TopicBean> topicBeanListFinal = new ArrayList<>();
                                // Each hot-topic entry is used as a key into topicBeanMap in list
                                // order; entries that find no topic are skipped, so the strip can
                                // be shorter than the hot list.
                                for (int i = 0; i < data.getHotTopic().size(); i++) {
                                    GetCommunityHomeInfo.TopicBean bean = topicBeanMap.get(data.getHotTopic().get(i));
                                    if (bean != null) {
                                        topicBeanListFinal.add(bean);
                                    }
                                }
                                if (topicBeanListFinal != null && topicBeanListFinal.size() > 0) {
                                    rdRecyclerView.setVisibility(View.VISIBLE);
                                    // A new horizontal layout manager is created on each header
                                    // build, since rdRecyclerView lives in the reused headerView.
                                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    rdRecyclerView.setLayoutManager(linearLayoutManager);
                                    mHotAdapter = new CommunityHotTopicAdapter(mContext, topicBeanListFinal);
                                    // The position indexes the same list given to the adapter, so
                                    // a click opens the topic shown at that position, by id and
                                    // name.
                                    mHotAdapter.setOnItemClickListener(new CommunityHotTopicAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            JumpUtil.go2PrefectureDetailsActivity(mContext, topicBeanListFinal.get(position).getId(), topicBeanListFinal.get(position).getName());
                                        }
                                    });
                                    rdRecyclerView.setAdapter(mHotAdapter);
                                } else {
                                    // When no hot entry matched a topic, the strip is hidden
                                    // instead of left empty.
                                    rdRecyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                        // The same headerView instance is returned on every build.
                        return headerView;
                    }

                    // Left empty because onCreateView already fills every header view.
                    @Override
                    public void onBindView(View headerView) {
                    }
                });
            }

            // Refills the map just cleared above, so only this page's users are available to the
            // loop below.
            if (data.getUi() != null) {
                for (GetCommunityHomeInfo.UiBean bean : data.getUi()) {
                    uiInfoBeanMap.put(bean.getId(), bean);
                }
            }

            // Existing notes are dropped so the new page replaces the list instead of being
            // appended to it.
            mAdapter.clear();

            if (data.getNote() != null && data.getNote().size() > 0) {
                for (int i = 0; i < data.getNote().size(); i++) {
                    // As in showMoreContent, author info and the first topic lookup run only when
                    // the page has a non-empty ui list.
                    if (data.getUi() != null && data.getUi().size() > 0) {
                        GetCommunityHomeInfo.UiBean bean = uiInfoBeanMap.get(data.getNote().get(i).getUid());
                        if (bean != null) {
                            if(bean.getAvatar() != null && bean.getAvatar().length()>0) {
                                data.getNote().get(i).setAvatar(bean.getAvatar());
                            }
                            if(bean.getNick() != null && bean.getNick().length()>0) {
                                data.getNote().get(i).setNick(bean.getNick());
                            }
                            if(bean.getSex()>0) {
                                data.getNote().get(i).setSex(bean.getSex());
                            }
                        }
                        // This lookup reads topicBeanMap, which is filled only in the header's
                        // onCreateView, so it sees whatever that method has stored so far; a miss
                        // leaves the note to the scan of this page's topics below.
                        int tidzhiding = data.getNote().get(i).getTid();
                        if (tidzhiding > 0) {
                            GetCommunityHomeInfo.TopicBean b = topicBeanMap.get(tidzhiding);
                            if (b != null) {
                                GetCommunityHomeInfo.NoteBean.SimpletopicBean bTemp = new GetCommunityHomeInfo.NoteBean.SimpletopicBean();
                                bTemp.setAt(b.getAt());
                                bTemp.setAtNum(b.getAtNum());
                                bTemp.setGId(b.getGId());
                                bTemp.setIcon(b.getIcon());
                                bTemp.setName(b.getName());
                                bTemp.setUrl(b.getUrl());
                                bTemp.setId(b.getId());
                                bTemp.setScreen(b.getScreen());
                                bTemp.setSub(b.getSub());
                                bTemp.setNum(b.getNum());
                                data.getNote().get(i).setSimpletopic(bTemp);
                            }
                        }
                    }

                    // Scans this page's own topic list whether or not there is a ui list, and
                    // replaces any topic set above with a copy of the matching one; the first id
                    // match wins.
                    if (data.getTopic() != null && data.getTopic().size() > 0) {
                        int tid = data.getNote().get(i).getTid();
                        if (tid > 0) {
                            for (GetCommunityHomeInfo.TopicBean b : data.getTopic()) {
                                if (b.getId() == tid) {
                                    GetCommunityHomeInfo.NoteBean.SimpletopicBean bTemp = new GetCommunityHomeInfo.NoteBean.SimpletopicBean();
                                    bTemp.setAt(b.getAt());
                                    bTemp.setAtNum(b.getAtNum());
                                    bTemp.setGId(b.getGId());
                                    bTemp.setIcon(b.getIcon());
                                    bTemp.setName(b.getName());
                                    bTemp.setUrl(b.getUrl());
                                    bTemp.setId(b.getId());
                                    bTemp.setScreen(b.getScreen());
                                    bTemp.setSub(b.getSub());
                                    bTemp.setNum(b.getNum());
                                    data.getNote().get(i).setSimpletopic(bTemp);
                                    break;
                                }
                            }
                        }
                    }
                }


                // Adds the enriched notes to the now-empty adapter.
                mAdapter.addAll(data.getNote());
            }
        } else {
            // Same overload-selecting cast as in showMoreContent; here it runs only for null data,
            // when the list was not cleared.
            mAdapter.addAll((GetCommunityHomeInfo.NoteBean[])null);
        }
        // Every call, including one with null data, moves the list back to its first position.
        mRecyclerView.scrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


}
