/*
 * Holds the view between attachView and detachView; every subscription passed to addSubscrebe is
 * unsubscribed together when the view detaches.
 */
package com.dh.flash.game.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base that collects the Rx subscriptions it starts and drops them all on detachView.
 */
public class RxPresenter<T extends EmptyView> implements BasePresenter<T> {

    protected T mView;
    protected CompositeSubscription mCompositeSubscription;

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // In RxJava 1 an unsubscribed CompositeSubscription stays unsubscribed, and anything
            // added to it afterwards is unsubscribed at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    protected void addSubscrebe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            // Created on the first add.
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        unSubscribe();
    }
}
