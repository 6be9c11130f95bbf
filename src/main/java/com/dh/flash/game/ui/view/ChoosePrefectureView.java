/*
 * Builds a screen for choosing a zone: it inflates its layout, binds a title, two filter tabs and
 * a one-column EasyRecyclerView, and passes user actions to a presenter supplied through
 * setPresenter. The all-zone tab calls loadData(2) and the my-zone tab calls loadData(1), and each
 * one turns its own label black. The presenter answers through showContent, which replaces the
 * list, or showMoreContent, which appends to it. Reaching the footer calls onLoadMore.
 * setPresenter must run before any tab click or load-more, since those calls go straight to
 * mPresenter.
 */
package com.dh.flash.game.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.flash.game.R;
import com.dh.flash.game.base.RootView;
import com.dh.flash.game.model.bean.GetPrefectureDetailsInfo;
import com.dh.flash.game.presenter.contract.ChoosePrefectureContract;
import com.dh.flash.game.ui.activitys.ChoosePrefectureActivity;
import com.dh.flash.game.ui.adapter.ChoosePrefectureAdapter;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.ScreenUtil;
import com.google.common.base.Preconditions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

public class ChoosePrefectureView extends RootView implements SwipeRefreshLayout.OnRefreshListener, ChoosePrefectureContract.View, RecyclerArrayAdapter.OnLoadMoreListener {

    private static String TAG = ChoosePrefectureView.class.getSimpleName();
    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;
    ChoosePrefectureAdapter mAdapter;
    @BindView(R.id.title_name)
    TextView mTitleName;
    @BindView(R.id.tv_all_prefecture)
    TextView tv_all_prefecture;
    @BindView(R.id.tv_my_prefecture)
    TextView tv_my_prefecture;
    private GetPrefectureDetailsInfo gameRecordRes;
    private ChoosePrefectureContract.Presenter mPresenter;

    public ChoosePrefectureView(Context context) {
        super(context);
        init();
    }

    public ChoosePrefectureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Order matters here. The layout must be inflated before ButterKnife.bind so the bound fields
     * exist, and initView must create mAdapter before initEvent attaches listeners to it.
     * mContext, unbinder and mActive are inherited from RootView.
     */
    private void init() {
        mContext = getContext();
        inflate(mContext, R.layout.activity_choose_prefecture_view, this);
        unbinder = ButterKnife.bind(this);
        initView();
        mActive = true;
        initEvent();
    }

    private void initView() {
        mTitleName.setText("选择专区");
        // recyclerview
        Context context = getContext();

        // setAdapterWithProgress shows the progress view until the adapter has data. The adapter
        // is assigned to mAdapter in the same expression, so the setMore and setNoMore calls below
        // act on it.
        mRecyclerView.setAdapterWithProgress(mAdapter = new ChoosePrefectureAdapter(context));
        mRecyclerView.setErrorView(R.layout.view_error_black);
        // Registers this view as the OnLoadMoreListener, so showing the more footer leads to
        // onLoadMore and from there to the presenter.
        mAdapter.setMore(R.layout.view_more_black, this);
        mAdapter.setNoMore(R.layout.view_nomore_black);


        final int columns = 1;
        GridLayoutManager gm = new GridLayoutManager(context, columns);
        // With one column every item already spans the full width; the adapter's lookup makes
        // headers and footers take the whole row as well.
        gm.setSpanSizeLookup(mAdapter.obtainGridSpanSizeLookUp(columns));

        mRecyclerView.setLayoutManager(gm);// recyclerview
        // decoration
        final SpaceDecoration decoration =
                new SpaceDecoration(ScreenUtil.dip2px(context, 8));
        // The spacing is 8dp converted to pixels for the device density. Edges and the start side
        // are padded, but headers and footers get no spacing.
        decoration.setPaddingEdgeSide(true);
        decoration.setPaddingStart(true);
        decoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(decoration);
    }

    protected void initEvent() {
        // TitleBar 双击回到顶部
        mTitleName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list jumps to position 0 only when isFastDoubleClick returns true; a single
                // tap does nothing.
                if (EventUtil.isFastDoubleClick()) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });

        // mAdapter
        mAdapter.setError(R.layout.view_error_footer, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {}

            @Override
            public void onErrorClick() { // 点击FooterView时加载更多
                // resumeMore restores the more footer, which leads to another onLoadMore call.
                mAdapter.resumeMore();
            }
        });
        // error image
        mRecyclerView.getErrorView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) { // 整个页面加载失败 重试
                // The progress view replaces the error view before the refresh is requested.
                mRecyclerView.showProgress();
                onRefresh();
            }
        });

        tv_all_prefecture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is asked for type 2 first, then the labels swap colour. The other
                // tab mirrors this with type 1 and the opposite colours.
                mPresenter.loadData(2);
                tv_all_prefecture.setTextColor(mContext.getResources().getColor(R.color.black));
                tv_my_prefecture.setTextColor(mContext.getResources().getColor(R.color.text_dark_gary_black));
            }
        });
        tv_my_prefecture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadData(1);
                tv_all_prefecture.setTextColor(mContext.getResources().getColor(R.color.text_dark_gary_black));
                tv_my_prefecture.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });
    }

    /**
     * 清空 Footer
     */
    public void clearFooter() {
        // Each footer is replaced with an empty View instead of being removed, so the slots stay
        // but show nothing. This view stays registered as the load-more listener.
        mAdapter.setMore(new View(mContext), this);
        mAdapter.setError(new View(mContext));
        mAdapter.setNoMore(new View(mContext));
    }

    @Override
    public void showContent(List<GetPrefectureDetailsInfo.TopicBean> gameBeans) {
        // Clearing first makes a fresh result replace the old list instead of being appended to
        // it. An empty list leaves the grid empty.
        mAdapter.clear();
        mAdapter.addAll(gameBeans);
    }

    @Override
    public void onLoadMore() {
        mPresenter.onLoadMore();
    }

    @Override
    public void showMoreContent(List<GetPrefectureDetailsInfo.TopicBean> list) {
        // Appends without clearing, extending whatever showContent put in place.
        mAdapter.addAll(list);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void connectNetFailed() {
        MyToast.showToast(mContext, mContext.getResources().getString(R.string.connect_server_error));
    }


    @Override
    public boolean isActive() {
        // Returns the flag that init sets to true.
        return mActive;
    }

    @Override
    public void setPresenter(ChoosePrefectureContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so mPresenter is never assigned null
        // here.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onRefresh() {

    }

    @OnClick(R.id.rl_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The screen closes only when the view's context is the ChoosePrefectureActivity
                // itself; in any other context the back tap does nothing.
                if (mContext instanceof ChoosePrefectureActivity)
                    ((ChoosePrefectureActivity) mContext).finish();
                break;

        }
    }
}
