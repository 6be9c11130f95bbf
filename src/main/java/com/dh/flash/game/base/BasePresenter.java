/*
 * Presenter contract that is given a view, then released from it.
 */
package com.dh.flash.game.base;

public interface BasePresenter<T extends EmptyView> {

    void attachView(T view);

    void detachView();


}
