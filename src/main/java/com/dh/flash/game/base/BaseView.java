/*
 * View contract that receives its presenter and shows error text.
 */
package com.dh.flash.game.base;

public interface BaseView<T> {

    //设置presenter
    void setPresenter(T presenter);
    //显示错误信息
    void showError(String msg);

}
