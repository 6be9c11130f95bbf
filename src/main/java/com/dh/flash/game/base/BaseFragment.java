/*
 * Lazy loading: lazyFetchData runs once per view lifetime, when the view exists and the fragment
 * is marked visible to the user. Whichever of onActivityCreated or setUserVisibleHint comes last
 * triggers it through tryFetchData. onDestroyView clears both flags, so a recreated view fetches
 * again. Subclasses supply the layout and may override initView.
 */
package com.dh.flash.game.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutResource(), binds the views, calls initView, and calls
 * lazyFetchData the first time the page is shown to the user.
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment {

    protected T mPresenter;
    private Unbinder unbinder;
    private boolean isViewCreated;
    private boolean isDataFetched;

    protected abstract int getLayoutResource();

    protected void initView(LayoutInflater inflater) {
    }

    protected void lazyFetchData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initView(inflater);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        tryFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager may call this before the view exists; tryFetchData then does nothing, and
        // onActivityCreated fetches later.
        tryFetchData();
    }

    private void tryFetchData() {
        if (isViewCreated && getUserVisibleHint() && !isDataFetched) {
            // Set before lazyFetchData is called, so a visibility change raised during the fetch
            // cannot start a second one.
            isDataFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Reset so the next onActivityCreated fetches again for the new view.
        isDataFetched = false;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
