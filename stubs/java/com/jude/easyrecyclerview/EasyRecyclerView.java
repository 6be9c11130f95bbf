/* Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.EasyRecyclerView): a FrameLayout
 * holding a SwipeRefreshLayout around a RecyclerView, plus a progress view, an empty view and an
 * error view that are shown instead of the list. With setAdapterWithProgress the progress view
 * stays until the adapter reports data; then the list (or the empty view when it has none) shows.
 * Written for this project; not the library's code. */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipe;
    private final RecyclerView recycler;
    private final FrameLayout progressBox;
    private final FrameLayout emptyBox;
    private final FrameLayout errorBox;
    private View emptyView;
    private View errorView;
    private RecyclerView.OnScrollListener scrollListener;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        swipe = new SwipeRefreshLayout(context);
        swipe.setEnabled(false); // pull-to-refresh only once a listener is set
        swipe.addView(recycler, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBox = box(context);
        progressBox.addView(new ProgressBar(context),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyBox = box(context);
        errorBox = box(context);
        show(swipe);
    }

    private FrameLayout box(Context context) {
        FrameLayout box = new FrameLayout(context);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return box;
    }

    /** Sets the adapter and shows the progress view until the adapter's data changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                dataChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                dataChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                dataChanged();
            }
        });
        if (isEmpty()) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    /** New data ends a pull-to-refresh and shows the list, or the empty view when there is nothing. */
    private void dataChanged() {
        swipe.setRefreshing(false);
        if (isEmpty() && emptyView != null) {
            show(emptyBox);
        } else {
            showRecycler();
        }
    }

    private boolean isEmpty() {
        RecyclerView.Adapter<?> adapter = recycler.getAdapter();
        if (adapter == null) {
            return true;
        }
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter<?> a = (RecyclerArrayAdapter<?>) adapter;
            return a.getCount() + a.getHeaderCount() == 0;
        }
        return adapter.getItemCount() == 0;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void scrollToPosition(int position) {
        recycler.scrollToPosition(position);
    }

    /** Replaces any scroll listener set before through this method. */
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (scrollListener != null) {
            recycler.removeOnScrollListener(scrollListener);
        }
        scrollListener = listener;
        if (listener != null) {
            recycler.addOnScrollListener(listener);
        }
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipe.setOnRefreshListener(listener);
        swipe.setEnabled(listener != null);
    }

    public void setRefreshing(boolean refreshing) {
        swipe.setRefreshing(refreshing);
    }

    public void setEmptyView(int layoutRes) {
        emptyBox.removeAllViews();
        emptyView = LayoutInflater.from(getContext()).inflate(layoutRes, emptyBox, false);
        emptyBox.addView(emptyView);
    }

    public void setErrorView(int layoutRes) {
        errorBox.removeAllViews();
        errorView = LayoutInflater.from(getContext()).inflate(layoutRes, errorBox, false);
        errorBox.addView(errorView);
    }

    /** The view set by setErrorView (its frame while none is set). */
    public View getErrorView() {
        return errorView != null ? errorView : errorBox;
    }

    public void showProgress() {
        show(progressBox);
    }

    public void showError() {
        swipe.setRefreshing(false);
        show(errorBox);
    }

    private void showRecycler() {
        show(swipe);
    }

    private void show(View shown) {
        swipe.setVisibility(shown == swipe ? VISIBLE : GONE);
        progressBox.setVisibility(shown == progressBox ? VISIBLE : GONE);
        emptyBox.setVisibility(shown == emptyBox ? VISIBLE : GONE);
        errorBox.setVisibility(shown == errorBox ? VISIBLE : GONE);
    }
}
