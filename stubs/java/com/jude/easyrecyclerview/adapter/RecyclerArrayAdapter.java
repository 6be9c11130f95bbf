/* Stand-in for EasyRecyclerView (com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter): a
 * RecyclerView adapter over a list of items with header rows and one paging footer that shows a
 * "more" view (binding it asks the OnLoadMoreListener for the next page), a "no more" view once a
 * page comes back empty, or an error view whose click goes to the OnErrorListener.
 * Written for this project; not the library's code. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A header row; the adapter asks for its view once and binds it each time the row is shown. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    /** Header and footer rows take the whole row; items take one span. */
    public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final int maxCount;

        public GridSpanSizeLookup(int maxCount) {
            this.maxCount = maxCount;
        }

        @Override
        public int getSpanSize(int position) {
            int headers = headerItems.size();
            return position < headers || position >= headers + objects.size() ? maxCount : 1;
        }
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_FOOTER = -1002;

    private static final int STATE_NONE = 0;    // no footer row
    private static final int STATE_MORE = 1;    // footer shows the "more" view and loads when bound
    private static final int STATE_NO_MORE = 2; // footer shows the "no more" view
    private static final int STATE_ERROR = 3;   // footer shows the error view

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<ItemView> headerItems = new ArrayList<>();
    private final List<View> headerViews = new ArrayList<>(); // made on first bind, same index as headerItems

    private int moreRes, noMoreRes, errorRes;
    private View moreView, noMoreView, errorView;
    private OnLoadMoreListener loadMoreListener;
    private OnErrorListener errorListener;
    private int state = STATE_NONE;
    private boolean loading;    // onLoadMore called, waiting for the page
    private boolean errorShown; // onErrorShow called for the current error state

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    /** Creates the holder of an item row; its setData gets the item when bound. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    // ---- items ----

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        pageArrived(collection == null ? 0 : collection.size());
    }

    public void addAll(T[] items) {
        addAll(items == null ? null : Arrays.asList(items));
    }

    public void remove(int position) {
        objects.remove(position);
        // Every row is redrawn after a removal here, while the library's adapter notifies only the
        // removed row.
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        state = STATE_NONE;
        loading = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /** Number of items, without headers and footer. */
    public int getCount() {
        return objects.size();
    }

    // ---- headers ----

    public void addHeader(ItemView view) {
        headerItems.add(view);
        headerViews.add(null);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headerItems.clear();
        headerViews.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerItems.size();
    }

    // ---- paging footer ----

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreRes = layoutRes;
        moreView = null;
        loadMoreListener = listener;
        footerViewsChanged();
    }

    public void setMore(View view, OnLoadMoreListener listener) {
        moreView = view;
        moreRes = 0;
        loadMoreListener = listener;
        footerViewsChanged();
    }

    public void setNoMore(int layoutRes) {
        noMoreRes = layoutRes;
        noMoreView = null;
        footerViewsChanged();
    }

    public void setNoMore(View view) {
        noMoreView = view;
        noMoreRes = 0;
        footerViewsChanged();
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        errorRes = layoutRes;
        errorView = null;
        errorListener = listener;
        footerViewsChanged();
    }

    public void setError(View view) {
        errorView = view;
        errorRes = 0;
        footerViewsChanged();
    }

    /** Stops paging after a failed page: the error footer shows until resumeMore. */
    public void pauseMore() {
        setState(STATE_ERROR);
    }

    /** Leaves the error/no-more state: the "more" footer returns and asks for the page again when bound. */
    public void resumeMore() {
        setState(STATE_MORE);
    }

    public GridSpanSizeLookup obtainGridSpanSizeLookUp(int maxCount) {
        return new GridSpanSizeLookup(maxCount);
    }

    /** A page of {@code count} items was added: a non-empty page keeps paging, an empty one ends it. */
    private void pageArrived(int count) {
        if (loadMoreListener != null) {
            state = count > 0 ? STATE_MORE : STATE_NO_MORE;
            loading = false;
        }
        // Every row is redrawn after each page here, while the library's adapter notifies only the
        // inserted range.
        notifyDataSetChanged();
    }

    private void setState(int newState) {
        state = newState;
        loading = false;
        errorShown = false;
        notifyDataSetChanged();
    }

    private void footerViewsChanged() {
        if (state != STATE_NONE) {
            notifyDataSetChanged();
        }
    }

    private boolean hasFooter() {
        switch (state) {
            case STATE_MORE:
                return moreView != null || moreRes != 0;
            case STATE_NO_MORE:
                return noMoreView != null || noMoreRes != 0;
            case STATE_ERROR:
                return errorView != null || errorRes != 0;
            default:
                return false;
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headerItems.size() + objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerItems.size();
        if (position < headers) {
            return TYPE_HEADER;
        }
        return position < headers + objects.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // Header and footer views are kept by the adapter and moved into this holder on bind.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(container);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int headers = headerItems.size();
        if (position < headers) {
            ViewGroup container = (ViewGroup) holder.itemView;
            View view = headerViews.get(position);
            if (view == null) {
                view = headerItems.get(position).onCreateView(container);
                headerViews.set(position, view);
            }
            showIn(container, view);
            headerItems.get(position).onBindView(view);
        } else if (position < headers + objects.size()) {
            holder.setData(objects.get(position - headers));
        } else {
            bindFooter((ViewGroup) holder.itemView);
        }
    }

    private void bindFooter(ViewGroup container) {
        switch (state) {
            case STATE_MORE:
                moreView = resolve(moreView, moreRes, container);
                moreRes = 0;
                showIn(container, moreView);
                if (!loading && loadMoreListener != null) {
                    loading = true;
                    final OnLoadMoreListener listener = loadMoreListener;
                    // Posted so that the listener may change the adapter without running inside a layout pass.
                    container.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadMore();
                        }
                    });
                }
                break;
            case STATE_NO_MORE:
                noMoreView = resolve(noMoreView, noMoreRes, container);
                noMoreRes = 0;
                showIn(container, noMoreView);
                break;
            case STATE_ERROR:
                errorView = resolve(errorView, errorRes, container);
                errorRes = 0;
                showIn(container, errorView);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (errorListener != null) {
                            errorListener.onErrorClick();
                        }
                    }
                });
                if (!errorShown && errorListener != null) {
                    errorShown = true;
                    errorListener.onErrorShow();
                }
                break;
            default:
                container.removeAllViews();
        }
    }

    private View resolve(View view, int layoutRes, ViewGroup parent) {
        return view != null ? view : LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    /** Makes {@code view} the only child of {@code container}, taking it out of any other row first. */
    private static void showIn(ViewGroup container, View view) {
        if (view == null) {
            container.removeAllViews();
            return;
        }
        if (view.getParent() == container && container.getChildCount() == 1) {
            return;
        }
        container.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }
}
