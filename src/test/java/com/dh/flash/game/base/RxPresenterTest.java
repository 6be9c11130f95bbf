/*
 * Checks that detachView unsubscribes every Subscription added through addSubscrebe. It uses
 * Observables that never complete, so only detachView can end them.
 */
package com.dh.flash.game.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rx.Observable;
import rx.Subscription;

public class RxPresenterTest {

    @Test
    public void detachViewDropsEverySubscription() {
        RxPresenter<EmptyView> presenter = new RxPresenter<>();
        Subscription first = Observable.never().subscribe();
        Subscription second = Observable.never().subscribe();
        presenter.addSubscrebe(first);
        presenter.addSubscrebe(second);
        // Confirms that adding a subscription alone does not unsubscribe it.
        assertFalse(first.isUnsubscribed());

        presenter.detachView();

        assertTrue(first.isUnsubscribed());
        assertTrue(second.isUnsubscribed());
    }
}
