/*
 * Shows a list of the user's followed areas in a one-column grid with load-more, no-more and error
 * footers. The presenter feeds it through showContent, which replaces the list, and
 * showMoreContent, which appends a page. When the adapter asks for the next page through
 * onLoadMore, the call goes straight to the presenter, so setPresenter must run before scrolling
 * triggers loading. attentionSuccess removes one row at a time and rebinds the rest.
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
import com.dh.flash.game.presenter.contract.MyMoreAttentionContract;
import com.dh.flash.game.ui.activitys.MyMoreAttentionActivity;
import com.dh.flash.game.ui.adapter.MyMorePrefectureAdapter;
import com.dh.flash.game.utils.EventUtil;
import com.dh.flash.game.utils.LOG;
import com.dh.flash.game.utils.MyToast;
import com.dh.flash.game.utils.ScreenUtil;
import com.google.common.base.Preconditions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

public class MyMoreAttentionView extends RootView implements SwipeRefreshLayout.OnRefreshListener, MyMoreAttentionContract.View, RecyclerArrayAdapter.OnLoadMoreListener {
    private static String TAG = "MyMoreAttentionView";
    MyMorePrefectureAdapter mAdapter;
    private MyMoreAttentionContract.Presenter mPresenter;
    @BindView(R.id.title_name)
    TextView mTitleName;

    @BindView(R.id.recyclerView)
    EasyRecyclerView mRecyclerView;

    /**
     * Holds the last non-null result passed to showContent; a null result leaves the previous
     * value.
     */
    private GetPrefectureDetailsInfo gameRecordRes;

    public MyMoreAttentionView(Context context) {
        super(context);
        init();
    }

    public MyMoreAttentionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Binding runs before initView and initEvent because both use the bound title and list views.
     */
    private void init() {
        mContext = getContext();
        inflate(mContext, R.layout.activity_my_more_attention_view, this);
        unbinder = ButterKnife.bind(this);
        initView();
        mActive = true;
        initEvent();
    }

    private void initView() {
        mTitleName.setText("我关注的专区");
        Context context = getContext();
        mAdapter = new MyMorePrefectureAdapter(context);
        // setAdapterWithProgress shows the list's progress state until the adapter receives data.
        mRecyclerView.setAdapterWithProgress(mAdapter);
        mRecyclerView.setErrorView(R.layout.view_error_black);
        // Passing this as the load-more listener means reaching the footer calls onLoadMore.
        mAdapter.setMore(R.layout.view_more_black, this);
        mAdapter.setNoMore(R.layout.view_nomore_black);
        // 单列网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setSpanSizeLookup(mAdapter.obtainGridSpanSizeLookUp(1));
        mRecyclerView.setLayoutManager(layoutManager);
        // 条目间距
        SpaceDecoration itemDecoration = new SpaceDecoration(ScreenUtil.dip2px(context, 8.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    protected void initEvent() {
        mTitleName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls back to the first row only when EventUtil.isFastDoubleClick reports
                // true, so a single tap on the title does nothing.
                if (EventUtil.isFastDoubleClick()) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });
        mAdapter.setError(R.layout.view_error_footer, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Tapping the error footer resumes loading more and retries the page that failed.
                mAdapter.resumeMore();
            }
        });
        // The full-screen error view shows the progress state again and calls onRefresh to retry
        // from the start.
        mRecyclerView.getErrorView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.showProgress();
                onRefresh();
            }
        });
    }

    /**
     * Swaps every footer for an empty View, so the footers keep their slot but show nothing.
     */
    public void clearFooter() {
        mAdapter.setMore(new View(mContext), this);
        mAdapter.setError(new View(mContext));
        mAdapter.setNoMore(new View(mContext));
    }

    @Override
    public void showContent(GetPrefectureDetailsInfo res) {
        // A null result is ignored, so the current rows stay on screen.
        if (res != null) {
            gameRecordRes = res;
            mAdapter.clear();
            // A null or empty list still leaves the adapter cleared by the line above.
            if (res.getMy() != null && res.getMy().size() > 0) {
                mAdapter.addAll(res.getMy());
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Throws NullPointerException if setPresenter has not been called yet.
        mPresenter.onLoadMore();
    }

    @Override
    public void showMoreContent(GetPrefectureDetailsInfo handGameData) {
        if (handGameData.getMy() != null) {
            mAdapter.addAll(handGameData.getMy());
        } else {
            // The cast makes Java pick the array overload of addAll, so a null page still reaches
            // the adapter as an add with no rows.
            mAdapter.addAll((GetPrefectureDetailsInfo.MyBean[]) null);
        }
    }

    @Override
    public void connectNetFailed() {
        MyToast.showToast(mContext, mContext.getResources().getString(R.string.connect_server_error));
    }

    @Override
    public void showError(String errorMsg) {
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void attentionSuccess(GetPrefectureDetailsInfo.MyBean mAttentionData, int position) {
        // Example: with 5 rows, removing position 1 leaves 4; because 1 is not 4, all 4 remaining
        // rows are rebound so their positions are current. Removing position 4 leaves 4, so that
        // rebind is skipped.
        try {
            mAdapter.remove(position);
            mAdapter.notifyItemRemoved(position);
            // After removal the count equals the removed position only when the last row was
            // removed.
            if(position!=mAdapter.getCount()){
                mAdapter.notifyItemRangeChanged(0,mAdapter.getCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LOG.logE(TAG,"关注.error="+e.toString());
        }
    }

    @Override
    public void setPresenter(MyMoreAttentionContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so onLoadMore can rely on a non-null
        // presenter once this has run.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @OnClick({R.id.rl_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // The back control closes the host only when this view sits in a
                // MyMoreAttentionActivity; in any other host the click does nothing.
                if (mContext instanceof MyMoreAttentionActivity) {
                    ((MyMoreAttentionActivity) mContext).finish();
                }
                break;
        }
    }
}
